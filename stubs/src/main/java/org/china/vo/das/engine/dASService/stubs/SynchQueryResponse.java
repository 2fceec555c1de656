// Stands in for the service's generated SynchQueryResponse message type.
package org.china.vo.das.engine.dASService.stubs;

public class SynchQueryResponse implements java.io.Serializable {

    private final String synchQueryReturn;

    public SynchQueryResponse(String synchQueryReturn) {
        this.synchQueryReturn = synchQueryReturn;
    }

    public String getSynchQueryReturn() {
        return synchQueryReturn;
    }
}
