// Stands in for the grid toolkit's QueryResourcePropertiesResponse message type, generated from its WSDL.
package org.oasis.wsrf.properties;

public class QueryResourcePropertiesResponse implements java.io.Serializable {
}
