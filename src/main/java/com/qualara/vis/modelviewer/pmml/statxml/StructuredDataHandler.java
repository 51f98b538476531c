/*
 * Builds a StructuredData model from a DOM element by handing each SegmentData child to a
 * SegmentDataHandler, then attaching the description attribute and the optional Label, Counts and
 * MatrixLabels children, each through its own handler. Statistics come from a StatisticHandler
 * that is given the element itself rather than a child. Each optional child may appear at most
 * once, and a second copy raises BadPMMLException.
 */
package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.SegmentData;
import com.qualara.vis.modelviewer.datamodel.statxml.StructuredData;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.pmml.CountsHandler;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

@Copyright
public class StructuredDataHandler {

    /**
     * Returns null for a null element so a caller can pass an absent optional child straight
     * through; otherwise segments are parsed first, so an error inside a segment surfaces before
     * any duplicate-child check below.
     */
    protected StructuredData process(Element element) throws BadPMMLException {
        if (null == element) {
            return null;
        }

        List<Element> segmentDatas = XMLParseUtil.getNamedChildElement(element, "SegmentData");

        SegmentDataHandler handler = new SegmentDataHandler();
        List<SegmentData> segmentDataList = new ArrayList<SegmentData>();
        for (Element ele : segmentDatas) {
            SegmentData data = handler.process(ele);
            // A segment the handler maps to null is dropped, so the list holds only parsed
            // segments and may end up empty.
            if (null == data) {
                continue;
            }
            segmentDataList.add(data);
        }
        StructuredData data = new StructuredData(segmentDataList);
        data.setDescription(XMLParseUtil.getNamedStringAttributeValue(element, "description"));

        List<Element> labels = XMLParseUtil.getNamedChildElement(element, "Label");
        // Two or more Label children are rejected; zero leaves the label unset on the model.
        if (null != labels && labels.size() > 1) {
            throw XMLParseUtil.createBadPMMLException_InvalidCountChild("Label", "StructuredData");
        }
        if (null != labels && labels.size() == 1) {
            LabelHandler labelHandler = new LabelHandler();
            data.setLabel(labelHandler.process(labels.get(0)));
        }
        // Process counts
        List<Element> counts = XMLParseUtil.getNamedChildElement(element, "Counts");
        if (null != counts && counts.size() > 1) {
            throw XMLParseUtil.createBadPMMLException_InvalidCountChild("Counts", "StructuredData");
        }
        if (null != counts && counts.size() == 1) {
            CountsHandler countsHandler = new CountsHandler();
            data.setCounts(countsHandler.process(counts.get(0)));
        }

        StatisticHandler statisticHandler = new StatisticHandler();
        // The StructuredData element itself is passed here, unlike the other handlers, which each
        // receive a single child.
        data.setStaticMap(statisticHandler.process(element));

        List<Element> matrixLabels = XMLParseUtil.getNamedChildElement(element, "MatrixLabels");
        if (null != matrixLabels && matrixLabels.size() > 1) {
            throw XMLParseUtil.createBadPMMLException_InvalidCountChild("MatrixLabels", "StructuredData");
        }
        if (null != matrixLabels && matrixLabels.size() == 1) {
            MatrixLabelsHandler matrixLabelsHandler = new MatrixLabelsHandler();
            data.setMatrixLabels(matrixLabelsHandler.process(matrixLabels.get(0)));
        }

        return data;
    }

}
