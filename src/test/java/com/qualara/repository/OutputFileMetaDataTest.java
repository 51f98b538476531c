/*
 * Tests OutputFileMetaData, which wraps a RepositoryMetaData node so that its setters change that
 * node. storeOutputFileMetaData copies the node's values onto a repository File, including author,
 * labels, keywords, topics and expiration. A node marshalled to XML and read back gives a wrapper
 * with the same values and the same text when marshalled again. Building a wrapper also moves a
 * value found in the old single label node into the label list.
 */
package com.qualara.repository;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualara.execution.xml.JobStepCustomProperty;
import com.qualara.execution.xml.JobStepCustomPropertyDate;
import com.qualara.execution.xml.JobStepCustomPropertyMultipleSelect;
import com.qualara.execution.xml.RepositoryMetaData;
import com.qualara.execution.xml.Value;
import com.qualara.execution.xml.types.ExpirationModeType;
import com.qualara.execution.xml.types.ExpirationPeriodType;
import com.qualara.repository.schema.File;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class OutputFileMetaDataTest {

    @Test
    public void storesTheStepMetadataOntoAFile() {
        RepositoryMetaData md = OutputFileMetaData.getRepositoryMetaDataNode();
        OutputFileMetaData out = new OutputFileMetaData(md);
        out.setAuthor("ann");
        out.setLabels(new String[] { "Production", "Q1" });
        Value keywords = new Value();
        keywords.addKeyword("sales");
        out.setKeywords(keywords);
        out.setTopics(Collections.singletonMap("Region", "EMEA"));
        // Expire-after is counted from the moment of the store, so the check below compares with
        // now plus three days, within a 60000 ms tolerance.
        out.setExpireAfter(3, ExpirationPeriodType.DAYS);
        File file = new File();
        OutputFileMetaData.storeOutputFileMetaData(file, md);
        assertEquals("ann", file.getAuthor().getValue());
        assertArrayEquals(new String[] { "Production", "Q1" }, file.getVersion().getLabel());
        assertEquals("sales", file.getAssociatedKeywordList().getKeyword()[0].getValue());
        assertEquals("EMEA", file.getAssociatedTopicList().getTopicIdentifier()[0].getValue());
        GregorianCalendar inThreeDays = new GregorianCalendar();
        inThreeDays.add(GregorianCalendar.DATE, 3);
        assertEquals(inThreeDays.getTimeInMillis(), file.getExpirationDate().getValue().getTime(), 60000);

        // Each later store goes to a new File so that an expiration date written by an earlier
        // store cannot satisfy the assertion.
        Date on = new Date(1700000000000L);
        // Switching the same wrapper to an expire-on date must store exactly the Date given, not a
        // period added to now.
        out.setExpireOn(on);
        OutputFileMetaData.storeOutputFileMetaData(file = new File(), md);
        assertEquals(on, file.getExpirationDate().getValue());
        // After setNoExpirationDate the stored File has no expiration date object at all, not an
        // empty one.
        out.setNoExpirationDate();
        OutputFileMetaData.storeOutputFileMetaData(file = new File(), md);
        assertNull(file.getExpirationDate());
    }

    @Test
    public void migratesTheOldSingleLabel() {
        RepositoryMetaData md = OutputFileMetaData.getRepositoryMetaDataNode();
        // The old single label node is filled before the wrapper exists because the migration is
        // expected to happen in the constructor.
        OutputFileMetaData.getSimpleNode(md, OutputFileMetaData.LABEL_NODE_TYPE).setValue("Old");
        OutputFileMetaData out = new OutputFileMetaData(md);
        assertArrayEquals(new String[] { "Old" }, out.getLabels());
        // After migration the old node is left holding an empty string, not removed.
        assertEquals("", OutputFileMetaData.getSimpleNode(md, OutputFileMetaData.LABEL_NODE_TYPE).getValue());
    }

    @Test
    public void jobStepXmlRoundTripKeepsValues() throws Exception {
        RepositoryMetaData md = OutputFileMetaData.getRepositoryMetaDataNode();
        OutputFileMetaData out = new OutputFileMetaData(md);
        out.setAuthor("ann");
        out.setLabels(new String[] { "Production" });
        out.setExpireAfter(2, ExpirationPeriodType.WEEKS);
        JobStepCustomPropertyDate date = new JobStepCustomPropertyDate();
        date.setId("due");
        date.setLabel("LATEST");
        date.setValue(new Date(1700000000000L));
        // A date and a multiple-select property check that typed custom values survive
        // marshalling: the Date keeps its exact millisecond value and the select values keep their
        // order.
        out.getCustomProperties().addJobStepCustomProperty(date);
        JobStepCustomPropertyMultipleSelect regions = new JobStepCustomPropertyMultipleSelect();
        regions.setId("regions");
        regions.addValue("EMEA");
        regions.addValue("APAC");
        out.getCustomProperties().addJobStepCustomProperty(regions);
        StringWriter xml = new StringWriter();
        // Marshals md itself, not the wrapper, so the wrapper's setters must write through to the
        // node.
        md.marshal(xml);

        OutputFileMetaData back = new OutputFileMetaData(
                (RepositoryMetaData) RepositoryMetaData.unmarshalRepositoryMetaData(new StringReader(xml.toString())));
        assertEquals("ann", back.getAuthor());
        assertArrayEquals(new String[] { "Production" }, back.getLabels());
        // Two WEEKS set with setExpireAfter must come back as mode AFTERPERIOD with period WEEKS
        // and number 2.
        assertTrue(back.getExpirationModeType() == ExpirationModeType.AFTERPERIOD);
        assertTrue(back.getExpiresAfter().getExpirationPeriod() == ExpirationPeriodType.WEEKS);
        assertEquals(2, back.getExpiresAfter().getNumber());
        JobStepCustomProperty[] props = back.getCustomProperties().getJobStepCustomProperty();
        assertEquals(new Date(1700000000000L), ((JobStepCustomPropertyDate) props[0]).getValue());
        assertArrayEquals(new String[] { "EMEA", "APAC" }, ((JobStepCustomPropertyMultipleSelect) props[1]).getValue());
        // Marshalling the read-back node must give exactly the same text, so reading adds, drops
        // and reorders nothing.
        StringWriter again = new StringWriter();
        back.getRepositoryMetaData().marshal(again);
        assertEquals(xml.toString(), again.toString());
    }
}
