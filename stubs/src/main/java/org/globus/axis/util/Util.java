// Stands in for the grid toolkit's transport Util; here the transport is Java RMI.
package org.globus.axis.util;

import java.net.URI;
import java.rmi.Naming;
import java.rmi.Remote;

import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.message.addressing.ReferencePropertiesType;

public class Util {

    public static void registerTransport() {
        // Java RMI comes with the JDK: there is no transport handler to register.
    }

    /**
     * Looks up the remote object that an endpoint reference names: the RMI registry at the
     * address's host and port, under the address's path, then /key where the reference
     * properties carry a key.
     */
    public static Remote lookup(EndpointReferenceType epr) throws ServiceException {
        try {
            URI address = new URI(epr.getAddress().toString());
            String name = "//" + address.getHost() + ":" + address.getPort() + address.getPath();
            ReferencePropertiesType properties = epr.getProperties();
            if (properties != null && !properties.isEmpty()) {
                name += "/" + properties.get(0).getValue();
            }
            return Naming.lookup(name);
        } catch (Exception e) {
            throw new ServiceException(e);
        }
    }
}
