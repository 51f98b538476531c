/*
 * Turns each SplitGroup child of a node into a SplitGroup object. Each group needs at least one
 * SplitField with a non-empty name, and its splitName and splitID are copied only when non-empty.
 * ModelSummary children become ModelSummary objects whose PredictiveSummary descendants are read
 * by PredictiveSummaryHandler, and messages come from MessageHandler. Groups are returned in
 * document order, or as an empty list when there are none, and a missing required element or
 * attribute anywhere stops the whole parse with BadPMMLException.
 */
package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.SplitField;
import com.qualara.vis.modelviewer.datamodel.statxml.SplitGroup;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Parses the SplitGroup elements
 */
@Copyright
public class SplitGroupHandler {

    public List<SplitGroup> process(Node node) throws BadPMMLException {
        List<SplitGroup> splitGroupList = new ArrayList<SplitGroup>();
        List<Element> splitGroupsList = XMLParseUtil.getNamedChildElement((Element) node, "SplitGroup");

        if (null == splitGroupsList || (null != splitGroupsList && splitGroupsList.size() < 1)) {
            return splitGroupList;
        }
        for (Element elem : splitGroupsList) {
            List<SplitField> sfList = makeSplitFieldList(elem);

            if (null == sfList || (null != sfList && sfList.size() == 0)) {
                throw XMLParseUtil.createBadPMMLException_MissingRequiredChild(elem.getNodeName(), "SplitField");
            }
            SplitGroup splitGroup = new SplitGroup(sfList);
            // DOM getAttribute returns an empty string, not null, for an absent attribute, so the
            // empty-string checks below are what detect absence.
            String splitName = elem.getAttribute("splitName");
            String splitID = elem.getAttribute("splitID");

            if (null != splitName && !"".equals(splitName)) {
                splitGroup.setSplitName(splitName);
            }
            if (null != splitID && !"".equals(splitID)) {
                splitGroup.setSplitID(splitID);
            }
            // This receives null, not an empty list, when the group has no ModelSummary children.
            splitGroup.setModelSummarys(makeModelSummaryList(elem));
            List messageList = new MessageHandler().process(elem);

            // Messages are set only when at least one exists; otherwise SplitGroup keeps its
            // default.
            if (null != messageList && messageList.size() > 0) {
                splitGroup.setMessages(messageList);
            }
            splitGroupList.add(splitGroup);
        }
        return splitGroupList;
    }

    /**
     * Get the SplitField list
     * @param elem
     * @return list of SplitFields
     * @throws BadPMMLException
     */
    private List<SplitField>makeSplitFieldList(Element elem) throws BadPMMLException {
        List<SplitField> splitFields = new ArrayList<SplitField>();
        List<Element> sfList = XMLParseUtil.getNamedChildElement(elem, "SplitField");

        if (null == sfList || sfList.size() < 1) {
            throw new BadPMMLException("SplitField element is required in SplitGroup");
        }
        for (Element el : sfList) {
            String name = el.getAttribute("name");
            String value = el.getAttribute("value");
            // isNull may be null when the attribute is absent, and it is passed on unchanged.
            Boolean isNull = XMLParseUtil.getNamedBooleanAttributeValue(el, "isNull");

            if (null == name || (null != name && "".equals(name))) {
                throw XMLParseUtil.createBadPMMLException_MissingAttributes("SplitField", "name");
            }
            SplitField splitField = new SplitField(name);

            // An absent or empty value leaves the field without a value, and isNull is then not
            // used.
            if (null != value && !"".equals(value)) {
                splitField.setValue(value, isNull);
            }
            splitFields.add(splitField);
        }
        return splitFields;
    }

    private List<ModelSummary> makeModelSummaryList(Element elem) throws BadPMMLException {
        List<ModelSummary> modelSummaryList = new ArrayList<ModelSummary>();
        List<Element> msList = XMLParseUtil.getNamedChildElement(elem, "ModelSummary");

        if (null == msList || msList.size() < 1) {
            // Returns null rather than an empty list, so setModelSummarys must tolerate null.
            return null;
        }
        for (Element el : msList) {
            String modelID = el.getAttribute("modelID");

            if (null == modelID || (null != modelID && "".equals(modelID))) {
                throw XMLParseUtil.createBadPMMLException_MissingAttributes("ModelSummary", "modelID");
            }
            String segmentID = el.getAttribute("segmentID");
            String isActive = el.getAttribute("isActive");
            ModelSummary modelSummary = new ModelSummary(modelID);

            if (null != segmentID && !"".equals(segmentID)) {
                modelSummary.setSegmentID(segmentID);
            }
            if (null != segmentID && !"".equals(isActive)) {
                // parseBoolean gives true only for "true" in any letter case; for example "1"
                // gives false.
                modelSummary.setIsActive(Boolean.parseBoolean(isActive));
            }
            // PredictiveSummaryHandler searches all descendants of the ModelSummary element, not
            // only its direct children.
            modelSummary.setPredictiveSummarys(new PredictiveSummaryHandler().process(el));
            modelSummaryList.add(modelSummary);
        }
        return modelSummaryList;
    }
}
