// Stands in for the grid toolkit's SetResourceProperties_PortType.
package org.oasis.wsrf.properties;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SetResourceProperties_PortType extends Remote {

    SetResourcePropertiesResponse setResourceProperties(SetResourceProperties_Element request) throws RemoteException;
}
