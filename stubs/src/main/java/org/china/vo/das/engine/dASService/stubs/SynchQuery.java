// Stands in for the service's generated SynchQuery message type.
package org.china.vo.das.engine.dASService.stubs;

public class SynchQuery implements java.io.Serializable {

    private final String adql;
    private final int format;

    public SynchQuery(String adql, int format) {
        this.adql = adql;
        this.format = format;
    }

    public String getAdql() {
        return adql;
    }

    public int getFormat() {
        return format;
    }
}
