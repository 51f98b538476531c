/*
 * Reads the dataName, SSB and SSE attributes of a ClusteringModelQuality element into a new
 * ClusteringModelQuality object. A non-numeric SSB or SSE is reported as a BadPMMLException that
 * names the element.
 */
package com.qualara.vis.modelviewer.pmml.modelEval;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ClusteringModelQuality;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Handler class for &lt;ClusteringModelQuality&gt; element in ModelEvaluaion
 * group.
 *
 */
@Copyright
public class ClusteringModelQualityHandler {

	/**
	 * Process &lt;ClusteringModelQuality&gt; subtree
	 *
	 * @param node
	 *            DOM Node of the subtree
	 * @return ClusteringModelQuality data
	 */
	public ClusteringModelQuality process(Node node) throws BadPMMLException {

		ClusteringModelQuality cmq = new ClusteringModelQuality();

		// The cast to Element requires the caller to pass an element node, otherwise it throws
		// ClassCastException.
		cmq.setDataName(XMLParseUtil.getNamedStringAttributeValue((Element) node,
				ModelEvaluationPMMLTags.PMML_ME_ClusteringModelQuality_dataName));

		// SSB is set before SSE. A NumberFormatException from either one abandons the partly
		// filled object and is rethrown without the original exception as cause.
		try {
			cmq.setSSB(XMLParseUtil.getNamedDoubleAttributeValue((Element) node,
					ModelEvaluationPMMLTags.PMML_ME_ClusteringModelQuality_SSB));
			cmq.setSSE(XMLParseUtil.getNamedDoubleAttributeValue((Element) node,
					ModelEvaluationPMMLTags.PMML_ME_ClusteringModelQuality_SSE));

		} catch (NumberFormatException e) {
			throw new BadPMMLException("The values of SSB and SSE attributes in " + ModelEvaluationPMMLTags.PMML_ME_ClusteringModelQuality
					+ " must be numbers.");
		}

		return cmq;
	}
}
