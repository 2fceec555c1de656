// Stands in for the grid toolkit's InvalidTopicExpressionFaultType fault, generated from its WSDL.
package org.oasis.wsn;

public class InvalidTopicExpressionFaultType extends java.rmi.RemoteException {
}
