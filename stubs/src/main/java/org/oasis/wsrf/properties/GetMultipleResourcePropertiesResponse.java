// Stands in for the grid toolkit's GetMultipleResourcePropertiesResponse message type, generated from its WSDL.
package org.oasis.wsrf.properties;

public class GetMultipleResourcePropertiesResponse implements java.io.Serializable {
}
