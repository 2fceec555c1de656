// Stands in for the grid toolkit's ObjectDeserializer: reads back an endpoint reference that ObjectSerializer wrote.
package org.globus.wsrf.encoding;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axis.message.addressing.EndpointReference;
import org.xml.sax.InputSource;

public class ObjectDeserializer {

    public static Object deserialize(InputSource input, Class type) throws DeserializationException {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            return new EndpointReference(dbf.newDocumentBuilder().parse(input).getDocumentElement());
        } catch (Exception e) {
            throw new DeserializationException(e);
        }
    }
}
