/*
 * Client for a WSRF data access service: it reads the server address, asks the factory service to
 * create a resource, and binds a DAS port to the returned endpoint reference after swapping its
 * address for the instance service. Every query, metadata, lifetime, property and notification
 * method then sends one request over that port, and the DAS-specific calls unwrap the single
 * return field. The endpoint reference and both URIs are static, so the last successful getPort
 * call decides which resource updateRP and getinstanceEPR use, across all instances. The static
 * initializer runs at class loading, before any constructor builds a locator.
 */
package DAS;

import java.io.FileInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.message.MessageElement;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.types.URI;
import org.china.vo.das.engine.dASService.stubs.AsynchQuery;
import org.china.vo.das.engine.dASService.stubs.CreateResource;
import org.china.vo.das.engine.dASService.stubs.CreateResourceResponse;
import org.china.vo.das.engine.dASService.stubs.DASFactoryPortType;
import org.china.vo.das.engine.dASService.stubs.DASPortType;
import org.china.vo.das.engine.dASService.stubs.GetAllResource;
import org.china.vo.das.engine.dASService.stubs.GetMetaColumns;
import org.china.vo.das.engine.dASService.stubs.GetMetaTables;
import org.china.vo.das.engine.dASService.stubs.Start;
import org.china.vo.das.engine.dASService.stubs.SynchQuery;
import org.china.vo.das.engine.dASService.stubs.service.DASFactoryServiceAddressingLocator;
import org.china.vo.das.engine.dASService.stubs.service.DASServiceAddressingLocator;
import org.china.vo.das.engine.impl.DASNamespaces;
import org.globus.axis.util.Util;
import org.oasis.wsrf.lifetime.Destroy;
import org.oasis.wsrf.properties.GetResourcePropertyResponse;
import org.oasis.wsrf.properties.InvalidResourcePropertyQNameFaultType;
import org.oasis.wsrf.properties.SetResourceProperties_Element;
import org.oasis.wsrf.properties.SetResourceProperties_PortType;
import org.oasis.wsrf.properties.UpdateType;
import org.oasis.wsrf.properties.WSResourcePropertiesServiceAddressingLocator;

public class Startserver implements DASNamespaces {

    /**
     * Stays null until a constructor assigns it, and every forwarding method calls through it, so
     * each constructor must set it before those methods are used.
     */
    private DASPortType port = null;
    private String serverIP;
    private String serverPort;
    /**
     * Static, unlike serverIP and serverPort, so a later instance built from properties or URIs
     * overwrites it for every instance.
     */
    private static String instanceURI;
    private static String factoryURI;

    public Startserver() throws IOException, ServiceException {
        Properties props = new Properties();
        // The file is looked up relative to the process's working directory, and a missing file
        // ends construction with the IOException.
        FileInputStream in = new FileInputStream("server.properties");
        props.load(in);
        in.close();
        // A missing key gives null, and string concatenation turns that into the text "null"
        // inside both URIs.
        serverIP = props.getProperty("das.server");
        serverPort = props.getProperty("das.port");
        // das.server goes in unchanged and only a colon separates it from das.port, so das.server
        // must already hold the scheme and host; das.server "x" with das.port "9" gives
        // "x:9/wsrf/services/DASService".
        instanceURI = serverIP + ":" + serverPort + "/wsrf/services/DASService";
        factoryURI = serverIP + ":" + serverPort + "/wsrf/services/DASFactoryService";
        // Each Startserver built this way creates a fresh resource on the server.
        port = getPort(factoryURI, instanceURI);
    }
    private DASFactoryPortType factoryPort = null;
    private static EndpointReferenceType instanceEPR;

    static {
        // Runs once when the class loads, so the transport is registered before any locator in
        // this class is used.
        Util.registerTransport();
    }

