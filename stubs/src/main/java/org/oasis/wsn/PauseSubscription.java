// Stands in for the grid toolkit's PauseSubscription message type, generated from its WSDL.
package org.oasis.wsn;

public class PauseSubscription implements java.io.Serializable {
}
