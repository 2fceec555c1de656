// Stands in for the grid toolkit's GetResourcePropertyResponse.
package org.oasis.wsrf.properties;

import org.apache.axis.message.MessageElement;

public class GetResourcePropertyResponse implements java.io.Serializable {

    private final MessageElement[] _any;

    /**
     * Unlike the toolkit's generated class, no no-arg constructor or setter.
     */
    public GetResourcePropertyResponse(MessageElement[] _any) {
        this._any = _any;
    }

    public MessageElement[] get_any() {
        return _any;
    }
}
