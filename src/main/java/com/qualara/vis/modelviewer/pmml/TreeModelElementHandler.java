package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.MININGFUNCTION;
import com.qualara.vis.modelviewer.datamodel.TreeModel;
import com.qualara.vis.modelviewer.exception.BadPMMLException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Transform an W3C Element representing a &lt;TreeModel&gt; element in PMML to an
 * instance of TreeModel
 */
@Copyright
public class TreeModelElementHandler {

	/**
	 * Public no-argument constructor.
	 */
	public TreeModelElementHandler() {
	}

	/**
	 * Creates TreeModel from an W3C Node representation of a TreeModel Node
	 * 
	 * @param treeModelNode
	 * @return A TreeModel instance
	 */
	public TreeModel process(Node treeModelNode) {

		// The node must be a TreeModel Element; a null node throws here.
		Element treeModelele = (Element) treeModelNode;
		String functionName = treeModelele.getAttribute("functionName");
		String algorithmName = treeModelele.getAttribute("algorithmName");
		TreeModel treemodel = new TreeModel();
		treemodel.setAlgorithmName(algorithmName);	
		treemodel.setFunctionName(MININGFUNCTION.fromValue(functionName));
		
		NodeList miningSchemaNode = treeModelele
				.getElementsByTagName("MiningSchema");
		
		try {
			
			// If there is no MiningSchema, item(0) is null, and the result depends on
			// getMiningSchema. A BadPMMLException is printed, and the model is returned without a
			// schema.
			treemodel.setMiningSchema((MiningSchemaElementHandler
					.getMiningSchema(miningSchemaNode.item(0))));
		} catch (BadPMMLException e) {
			e.printStackTrace();
		}
		
		return treemodel;
	}

}
