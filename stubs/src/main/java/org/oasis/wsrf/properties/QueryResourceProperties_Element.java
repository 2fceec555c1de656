// Stands in for the grid toolkit's QueryResourceProperties_Element message type, generated from its WSDL.
package org.oasis.wsrf.properties;

public class QueryResourceProperties_Element implements java.io.Serializable {
}
