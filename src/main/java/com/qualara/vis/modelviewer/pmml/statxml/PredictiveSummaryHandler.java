/*
 * Collects every PredictiveSummary element found anywhere beneath the given element and turns each
 * one into a PredictiveSummary object. For each match it copies four string attributes and
 * converts dataUsage to a DataUsageType enum. It then hands the same node to StatisticHandler for
 * its statistics and passes an optional single Counts child to CountsHandler. The result lists the
 * summaries in document order and is empty when nothing matches, while a second Counts child
 * aborts the whole parse with a BadPMMLException.
 */
package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.PredictiveSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.pmml.CountsHandler;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses a PredictiveSummary element
 */
@Copyright
public class PredictiveSummaryHandler {

    public List<PredictiveSummary> process(Element elem) throws BadPMMLException {
        // getElementsByTagName searches all descendants, not only direct children, so summaries
        // nested deeper inside the element are included too.
        NodeList nodeList = elem.getElementsByTagName("PredictiveSummary");
        List<PredictiveSummary> ret = new ArrayList<PredictiveSummary>();

        // An empty list rather than null is returned, so callers can iterate without a null check.
        if (nodeList == null || (nodeList != null && nodeList.getLength() < 1)) {
            return ret;
        }
        for (int i = 0; i < nodeList.getLength(); i++) {
            PredictiveSummary ps = new PredictiveSummary();
            Map<String, String> attributeMap = XMLParseUtil.getAttributes(nodeList.item(i));
            // Attributes absent from the element come back from the map as null and are stored as
            // null.
            ps.setTargetField(attributeMap.get("targetField"));
            ps.setDataName(attributeMap.get("dataName"));
            ps.setAlgorithmName(attributeMap.get("algorithmName"));
            ps.setScoringMethod(attributeMap.get("scoringMethod"));
            String dut = attributeMap.get("dataUsage");
            StatXMLConstants.DataUsageType dataUsageType = XMLParseUtil.makeEnum(StatXMLConstants.DataUsageType.class, dut, false);
            // A null enum result leaves the summary's data usage at its default instead of
            // overwriting it with null.
            if (null != dataUsageType) {
                ps.setDataUsage(dataUsageType);
            }
            ps.setStatisticMap(new StatisticHandler().process(nodeList.item(i)));
            List<Element> countsList = XMLParseUtil.getNamedChildElement((Element)nodeList.item(i), "Counts");
            // if there are 2+ Counts, throw exception
            if (null != countsList && countsList.size() > 1) {
                throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("Counts", "PredictiveSummary");
            }
            // Counts is optional, so with no Counts child the summary's counts are simply left
            // unset.
            if (null != countsList && countsList.size() == 1) {
                ps.setCounts(new CountsHandler().process(countsList.get(0)));
            }
            ret.add(ps);
        }
        return ret;
    }

}
