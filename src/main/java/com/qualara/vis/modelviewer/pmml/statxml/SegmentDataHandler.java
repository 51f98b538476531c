/*
 * Parses a SegmentData element into a SegmentData built around its single SegmentInfo, plus
 * exactly one MultivariateData or Matrix child. SegmentInfo is converted first by
 * SegmentInfoHandler because the SegmentData constructor needs it. The chosen body child then goes
 * to MultivariateDataHandler or MatrixHandler, and every other combination of child counts throws
 * BadPMMLException.
 */
package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.SegmentData;
import com.qualara.vis.modelviewer.datamodel.statxml.SegmentInfo;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Parses a SegmentData element
 */
@Copyright
public class SegmentDataHandler {
	
	protected SegmentData process(Element elem) throws BadPMMLException {
		// A null element yields null rather than throwing.
		if (null == elem) {
			return null;
		}
		List<Element> segInfoList = XMLParseUtil.getNamedChildElement(elem, "SegmentInfo");
		// Both zero and several SegmentInfo children are rejected, so exactly one must be present.
		if (null == segInfoList || 0 == segInfoList.size()) {
			throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("SegmentData", "SegmentInfo");
		}
		if (segInfoList.size() > 1) {
			throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("SegmentData", "SegmentInfo");			
		}
        SegmentInfo info = new SegmentInfoHandler().process(segInfoList.get(0));
        SegmentData data = new SegmentData(info);
        List<Element> multiDataList = XMLParseUtil.getNamedChildElement(elem, "MultivariateData");
        List<Element> matrixList = XMLParseUtil.getNamedChildElement(elem, "Matrix");
        
        // Together these checks allow only two shapes: one MultivariateData with no Matrix, or one
        // Matrix with no MultivariateData. For example counts of 1 and 0 pass, while 0 and 0, 2
        // and 0, or 1 and 1 all throw.
        if (0 == multiDataList.size() && 0 == matrixList.size()) {
			throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("SegmentData", "MultivariateData", "Matrix");        	
        }
        if (multiDataList.size() > 1) {
			throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("SegmentData", "MultivariateData");        	        	
        }
        if (matrixList.size() > 1) {
			throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("SegmentData", "Matrix");
		}
        if (multiDataList.size() == 1 && matrixList.size() == 1) {
			throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("SegmentData", "MultivariateData", "Matrix");
        }
        // By this point exactly one of the two lists holds a single element, so only one of these
        // branches runs.
        if (matrixList.size() == 1) {
        	data.setMatrix(new MatrixHandler().process(matrixList.get(0)));
        }
        if (multiDataList.size() == 1) {
        	data.setMultiData(new MultivariateDataHandler().process(multiDataList.get(0)));
        }
		return data;
	}
}
