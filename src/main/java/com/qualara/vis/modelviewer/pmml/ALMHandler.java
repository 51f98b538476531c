/*
 * Fills the data model's linear regression model from a PMML document, after the general
 * regression base handler has read its model element. process runs the base step first. It then
 * sets the target and model ID, builds the ANOVA effects table from AnovaRow elements, and builds
 * the coefficients from the ParameterList plus the inherited PP matrix. Last, it collects
 * predictor names from factor and covariate lists and sorts them by mining-field importance. The
 * attribute helpers turn a missing node or attribute into null instead of failing.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.alm.CoefficientsModel;
import com.qualara.vis.modelviewer.datamodel.alm.EffectsModel;
import com.qualara.vis.modelviewer.datamodel.alm.LinearRegressionModel;
import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.datamodel.common.MiningSchema;
import com.qualara.vis.modelviewer.datamodel.common.PPCell;
import com.qualara.vis.modelviewer.exception.ModelViewerException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Copyright
class ALMHandler extends GeneralRegressionModelElementHandler {

    public ALMHandler(DataModel dataModel) {
        super(dataModel);
    }

    @Override
    public void process(Document document) throws ModelViewerException {
        // The base step must run first; when it leaves generalRegressionModel null, the linear
        // regression model is left unchanged.
        super.process(document);
        if (null == this.generalRegressionModel) {
            return;
        }
        String target = getAttribute(Attribute.targetVariableName);
        LinearRegressionModel linearRegressionModel = this.dataModel.getAlmModel();
        linearRegressionModel.setTarget(target);
        linearRegressionModel.setModelID(getModelID());
        // Either setter may receive null: buildAnova returns null for an unknown row type, and
        // buildParameters does so when the parameter list or PP matrix is missing.
        linearRegressionModel.setEffects(buildAnova(document));
        linearRegressionModel.setCoefficients(buildParameters(document));
        // Predictors are searched below the model element only, not the whole document.
        List<String> predictorList = getPredictorList(generalRegressionModel);
        // Sorting is in place and ascending by importance, so the least important predictor comes
        // first.
        sortPredictorList(predictorList);
        linearRegressionModel.setPredictors(predictorList);
    }

    /**
     * Both parts are required, so the result is either a complete coefficients model or null,
     * never a half-filled one.
     */
    private CoefficientsModel buildParameters(Document document) {
        LinkedHashMap<String, String> parameterNameMap = buildParameterList(document);
        if (parameterNameMap == null) {
            return null;
        }
        Map<String, PPCell> pPMatrixMap = buildPPMatrix(document);
        if (pPMatrixMap == null) {
            return null;
        }
        CoefficientsModel coefficientsModel = new CoefficientsModel();
        coefficientsModel.setParameterNameMap(parameterNameMap);
        coefficientsModel.setPPMatrixMap(pPMatrixMap);
        return coefficientsModel;
    }

    @SuppressWarnings("unchecked")
    private LinkedHashMap<String, String> buildParameterList(Document document) {
        // Only the first ParameterList in the document is used; item(0) below is null when there
        // is none.
        NodeList paramereListNodes = document.getElementsByTagName("ParameterList");
        if (paramereListNodes == null) {
            return null;
        }
        Node parameterListNode = paramereListNodes.item(0);
        if (parameterListNode == null) {
            return null;
        }
        NodeList parameterNodeList = parameterListNode.getChildNodes();
        if (parameterNodeList == null) {
            return null;
        }
        // Insertion order keeps the parameters in document order; a repeated name replaces the
        // earlier label but keeps its first position.
        LinkedHashMap<String, String> parameterList = new LinkedHashMap();
        for (int i = 0; i < parameterNodeList.getLength(); i++) {
            Node parameterNode = parameterNodeList.item(i);
            // Child nodes include whitespace text nodes, so only Parameter elements are taken;
            // each is expected to carry both name and label attributes.
            if (parameterNode.getNodeName().equals("Parameter")) {
                String name = parameterNode.getAttributes().getNamedItem("name").getTextContent();
                String label = parameterNode.getAttributes().getNamedItem("label").getTextContent();
                parameterList.put(name, label);
            }
        }
        return parameterList;
    }

    /**
     * At most the first three AnovaRow elements are read, in document order. A missing row gives a
     * null node, getAttributeValue then returns a null type, and the row is skipped. Example: with
     * only Model and Error rows, item(2) is null and the Total item is never set.
     */
    private EffectsModel buildAnova(Document document) {
        EffectsModel effectsModel = new EffectsModel();
        NodeList anovaRowNodes = document.getElementsByTagName("AnovaRow");
        for (int i = 0; i < 3; i++) {
            Node anova = anovaRowNodes.item(i);
            String type = getAttributeValue(anova, "type");
            if (type == null) {
                continue;
            }
            String sumOfSquares = getAttributeValue(anova, "sumOfSquares");
            String degreesOfFreedom = getAttributeValue(anova, "degreesOfFreedom");
            Map<CommonStatisticsAttribute, Double> item = new HashMap<CommonStatisticsAttribute, Double>();
            // Every row gets NaN importance, while sum of squares and df become null when their
            // attribute is absent.
            item.put(CommonStatisticsAttribute.Importance, Double.NaN);
            item.put(CommonStatisticsAttribute.SumofSquares, getAttributeDoubleValue(sumOfSquares));
            item.put(CommonStatisticsAttribute.df, getAttributeDoubleValue(degreesOfFreedom));
            // Model row: mean square, F and p-value are read, and the p-value is stored under both
            // Sig and Significance.
            if (type.equals("Model")) {
                String fValue = getAttributeValue(anova, "fValue");
                String pValue = getAttributeValue(anova, "pValue");
                String meanOfSquares = getAttributeValue(anova, "meanOfSquares");
                item.put(CommonStatisticsAttribute.MeanSquare, getAttributeDoubleValue(meanOfSquares));
                item.put(CommonStatisticsAttribute.F, getAttributeDoubleValue(fValue));
                item.put(CommonStatisticsAttribute.Sig, getAttributeDoubleValue(pValue));
                item.put(CommonStatisticsAttribute.Significance, item.get(CommonStatisticsAttribute.Sig));
                effectsModel.setCorrectedModelItem(new ImmutableItem<AttributeFormatable, Double>(type, item));
            } else if (type.equals("Error")) {
                String meanOfSquares = getAttributeValue(anova, "meanOfSquares");
                item.put(CommonStatisticsAttribute.MeanSquare, getAttributeDoubleValue(meanOfSquares));
                item.put(CommonStatisticsAttribute.F, Double.NaN);
                item.put(CommonStatisticsAttribute.Sig, Double.NaN);
                effectsModel.setResidualItem(new ImmutableItem<AttributeFormatable, Double>(type, item));
            } else if (type.equals("Total")) {
                item.put(CommonStatisticsAttribute.MeanSquare, Double.NaN);
                item.put(CommonStatisticsAttribute.F, Double.NaN);
                item.put(CommonStatisticsAttribute.Sig, Double.NaN);
                effectsModel.setCorrectedTotalItem(new ImmutableItem<AttributeFormatable, Double>(type, item));
            } else {
                // Any other type makes the whole effects table null, even when earlier rows were
                // already stored on it.
                return null;
            }
        }
        return effectsModel;
    }

    /**
     * Returns the attribute's text, or defaultValue when the node is null, has no attribute map
     * (non-element nodes), or lacks the named attribute.
     */
    private String getAttributeValue(Node anova, String attributeName, String defaultValue) {
        String attributeValue = defaultValue;
        if (anova != null && anova.getAttributes() != null) {
            Node attributeNode = anova.getAttributes().getNamedItem(attributeName);
            if (attributeNode == null) {
                return attributeValue;
            } else {
                return attributeNode.getTextContent();
            }
        }
        return attributeValue;
    }

    /**
     * Same lookup with null as the default, which callers use to detect an absent attribute.
     */
    private String getAttributeValue(Node anova, String attributeName) {
        String attributeValue = null;
        return getAttributeValue(anova, attributeName, attributeValue);
    }

    /**
     * Null passes through, so an absent attribute becomes a null map value; non-numeric text
     * throws NumberFormatException out to the caller.
     */
    private Double getAttributeDoubleValue(String attributeValue) {
        if (attributeValue == null) {
            return null;
        }
        return Double.parseDouble(attributeValue);
    }

    /**
     * The union expression returns Predictor elements under any FactorList or CovariateList below
     * modelNode, as a node set in document order, so factors and covariates appear interleaved as
     * written. Each Predictor is expected to have a name attribute.
     */
    static List<String> getPredictorList(Node modelNode) {
        List<String> predictorList = new ArrayList<>();
        XPath xpath = XPathFactory.newInstance().newXPath();
        try {
            XPathExpression expr = xpath.compile(".//FactorList/Predictor|.//CovariateList/Predictor");
            NodeList predictorNodes = (NodeList) expr.evaluate(modelNode,
                    XPathConstants.NODESET);
            for (int i = 0; i < predictorNodes.getLength(); i++) {
                Node predictorNode = predictorNodes.item(i);
                String name = predictorNode.getAttributes().getNamedItem("name").getTextContent();
                predictorList.add(name);
            }
        } catch (XPathExpressionException exception) {
            // assert XPath expression is valid.
        }
        return predictorList;
    }

    /**
     * Without a mining schema, the predictors stay in document order.
     */
    private void sortPredictorList(List<String> predictorList) {
        MiningSchema miningSchema = dataModel.getMiningSchema();
        if (miningSchema == null) {
            return;
        }
        // Collections.sort is stable, so ties keep document order. Example: importances a=0.7, b
        // unknown, c=0.2 give b (0.0), c, a.
        Collections.sort(predictorList, new PredictorComparator(miningSchema));
    }

    /**
     * Compare two predictors by importance
     */
    private class PredictorComparator implements Comparator<String> {

        /**
         * Schema used to look up each predictor's mining field by name.
         */
        private final MiningSchema miningSchema;

        PredictorComparator(MiningSchema miningSchema) {
            this.miningSchema = miningSchema;
        }

        /**
         * Ascending comparison of importances, which getImportance guarantees are non-null and not
         * NaN.
         */
        @Override
        public int compare(String f1, String f2) {
            Double b1 = getImportance(f1);
            Double b2 = getImportance(f2);
            return b1.compareTo(b2);
        }

        /**
         * A field missing from the schema, or one with null or NaN importance, counts as 0.0, so
         * compareTo never sees null and NaN cannot disturb the order.
         */
        Double getImportance(String name) {
            MiningField miningField = miningSchema.get(name);
            if (miningField == null) {
                return 0.0;
            }
            Double importance = miningField.getImportance();
            if (importance == null || importance.isNaN()) {
                return 0.0;
            }
            return importance;
        }
    }

}
