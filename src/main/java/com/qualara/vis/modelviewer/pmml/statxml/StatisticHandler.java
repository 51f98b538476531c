package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Collects the direct <code>Statistic</code> children of an element into a map of statistic name
 * to value.
 */
@Copyright
public class StatisticHandler {

    /**
     * name and value are required. A name that is no StatisticName is skipped; a later statistic
     * with the same name replaces the earlier value. Returns an empty map when there are none.
     *
     * @throws BadPMMLException if name or value is missing or the value is not a number
     */
    public Map<StatXMLConstants.StatisticName, Double> process(Node node) throws BadPMMLException {
        Map<StatXMLConstants.StatisticName, Double> map = new LinkedHashMap<StatXMLConstants.StatisticName, Double>();
        // Only direct Statistic children are read. The cast needs node to be an Element.
        List<Element> statistics = XMLParseUtil.getNamedChildElement((Element) node, "Statistic");
        for (Element statistic : statistics) {
            String name = XMLParseUtil.getNamedStringAttributeValue(statistic, "name");
            // Both attributes are checked before the name is looked up, so a statistic with an
            // unknown name but no value still fails.
            if (null == name) {
                throw XMLParseUtil.createBadPMMLException_MissingAttributes("Statistic", "name");
            }
            String value = XMLParseUtil.getNamedStringAttributeValue(statistic, "value");
            if (null == value) {
                throw XMLParseUtil.createBadPMMLException_MissingAttributes("Statistic", "value");
            }
            // An unknown name gives null and is skipped, so statistics the viewer does not know do
            // not fail the parse.
            StatXMLConstants.StatisticName statisticName = XMLParseUtil.makeEnum(StatXMLConstants.StatisticName.class, name, false);
            if (null == statisticName) {
                continue;
            }
            try {
                // Double.valueOf also accepts forms such as "1e3", "NaN" and "Infinity". Anything
                // else that is not a number is reported as an invalid value.
                map.put(statisticName, Double.valueOf(value.trim()));
            } catch (NumberFormatException e) {
                throw XMLParseUtil.createBadPMMLException_InvalidValue("value", "Statistic");
            }
        }
        return map;
    }
}
