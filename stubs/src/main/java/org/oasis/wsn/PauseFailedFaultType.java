// Stands in for the grid toolkit's PauseFailedFaultType fault, generated from its WSDL.
package org.oasis.wsn;

public class PauseFailedFaultType extends java.rmi.RemoteException {
}
