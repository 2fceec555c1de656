// Stands in for the grid toolkit's ResourceNotDestroyedFaultType fault, generated from its WSDL.
package org.oasis.wsrf.lifetime;

public class ResourceNotDestroyedFaultType extends java.rmi.RemoteException {
}
