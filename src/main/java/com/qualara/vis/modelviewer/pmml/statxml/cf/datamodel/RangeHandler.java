/*
 * Copies an element's minValue and maxValue attributes into a new Range as unparsed strings,
 * storing whatever the lookup yields, null included.
 */
package com.qualara.vis.modelviewer.pmml.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.Range;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import org.w3c.dom.Element;

public class RangeHandler {
	public Range process( Element element) {
		Range range = new Range();
		
		range.setMinValue( XMLParseUtil.getNamedStringAttributeValue(element, "minValue"));
		range.setMaxValue( XMLParseUtil.getNamedStringAttributeValue(element, "maxValue"));
		
		return range;
	}
}