    /**
     * Besides returning the port, it sets the factoryPort field and the static instanceEPR; if
     * createResource throws, instanceEPR keeps its previous value.
     */
    public DASPortType getPort(String factoryURI, String instanceURI) throws
            URI.MalformedURIException,
            ServiceException, RemoteException {
        // Creates a resource through the factory service and returns a port
        // bound to the created resource
        DASFactoryServiceAddressingLocator factoryLocator = new DASFactoryServiceAddressingLocator();
        DASServiceAddressingLocator locator = new DASServiceAddressingLocator();

        // Get factory Port
        EndpointReferenceType factoryEPR = new EndpointReferenceType();
        // The factory reference carries only an address, with nothing else set.
        factoryEPR.setAddress(new org.apache.axis.message.addressing.Address(
                factoryURI));
        factoryPort =
                factoryLocator.getDASFactoryPortTypePort(factoryEPR);
        // Create the resource and get its EPR
        CreateResourceResponse createResponse =
                factoryPort.createResource(new CreateResource());
        // The factory's reply decides the reference, and it is stored in the static field so
        // updateRP and getinstanceEPR reach the same resource later.
        instanceEPR = createResponse.getEndpointReference();

        // Only the address is replaced with instanceURI, and every other part of the returned
        // reference stays as the factory filled it in.
        instanceEPR.setAddress(new org.apache.axis.message.addressing.Address(
                instanceURI));
        return locator.getDASPortTypePort(instanceEPR);
    }

    /**
     * Binds to an existing resource without creating one; neither instanceEPR nor the static URIs
     * change, so updateRP keeps using whatever reference an earlier getPort stored, or null if
     * none ran.
     */
    public Startserver(EndpointReferenceType instanceEPR) throws
            ServiceException {
        DASServiceAddressingLocator locator =
                new DASServiceAddressingLocator();
        port = locator.getDASPortTypePort(instanceEPR);
    }

    public Startserver(String factoryURI, String instanceURI) throws
            URI.MalformedURIException, RemoteException, ServiceException {
        System.out.println(factoryURI);
        System.out.println(instanceURI);
        port = getPort(factoryURI, instanceURI);
        // The statics are assigned only after getPort returns, so a failed creation leaves the
        // previous URIs in place.
        Startserver.factoryURI = factoryURI;
        Startserver.instanceURI = instanceURI;
    }

    public java.lang.String synchQuery(
            java.lang.String adql,
            int format) throws java.rmi.RemoteException {
        // Wraps the ADQL text and format code into one request and returns only its string result;
        // the format value is not checked here.
        return port.synchQuery(
                new SynchQuery(adql, format)).getSynchQueryReturn();
    }

    public void AsynchQuery(
            java.lang.String adql,
            int format,
            java.lang.String targetURL) throws java.rmi.RemoteException {
        // Sends the request and returns once the call completes, without reading anything from the
        // response; only a RemoteException reaches the caller.
        port.asynchQuery(
                new AsynchQuery(
                adql, format, targetURL));
       
    }
    // start the service

    public void start() throws java.rmi.RemoteException {

        // Sends an empty Start request; main calls this right after construction and before
        // updating the status.
        port.start(new Start());
    }

    /**
     * Each metadata call builds its request from the given names and returns only the single
     * string field of the response.
     */
    public java.lang.String getAllResource() throws java.rmi.RemoteException {
        return port.getAllResource(new GetAllResource()).getGetAllResourceReturn();
    }

    public java.lang.String getMetaTables(
            java.lang.String dataNodeName) throws java.rmi.RemoteException {
        return port.getMetaTables(new GetMetaTables(dataNodeName)).getGetMetaTablesReturn();
    }

    public java.lang.String getMetaColumns(
            java.lang.String dataNodeName,
            java.lang.String tableName) throws java.rmi.RemoteException {
        return port.getMetaColumns(new GetMetaColumns(dataNodeName, tableName)).getGetMetaColumnsReturn();

    }

    /**
     * Sends Destroy to the resource this port is bound to, not to the factory.
     */
    public void destroy() throws
            org.oasis.wsrf.lifetime.ResourceNotDestroyedFaultType,
            org.oasis.wsrf.lifetime.ResourceUnknownFaultType,
            java.rmi.RemoteException {
        port.destroy(new Destroy());
    }

    /**
     * This method and the following property and notification methods pass the caller's request to
     * port unchanged and return the raw response, so the caller builds the request and handles the
     * faults.
     */
    public org.oasis.wsrf.lifetime.SetTerminationTimeResponse setTerminationTime(
            org.oasis.wsrf.lifetime.SetTerminationTime setTerminationTimeRequest) throws
            org.oasis.wsrf.lifetime.UnableToSetTerminationTimeFaultType,
            org.oasis.wsrf.lifetime.ResourceUnknownFaultType,
            org.oasis.wsrf.lifetime.TerminationTimeChangeRejectedFaultType,
            java.rmi.RemoteException {
        return port.setTerminationTime(setTerminationTimeRequest);
    }

