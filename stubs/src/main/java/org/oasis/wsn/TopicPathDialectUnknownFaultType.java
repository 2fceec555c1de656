// Stands in for the grid toolkit's TopicPathDialectUnknownFaultType fault, generated from its WSDL.
package org.oasis.wsn;

public class TopicPathDialectUnknownFaultType extends java.rmi.RemoteException {
}
