// Stands in for the service's generated GetAllResource message type.
package org.china.vo.das.engine.dASService.stubs;

public class GetAllResource implements java.io.Serializable {
}
