// Stands in for the grid toolkit's UnableToSetTerminationTimeFaultType fault, generated from its WSDL.
package org.oasis.wsrf.lifetime;

public class UnableToSetTerminationTimeFaultType extends java.rmi.RemoteException {
}
