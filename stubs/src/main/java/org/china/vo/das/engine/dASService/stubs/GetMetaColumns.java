// Stands in for the service's generated GetMetaColumns message type.
package org.china.vo.das.engine.dASService.stubs;

/**
 * Fields are final here with no setters or no-argument constructor, unlike an Axis-generated bean.
 */
public class GetMetaColumns implements java.io.Serializable {

    private final String dataNodeName;
    private final String tableName;

    public GetMetaColumns(String dataNodeName, String tableName) {
        this.dataNodeName = dataNodeName;
        this.tableName = tableName;
    }

    public String getDataNodeName() {
        return dataNodeName;
    }

    public String getTableName() {
        return tableName;
    }
}
