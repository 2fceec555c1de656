// Stands in for the grid toolkit's InvalidResourcePropertyQNameFaultType fault, generated from its WSDL.
package org.oasis.wsrf.properties;

public class InvalidResourcePropertyQNameFaultType extends java.rmi.RemoteException {
}
