// Stands in for the grid toolkit's SetResourcePropertyRequestFailedFaultType fault, generated from its WSDL.
package org.oasis.wsrf.properties;

public class SetResourcePropertyRequestFailedFaultType extends java.rmi.RemoteException {
}
