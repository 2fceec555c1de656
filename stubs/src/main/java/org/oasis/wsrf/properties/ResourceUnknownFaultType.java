// Stands in for the grid toolkit's ResourceUnknownFaultType fault, generated from its WSDL.
package org.oasis.wsrf.properties;

public class ResourceUnknownFaultType extends java.rmi.RemoteException {
}
