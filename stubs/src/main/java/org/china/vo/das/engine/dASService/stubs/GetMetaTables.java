// Stands in for the service's generated GetMetaTables message type.
package org.china.vo.das.engine.dASService.stubs;

public class GetMetaTables implements java.io.Serializable {

    private final String dataNodeName;

    public GetMetaTables(String dataNodeName) {
        this.dataNodeName = dataNodeName;
    }

    public String getDataNodeName() {
        return dataNodeName;
    }
}
