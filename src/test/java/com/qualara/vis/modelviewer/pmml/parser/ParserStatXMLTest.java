/*
 * Parses a small TrainingSummary document with the JDK DOM parser and checks that Parser.process
 * turns it into a TrainingSummary. Statistic elements must land in its statistic map under
 * StatisticName keys, and the FieldInfo inside ParameterEstimates/SegmentInfo must give a field
 * name and value.
 */
package com.qualara.vis.modelviewer.pmml.parser;

import static org.junit.Assert.assertEquals;

import com.qualara.vis.modelviewer.datamodel.statxml.ParameterEstimates;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants.StatisticName;
import com.qualara.vis.modelviewer.datamodel.statxml.TrainingSummary;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class ParserStatXMLTest {

    @Test
    public void fillsStatisticsAndSegmentInfoByReflection() throws Exception {
        String xml = "<TrainingSummary>"
                + "<Statistic name='AICC' value='12.5'/><Statistic name='bic' value='3'/><Statistic name='notShown' value='1'/>"
                + "<ParameterEstimates><SegmentInfo><FieldInfo fieldName='sex' fieldValue='F'/></SegmentInfo>"
                + "</ParameterEstimates></TrainingSummary>";
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement();

        TrainingSummary summary = (TrainingSummary) new Parser().process(root, TrainingSummary.class);

        assertEquals(Double.valueOf(12.5), summary.getStatisticMap().get(StatisticName.AICC));
        // statistic names are matched ignoring case; unknown ones are not kept under any name
        assertEquals(Double.valueOf(3), summary.getStatisticMap().get(StatisticName.BIC));
        // Null keys are skipped, so the count of 2 means AICC and bic map to names and notShown
        // maps to none.
        int named = 0;
        for (StatisticName name : summary.getStatisticMap().keySet()) {
            if (name != null) {
                named++;
            }
        }
        assertEquals(2, named);
        // The first parameter estimates of the summary, which here are the only ones in the XML.
        ParameterEstimates estimates = summary.getParameterEstimates().get(0);
        assertEquals("sex", estimates.getSegmentInfo().getFieldInfos().get(0).getFieldName());
        assertEquals("F", estimates.getSegmentInfo().getFieldInfos().get(0).getFieldValue());
    }
}
