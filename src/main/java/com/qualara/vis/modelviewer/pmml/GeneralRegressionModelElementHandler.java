/*
 * Provides the shared base for handlers that read a PMML GeneralRegressionModel, plus the
 * dispatcher that picks one of them. The static process call finds the first
 * GeneralRegressionModel via XPath and maps its modelType and algorithm name to ALM or GLMM. It
 * then builds the matching subclass and runs it. The instance process repeats that check, then
 * stores the element and its attributes so subclasses can read attributes by enum constant.
 * Unsupported or unreadable models yield null rather than an error, so such documents are skipped
 * silently.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.datamodel.common.PPCell;
import com.qualara.vis.modelviewer.exception.ModelViewerException;

import java.util.HashMap;
import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Copyright
public abstract class GeneralRegressionModelElementHandler extends ElementHandler {
    /**
     * Set by process to the first GeneralRegressionModel element in the document.
     */
    protected Node generalRegressionModel;

    /**
     * Maps attribute name to value for that element; the keys are compared against the Attribute
     * enum constant names in getAttribute.
     */
    protected Map<String, String> attributes;

    public GeneralRegressionModelElementHandler(DataModel dataModel) {
        super(dataModel);
    }

    /**
     * Does nothing when the document has no GeneralRegressionModel of a supported type.
     */
    public static void process(DataModel pMMLModel, Document document) throws ModelViewerException {
        ElementHandler elementHandler = getElementHandler(pMMLModel, document);
        if (null != elementHandler) {
            elementHandler.process(document);
        }
    }

    /**
     * Returns a fresh handler bound to the given data model: ALMHandler for ALM, GLMMHandler for
     * GLMM, and null for anything else.
     */
    static ElementHandler getElementHandler(DataModel dataModel, Document xmlDocument) {
        ModelType modelType = getModelType(xmlDocument);
        if (modelType == null) {
            return null;
        }
        if (modelType == ModelType.ALM) {
            return new ALMHandler(dataModel);
        } else if (modelType == ModelType.GLMM) {
            return new GLMMHandler(dataModel);
        }
        return null;
    }

    @Override
    public void process(Document xmlDocument) throws ModelViewerException {
        if (!GeneralRegressionModelElementHandler.isAvailable(xmlDocument)) {
            return;
        }

        // Both this lookup and the XPath in getModelType return elements in document order, so the
        // element stored here is the one whose type was checked.
        generalRegressionModel = xmlDocument.getElementsByTagName("GeneralRegressionModel").item(0);
        attributes = getAttributes(generalRegressionModel);
    }

    /**
     * The ID is the value attribute of the first Extension anywhere beneath the regression
     * element, or null when there is none. It requires process to have set generalRegressionModel
     * first.
     */
    protected String getModelID() {
        Element element = (Element) generalRegressionModel;
        Node extension = element.getElementsByTagName("Extension").item(0);
        if (null == extension) {
            return null;
        }

        Map<String, String> map = getAttributes(extension);
        return map.get("value");
    }

    protected String getAttribute(Attribute name) {
        // Returns null for an attribute that is not present; the map must have been filled by
        // process before this is called.
        return attributes.get(name.name());
    }

    /**
     * For a missing attribute, getNamedItem returns null, so the next call throws and the catch
     * turns that into a null result.
     */
    private static String getAttribute(Node node, Attribute name) {
        try {
            Node namedItem = node.getAttributes().getNamedItem(name.name());
            return namedItem.getTextContent();

        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    @SuppressWarnings("unused")
    protected static Map<String, PPCell> buildPPMatrix(Document xmlDocument) {
        NodeList ppList = xmlDocument.getElementsByTagName("PPMatrix");
        if (null == ppList) {
            return null;
        }

        Node ppNode = ppList.item(0);
        if (null == ppNode) {
            return null;
        }

        NodeList chilNodes = ppNode.getChildNodes();
        if (null == chilNodes) {
            return null;
        }

        Map<String, PPCell> ppCellMap = new HashMap<String, PPCell>();

        for (int i = 0; i < chilNodes.getLength(); i++) {
            Node node = chilNodes.item(i);
            if (node.getNodeName().equals("PPCell")) {
                String parameterName = node.getAttributes().getNamedItem("parameterName").getTextContent();
                String predictorName = node.getAttributes().getNamedItem("predictorName").getTextContent();
                String value = node.getAttributes().getNamedItem("value").getTextContent();

                PPCell ppCell = new PPCell(parameterName, predictorName, value);
                ppCellMap.put(parameterName, ppCell);
            }
        }

        return ppCellMap;
    }

    public static boolean isAvailable(Node document) {
        return getModelType(document) != null;
    }

    public static ModelType getModelType(Node xmlDocument) {
        XPathFactory xpathFactory = XPathFactory.newInstance();
        XPath xpath = xpathFactory.newXPath();
        try {
            // The // axis finds the element at any depth, and only the first match decides the
            // model type.
            XPathExpression expression = xpath.compile("//GeneralRegressionModel");
            NodeList nodeList = (NodeList) expression.evaluate(xmlDocument, XPathConstants.NODESET);
            if (null == nodeList || nodeList.getLength() == 0) {
                return null;
            }

            Node node = nodeList.item(0);
            String modelType = getAttribute(node, Attribute.modelType);
            if (null == modelType) {
                return null;
            }
            // algorithmName takes precedence over modelName when both are present.
            String algorithmName = getAttribute(node, Attribute.algorithmName);
            if (null == algorithmName) {
                algorithmName = getAttribute(node, Attribute.modelName);
            }

            // If both names are absent, the comparison in the private overload throws, and the
            // catch below returns null.
            return getModelType(modelType, algorithmName);
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * generalLinear or generalizedLinear with the name ALM gives ALM. Those two types, plus
     * multinomialLogistic and ordinalMultinomial, with GLMM or GZLM give GLMM. For example,
     * multinomialLogistic with ALM matches neither branch and returns null.
     */
    private static ModelType getModelType(String modelType, String modelName) {
        if ((modelType.equals("generalizedLinear") || modelType.equals("generalLinear")) && modelName.equals("ALM")) {
            return ModelType.ALM;
        } else if ((modelType.equals("generalizedLinear") || modelType.equals("generalLinear")
                || modelType.equals("multinomialLogistic") || modelType.equals("ordinalMultinomial"))
                && (modelName.equals("GLMM") || modelName.equals("GZLM"))) {
            return ModelType.GLMM;
        } else {
            return null;
        }
    }

    /**
     * Constant names must match the PMML attribute names exactly, because lookups use name() as
     * the map key.
     */
    enum Attribute {
        targetVariableName, modelType, modelName, functionName, algorithmName, targetReferenceCategory, cumulativeLink,
        linkFunction, linkParameter, trialsVariable, trialsValue, distribution, distParameter, offsetVariable, offsetValue, modelDF, endTimeVariable, startTimeVariable, subjectIDVariable, statusVariable, baselineStrataVariable
    }
}
