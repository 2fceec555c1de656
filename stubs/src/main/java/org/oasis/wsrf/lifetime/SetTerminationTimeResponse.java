// Stands in for the grid toolkit's SetTerminationTimeResponse message type, generated from its WSDL.
package org.oasis.wsrf.lifetime;

public class SetTerminationTimeResponse implements java.io.Serializable {
}
