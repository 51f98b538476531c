/*
 * Reads the first AutomatedDataPreparation element of a parsed PMML document into the ADP part of
 * the shared data model inherited from ElementHandler. Summary children dispatch to builders for
 * processing, step and variable summaries, and UnivariateStats children go to
 * UnivariateStatsHandler. Every builder writes its result into the data model itself, in document
 * order. A missing required attribute or a malformed number aborts the whole pass with
 * BadPMMLException.
 */
package com.qualara.vis.modelviewer.pmml.adp;

import static com.qualara.vis.modelviewer.pmml.adp.AdpPmmlTags.ELE_Action;
import static com.qualara.vis.modelviewer.pmml.adp.AdpPmmlTags.ELE_AutomatedDataPreparation;
import static com.qualara.vis.modelviewer.pmml.adp.AdpPmmlTags.ELE_ProcessingSummary;
import static com.qualara.vis.modelviewer.pmml.adp.AdpPmmlTags.ELE_StepSummary;
import static com.qualara.vis.modelviewer.pmml.adp.AdpPmmlTags.ELE_Summary;
import static com.qualara.vis.modelviewer.pmml.adp.AdpPmmlTags.ELE_UnivariateStats;
import static com.qualara.vis.modelviewer.pmml.adp.AdpPmmlTags.ELE_VariableSummary;
import static com.qualara.vis.modelviewer.pmml.adp.AdpPmmlTags.ELE_Warning;
import static com.qualara.vis.modelviewer.pmml.adp.AdpPmmlTags.VAL_Warning_noConstructedField;
import static com.qualara.vis.modelviewer.pmml.adp.AdpPmmlTags.VAL_Warning_noRecommendedField;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.ProcessingSummary;
import com.qualara.vis.modelviewer.datamodel.ProcessingSummary.ProcessingSummaryAttribute;
import com.qualara.vis.modelviewer.datamodel.StepSummary;
import com.qualara.vis.modelviewer.datamodel.StepSummary.StepKey;
import com.qualara.vis.modelviewer.datamodel.StepSummary.StepSummaryAttribute;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.exception.ModelViewerException;
import com.qualara.vis.modelviewer.pmml.ElementHandler;
import com.qualara.vis.modelviewer.pmml.UnivariateStatsHandler;

import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is used to process the &lt;AutomatedDataPreparation&gt; node
 * 
 */
@Copyright
public class AutomatedDataPreparationElementHandler extends ElementHandler{

	public AutomatedDataPreparationElementHandler(DataModel dataModel) {
		super(dataModel);
	}

