// Stands in for the grid toolkit's ResumeFailedFaultType fault, generated from its WSDL.
package org.oasis.wsn;

public class ResumeFailedFaultType extends java.rmi.RemoteException {
}
