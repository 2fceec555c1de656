// Stands in for the grid toolkit's ResumeSubscriptionResponse message type, generated from its WSDL.
package org.oasis.wsn;

public class ResumeSubscriptionResponse implements java.io.Serializable {
}
