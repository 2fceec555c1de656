// Stands in for the service's generated CreateResource message type.
package org.china.vo.das.engine.dASService.stubs;

public class CreateResource implements java.io.Serializable {
}
