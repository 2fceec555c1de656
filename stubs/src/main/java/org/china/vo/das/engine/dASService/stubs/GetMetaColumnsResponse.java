// Stands in for the service's generated GetMetaColumnsResponse message type.
package org.china.vo.das.engine.dASService.stubs;

public class GetMetaColumnsResponse implements java.io.Serializable {

    private final String getMetaColumnsReturn;

    public GetMetaColumnsResponse(String getMetaColumnsReturn) {
        this.getMetaColumnsReturn = getMetaColumnsReturn;
    }

    public String getGetMetaColumnsReturn() {
        return getMetaColumnsReturn;
    }
}
