// Stands in for the grid toolkit's ResumeSubscription message type, generated from its WSDL.
package org.oasis.wsn;

public class ResumeSubscription implements java.io.Serializable {
}
