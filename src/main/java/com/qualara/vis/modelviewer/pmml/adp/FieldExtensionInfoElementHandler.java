/*
 * Scans every Extension element whose parent is a DataField or DerivedField and builds a
 * FieldExtendedInfo from that parent. The info carries the parent's actions, source fields, class,
 * usage type, predictive power and, for construct actions, an Apply expression tree. Fields
 * classed as a weight are removed from the data dictionary and dropped. The others are added to
 * the ADP model, and an enabled target or transformed target becomes the data model's target.
 */
package com.qualara.vis.modelviewer.pmml.adp;

import static com.qualara.vis.modelviewer.pmml.adp.AdpPmmlTags.ELE_Action;
import static com.qualara.vis.modelviewer.pmml.adp.AdpPmmlTags.ELE_ClassOfField;
import static com.qualara.vis.modelviewer.pmml.adp.AdpPmmlTags.ELE_PredictivePower;
import static com.qualara.vis.modelviewer.pmml.adp.AdpPmmlTags.ELE_SourceField;
import static com.qualara.vis.modelviewer.pmml.adp.AdpPmmlTags.ELE_UsageType;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Action;
import com.qualara.vis.modelviewer.datamodel.Action.ReasonKey;
import com.qualara.vis.modelviewer.datamodel.Apply;
import com.qualara.vis.modelviewer.datamodel.ClassOfField;
import com.qualara.vis.modelviewer.datamodel.ClassOfField.ClassOfFieldAttribute;
import com.qualara.vis.modelviewer.datamodel.ClassOfField.ClassOfFieldValues;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.FieldExtendedInfo;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.exception.ModelViewerException;
import com.qualara.vis.modelviewer.exception.PMMLParsingException;
import com.qualara.vis.modelviewer.pmml.ElementHandler;

import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is used to process the &lt;Extension&gt; nodes of &lt;DataField&gt; and &lt;DerivedField&gt;
 * 
 */
@Copyright
public class FieldExtensionInfoElementHandler extends ElementHandler{

	public FieldExtensionInfoElementHandler(DataModel dataModel) {
		super(dataModel);
	}

	@Override
	public void process(Document doc)
			throws ModelViewerException {

		// Matches Extension elements at any depth; a field with two Extension children is visited
		// twice, and each visit reads both.
		NodeList extensionNodeList = doc.getElementsByTagName("Extension");
		
		if(null == extensionNodeList || extensionNodeList.getLength() <= 0){
			return;
		}

		for (int i = 0; i < extensionNodeList.getLength(); i++) {
			Node extensionNode = extensionNodeList.item(i);
			// ignore the comment
			if(extensionNode.getNodeType() != Node.ELEMENT_NODE){
				continue;
			}
			Node parent = extensionNode.getParentNode();
			// Extensions under other parents are skipped.
			if (!parent.getNodeName().equals("DataField") && !parent.getNodeName().equals("DerivedField")) {
				continue;
			}
			FieldExtendedInfo fieldExtendedInfo = makeFieldExtendedInfo(parent);
			// If usage type of a variable is "enable" and classoffield is target 
			// or transformed target, set it as target.
			if(isUseful(fieldExtendedInfo)){
				dataModel.getADPModel().addVariableInfo(fieldExtendedInfo);
				
				// Add target variable name to DataModel
				ClassOfField classOfField = fieldExtendedInfo.getClassOfField();
				String usageType = fieldExtendedInfo.getUsageType();
				// The usage must be exactly "enable"; with several enabled targets, setTarget is
				// called for each, in document order.
				if(null != classOfField && null != usageType && usageType.equals("enable")){
					if((classOfField.getValue() == ClassOfFieldValues.TARGET)
							|| (classOfField.getValue() == ClassOfFieldValues.TRANSFORMED_TARGET)){
						dataModel.setTarget(fieldExtendedInfo.getVariableName());
					}
				}
			}
		}
	}

