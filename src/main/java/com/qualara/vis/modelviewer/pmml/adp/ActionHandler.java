package com.qualara.vis.modelviewer.pmml.adp;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Action;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.pmml.ElementHandler;

import java.util.Map;

import org.w3c.dom.Node;

/**
 * This class is used to process the &lt;Action&gt; node
 * 
 */
@Copyright
public class ActionHandler {

	/**
	 * This function is used to do parsing work for &lt;Action&gt; in given node
	 * 
	 * @param actionNode the &lt;Action&gt; node
	 * @return the parsed action
	 * @throws BadPMMLException if the reasonKey attribute is missing
	 */
	public Action process(Node actionNode) throws BadPMMLException {
		
		// Every attribute except reasonKey is optional and is passed on as a raw string, null when
		// absent.
		Map<String, String> attrMap = ElementHandler.getAttributes(actionNode);
		
		// 1.reasonKey attribute is required
		String reasonKeyStr = attrMap.get(Action.ActionAttribute.reasonKey.toString());
		// Without reasonKey no Action is built and the whole enclosing parse fails.
		if(null == reasonKeyStr){
			throw new BadPMMLException("reasonKey attributes are required in Action.");
		}
		Action action = new Action(reasonKeyStr);
		
		// 2.other attributes
		action.setStepKey(attrMap.get(Action.ActionAttribute.stepKey.toString()));
		// numOfFields is kept as a string and is not parsed as a number here.
		action.setNumOfFields(attrMap.get(Action.ActionAttribute.numOfFields.toString()));
		action.setParameter(attrMap.get(Action.ActionAttribute.parameter.toString()));
		action.setParameter2(attrMap.get(Action.ActionAttribute.parameter2.toString()));
		action.setParameter3(attrMap.get(Action.ActionAttribute.parameter3.toString()));
		
		return action;
	}

}
