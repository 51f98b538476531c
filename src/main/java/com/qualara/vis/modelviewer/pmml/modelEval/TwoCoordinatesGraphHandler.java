package com.qualara.vis.modelviewer.pmml.modelEval;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Array;
import com.qualara.vis.modelviewer.datamodel.TwoCoordinatesGraph;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.pmml.ArrayHandler;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handler class for TwoCoordinatesGraph subelement.
 *
 */
@Copyright
public class TwoCoordinatesGraphHandler {
	/**
	 * Process TwoCoordinatesGraph subtree.
	 *
	 * @param node
	 *            DOM Node of the subtree
	 * @return TwoCoordinatesGraph data object, or null if either coordinate
	 *         array is missing
	 * @throws BadPMMLException
	 *             if the node has no content
	 */
	public TwoCoordinatesGraph process(Node node) throws BadPMMLException {

		NodeList childNodes = node.getChildNodes();
		// Whitespace text alone counts as content, so this check passes for a node that has no
		// element children.
		if (null == childNodes || childNodes.getLength() == 0)
			throw new BadPMMLException("Empty content of node: " + node.getNodeName());

		ArrayHandler ah = new ArrayHandler();
		Array X = null;
		Array Y = null;
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node childNode = childNodes.item(i);
			if (Node.ELEMENT_NODE == childNode.getNodeType()) {
				if (childNode.getNodeName().equals(ModelEvaluationPMMLTags.PMML_ME_XCoordinates)) {
					// Only the first Array child is used.
					X = ah.process(XMLParseUtil.getNamedChildElement((Element) childNode, "Array").get(0));
				} else if (childNode.getNodeName().equals(ModelEvaluationPMMLTags.PMML_ME_YCoordinates)) {
					Y = ah.process(XMLParseUtil.getNamedChildElement((Element) childNode, "Array").get(0));
				}
			}
		}// end for childnodes
		// A missing axis gives null instead of an exception; each caller decides whether that is
		// an error.
		if (null == X || null == Y) {
			return null;
		}

		return new TwoCoordinatesGraph(X, Y);
	}

}
