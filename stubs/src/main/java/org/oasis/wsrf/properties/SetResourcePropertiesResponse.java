// Stands in for the grid toolkit's SetResourcePropertiesResponse message type, generated from its WSDL.
package org.oasis.wsrf.properties;

public class SetResourcePropertiesResponse implements java.io.Serializable {
}
