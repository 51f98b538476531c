package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Segment;
import com.qualara.vis.modelviewer.datamodel.Segmentation;
import com.qualara.vis.modelviewer.datamodel.common.MULTIPLEMODELMETHOD;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Transform an W3C Element representing a &lt;Segmentation&gt; element
 * in PMML to an instance of Segmentation
 */
@Copyright
public class SegmentationHandler {

	/**
	 * Creates Segmentation from an W3C Node representation of a
	 * Segmentation Node.
	 * 
	 * @param node
	 * @param multipleModelFlag
	 * 
	 * @return A Segmentation instance
	 */
	public Segmentation process(Node node,boolean multipleModelFlag) {
		
		// Node must be an Element, or the cast throws.
		Element segmentEle = (Element) node;
		Segmentation segmentation = new Segmentation();
		// multipleModelFlag is passed through to the method lookup along with the attribute value.
		segmentation.setMultipleModelMethod(MULTIPLEMODELMETHOD.fromValue(
				segmentEle.getAttribute("multipleModelMethod"),
				multipleModelFlag));
	

		// getElementsByTagName searches all descendants, so Segments of nested Segmentations are
		// also added to this one, in document order.
		NodeList segmentNodes =
			segmentEle.getElementsByTagName("Segment");

		if ((segmentNodes == null) || (segmentNodes.getLength() == 0)) {
			return segmentation;
		}
		for (int i = 0; i < segmentNodes.getLength(); i++) {
			Segment segment = new SegmentHandler().process(segmentNodes.item(i));
			segmentation.getSegment().add(segment);
		}
		return segmentation;
	}

}
