// Part of the stand-in server: one query resource, with its resource properties and its job.
package org.china.vo.das.engine.impl;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.time.Instant;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Future;

import javax.xml.namespace.QName;

import org.apache.axis.message.MessageElement;
import org.china.vo.das.engine.dASService.stubs.AsynchQuery;
import org.china.vo.das.engine.dASService.stubs.DASPortType;
import org.china.vo.das.engine.dASService.stubs.GetAllResource;
import org.china.vo.das.engine.dASService.stubs.GetAllResourceResponse;
import org.china.vo.das.engine.dASService.stubs.GetMetaColumns;
import org.china.vo.das.engine.dASService.stubs.GetMetaColumnsResponse;
import org.china.vo.das.engine.dASService.stubs.GetMetaTables;
import org.china.vo.das.engine.dASService.stubs.GetMetaTablesResponse;
import org.china.vo.das.engine.dASService.stubs.Start;
import org.china.vo.das.engine.dASService.stubs.SynchQuery;
import org.china.vo.das.engine.dASService.stubs.SynchQueryResponse;
import org.oasis.wsn.GetCurrentMessage;
import org.oasis.wsn.GetCurrentMessageResponse;
import org.oasis.wsn.PauseSubscription;
import org.oasis.wsn.PauseSubscriptionResponse;
import org.oasis.wsn.ResumeSubscription;
import org.oasis.wsn.ResumeSubscriptionResponse;
import org.oasis.wsn.Subscribe;
import org.oasis.wsn.SubscribeResponse;
import org.oasis.wsrf.lifetime.Destroy;
import org.oasis.wsrf.lifetime.SetTerminationTime;
import org.oasis.wsrf.lifetime.SetTerminationTimeResponse;
import org.oasis.wsrf.properties.GetMultipleResourcePropertiesResponse;
import org.oasis.wsrf.properties.GetMultipleResourceProperties_Element;
import org.oasis.wsrf.properties.GetResourcePropertyResponse;
import org.oasis.wsrf.properties.InvalidResourcePropertyQNameFaultType;
import org.oasis.wsrf.properties.QueryResourcePropertiesResponse;
import org.oasis.wsrf.properties.QueryResourceProperties_Element;
import org.oasis.wsrf.properties.SetResourcePropertiesResponse;
import org.oasis.wsrf.properties.SetResourceProperties_Element;
import org.oasis.wsrf.properties.SetResourceProperties_PortType;

class DASResource extends UnicastRemoteObject implements DASPortType, SetResourceProperties_PortType, Runnable, DASNamespaces {

    private final String name;
    /** The eight resource properties, in the order synchQuery writes them. */
    private final Map<QName, String> properties = Collections.synchronizedMap(new LinkedHashMap<>());
    private String adql;
    private int format;
    /** Set and cancelled by DASServer, under its lock. */
    Future<?> future;

    DASResource(String name) throws RemoteException {
        this.name = name;
        for (QName property : new QName[]{RP_STATUS, RP_EXECPLAN, RP_FORMAT, RP_TARGETURL, RP_QUERYRESULT,
                RP_SUBMITTIME, RP_STARTTIME, RP_ENDTIME}) {
            properties.put(property, "");
        }
    }

    private void keep(String adql, int format, String targetURL) {
        this.adql = adql;
        this.format = format;
        properties.put(RP_FORMAT, String.valueOf(format));
        properties.put(RP_TARGETURL, targetURL);
        properties.put(RP_SUBMITTIME, Instant.now().toString());
        properties.put(RP_STATUS, "Waiting");
    }

    /** Runs the kept query, its progress kept in the properties; a job also writes the result to its target URL. */
    private Table execute(boolean job) throws Exception {
        properties.put(RP_STATUS, "Processing");
        properties.put(RP_STARTTIME, Instant.now().toString());
        try {
            properties.put(RP_EXECPLAN, String.valueOf(new Table("EXPLAIN " + adql).rows.get(0)[0]));
            Table table = new Table(adql);
            if (job) {
                table.write(properties.get(RP_TARGETURL), format);
            }
            properties.put(RP_QUERYRESULT, String.valueOf(table.rows.size()));
            properties.put(RP_STATUS, "Finished");
            return table;
        } catch (Exception e) {
            properties.put(RP_QUERYRESULT, String.valueOf(e.getMessage()));
            properties.put(RP_STATUS, "Error");
            throw e;
        } finally {
            properties.put(RP_ENDTIME, Instant.now().toString());
        }
    }

    public void run() {
        try {
            execute(true);
        } catch (Exception e) {
            // The failure stands in Status and QueryResult.
        }
    }

