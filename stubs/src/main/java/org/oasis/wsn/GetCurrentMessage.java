// Stands in for the grid toolkit's GetCurrentMessage message type, generated from its WSDL.
package org.oasis.wsn;

public class GetCurrentMessage implements java.io.Serializable {
}
