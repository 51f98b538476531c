// Stand-in for the visualization renderer: replaces its XmlSerialization, which parses and writes
// XML documents (plain JAXP here) and escapes text for XML.
package com.qualara.vis.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.qualara.vis.exception.VisualizationException;

public class XmlSerialization {

    public XmlSerialization() {
    }

    public Document parse(InputStream in) throws VisualizationException {
        return parse(new InputSource(in));
    }

    public Document parse(Reader in) throws VisualizationException {
        return parse(new InputSource(in));
    }

    private static Document parse(InputSource in) throws VisualizationException {
        try {
            return builder().parse(in);
        } catch (SAXException | IOException e) {
            throw new VisualizationException(e);
        }
    }

    /** Writes the document, indented, as UTF-8 XML text. */
    public void write(Document document, Writer out) throws IOException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            t.transform(new DOMSource(document), new StreamResult(out));
            out.flush();
        } catch (TransformerException e) {
            throw new IOException(e);
        }
    }

    /** A new empty document. */
    public static Document newDocument() {
        try {
            return builder().newDocument();
        } catch (VisualizationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static DocumentBuilder builder() throws VisualizationException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new VisualizationException(e);
        }
    }

    /** Writes text with the XML special characters escaped; in an attribute, quotes as well. */
    public static void writeQuotedText(Writer out, String text, boolean inAttribute) throws IOException {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&') {
                out.write("&amp;");
            } else if (c == '<') {
                out.write("&lt;");
            } else if (c == '>') {
                out.write("&gt;");
            } else if (c == '"' && inAttribute) {
                out.write("&quot;");
            } else {
                out.write(c);
            }
        }
    }
}
