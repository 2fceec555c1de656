// Stands in for the service's generated factory locator; the transport is Java RMI.
package org.china.vo.das.engine.dASService.stubs.service;

import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.china.vo.das.engine.dASService.stubs.DASFactoryPortType;
import org.globus.axis.util.Util;

public class DASFactoryServiceAddressingLocator {

    public DASFactoryPortType getDASFactoryPortTypePort(EndpointReferenceType epr) throws ServiceException {
        return (DASFactoryPortType) Util.lookup(epr);
    }
}
