// Stands in for the grid toolkit's GetMultipleResourceProperties_Element message type, generated from its WSDL.
package org.oasis.wsrf.properties;

public class GetMultipleResourceProperties_Element implements java.io.Serializable {
}
