// Stands in for the grid toolkit's ResourceUnknownFaultType fault, generated from its WSDL.
package org.oasis.wsrf.lifetime;

public class ResourceUnknownFaultType extends java.rmi.RemoteException {
}
