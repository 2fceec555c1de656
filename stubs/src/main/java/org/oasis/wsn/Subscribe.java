// Stands in for the grid toolkit's Subscribe message type, generated from its WSDL.
package org.oasis.wsn;

public class Subscribe implements java.io.Serializable {
}
