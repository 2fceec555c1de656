/*
 * Builds the factory and instance service addresses from a host and port, opens a client on them
 * and publishes it in a static field.
 */
package DAS;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.types.URI;

public class Connect {

	private String factoryURI;
	private String instanceURI;

	public static Startserver dasClient;

	public Connect(String IP, String Port) {
		factoryURI = IP + ":" + Port + "/wsrf/services/DASFactoryService";
		instanceURI = IP + ":" + Port + "/wsrf/services/DASService";
	}

	/**
	 * Returns 1 if Startserver is built without an exception, else 0; on failure dasClient keeps
	 * its earlier value.
	 */
	public int isConnect() {
		try {
			dasClient = new Startserver(factoryURI, instanceURI);
			return 1;
		} catch (URI.MalformedURIException e) {
			System.out.println("malformed URLs");
		} catch (RemoteException e) {
			System.out.println("remote connection is error");
		} catch (ServiceException e) {
		} catch (Exception e) {
		}
		return 0;
	}

}
