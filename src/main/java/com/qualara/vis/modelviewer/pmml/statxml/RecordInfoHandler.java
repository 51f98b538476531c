/*
 * Reads the optional RecordInfo child of a node into a RecordInfo holding its recordId, an
 * optional recordLabel and one or two Array values. A missing RecordInfo gives null. More than one
 * RecordInfo, a missing recordId, no Array children or more than two Arrays each raise a
 * BadPMMLException. Each Array is converted by ArrayHandler in document order.
 */
package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.RecordInfo;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Parses a RecordInfo element
 */
@Copyright
public class RecordInfoHandler {

    public RecordInfo process(Node node) throws BadPMMLException {
        // The cast requires the node to be an Element; any other node type fails with
        // ClassCastException before parsing starts.
        List<Element> recordInfoList = XMLParseUtil.getNamedChildElement((Element) node, "RecordInfo");
        RecordInfo recordInfo = null;

        if (null == recordInfoList || (null != recordInfoList && recordInfoList.size() < 1)) {
            // null is returned when there is no RecordInfo child, so callers must handle an absent
            // record.
            return recordInfo;
        }
        if (null != recordInfoList && recordInfoList.size() > 1) {
            throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("UnivariateData or BivariateData", "RecordInfo");
        }
        // Only reached with exactly one element, since the zero and many cases have already
        // returned or thrown.
        if (recordInfoList.size() == 1) {
            Map<String, String> attributeMap = XMLParseUtil.getAttributes(
                    recordInfoList.get(0));
            String recordId = attributeMap.get("recordId");

            if (null == recordId) {
                throw XMLParseUtil.createBadPMMLException_MissingAttributes("RecordInfo", "recordId");
            }
            List<Element> valuesList = XMLParseUtil.getNamedChildElement(recordInfoList.get(0), "Array");

            if (null == valuesList || valuesList.size() < 1) {
                throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("RecordInfo", "Counts");
            }
            // For example one or two Array children pass, while three throw.
            if (valuesList.size() > 2) {
                throw XMLParseUtil.createBadPMMLException_InvalidCountChild("Array", "RecordInfo", "2");
            }
            List<com.qualara.vis.modelviewer.datamodel.statxml.Array> arrays = new ArrayList<>();

            for (Element elem : valuesList) {
                arrays.add(new ArrayHandler().process(elem));
            }
            recordInfo = new RecordInfo(recordId, arrays);
            // recordLabel is optional and is stored as null when absent.
            recordInfo.setRecordLabel(attributeMap.get("recordLabel"));
        }
        return recordInfo;
    }
}
