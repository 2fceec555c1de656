// Stands in for the grid toolkit's SetTerminationTime message type, generated from its WSDL.
package org.oasis.wsrf.lifetime;

public class SetTerminationTime implements java.io.Serializable {
}
