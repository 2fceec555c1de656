// Stands in for the service's generated Start message type.
package org.china.vo.das.engine.dASService.stubs;

public class Start implements java.io.Serializable {
}