    public org.oasis.wsrf.properties.GetResourcePropertyResponse getResourceProperty(
            javax.xml.namespace.QName getResourcePropertyRequest) throws
            org.oasis.wsrf.properties.InvalidResourcePropertyQNameFaultType,
            org.oasis.wsrf.properties.ResourceUnknownFaultType,
            java.rmi.RemoteException {
        return port.getResourceProperty(getResourcePropertyRequest);

    }

    public org.oasis.wsrf.properties.GetMultipleResourcePropertiesResponse getMultipleResourceProperties(
            org.oasis.wsrf.properties.GetMultipleResourceProperties_Element getMultipleResourcePropertiesRequest) throws
            org.oasis.wsrf.properties.InvalidResourcePropertyQNameFaultType,
            org.oasis.wsrf.properties.ResourceUnknownFaultType,
            java.rmi.RemoteException {
       return port.getMultipleResourceProperties(getMultipleResourcePropertiesRequest);

    }

    public org.oasis.wsrf.properties.SetResourcePropertiesResponse setResourceProperties(
            org.oasis.wsrf.properties.SetResourceProperties_Element setResourcePropertiesRequest) throws
            org.oasis.wsrf.properties.InvalidResourcePropertyQNameFaultType,
            org.oasis.wsrf.properties.UnableToModifyResourcePropertyFaultType,
            org.oasis.wsrf.properties.ResourceUnknownFaultType,
            org.oasis.wsrf.properties.SetResourcePropertyRequestFailedFaultType,
            org.oasis.wsrf.properties.InvalidSetResourcePropertiesRequestContentFaultType,
            java.rmi.RemoteException {
        return port.setResourceProperties(setResourcePropertiesRequest);
    }

    public org.oasis.wsrf.properties.QueryResourcePropertiesResponse queryResourceProperties(
            org.oasis.wsrf.properties.QueryResourceProperties_Element queryResourcePropertiesRequest) throws
            org.oasis.wsrf.properties.InvalidResourcePropertyQNameFaultType,
            org.oasis.wsrf.properties.InvalidQueryExpressionFaultType,
            org.oasis.wsrf.properties.QueryEvaluationErrorFaultType,
            org.oasis.wsrf.properties.ResourceUnknownFaultType,
            org.oasis.wsrf.properties.UnknownQueryExpressionDialectFaultType,
            java.rmi.RemoteException {
        return port.queryResourceProperties(queryResourcePropertiesRequest);
    }

    public org.oasis.wsn.GetCurrentMessageResponse getCurrentMessage(
            org.oasis.wsn.GetCurrentMessage getCurrentMessageRequest) throws
            java.rmi.RemoteException,
            org.oasis.wsn.TopicNotSupportedFaultType,
            org.oasis.wsn.InvalidTopicExpressionFaultType,
            org.oasis.wsn.NoCurrentMessageOnTopicFaultType,
            org.oasis.wsn.ResourceUnknownFaultType {
        return port.getCurrentMessage(getCurrentMessageRequest);
    }

    public org.oasis.wsn.SubscribeResponse subscribe(
            org.oasis.wsn.Subscribe subscribeRequest) throws
            java.rmi.RemoteException,
            org.oasis.wsn.TopicNotSupportedFaultType,
            org.oasis.wsn.InvalidTopicExpressionFaultType,
            org.oasis.wsn.SubscribeCreationFailedFaultType,
            org.oasis.wsn.ResourceUnknownFaultType,
            org.oasis.wsn.TopicPathDialectUnknownFaultType {
        return port.subscribe(subscribeRequest);
    }

    public org.oasis.wsn.PauseSubscriptionResponse pauseSubscription(
            org.oasis.wsn.PauseSubscription pauseSubscriptionRequest) throws
            java.rmi.RemoteException,
            org.oasis.wsn.PauseFailedFaultType,
            org.oasis.wsn.ResourceUnknownFaultType {
        return port.pauseSubscription(pauseSubscriptionRequest);
    }

    public org.oasis.wsn.ResumeSubscriptionResponse resumeSubscription(
            org.oasis.wsn.ResumeSubscription resumeSubscriptionRequest) throws
            java.rmi.RemoteException,
            org.oasis.wsn.ResumeFailedFaultType,
            org.oasis.wsn.ResourceUnknownFaultType {
       return port.resumeSubscription(resumeSubscriptionRequest);
    }

