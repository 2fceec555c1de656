// Stands in for the grid toolkit's UnableToModifyResourcePropertyFaultType fault, generated from its WSDL.
package org.oasis.wsrf.properties;

public class UnableToModifyResourcePropertyFaultType extends java.rmi.RemoteException {
}
