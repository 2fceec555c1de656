// Stands in for the service's generated resource locator; the transport is Java RMI.
package org.china.vo.das.engine.dASService.stubs.service;

import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.china.vo.das.engine.dASService.stubs.DASPortType;
import org.globus.axis.util.Util;

public class DASServiceAddressingLocator {

    public DASPortType getDASPortTypePort(EndpointReferenceType epr) throws ServiceException {
        return (DASPortType) Util.lookup(epr);
    }
}
