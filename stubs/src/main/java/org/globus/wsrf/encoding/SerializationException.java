// Stands in for the grid toolkit's SerializationException.
package org.globus.wsrf.encoding;

public class SerializationException extends Exception {

    public SerializationException(Throwable cause) {
        super(cause);
    }
}
