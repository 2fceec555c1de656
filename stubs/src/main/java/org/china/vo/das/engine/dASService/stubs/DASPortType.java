// Stands in for the service's generated port type of one query resource.
package org.china.vo.das.engine.dASService.stubs;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;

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
import org.oasis.wsrf.properties.QueryResourcePropertiesResponse;
import org.oasis.wsrf.properties.QueryResourceProperties_Element;
import org.oasis.wsrf.properties.SetResourcePropertiesResponse;
import org.oasis.wsrf.properties.SetResourceProperties_Element;

public interface DASPortType extends Remote {

    SynchQueryResponse synchQuery(SynchQuery request) throws RemoteException;

    void asynchQuery(AsynchQuery request) throws RemoteException;

    void start(Start request) throws RemoteException;

    GetAllResourceResponse getAllResource(GetAllResource request) throws RemoteException;

    GetMetaTablesResponse getMetaTables(GetMetaTables request) throws RemoteException;

    GetMetaColumnsResponse getMetaColumns(GetMetaColumns request) throws RemoteException;

    void destroy(Destroy request) throws RemoteException;

    SetTerminationTimeResponse setTerminationTime(SetTerminationTime request) throws RemoteException;

    GetResourcePropertyResponse getResourceProperty(QName name) throws RemoteException;

    GetMultipleResourcePropertiesResponse getMultipleResourceProperties(GetMultipleResourceProperties_Element request) throws RemoteException;

    SetResourcePropertiesResponse setResourceProperties(SetResourceProperties_Element request) throws RemoteException;

    QueryResourcePropertiesResponse queryResourceProperties(QueryResourceProperties_Element request) throws RemoteException;

    GetCurrentMessageResponse getCurrentMessage(GetCurrentMessage request) throws RemoteException;

    SubscribeResponse subscribe(Subscribe request) throws RemoteException;

    PauseSubscriptionResponse pauseSubscription(PauseSubscription request) throws RemoteException;

    ResumeSubscriptionResponse resumeSubscription(ResumeSubscription request) throws RemoteException;
}
