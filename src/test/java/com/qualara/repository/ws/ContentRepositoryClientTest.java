/*
 * Tests the content repository web service client got from ServiceLocator, against a
 * ContentRepositoryReplacement started once for the class. The locator reads its endpoint from the
 * system property SETTING. The first test sets it, defines five custom properties on one resource,
 * then has OutputFileMetaData.updateCustomProperties push step properties and reads the values
 * back. The helpers build the definitions and turn read-back values into short strings to compare.
 * The second test clears the setting and expects the locator to fail.
 */
package com.qualara.repository.ws;

import static org.junit.Assert.assertEquals;

import com.qualara.execution.xml.JobStepCustomProperties;
import com.qualara.execution.xml.JobStepCustomProperty;
import com.qualara.execution.xml.JobStepCustomPropertyMultipleSelect;
import com.qualara.execution.xml.JobStepCustomPropertyNumber;
import com.qualara.execution.xml.JobStepCustomPropertySingleSelect;
import com.qualara.execution.xml.JobStepCustomPropertyString;
import com.qualara.execution.xml.JobStepCustomPropertyYesNo;
import com.qualara.execution.xml.RepositoryMetaData;
import com.qualara.repository.ContentRepository;
import com.qualara.repository.OutputFileMetaData;
import com.qualara.repository.replacement.ContentRepositoryReplacement;
import com.qualara.repository.schema.CustomPropertyValue;
import com.qualara.repository.schema.FreeformValue;
import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.ResourceID;
import com.qualara.repository.schema.ResourceSpecifier;
import com.qualara.repository.schema.SelectValue;
import com.qualara.repository.schema.SelectionValue;
import com.qualara.repository.schema.types.CustomPropertyValueType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.rpc.ServiceException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ContentRepositoryClientTest {
    /**
     * System property ServiceLocator reads the repository endpoint from; it is cleared after the
     * class so it does not carry over to other tests.
     */
    private static final String SETTING = "qualara.service.repository/ContentRepository";
    private static ContentRepositoryReplacement replacement;

    @BeforeClass
    public static void startReplacement() throws Exception {
        replacement = new ContentRepositoryReplacement(0, true);
    }

    @AfterClass
    public static void stopReplacement() {
        System.clearProperty(SETTING);
        replacement.stop();
    }

    @Test
    public void pushesTheStepCustomPropertiesToTheRepository() throws Exception {
        // Set inside the test, not in startReplacement, because missingEndpointSettingFails clears
        // it and JUnit fixes no test order.
        System.setProperty(SETTING, replacement.getEndpoint());
        ContentRepository repository = ServiceLocator.getContentRepository();
        IdentificationSpecifier idSpec = new IdentificationSpecifier();
        idSpec.setIdentifier(new ResourceID());
        idSpec.getIdentifier().setValue("0a1b2c");
        // Defines the five properties the repository knows: freeform ones typed string, number and
        // boolean, and two selects with their allowed entries. Their values are filled in later
        // from the step metadata.
        repository.updateCustomPropertyValues(idSpec, new CustomPropertyValue[] {
                freeform("owner", CustomPropertyValueType.STRING), freeform("rows", CustomPropertyValueType.NUMBER),
                freeform("approved", CustomPropertyValueType.BOOLEAN), select("status", "draft", "final"),
                select("regions", "EMEA", "APAC", "AMER") }, new ResourceSpecifier());

        RepositoryMetaData md = OutputFileMetaData.getRepositoryMetaDataNode();
        JobStepCustomProperties props = md.getJobStepCustomProperties();
        JobStepCustomPropertyString owner = property(new JobStepCustomPropertyString(), "owner", props);
        owner.setValue("finance");
        // The number 1250 reads back as 1250.0, as asserted below.
        property(new JobStepCustomPropertyNumber(), "rows", props).setValue(1250);
        property(new JobStepCustomPropertyYesNo(), "approved", props).setValue(true);
        property(new JobStepCustomPropertySingleSelect(), "status", props).setValue("final");
        JobStepCustomPropertyMultipleSelect regions = property(new JobStepCustomPropertyMultipleSelect(), "regions", props);
        regions.addValue("EMEA");
        // MARS is not among the allowed regions entries, so only EMEA and AMER end up selected.
        regions.addValue("MARS");
        regions.addValue("AMER");
        // This step property has no definition on the repository; the count of 5 below shows it is
        // not added.
        property(new JobStepCustomPropertyString(), "undefined", props).setValue("dropped");
        // Pushes the step properties of md onto the resource named by idSpec.
        OutputFileMetaData.updateCustomProperties(repository, idSpec, new ResourceSpecifier(), md);

        CustomPropertyValue[] values = repository.getCustomPropertyValues(idSpec);
        assertEquals(5, values.length);
        assertEquals("owner string finance", describe(find(values, "owner")));
        assertEquals("rows number 1250.0", describe(find(values, "rows")));
        assertEquals("approved boolean true", describe(find(values, "approved")));
        assertEquals("status [final]", describe(find(values, "status")));
        assertEquals("regions [EMEA, AMER]", describe(find(values, "regions")));
    }

    @Test(expected = ServiceException.class)
    public void missingEndpointSettingFails() throws Exception {
        System.clearProperty(SETTING);
        // With the setting cleared, asking for the repository throws ServiceException.
        ServiceLocator.getContentRepository();
    }

    /**
     * Gives a step property its id and the LATEST label, adds it to props and returns it with its
     * own type so the caller can set a value directly.
     */
    private static <T extends JobStepCustomProperty> T property(T property, String id, JobStepCustomProperties props) {
        property.setId(id);
        property.setLabel("LATEST");
        props.addJobStepCustomProperty(property);
        return property;
    }

    /**
     * Builds a definition with a freeform value of the given type; select reuses it with a null
     * type and then swaps the freeform part for a select.
     */
    private static CustomPropertyValue freeform(String id, CustomPropertyValueType type) {
        CustomPropertyValue value = new CustomPropertyValue();
        value.setIdentifier(id);
        value.setLabel("LATEST");
        value.setFreeform(new FreeformValue());
        value.getFreeform().setType(type);
        return value;
    }

    /**
     * Each entry becomes a SelectionValue; which entries are selected is set by the update, and
     * describe reads that back.
     */
    private static CustomPropertyValue select(String id, String... entries) {
        CustomPropertyValue value = freeform(id, null);
        value.setFreeform(null);
        value.setSelect(new SelectValue());
        for (String entry : entries) {
            SelectionValue selection = new SelectionValue();
            selection.setValue(entry);
            value.getSelect().addSelectionValue(selection);
        }
        return value;
    }

    /**
     * Linear search by identifier; returns null when no value has that id.
     */
    private static CustomPropertyValue find(CustomPropertyValue[] values, String id) {
        for (CustomPropertyValue value : values) {
            if (value.getIdentifier().equals(id)) {
                return value;
            }
        }
        return null;
    }

    /**
     * A select value prints as id and its selected entries, e.g. "status [final]"; a freeform
     * value prints as id, type and value, e.g. "rows number 1250.0".
     */
    private static String describe(CustomPropertyValue value) {
        FreeformValue freeform = value.getFreeform();
        if (freeform == null) {
            List<String> selected = new ArrayList<String>();
            for (SelectionValue entry : value.getSelect().getSelectionValue()) {
                if (entry.getIsSelected()) {
                    selected.add(entry.getValue());
                }
            }
            return value.getIdentifier() + " " + selected;
        }
        // The string value is used when present, else the number when hasNumberValue is true, else
        // the boolean.
        Object v = freeform.getStringValue() != null ? freeform.getStringValue()
                : freeform.hasNumberValue() ? (Object) freeform.getNumberValue() : (Object) freeform.getBooleanValue();
        return value.getIdentifier() + " " + freeform.getType() + " " + v;
    }
}
