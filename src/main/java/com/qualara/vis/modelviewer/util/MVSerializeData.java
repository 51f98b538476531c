package com.qualara.vis.modelviewer.util;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.revisor.DocumentHelper;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The serialized state of a whole model viewer: its PMML and StatXML documents and the state of
 * the main and auxiliary graphboards. A DOM document cannot be serialized, so each is kept as
 * XML text and parsed again when read back.
 */
@Copyright
public class MVSerializeData implements Serializable {

    /**
     * Changing this value makes streams written with the current one unreadable.
     */
    private static final long serialVersionUID = 4471098237660151129L;

    /**
     * Kept as text because a DOM Document is not Serializable.
     */
    private String pmml;
    private String statxml;
    private GBserializeData main;
    private GBserializeData auxiliary;

    /**
     * @return the PMML document, or null if none was set
     */
    public Document getPmml() {
        // Every call parses the text again and returns a new document. Changes to it are kept only
        // if it is passed to setPmml again.
        return toDocument(pmml);
    }

    public void setPmml(Document pmml) {
        this.pmml = toText(pmml);
    }

    /**
     * @return the StatXML document, or null if none was set
     */
    public Document getStatxml() {
        return toDocument(statxml);
    }

    public void setStatxml(Document statxml) {
        this.statxml = toText(statxml);
    }

    public GBserializeData getMain() {
        return main;
    }

    public void setMain(GBserializeData main) {
        this.main = main;
    }

    public GBserializeData getAuxiliary() {
        return auxiliary;
    }

    public void setAuxiliary(GBserializeData auxiliary) {
        this.auxiliary = auxiliary;
    }

    private static String toText(Document doc) {
        if (null == doc) {
            return null;
        }
        try {
            return DocumentHelper.documentToString(doc);
        } catch (TransformerException e) {
            // A document that cannot be written as text makes the setter fail with
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    private static Document toDocument(String text) {
        if (null == text) {
            return null;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // DocumentBuilderFactory is not namespace-aware by default. Without this line,
            // elements of the PMML or StatXML would lose their namespace when read back.
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(new InputSource(new StringReader(text)));
        } catch (ParserConfigurationException e) {
            // Text that does not parse makes the getter fail with IllegalStateException.
            throw new IllegalStateException(e);
        } catch (SAXException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
