// Stands in for the grid toolkit's TopicNotSupportedFaultType fault, generated from its WSDL.
package org.oasis.wsn;

public class TopicNotSupportedFaultType extends java.rmi.RemoteException {
}
