// Stands in for the service's DASNamespaces: the names of its resource reference, key and properties.
package org.china.vo.das.engine.impl;

import javax.xml.namespace.QName;

public interface DASNamespaces {

    String NS = "http://impl.engine.das.vo.china.org";

    QName RESOURCE_REFERENCE = new QName(NS, "DASResourceReference");
    QName RESOURCE_KEY = new QName(NS, "DASResourceKey");

    QName RP_STATUS = new QName(NS, "Status");
    QName RP_EXECPLAN = new QName(NS, "ExecPlan");
    QName RP_FORMAT = new QName(NS, "Format");
    QName RP_TARGETURL = new QName(NS, "TargetURL");
    QName RP_QUERYRESULT = new QName(NS, "QueryResult");
    QName RP_SUBMITTIME = new QName(NS, "SubmitTime");
    QName RP_STARTTIME = new QName(NS, "StartTime");
    QName RP_ENDTIME = new QName(NS, "EndTime");
}
