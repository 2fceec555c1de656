// Stands in for the service's generated GetAllResourceResponse message type.
package org.china.vo.das.engine.dASService.stubs;

public class GetAllResourceResponse implements java.io.Serializable {

    private final String getAllResourceReturn;

    public GetAllResourceResponse(String getAllResourceReturn) {
        this.getAllResourceReturn = getAllResourceReturn;
    }

    public String getGetAllResourceReturn() {
        return getAllResourceReturn;
    }
}
