package com.qualara.vis.modelviewer.pmml.revisor;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Turns a revised PMML or StatXML document back into XML text.
 */
@Copyright
public class DocumentHelper {

    /**
     * Private, so the class is used only through its static method.
     */
    private DocumentHelper() {
    }

    /**
     * The document as indented XML text with its declaration.
     */
    public static String documentToString(Document document) throws TransformerException {
        // A new transformer on every call, so concurrent calls share nothing; Transformer
        // instances are not thread-safe.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        // Output goes to a StringWriter, so this only sets the encoding named in the XML
        // declaration. Bytes are produced only when the caller writes the string out.
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        StringWriter out = new StringWriter();
        t.transform(new DOMSource(document), new StreamResult(out));
        return out.toString();
    }
}
