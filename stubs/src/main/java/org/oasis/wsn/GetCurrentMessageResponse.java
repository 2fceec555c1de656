// Stands in for the grid toolkit's GetCurrentMessageResponse message type, generated from its WSDL.
package org.oasis.wsn;

public class GetCurrentMessageResponse implements java.io.Serializable {
}
