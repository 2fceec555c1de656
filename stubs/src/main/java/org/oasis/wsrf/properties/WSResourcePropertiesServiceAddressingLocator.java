// Stands in for the grid toolkit's WSResourcePropertiesServiceAddressingLocator.
package org.oasis.wsrf.properties;

import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.axis.util.Util;

public class WSResourcePropertiesServiceAddressingLocator {

    public SetResourceProperties_PortType getSetResourcePropertiesPort(EndpointReferenceType epr) throws ServiceException {
        // Does an RMI registry lookup and cast, not the toolkit's SOAP stub.
        return (SetResourceProperties_PortType) Util.lookup(epr);
    }
}
