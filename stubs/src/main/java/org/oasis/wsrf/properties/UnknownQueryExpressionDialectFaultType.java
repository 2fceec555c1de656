// Stands in for the grid toolkit's UnknownQueryExpressionDialectFaultType fault, generated from its WSDL.
package org.oasis.wsrf.properties;

public class UnknownQueryExpressionDialectFaultType extends java.rmi.RemoteException {
}
