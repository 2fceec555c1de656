// Stands in for the service's generated factory port type.
package org.china.vo.das.engine.dASService.stubs;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface DASFactoryPortType extends Remote {

    CreateResourceResponse createResource(CreateResource request) throws RemoteException;
}
