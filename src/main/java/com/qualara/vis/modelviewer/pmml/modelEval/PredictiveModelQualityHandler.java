/*
 * Turns a PredictiveModelQuality DOM element into a PredictiveModelQuality object. process first
 * checks the required targetField attribute and the optional dataUsage attribute. It then walks
 * the element children, passing ConfusionMatrix to ConfusionMatrixHandler, each LiftData to
 * processLiftData and ROC to processROC, and skips other children. Both helpers build their curves
 * with TwoCoordinatesGraphHandler, which returns null when a graph lacks X or Y coordinates. The
 * helpers turn a missing required curve into a BadPMMLException.
 */
package com.qualara.vis.modelviewer.pmml.modelEval;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.LiftData;
import com.qualara.vis.modelviewer.datamodel.PredictiveModelQuality;
import com.qualara.vis.modelviewer.datamodel.ROC;
import com.qualara.vis.modelviewer.datamodel.TwoCoordinatesGraph;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.pmml.ConfusionMatrixHandler;
import com.qualara.vis.modelviewer.pmml.ElementHandler;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handler class for &lt;PredictiveModelQuality&gt; element in ModelEvaluaion
 * group.
 *
 */
@Copyright
public class PredictiveModelQualityHandler {

	/**
	 * Process &lt;PredictiveModelQuality&gt; subtree
	 *
	 * @param node
	 *            DOM Node of the subtree
	 * @return PredictiveModelQuality data
	 */
	public PredictiveModelQuality process(Node node) throws BadPMMLException {

		// getAttributes returns null for non-element nodes, and the check below treats that the
		// same as a missing targetField.
		NamedNodeMap atts = node.getAttributes();
		PredictiveModelQuality pmq = null;

		if (null != atts
				&& null != atts.getNamedItem(ModelEvaluationPMMLTags.PMML_ME_PredictiveModelQuality_targetField)) {

				Node targetField = atts.getNamedItem(ModelEvaluationPMMLTags.PMML_ME_PredictiveModelQuality_targetField);

				// Past this if/else pmq is never null, because the else branch throws, so the
				// child loop can use it directly.
				pmq = new PredictiveModelQuality(targetField.getNodeValue());

				Node dataUsage = atts.getNamedItem(ModelEvaluationPMMLTags.PMML_ME_PredictiveModelQuality_dataUsage);

				// dataUsage is optional; when it is absent this method never sets data usage.
				if (null != dataUsage) {
					String dataUsageValue = dataUsage.getNodeValue();
					if (ModelEvaluationPMMLTags.PMML_ME_PredictiveModelQuality_dataUsage_training.equals(dataUsageValue)) {
						pmq.setDataUsage(DataModel.DataSet.TRAINING_SET);
					} else if (ModelEvaluationPMMLTags.PMML_ME_PredictiveModelQuality_dataUsage_test.equals(dataUsageValue)) {
						pmq.setDataUsage(DataModel.DataSet.TESTING_SET);
					} else if (ModelEvaluationPMMLTags.PMML_ME_PredictiveModelQuality_dataUsage_validation.equals(dataUsageValue)) {
						pmq.setDataUsage(DataModel.DataSet.VALIDATION_SET);
					} else
						throw new BadPMMLException("Invalid value of attribute " + ModelEvaluationPMMLTags.PMML_ME_PredictiveModelQuality_dataUsage + ":"
								+ dataUsageValue);
				}
			} else
				throw new BadPMMLException("targetField attribute is required for element PredictiveModelQuality.");

		NodeList childNodes = node.getChildNodes();

		// Children are handled in document order, so a later ROC or ConfusionMatrix replaces an
		// earlier one.
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node childNode = childNodes.item(i);
			short type = childNode.getNodeType();
			String nodeName = childNode.getNodeName();
			if (Node.ELEMENT_NODE == type) {

				// This child is matched by a literal name rather than a tags constant.
				if ("ConfusionMatrix".equals(nodeName)) {
					pmq.setConfusionMatrix(new ConfusionMatrixHandler().process(childNode));
				} else if (ModelEvaluationPMMLTags.PMML_ME_LiftData.equals(nodeName)) {
					LiftData lift = processLiftData(childNode);
					if (null != lift) {
						// The map is created only when the first LiftData arrives, so with no
						// LiftData children this method never sets a lift map.
						Map<String, LiftData> liftMap = pmq.getLiftMap();
						if (null == liftMap) {
							liftMap = new HashMap<String, LiftData>();
							pmq.setLiftMap(liftMap);
						}
						// Entries are keyed by targetFieldValue, so two LiftData elements with the
						// same value keep only the later one.
						liftMap.put(lift.getTargetFieldValue(), lift);
					}
				} else if (ModelEvaluationPMMLTags.PMML_ME_ROC.equals(nodeName)) {
					ROC r = processROC(childNode);
					pmq.setRoc(r);
				}
			} // end if node is Element
		} // end for child nodes
		return pmq;
	}

	/**
	 * Builds a ROC from the required positiveTargetFieldValue attribute and a ROCGraph child that
	 * carries both coordinate arrays. The other three attributes are set even when null.
	 */
	private ROC processROC(Node node) throws BadPMMLException {

		NodeList childNodes = node.getChildNodes();

		Map<String, String> attMap = ElementHandler.getAttributes(node);
		String positiveTFV = null;
		positiveTFV = attMap.get(ModelEvaluationPMMLTags.PMML_ME_ROC_positiveTargetFieldValue);
		if (null == positiveTFV)
			throw new BadPMMLException(ModelEvaluationPMMLTags.PMML_ME_ROC_positiveTargetFieldValue + " is required attribute in "
					+ ModelEvaluationPMMLTags.PMML_ME_ROC + ".");

		TwoCoordinatesGraph rocGraph = null;

		// Every ROCGraph child is processed and the last one wins. If that last graph lacks X or
		// Y, rocGraph becomes null and the check below throws, even if an earlier graph was
		// complete.
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node childNode = childNodes.item(i);
			if (Node.ELEMENT_NODE == childNode.getNodeType() && childNode.getNodeName().equals(ModelEvaluationPMMLTags.PMML_ME_ROCGraph)) {
				rocGraph = new TwoCoordinatesGraphHandler().process(childNode);
			}
		}
		if (null == rocGraph)
			throw new BadPMMLException(ModelEvaluationPMMLTags.PMML_ME_ROCGraph + " is required child in " + ModelEvaluationPMMLTags.PMML_ME_ROC + ".");

		ROC roc = new ROC(positiveTFV, rocGraph);
		roc.setNegativeTargetFieldValue(attMap.get(ModelEvaluationPMMLTags.PMML_ME_ROC_negativeTargetFieldValue));
		roc.setPositiveTargetFieldDisplayValue(attMap.get(ModelEvaluationPMMLTags.PMML_ME_ROC_positiveTargetFieldDisplayValue));
		roc.setNegativeTargetFieldDisplayValue(attMap.get(ModelEvaluationPMMLTags.PMML_ME_ROC_negativeTargetFieldDisplayValue));
		return roc;
	}

	/**
	 * Only the model lift graph is required. The optimum and random graphs stay null when their
	 * wrappers are absent or empty.
	 */
	private LiftData processLiftData(Node node) throws BadPMMLException {

		NodeList childNodes = node.getChildNodes();
		TwoCoordinatesGraph modelLiftGraph = null;
		TwoCoordinatesGraph optLiftGraph = null;
		TwoCoordinatesGraph rndLiftGraph = null;

		for (int i = 0; i < childNodes.getLength(); i++) {
			Node childNode = childNodes.item(i);
			if (Node.ELEMENT_NODE == childNode.getNodeType() && childNode.getNodeName().equals(ModelEvaluationPMMLTags.PMML_ME_ModelLiftGraph)) {
				// A wrapper with no LiftGraph child leaves its graph null. For ModelLiftGraph that
				// leads to the exception after the loop.
				List<Node> liftGraph = XMLParseUtil.getNamedChildElement((Element) childNode, ModelEvaluationPMMLTags.PMML_ME_LiftGraph);
				if (null != liftGraph && liftGraph.size() > 0) {
					modelLiftGraph = new TwoCoordinatesGraphHandler().process(liftGraph.get(0));
				}
			} else if (Node.ELEMENT_NODE == childNode.getNodeType() && childNode.getNodeName().equals(ModelEvaluationPMMLTags.PMML_ME_OptimumLiftGraph)) {
				List<Node> liftGraph = XMLParseUtil.getNamedChildElement((Element) childNode, ModelEvaluationPMMLTags.PMML_ME_LiftGraph);
				if (null != liftGraph && liftGraph.size() > 0) {
					optLiftGraph = new TwoCoordinatesGraphHandler().process(liftGraph.get(0));
				}
			} else if (Node.ELEMENT_NODE == childNode.getNodeType() && childNode.getNodeName().equals(ModelEvaluationPMMLTags.PMML_ME_RandomLiftGraph)) {
				List<Node> liftGraph = XMLParseUtil.getNamedChildElement((Element) childNode, ModelEvaluationPMMLTags.PMML_ME_LiftGraph);
				if (null != liftGraph && liftGraph.size() > 0) {
					rndLiftGraph = new TwoCoordinatesGraphHandler().process(liftGraph.get(0));
				}
			}
		}
		if (null == modelLiftGraph)
			throw new BadPMMLException(ModelEvaluationPMMLTags.PMML_ME_ModelLiftGraph + " is required child in " + ModelEvaluationPMMLTags.PMML_ME_LiftData);

		LiftData ld = new LiftData(modelLiftGraph);
		ld.setOptinmumLiftGraph(optLiftGraph);
		ld.setRandomLiftGraph(rndLiftGraph);
		// The casts are valid because process passes only ELEMENT_NODE children here.
		ld.setTargetFieldValue(XMLParseUtil.getNamedStringAttributeValue((Element) node, ModelEvaluationPMMLTags.PMML_ME_LiftData_targetFieldValue));
		ld.setTargetFieldDisplayValue(XMLParseUtil.getNamedStringAttributeValue((Element) node,
				ModelEvaluationPMMLTags.PMML_ME_LiftData_targetFieldDisplayValue));
		// rankingQuality is read as a double and set last, after the graphs and target values.
		ld.setRankingQuality(XMLParseUtil.getNamedDoubleAttributeValue((Element) node, ModelEvaluationPMMLTags.PMML_ME_LiftData_rankingQuality));
		return ld;
	}
}