    public SynchQueryResponse synchQuery(SynchQuery request) throws RemoteException {
        keep(request.getAdql(), request.getFormat(), "");
        Table table;
        try {
            table = execute(false);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }
        StringBuilder xml = new StringBuilder("<result>");
        synchronized (properties) {
            for (Map.Entry<QName, String> property : properties.entrySet()) {
                xml.append(Table.element(property.getKey().getLocalPart(), property.getValue()));
            }
        }
        xml.append(Table.element("ADQL", adql)).append(Table.element("columns", table.header(format)));
        for (Object[] row : table.rows) {
            xml.append(Table.element("row", table.line(row, format)));
        }
        return new SynchQueryResponse(xml.append("</result>").toString());
    }

    public void asynchQuery(AsynchQuery request) {
        keep(request.getAdql(), request.getFormat(), request.getTargetURL());
        DASServer.submit(this);
    }

    public void start(Start request) {
        DASServer.startEngine();
    }

    public GetAllResourceResponse getAllResource(GetAllResource request) throws RemoteException {
        return new GetAllResourceResponse(metadata("resources", "resource",
                "SELECT SCHEMA_NAME AS \"name\", REMARKS AS \"description\" FROM INFORMATION_SCHEMA.SCHEMATA"
                        + " WHERE REMARKS IS NOT NULL ORDER BY SCHEMA_NAME"));
    }

    public GetMetaTablesResponse getMetaTables(GetMetaTables request) throws RemoteException {
        return new GetMetaTablesResponse(metadata("tables", "table",
                "SELECT TABLE_NAME AS \"name\", REMARKS AS \"description\" FROM INFORMATION_SCHEMA.TABLES"
                        + " WHERE TABLE_SCHEMA = ? ORDER BY TABLE_NAME", request.getDataNodeName()));
    }

    public GetMetaColumnsResponse getMetaColumns(GetMetaColumns request) throws RemoteException {
        return new GetMetaColumnsResponse(metadata("columns", "column",
                "SELECT COLUMN_NAME AS \"name\", DATA_TYPE AS \"datatype\", REMARKS AS \"ucd\" FROM INFORMATION_SCHEMA.COLUMNS"
                        + " WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ? ORDER BY ORDINAL_POSITION",
                request.getDataNodeName(), request.getTableName()));
    }

    private static String metadata(String root, String element, String sql, String... params) throws RemoteException {
        try {
            return new Table(sql, params).xml(root, element);
        } catch (SQLException e) {
            throw new RemoteException(e.getMessage());
        }
    }

    /** Cancels a waiting or running job, then takes the resource off the registry and the network. */
    public void destroy(Destroy request) throws RemoteException {
        DASServer.cancel(this);
        try {
            DASServer.registry.unbind(name);
        } catch (NotBoundException e) {
            throw new RemoteException(e.getMessage());
        }
        unexportObject(this, true);
    }

    public GetResourcePropertyResponse getResourceProperty(QName name) throws RemoteException {
        if (!properties.containsKey(name)) {
            throw new InvalidResourcePropertyQNameFaultType();
        }
        return new GetResourcePropertyResponse(new MessageElement[]{new MessageElement(name, properties.get(name))});
    }

    /**
     * Only the Update part of the request is read here, its values stored as given.
     * WS-ResourceProperties also lets a request Insert and Delete properties, which this stub does
     * not apply.
     */
    public SetResourcePropertiesResponse setResourceProperties(SetResourceProperties_Element request) {
        for (MessageElement value : request.getUpdate().get_any()) {
            properties.put(value.getQName(), value.getValue());
        }
        return new SetResourcePropertiesResponse();
    }

    /**
     * Each lifetime, multi-property and notification call below throws this. In
     * WS-ResourceLifetime, SetTerminationTime schedules the resource's end. In
     * WS-ResourceProperties, GetMultipleResourceProperties and QueryResourceProperties return
     * property values. In WS-BaseNotification, Subscribe, PauseSubscription, ResumeSubscription
     * and GetCurrentMessage manage subscriptions and return the last message on a topic.
     */
    private static RemoteException notOffered(String call) {
        return new RemoteException("this stand-in does not offer " + call);
    }

    public SetTerminationTimeResponse setTerminationTime(SetTerminationTime request) throws RemoteException {
        throw notOffered("setTerminationTime");
    }

    public GetMultipleResourcePropertiesResponse getMultipleResourceProperties(GetMultipleResourceProperties_Element request) throws RemoteException {
        throw notOffered("getMultipleResourceProperties");
    }

    public QueryResourcePropertiesResponse queryResourceProperties(QueryResourceProperties_Element request) throws RemoteException {
        throw notOffered("queryResourceProperties");
    }

    public GetCurrentMessageResponse getCurrentMessage(GetCurrentMessage request) throws RemoteException {
        throw notOffered("getCurrentMessage");
    }

    public SubscribeResponse subscribe(Subscribe request) throws RemoteException {
        throw notOffered("subscribe");
    }

    public PauseSubscriptionResponse pauseSubscription(PauseSubscription request) throws RemoteException {
        throw notOffered("pauseSubscription");
    }

    public ResumeSubscriptionResponse resumeSubscription(ResumeSubscription request) throws RemoteException {
        throw notOffered("resumeSubscription");
    }
}
