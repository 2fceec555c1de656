// Stands in for the service's generated AsynchQuery message type.
package org.china.vo.das.engine.dASService.stubs;

/**
 * Fields are final here with no setters or no-argument constructor, unlike an Axis-generated bean,
 * which has both.
 */
public class AsynchQuery implements java.io.Serializable {

    private final String adql;
    private final int format;
    private final String targetURL;

    public AsynchQuery(String adql, int format, String targetURL) {
        this.adql = adql;
        this.format = format;
        this.targetURL = targetURL;
    }

    public String getAdql() {
        return adql;
    }

    public int getFormat() {
        return format;
    }

    public String getTargetURL() {
        return targetURL;
    }
}