	/**
	 * Builds a field's info from its name attribute, null when absent, and its Extension and Apply
	 * children.
	 */
	private FieldExtendedInfo makeFieldExtendedInfo(Node parent) throws PMMLParsingException{

		Map<String, String> attrMap = getAttributes(parent);
		String name = attrMap.get("name");
		FieldExtendedInfo fieldExtendedInfo = new FieldExtendedInfo(name);
		// Set if it is DerivedField
		if("DerivedField".equals(parent.getNodeName())){
			fieldExtendedInfo.setDerived(true);
		}
		NodeList children = parent.getChildNodes();
		if(null != children){
			// Children are read in order, so an Apply is kept only if an earlier Extension already
			// supplied an Action whose reasonKey is Construct. For example, Extension then Apply
			// sets the expression, while Apply before its Extension is skipped.
			for(int i=0; i<children.getLength();i++){
				Node child = children.item(i);
				// ignore the comment
				if(child.getNodeType() != Node.ELEMENT_NODE){
					continue;
				}
				if(child.getNodeName().equals("Extension")){
					NodeList grandson = child.getChildNodes();
					if(null != grandson && grandson.getLength() > 0){
						for(int j=0; j<grandson.getLength();j++){
							Node grandSonNode = grandson.item(j);
							// ignore the comment
							if(grandSonNode.getNodeType() != Node.ELEMENT_NODE){
								continue;
							}
							if(grandSonNode.getNodeName().equals(ELE_Action)){
								fieldExtendedInfo.addAction(makeAction(grandSonNode));
							}else if(grandSonNode.getNodeName().equals(ELE_SourceField)){
								Element elem = (Element) grandSonNode;
								// Each SourceField adds one value, so a field built from two
								// sources lists both in order.
								fieldExtendedInfo.addSourceFields(elem.getAttribute("value"));
							}else if(grandSonNode.getNodeName().equals(ELE_ClassOfField)){
								fieldExtendedInfo.setClassOfField(makeClassOfField(grandSonNode));
							}else if(grandSonNode.getNodeName().equals(ELE_UsageType)){
								Element elem = (Element) grandSonNode;
								fieldExtendedInfo.setUsageType(elem.getAttribute("value"));
							}else if(grandSonNode.getNodeName().equals(ELE_PredictivePower)){
								Element elem = (Element) grandSonNode;
								try{
									// A non-numeric value such as "high" is wrapped in
									// PMMLParsingException and aborts the whole pass.
									fieldExtendedInfo.setPredictivePower(Double.parseDouble(elem.getAttribute("value")));
								}catch(NumberFormatException e){
									throw new PMMLParsingException(e);
								}
							}
						}
					}
				} else if (child.getNodeName().equals("Apply")) {
					// Only support Apply which has construct Action
					if (null != fieldExtendedInfo.getActions()
							&& fieldExtendedInfo.getActions().size() > 0
							&& (fieldExtendedInfo.getActions().get(
									fieldExtendedInfo.getActions().size() - 1))
									.getReasonKey() == ReasonKey.Construct) {
						// Set Apply
						fieldExtendedInfo.setApply(makeApply(child));
					}
			}
		}
	}
		return fieldExtendedInfo;
	}

	/**
	 * Builds an expression tree node that requires a function and reads child Apply, FieldRef and
	 * Constant elements.
	 */
	private Apply makeApply(Node applyNode) throws BadPMMLException {
		Map<String, String> attrMap = getAttributes(applyNode);
		
		// 1.function is required
		String function = attrMap.get(Apply.ApplyAttribute.function.name());
		if(null == function){
			throw new BadPMMLException("function attribute is required in Apply.");
		}
		Apply apply = new Apply(function);
		
		// 2.parse children of applyNode
		NodeList children = applyNode.getChildNodes();
		// The count includes whitespace and comment nodes, so an Apply with a single child and no
		// surrounding whitespace is left without operands.
		if((null != children) && (children.getLength() >= 2)){
			for(int i=0; i<children.getLength(); i++){
				Node child = children.item(i);
				// ignore the comment
				if(child.getNodeType() != Node.ELEMENT_NODE){
					continue;
				}
				if(child.getNodeName().equals("Apply")){
					// The first nested Apply becomes the left operand and every later one is
					// passed to setRight, recursing to the nesting depth.
					if(null == apply.getLeft()){
						apply.setLeft(makeApply(child));
					}else{
						apply.setRight(makeApply(child));
					}
				}else if(child.getNodeName().equals("FieldRef")){
					apply.setField(((Element) child).getAttribute("field"));
				}else if(child.getNodeName().equals("Constant")){
					apply.setConstant(child.getTextContent());
				}
			}
		}
		return apply;
	}

	/**
	 * Requires the value attribute and hands its raw text to the ClassOfField constructor.
	 */
	private ClassOfField makeClassOfField(Node node) throws BadPMMLException {
		
		Map<String, String> attrMap = getAttributes(node);
		
		// 1.value required
		String value = attrMap.get(ClassOfFieldAttribute.value.toString());
		if(value == null){
			throw new BadPMMLException("value attribute is required in ClassOfField.");
		}
		return new ClassOfField(value);
	}

	private Action makeAction(Node actionNode) throws BadPMMLException {
		return new ActionHandler().process(actionNode);
	}

	/**
	 * If classOfField is neither FREQUENCY WEIGHT or ANALYSIS WEIGHT, it is considered useful. 
	 */
	private boolean isUseful(FieldExtendedInfo fieldExtendedInfo){
		// Fields with no class, or no class value, count as useful.
		ClassOfField classOfField = fieldExtendedInfo.getClassOfField();
		if(null == classOfField || null == classOfField.getValue()){
			return true;
		}
		if(classOfField.getValue() == ClassOfFieldValues.ANALYSIS_WEIGHT
				|| classOfField.getValue() == ClassOfFieldValues.FREQUENCY_WEIGHT){
			// Besides returning false, this removes the weight field from the data dictionary by
			// name, so it is not added to the ADP model.
			dataModel.getDataDictionary().remove(fieldExtendedInfo.getVariableName());
			return false;
		}else{
			return true;
		}
	}
}
