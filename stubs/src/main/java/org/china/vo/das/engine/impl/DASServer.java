// Stand-in for the service's server: the factory and its query resources over Java RMI, the data in H2.
package org.china.vo.das.engine.impl;

import java.io.FileInputStream;
import java.net.URI;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.axis.message.MessageElement;
import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.message.addressing.ReferencePropertiesType;
import org.china.vo.das.engine.dASService.stubs.CreateResource;
import org.china.vo.das.engine.dASService.stubs.CreateResourceResponse;
import org.china.vo.das.engine.dASService.stubs.DASFactoryPortType;

public class DASServer extends UnicastRemoteObject implements DASFactoryPortType, DASNamespaces {

    static final String FACTORY = "wsrf/services/DASFactoryService";
    static final String SERVICE = "wsrf/services/DASService";

    static Registry registry;
    private static String address;
    /** Null until a client starts the engine; jobs submitted before then wait in the list. */
    private static ExecutorService engine;
    private static final List<DASResource> waiting = new ArrayList<>();

    private DASServer() throws RemoteException {
    }

    /**
     * Reads server.properties from the working directory, loads the data and binds the factory
     * in an RMI registry on das.port. The registry's threads keep the server running.
     */
    public static void main(String[] args) throws Exception {
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream("server.properties")) {
            props.load(in);
        }
        String server = props.getProperty("das.server");
        int port = Integer.parseInt(props.getProperty("das.port"));
        System.setProperty("java.rmi.server.hostname", new URI(server).getHost());
        try (Connection db = DriverManager.getConnection(Table.DB)) {
            db.createStatement().execute("RUNSCRIPT FROM 'classpath:/das.sql'");
        }
        address = server + ":" + port + "/" + SERVICE;
        registry = LocateRegistry.createRegistry(port);
        registry.rebind(FACTORY, new DASServer());
        System.out.println("the server is listening on " + server + ":" + port);
    }

    public CreateResourceResponse createResource(CreateResource request) throws RemoteException {
        String key = UUID.randomUUID().toString();
        registry.rebind(SERVICE + "/" + key, new DASResource(SERVICE + "/" + key));
        try {
            EndpointReferenceType epr = new EndpointReferenceType(new Address(address));
            ReferencePropertiesType properties = new ReferencePropertiesType();
            properties.add(new MessageElement(RESOURCE_KEY, key));
            epr.setProperties(properties);
            return new CreateResourceResponse(epr);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }
    }

    static synchronized void submit(DASResource job) {
        if (engine == null) {
            waiting.add(job);
        } else {
            job.future = engine.submit(job);
        }
    }

    /** Starts the engine once for the whole server, then hands it the jobs that waited. */
    static synchronized void startEngine() {
        if (engine == null) {
            engine = Executors.newSingleThreadExecutor();
            for (DASResource job : waiting) {
                job.future = engine.submit(job);
            }
            waiting.clear();
        }
    }

    static synchronized void cancel(DASResource job) {
        waiting.remove(job);
        if (job.future != null) {
            job.future.cancel(true);
        }
    }
}
