/*
 * Builds a SegmentInfo by converting each Label child with LabelHandler and each FieldInfo child
 * with FieldInfoHandler, keeping document order. Null results from either handler are dropped, and
 * both lists are set on the SegmentInfo even when empty.
 */
package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.FieldInfo;
import com.qualara.vis.modelviewer.datamodel.statxml.Label;
import com.qualara.vis.modelviewer.datamodel.statxml.SegmentInfo;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Parses a SegmentInfo element
 */
@Copyright
public class SegmentInfoHandler {
	
	protected SegmentInfo process(Element elem) throws BadPMMLException {
		// A null element yields null rather than an empty SegmentInfo.
		if (null == elem) {
			return null;
		}
		SegmentInfo info = new SegmentInfo();
		List<Element> labelList = XMLParseUtil.getNamedChildElement(elem, "Label");
		List<Label> labels = new ArrayList<Label>();
		// One handler instance is reused for all labels, and one FieldInfoHandler likewise for all
		// field infos below.
		LabelHandler handler = new LabelHandler();
		for (Element e: labelList) {
			Label l = handler.process(e);
			if (null != l) {
				labels.add(l);
			}
		}
		info.setLabelList(labels);
		
		List<Element> fieldInfoList = XMLParseUtil.getNamedChildElement(elem, "FieldInfo");
		FieldInfoHandler fHandler = new FieldInfoHandler();
		List<FieldInfo> fieldInfoList2 = new ArrayList<FieldInfo>();
		for (Element e: fieldInfoList) {
			FieldInfo f = fHandler.process(e);
			if (null != f) {
				fieldInfoList2.add(f);
			}
			
		}
		info.setFieldInfoList(fieldInfoList2);
		return info;
	}
}
