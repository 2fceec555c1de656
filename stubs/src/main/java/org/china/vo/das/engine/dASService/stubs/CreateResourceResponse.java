// Stands in for the service's generated CreateResourceResponse message type.
package org.china.vo.das.engine.dASService.stubs;

/**
 * Read-only here: no setter or no-argument constructor, unlike an Axis-generated bean.
 */
public class CreateResourceResponse implements java.io.Serializable {

    private final org.apache.axis.message.addressing.EndpointReferenceType endpointReference;

    public CreateResourceResponse(org.apache.axis.message.addressing.EndpointReferenceType endpointReference) {
        this.endpointReference = endpointReference;
    }

    public org.apache.axis.message.addressing.EndpointReferenceType getEndpointReference() {
        return endpointReference;
    }
}
