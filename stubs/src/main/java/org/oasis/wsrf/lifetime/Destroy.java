// Stands in for the grid toolkit's Destroy message type, generated from its WSDL.
package org.oasis.wsrf.lifetime;

public class Destroy implements java.io.Serializable {
}
