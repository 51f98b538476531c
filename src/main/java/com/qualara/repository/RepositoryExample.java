/*
 * Runs the repository client library from main and prints each result. One identification
 * specifier, parsed from a repository URI, feeds the browser URLs, the SOAP serialization and the
 * repository calls. One RepositoryMetaData node is filled through an OutputFileMetaData wrapper,
 * stored onto a File, and marshalled to XML and read back. The file event type is then listed, and
 * the custom property part runs only when a repository endpoint is configured.
 */
package com.qualara.repository;

import com.qualara.axis.encoding.ser.castor.CastorSerializer;
import com.qualara.execution.xml.JobStepCustomProperties;
import com.qualara.execution.xml.JobStepCustomPropertyMultipleSelect;
import com.qualara.execution.xml.JobStepCustomPropertyNumber;
import com.qualara.execution.xml.JobStepCustomPropertySingleSelect;
import com.qualara.execution.xml.JobStepCustomPropertyString;
import com.qualara.execution.xml.JobStepCustomPropertyYesNo;
import com.qualara.execution.xml.RepositoryMetaData;
import com.qualara.execution.xml.Value;
import com.qualara.execution.xml.types.ExpirationPeriodType;
import com.qualara.notification.schema.ContentFormatter;
import com.qualara.notification.schema.SubscriptionSelector;
import com.qualara.repository.notification.FileEventType;
import com.qualara.repository.schema.CustomPropertyValue;
import com.qualara.repository.schema.File;
import com.qualara.repository.schema.FreeformValue;
import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.ResourceSpecifier;
import com.qualara.repository.schema.SelectValue;
import com.qualara.repository.schema.SelectionValue;
import com.qualara.repository.schema.types.CustomPropertyValueType;
import com.qualara.repository.uri.SPSSCRURIHelper;
import com.qualara.repository.util.http.BrowserHttpUrlProvider;
import com.qualara.repository.util.http.SimpleHttpUrlProvider;
import com.qualara.repository.ws.ServiceLocator;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;

/**
 * Uses the repository library as a caller would: repository URIs, browser URLs, field selection,
 * job step output metadata and its XML, SOAP serialization of a repository bean, notification
 * event types and, when the repository endpoint is set, the custom properties of a job step
 * pushed to the repository.
 *
 * Run: mvn -q compile exec:java -Dexec.mainClass=com.qualara.repository.RepositoryExample
 * (add -Dqualara.service.repository/ContentRepository=ENDPOINT for the last part).
 */
