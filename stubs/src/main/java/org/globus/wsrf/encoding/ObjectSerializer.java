// Stands in for the grid toolkit's ObjectSerializer: writes an endpoint reference or a DOM document as XML.
package org.globus.wsrf.encoding;

import java.io.StringWriter;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.axis.message.addressing.EndpointReference;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ObjectSerializer {

    /**
     * Returns XML whose root element is name. An endpoint reference gives it its Address and
     * ReferenceProperties; a document gives it the document's element.
     */
    public static String toString(Object object, QName name) throws SerializationException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElementNS(name.getNamespaceURI(), name.getLocalPart());
            if (object instanceof EndpointReferenceType) {
                // toDOM appends its element to doc, so it is taken out again once its children moved.
                Element epr = new EndpointReference((EndpointReferenceType) object).toDOM(doc, name.getLocalPart());
                doc.removeChild(epr);
                while (epr.getFirstChild() != null) {
                    root.appendChild(epr.getFirstChild());
                }
            } else {
                root.appendChild(doc.importNode(((Document) object).getDocumentElement(), true));
            }
            doc.appendChild(root);
            StringWriter out = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }
}
