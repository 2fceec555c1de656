// Stands in for the grid toolkit's UpdateType.
package org.oasis.wsrf.properties;

import org.apache.axis.message.MessageElement;

public class UpdateType implements java.io.Serializable {

    private MessageElement[] _any;

    public MessageElement[] get_any() {
        return _any;
    }

    public void set_any(MessageElement[] _any) {
        this._any = _any;
    }
}