public class RepositoryExample
{
	public static void main(String[] args) throws Exception
	{
		// A repository URI and the identification specifier it stands for
		URI uri = new URI("spsscr:///?id=0a1b2c#m.0:3");
		// Every later step reuses idSpec: the two URL providers, the SOAP serializer and the
		// repository calls.
		IdentificationSpecifier idSpec = SPSSCRURIHelper.getIdentificationSpecifier(uri);
		System.out.println("URI " + uri + ": id " + idSpec.getIdentifier().getValue() + ", version marker "
				+ idSpec.getVersion().getMarker() + ", back to " + SPSSCRURIHelper.getUriWithNoAuthority(idSpec));

		// Browser URLs of the file
		System.out.println("view URL:    " + new SimpleHttpUrlProvider("http://localhost:8080").getFileHttpUrl(idSpec));
		// Both providers get the same base and the same specifier, so any difference between the
		// two printed lines comes from the provider class alone.
		System.out.println("browser URL: " + new BrowserHttpUrlProvider("http://localhost:8080").getFileHttpUrl(idSpec));

		// Fields to ask for
		SelectedFields fields = new SelectedFields();
		fields.addAllObjectScopedFields();
		// Only the non-custom version-scoped fields are added, while the second printed check
		// tests against all fields.
		fields.addNonCustomVersionScopedFields();
		System.out.println("all object fields: " + fields.containsAllObjectScopedFields() + ", all fields: "
				+ fields.containsAllFields());

		// The output metadata of a job step ...
		RepositoryMetaData metaData = OutputFileMetaData.getRepositoryMetaDataNode();
		// Later steps pass metaData, not output, to storeOutputFileMetaData and marshal, so what
		// they show depends on output writing into this node.
		OutputFileMetaData output = new OutputFileMetaData(metaData);
		output.setAuthor("ann");
		output.setLabels(new String[] { "Production" });
		Value keywords = new Value();
		keywords.addKeyword("sales");
		output.setKeywords(keywords);
		Map topics = new HashMap();
		topics.put("Region", "EMEA");
		output.setTopics(topics);
		output.setExpireAfter(2, ExpirationPeriodType.WEEKS);
		// Adds five properties whose ids match the definitions that definedProperties later seeds.
		addCustomProperties(output.getCustomProperties());

		// ... stored onto the file the step writes
		File file = new File();
		OutputFileMetaData.storeOutputFileMetaData(file, metaData);
		// Index 0 of each array assumes at least one entry, because getKeyword returns an empty
		// array when nothing was stored and [0] would then throw.
		System.out.println("file: author " + file.getAuthor().getValue() + ", label " + file.getVersion().getLabel(0)
				+ ", keyword " + file.getAssociatedKeywordList().getKeyword()[0].getValue() + ", topic "
				+ file.getAssociatedTopicList().getTopicIdentifier()[0].getValue() + ", expires "
				+ file.getExpirationDate().getValue());

		// The job step XML, written and read back
		StringWriter xml = new StringWriter();
		// The text is parsed back into a fresh node, so the read-back values come only from what
		// marshal wrote.
		metaData.marshal(xml);
		System.out.println(xml);
		RepositoryMetaData read = (RepositoryMetaData) RepositoryMetaData
				.unmarshalRepositoryMetaData(new StringReader(xml.toString()));
		OutputFileMetaData readBack = new OutputFileMetaData(read);
		System.out.println("read back: author " + readBack.getAuthor() + ", expires after "
				+ readBack.getExpiresAfter().getNumber() + " " + readBack.getExpiresAfter().getExpirationPeriod() + ", "
				+ readBack.getCustomProperties().getJobStepCustomPropertyCount() + " custom properties");

		// A repository bean as a SOAP message writes it
		StringWriter soap = new StringWriter();
		// Attributes are passed as null, and the element name comes from the QName, with the
		// output written into soap through the SerializationContext.
		new CastorSerializer().serialize(new QName("http://xml.qualara.com/repository", "idSpec"), null, idSpec,
				new SerializationContext(soap));
		System.out.println("SOAP: " + soap);

		// The notification event type of files
		FileEventType fileEvents = new FileEventType();
		SubscriptionSelector[] selectors = fileEvents.getSubscriptionSelectors();
		for (int i = 0; i < selectors.length; i++)
		{
			System.out.println(fileEvents.getTypeName() + " selector " + selectors[i].getName() + ": "
					+ selectors[i].getFilterExpression());
		}
		// Asks for formatters by the first selector's name, which assumes the event type returns
		// at least one selector.
		ContentFormatter[] formatters = fileEvents.getContentFormatters(selectors[0].getName());
		for (int i = 0; i < formatters.length; i++)
		{
			System.out.println("  " + formatters[i].getProtocolType() + " formatter " + formatters[i].getTemplateName()
					+ " " + formatters[i].getLabelKey());
		}

		// The job step's custom properties, pushed to the repository
		if (ServiceLocator.getContentRepositoryEndpointAddress() == null)
		{
			System.out.println("No repository endpoint set (qualara.service.repository/ContentRepository): "
					+ "custom properties not pushed");
			return;
		}
		ContentRepository repository = ServiceLocator.getContentRepository();
		// The object's custom properties, as the repository holds them before the step runs
		repository.updateCustomPropertyValues(idSpec, definedProperties(), new ResourceSpecifier());
		// Takes the same idSpec and the node metaData, so the values pushed are those that
		// addCustomProperties put there.
		OutputFileMetaData.updateCustomProperties(repository, idSpec, new ResourceSpecifier(), metaData);
		CustomPropertyValue[] values = repository.getCustomPropertyValues(idSpec);
		for (int i = 0; i < values.length; i++)
		{
			System.out.println("repository: " + values[i].getIdentifier() + " = " + describe(values[i]));
		}
	}

