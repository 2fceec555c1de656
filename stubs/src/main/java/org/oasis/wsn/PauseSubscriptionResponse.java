// Stands in for the grid toolkit's PauseSubscriptionResponse message type, generated from its WSDL.
package org.oasis.wsn;

public class PauseSubscriptionResponse implements java.io.Serializable {
}
