// Stands in for the grid toolkit's TerminationTimeChangeRejectedFaultType fault, generated from its WSDL.
package org.oasis.wsrf.lifetime;

public class TerminationTimeChangeRejectedFaultType extends java.rmi.RemoteException {
}
