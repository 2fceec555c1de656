// Stands in for the grid toolkit's QueryEvaluationErrorFaultType fault, generated from its WSDL.
package org.oasis.wsrf.properties;

public class QueryEvaluationErrorFaultType extends java.rmi.RemoteException {
}
