// Stands in for the grid toolkit's InvalidQueryExpressionFaultType fault, generated from its WSDL.
package org.oasis.wsrf.properties;

public class InvalidQueryExpressionFaultType extends java.rmi.RemoteException {
}