    /**
     * Looks the property up by one of the QName constants inherited from DASNamespaces; the other
     * AsResourceProperty methods differ only in that constant.
     */
    public GetResourcePropertyResponse getStatusAsResourceProperty() throws
            Exception,
            InvalidResourcePropertyQNameFaultType,
            org.oasis.wsrf.properties.ResourceUnknownFaultType,
            RemoteException {
        return getResourceProperty(RP_STATUS);
    }

    public String getStatus() throws Exception {
        // Returns the value of the first element in the response, ignores any further elements,
        // and throws if the response carries no element.
        return getStatusAsResourceProperty().get_any()[0].getValue();
    }

    public GetResourcePropertyResponse getExecplanAsResourceProperty() throws
            Exception,
            InvalidResourcePropertyQNameFaultType,
            org.oasis.wsrf.properties.ResourceUnknownFaultType, RemoteException {
        return getResourceProperty(RP_EXECPLAN);
    }

    public GetResourcePropertyResponse getFormatAsResourceProperty() throws
            Exception,
            InvalidResourcePropertyQNameFaultType,
            org.oasis.wsrf.properties.ResourceUnknownFaultType, RemoteException {
        return getResourceProperty(RP_FORMAT);
    }

    public GetResourcePropertyResponse getTargetURLAsResourceProperty() throws
            Exception,
            InvalidResourcePropertyQNameFaultType,
            org.oasis.wsrf.properties.ResourceUnknownFaultType, RemoteException {
        return getResourceProperty(RP_TARGETURL);
    }

    public String getTargetURL() throws Exception {
        // Same unwrapping as getStatus, applied to the target URL property.
        return getTargetURLAsResourceProperty().get_any()[0].getValue();
    }

    public GetResourcePropertyResponse getQueryResultAsResourceProperty() throws
            Exception,
            InvalidResourcePropertyQNameFaultType,
            org.oasis.wsrf.properties.ResourceUnknownFaultType, RemoteException {
        return getResourceProperty(RP_QUERYRESULT);
    }

    public GetResourcePropertyResponse getSubmitTimeAsResourceProperty() throws
            Exception,
            InvalidResourcePropertyQNameFaultType,
            org.oasis.wsrf.properties.ResourceUnknownFaultType, RemoteException {
        return getResourceProperty(RP_SUBMITTIME);
    }

    public GetResourcePropertyResponse getStartTimeAsResourceProperty() throws
            Exception,
            InvalidResourcePropertyQNameFaultType,
            org.oasis.wsrf.properties.ResourceUnknownFaultType, RemoteException {
        return getResourceProperty(RP_STARTTIME);
    }

    public GetResourcePropertyResponse getEndTimeAsResourceProperty() throws
            Exception,
            InvalidResourcePropertyQNameFaultType,
            org.oasis.wsrf.properties.ResourceUnknownFaultType, RemoteException {
        return getResourceProperty(RP_ENDTIME);
    }

    /**
     * Static, so it needs no instance port: it builds its own SetResourceProperties port on the
     * static instanceEPR, which is null until some getPort call has run.
     */
    public static void updateRP(final QName rpQName, final String value) throws
            Exception {
        WSResourcePropertiesServiceAddressingLocator locator = new WSResourcePropertiesServiceAddressingLocator();
        SetResourceProperties_PortType port =
                locator.getSetResourcePropertiesPort(instanceEPR);
        UpdateType update = new UpdateType();
        // The single element is named by rpQName and holds value, so one call sets exactly one
        // property; main, for example, sets RP_STATUS to "FirstClient".
        MessageElement msg = new MessageElement(rpQName, value);
        // An Update that carries this element asks the service to replace the property's current
        // content with it.
        update.set_any(new MessageElement[]{msg});
        SetResourceProperties_Element request =
                new SetResourceProperties_Element();
        request.setUpdate(update);
        port.setResourceProperties(request);
    }

    public static EndpointReferenceType getinstanceEPR() {
        return instanceEPR;
    }

    public static void main(String[] args) {
        try {
            Startserver client = new Startserver();
            // instanceEPR can be read here because the constructor's getPort call has just set it.
            System.out.println("RPR:" + instanceEPR.toString());
            client.start();
            // Runs after start, and updateRP goes through its own port built on the same static
            // reference.
            updateRP(DASNamespaces.RP_STATUS, "FirstClient");

        } catch (Exception e) {
            // Any failure, from a missing properties file to a remote fault, is only printed, and
            // main returns normally.
            e.printStackTrace();
        }
    }
}
