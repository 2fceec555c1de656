// Stands in for the grid toolkit's InvalidSetResourcePropertiesRequestContentFaultType fault, generated from its WSDL.
package org.oasis.wsrf.properties;

public class InvalidSetResourcePropertiesRequestContentFaultType extends java.rmi.RemoteException {
}
