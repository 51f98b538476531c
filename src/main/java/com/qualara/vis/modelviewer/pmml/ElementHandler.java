package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.Feature;
import com.qualara.vis.modelviewer.datamodel.common.DataDictionary;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.exception.ModelViewerException;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Base class for PMML XML element handler.
 *
 */
@Copyright
public abstract class ElementHandler {

    protected final DataModel dataModel;

    public ElementHandler(DataModel dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * Process a DOM <code>Document</code> to retrieve the features
     */
    public abstract void process(Document document) throws ModelViewerException;

    /**
     * Return a Map containing the attributes of a Node.
     *
     * @param node The <code>Node</code> to process.
     * @return a Map containing attributes. The attribute
     * name is the map key and the attribute value is the map value.
     * @throws NullPointerException if node is null.
     * @throws IllegalArgumentException if node is not an element node.
     */
    public static Map<String, String> getAttributes(Node node) {
        if (null == node) {
            throw new NullPointerException("null node");
        } else if (node.getNodeType() != Node.ELEMENT_NODE) {
            throw new IllegalArgumentException("not element node");
        }
        Element element = (Element) node;
        Map<String, String> attributeMap = new HashMap<String, String>();
        if (element.hasAttributes()) {
            NamedNodeMap attributes = element.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                Node attributeNode = attributes.item(i);
                attributeMap.put(attributeNode.getNodeName(),
                        attributeNode.getNodeValue());
            }
        }
        return attributeMap;
    }

    /**
     * The dictionary must hold the field when it is given, and the data model must always hold it;
     * otherwise a NullPointerException follows.
     */
    protected Feature createFeature(MiningField miningField, DataDictionary dictionary) {

        Feature feature = new Feature(miningField.getName(), miningField.getImportance());
        // set display name, use display name rather than field name
        if (null != dictionary) {
            feature.setDisplayName(dictionary.get(feature.getFeatureName()).getDisplayName());
        }
        // Any optype other than "categorical" marks the feature non-categorical.
        if (dataModel.getDataField(miningField.getName()).getOptype().equals("categorical")) {
            feature.setCategorical(true);
        } else {
            feature.setCategorical(false);
        }
        return feature;
    }
}
