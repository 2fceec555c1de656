// Stands in for the grid toolkit's SubscribeCreationFailedFaultType fault, generated from its WSDL.
package org.oasis.wsn;

public class SubscribeCreationFailedFaultType extends java.rmi.RemoteException {
}