	/**
	 * Adds one property of each kind (string, number, yes/no, single select and multiple select),
	 * all under the label LATEST that the seeded definitions also use.
	 */
	private static void addCustomProperties(JobStepCustomProperties properties)
	{
		JobStepCustomPropertyString owner = new JobStepCustomPropertyString();
		owner.setId("owner");
		owner.setLabel("LATEST");
		owner.setValue("finance");
		properties.addJobStepCustomProperty(owner);
		JobStepCustomPropertyNumber rows = new JobStepCustomPropertyNumber();
		rows.setId("rows");
		rows.setLabel("LATEST");
		rows.setValue(1250);
		properties.addJobStepCustomProperty(rows);
		JobStepCustomPropertyYesNo approved = new JobStepCustomPropertyYesNo();
		approved.setId("approved");
		approved.setLabel("LATEST");
		approved.setValue(true);
		properties.addJobStepCustomProperty(approved);
		JobStepCustomPropertySingleSelect status = new JobStepCustomPropertySingleSelect();
		status.setId("status");
		status.setLabel("LATEST");
		status.setValue("final");
		properties.addJobStepCustomProperty(status);
		JobStepCustomPropertyMultipleSelect regions = new JobStepCustomPropertyMultipleSelect();
		regions.setId("regions");
		regions.setLabel("LATEST");
		regions.addValue("EMEA");
		regions.addValue("APAC");
		properties.addJobStepCustomProperty(regions);
	}

	private static CustomPropertyValue[] definedProperties()
	{
		// Builds three freeform definitions typed STRING, NUMBER and BOOLEAN and two select
		// definitions; regions also offers AMER, which the step does not set.
		return new CustomPropertyValue[] { freeform("owner", CustomPropertyValueType.STRING),
				freeform("rows", CustomPropertyValueType.NUMBER), freeform("approved", CustomPropertyValueType.BOOLEAN),
				select("status", new String[] { "draft", "final" }), select("regions", new String[] { "EMEA", "APAC", "AMER" }) };
	}

	private static CustomPropertyValue freeform(String id, CustomPropertyValueType type)
	{
		// Builds a definition with only identifier, label and freeform type set; no value is set
		// here.
		CustomPropertyValue value = new CustomPropertyValue();
		value.setIdentifier(id);
		value.setLabel("LATEST");
		FreeformValue freeform = new FreeformValue();
		freeform.setType(type);
		value.setFreeform(freeform);
		return value;
	}

	private static CustomPropertyValue select(String id, String[] entries)
	{
		CustomPropertyValue value = new CustomPropertyValue();
		value.setIdentifier(id);
		value.setLabel("LATEST");
		SelectValue select = new SelectValue();
		for (int i = 0; i < entries.length; i++)
		{
			SelectionValue entry = new SelectionValue();
			entry.setValue(entries[i]);
			select.addSelectionValue(entry);
		}
		value.setSelect(select);
		return value;
	}

	/**
	 * A non-null freeform is treated as a freeform value and anything else as a select, which must
	 * then be non-null or getSelect().getSelectionValue() throws NullPointerException.
	 */
	private static String describe(CustomPropertyValue value)
	{
		FreeformValue freeform = value.getFreeform();
		if (freeform != null)
		{
			// Uses the string value if present, else the number when hasNumberValue reports one,
			// else the boolean.
			return freeform.getType() + " " + (freeform.getStringValue() != null ? freeform.getStringValue()
					: freeform.hasNumberValue() ? "" + freeform.getNumberValue() : "" + freeform.getBooleanValue());
		}
		StringBuffer selected = new StringBuffer("selected");
		SelectionValue[] entries = value.getSelect().getSelectionValue();
		// Appends only the selected entries, each after a space: with EMEA and APAC selected and
		// AMER not, the result is "selected EMEA APAC", and with none selected it is just
		// "selected".
		for (int i = 0; i < entries.length; i++)
		{
			if (entries[i].getIsSelected())
			{
				selected.append(" ").append(entries[i].getValue());
			}
		}
		return selected.toString();
	}
}
