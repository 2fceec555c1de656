// Stands in for the grid toolkit's DeserializationException.
package org.globus.wsrf.encoding;

public class DeserializationException extends Exception {

    public DeserializationException(Throwable cause) {
        super(cause);
    }
}
