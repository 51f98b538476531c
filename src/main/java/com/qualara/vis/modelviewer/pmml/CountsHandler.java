/*
 * Turns a PMML Counts element into a Counts object: totalFreq is required, and the optional
 * invalidFreq, missingFreq and cardinality are set only when present. Frequencies are parsed as
 * doubles and cardinality by NonNegativeInteger.parse. Any NumberFormatException raised while
 * parsing is rethrown as BadPMMLException carrying the parser's message.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Counts;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.Map;

import org.w3c.dom.Node;

@Copyright
public class CountsHandler {

    public Counts process(Node node) throws BadPMMLException {
        Map<String, String> attributeMap = XMLParseUtil.getAttributes(node);
        String totalFreq = attributeMap.get(Counts.CountsAttribute.totalFreq.name());
        if (null == totalFreq) {
            throw new BadPMMLException("totalFreq attribute is required in Counts.");
        } else {
            try {
                // Because frequencies are doubles, text such as "12.0" or "1e3" is accepted.
                Counts counts = new Counts(Double.parseDouble(totalFreq));
                String invalidFreq = attributeMap.get(Counts.CountsAttribute.invalidFreq.name());
                // Absent optional attributes are simply not set on the Counts object.
                if (null != invalidFreq) {
                    counts.setInvalidFreq(Double.parseDouble(invalidFreq));
                }
                String missingFreq = attributeMap.get(Counts.CountsAttribute.missingFreq.name());
                if (null != missingFreq) {
                    counts.setMissingFreq(Double.parseDouble(missingFreq));
                }
                String cardinality = attributeMap.get(Counts.CountsAttribute.cardinality.name());
                if (null != cardinality) {
                    counts.setCardinality(NonNegativeInteger.parse(cardinality));
                }
                return counts;
            } catch (NumberFormatException e) {
                throw new BadPMMLException("Invalid value of attribute in Counts. " + e.getMessage());
            }
        }
    }
}