	@Override
	public void process(Document doc)
			throws ModelViewerException {

		// The search covers the whole document, but only item(0) is used, so any further
		// AutomatedDataPreparation elements are ignored.
		NodeList nodeList = doc.getElementsByTagName(ELE_AutomatedDataPreparation);
		if(null == nodeList || nodeList.getLength() <= 0){
			return;
		}
		
		Node adpNode = nodeList.item(0);
		NodeList children = adpNode.getChildNodes();
		if(null == children || children.getLength() <= 0){
			return;
		}

		// Only direct children are examined; Summary and UnivariateStats nested deeper are not
		// found.
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			// ignore the comment
			if(child.getNodeType() != Node.ELEMENT_NODE){
				continue;
			}
			if (child.getNodeName().equals(ELE_Summary)) {
				NodeList grandson = child.getChildNodes();
				if (null != grandson && grandson.getLength() > 0) {
					for (int j = 0; j < grandson.getLength(); j++) {
						Node grandSonNode = grandson.item(j);
						// ignore the comment
						if(grandSonNode.getNodeType() != Node.ELEMENT_NODE){
							continue;
						}
						if (grandSonNode.getNodeName().equals(ELE_ProcessingSummary)) {
							makeProcessingSummary(grandSonNode);
						}else if (grandSonNode.getNodeName().equals(ELE_StepSummary)) {
							makeStepSummary(grandSonNode);
						}else if (grandSonNode.getNodeName().equals(ELE_VariableSummary)) {
							makeVariableSummary(grandSonNode);
						}
					}
				}
			}else if(child.getNodeName().equals(ELE_UnivariateStats)){
				// UnivariateStats may throw IllegalArgumentException for a missing field, which
				// passes through unchanged.
				dataModel.addUnivarStatsMap(new UnivariateStatsHandler().process(child));
			}
		}
	}

	/**
	 * Collects the field attribute of each direct FieldRef child as a variable name, appended in
	 * document order.
	 */
	private void makeVariableSummary(Node grandSonNode) {

		NodeList nodes = grandSonNode.getChildNodes();
		for(int i=0; i< nodes.getLength(); i++){
			Node node = nodes.item(i);
			// ignore the comment
			if(node.getNodeType() != Node.ELEMENT_NODE){
				continue;
			}
			if(!node.getNodeName().equals("FieldRef")){
				continue;
			}
			Element elem = (Element) node;
			String name = elem.getAttribute("field");
			dataModel.getADPModel().addVariableSummary(name);
		}
		
	}

	/**
	 * Requires all eight count attributes, parses them as ints, applies Warning flags, then stores
	 * the summary.
	 */
	private void makeProcessingSummary(Node grandSonNode) throws BadPMMLException{
		
		// 1. get the attributes
		Map<String, String> attrMap = getAttributes(grandSonNode);
		String originalFieldsNotUsedStr = attrMap.get(ProcessingSummaryAttribute.originalFieldsNotUsed.toString());
		String originalIputFieldsStr = attrMap.get(ProcessingSummaryAttribute.originalIputFields.toString());
		String recommendedConstructedStr = attrMap.get(ProcessingSummaryAttribute.recommendedConstructed.toString());
		String recommendedDerivedFromDateTimeStr = attrMap.get(ProcessingSummaryAttribute.recommendedDerivedFromDateTime.toString());
		String recommendedOriginalFieldsStr = attrMap.get(ProcessingSummaryAttribute.recommendedOriginalFields.toString());
		String recommendedTotalStr = attrMap.get(ProcessingSummaryAttribute.recommendedTotal.toString());
		String recommendedTransformationsStr = attrMap.get(ProcessingSummaryAttribute.recommendedTransformationsOfOriginalFields.toString());
		String targetStr = attrMap.get(ProcessingSummaryAttribute.target.toString());
		
		// All attributes are required
		if(null == originalFieldsNotUsedStr
				|| null == originalIputFieldsStr
				|| null == recommendedConstructedStr
				|| null == recommendedDerivedFromDateTimeStr
				|| null == recommendedOriginalFieldsStr
				|| null == recommendedTotalStr
				|| null == recommendedTransformationsStr
				|| null == targetStr){
			// The presence check runs before parsing, so any absent attribute gives this one
			// message listing all eight.
			throw new BadPMMLException("ProcessingSummary need the following required attributes: " +
					"target, originalIputFields, recommendedTotal, recommendedOriginalFields, " +
					"recommendedTransformationsOfOriginalFields, recommendedDerivedFromDateTime, recommendedConstructed, originalFieldsNotUsed");
		}
		
		ProcessingSummary processingSummary = null;
		try{
			int originalFieldsNotUsed = Integer.parseInt(originalFieldsNotUsedStr);
			int originalIputFields = Integer.parseInt(originalIputFieldsStr);
			int recommendedConstructed =  Integer.parseInt(recommendedConstructedStr);
			int recommendedDerivedFromDateTime = Integer.parseInt(recommendedDerivedFromDateTimeStr);
			int recommendedOriginalFields = Integer.parseInt(recommendedOriginalFieldsStr);
			int recommendedTotal = Integer.parseInt(recommendedTotalStr);
			int recommendedTransformationsOfOriginalFields = Integer.parseInt(recommendedTransformationsStr);
			int target = Integer.parseInt(targetStr);
			// Parse order differs from the constructor order; the arguments are passed by name,
			// starting with target and originalIputFields.
			processingSummary = new ProcessingSummary(target, originalIputFields,
					recommendedTotal, recommendedOriginalFields, recommendedTransformationsOfOriginalFields,
					recommendedDerivedFromDateTime, recommendedConstructed, originalFieldsNotUsed);
		}catch(NumberFormatException e){
			// A value such as target="1.0" or "abc" fails Integer.parseInt and ends here, so no
			// summary is stored.
			throw new BadPMMLException("All the values of attributes in ProcessingSummary should be integer. " + e.getMessage());			
		}
		
		// 2. get the child elements
		NodeList children = grandSonNode.getChildNodes();
		if(null != children){
			for(int i=0; i<children.getLength();i++){
				// Only support "Warning"
				Node child = children.item(i);
				// ignore the comment
				if(child.getNodeType() != Node.ELEMENT_NODE){
					continue;
				}
				// processingSummary is non-null here because a failed parse already threw; each
				// matching Warning turns its flag on.
				if(ELE_Warning.equals(child.getNodeName())){
					Element elem = (Element)child;
					String warningMsg = elem.getAttribute("value");
					if(VAL_Warning_noRecommendedField.equals(warningMsg)){
						processingSummary.setNoRecommendedField(true);
					}else if(VAL_Warning_noConstructedField.equals(warningMsg)){
						processingSummary.setNoConstructedField(true);
					}
				}
			}
		}
		// This runs once per ProcessingSummary element, so with several of them the data model
		// receives the last one.
		dataModel.getADPModel().setProcessingSummary(processingSummary);
	}
	
	/**
	 * Maps the stepKey attribute to a StepKey, collects Action children, then appends the step to
	 * the ADP model.
	 */
	private void makeStepSummary(Node grandSonNode) throws BadPMMLException {

		// 1. get the attributes
		Map<String, String> attrMap = getAttributes(grandSonNode);
		String stepKeyStr = attrMap.get(StepSummaryAttribute.stepKey.toString());
		StepKey stepKey;
		
		// 1.1 check stepKey and retrieve corresponding StepKey
		if(StepKey.TextFields.name().equals(stepKeyStr)){
			stepKey = StepKey.TextFields;
		}else if(StepKey.DateAndTimeFeatures.name().equals(stepKeyStr)){
			stepKey = StepKey.DateAndTimeFeatures;
		}else if(StepKey.ScreenFeatures.name().equals(stepKeyStr)){
			stepKey = StepKey.ScreenFeatures;
		}else if(StepKey.CheckType.name().equals(stepKeyStr)){
			stepKey = StepKey.CheckType;
		}else if(StepKey.Outliers.name().equals(stepKeyStr)){
			stepKey = StepKey.Outliers;
		}else if(StepKey.MissingValues.name().equals(stepKeyStr)){
			stepKey = StepKey.MissingValues;
		}else if(StepKey.Target.name().equals(stepKeyStr)){
			stepKey = StepKey.Target;
		}else if(StepKey.CategoricalFeatures.name().equals(stepKeyStr)){
			stepKey = StepKey.CategoricalFeatures;
		}else if(StepKey.ContinuousFeatures.name().equals(stepKeyStr)){
			stepKey = StepKey.ContinuousFeatures;
		}else{
			// Matching is exact and case-sensitive: "Outliers" selects StepKey.Outliers, while
			// "outliers" or an absent stepKey ends here with "Invalid StepKey: ...".
			throw new BadPMMLException("Invalid StepKey: " + stepKeyStr);
		}
		
		StepSummary stepSummary = new StepSummary(stepKey, 0, 0);
		
		// 2. get the child elements
		NodeList children = grandSonNode.getChildNodes();
		if(null != children){
			for(int i=0; i<children.getLength();i++){
				// Only support "Action"
				Node child = children.item(i);
				// ignore the comment
				if(child.getNodeType() != Node.ELEMENT_NODE){
					continue;
				}
				// ActionHandler throws when reasonKey is missing, which abandons this step before
				// it is added.
				if(ELE_Action.equals(child.getNodeName())){
					stepSummary.addAction(new ActionHandler().process(child));
				}
			}
		}		
		dataModel.getADPModel().addStepSummary(stepSummary);
	}

}
