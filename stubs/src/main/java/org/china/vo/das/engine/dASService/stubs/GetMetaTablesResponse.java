// Stands in for the service's generated GetMetaTablesResponse message type.
package org.china.vo.das.engine.dASService.stubs;

public class GetMetaTablesResponse implements java.io.Serializable {

    private final String getMetaTablesReturn;

    public GetMetaTablesResponse(String getMetaTablesReturn) {
        this.getMetaTablesReturn = getMetaTablesReturn;
    }

    public String getGetMetaTablesReturn() {
        return getMetaTablesReturn;
    }
}
