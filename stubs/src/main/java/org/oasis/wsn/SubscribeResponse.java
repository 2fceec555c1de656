// Stands in for the grid toolkit's SubscribeResponse message type, generated from its WSDL.
package org.oasis.wsn;

public class SubscribeResponse implements java.io.Serializable {
}
