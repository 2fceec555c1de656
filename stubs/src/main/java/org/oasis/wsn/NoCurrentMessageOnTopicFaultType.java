// Stands in for the grid toolkit's NoCurrentMessageOnTopicFaultType fault, generated from its WSDL.
package org.oasis.wsn;

public class NoCurrentMessageOnTopicFaultType extends java.rmi.RemoteException {
}
