package com.qualara.repository;

import com.qualara.execution.xml.DescriptionEntry;
import com.qualara.execution.xml.DescriptionList;
import com.qualara.execution.xml.ExpirationDate;
import com.qualara.execution.xml.ExpiresAfter;
import com.qualara.execution.xml.JobStepCustomProperties;
import com.qualara.execution.xml.JobStepCustomProperty;
import com.qualara.execution.xml.JobStepCustomPropertyDate;
import com.qualara.execution.xml.JobStepCustomPropertyMultipleSelect;
import com.qualara.execution.xml.JobStepCustomPropertyNumber;
import com.qualara.execution.xml.JobStepCustomPropertySingleSelect;
import com.qualara.execution.xml.JobStepCustomPropertyString;
import com.qualara.execution.xml.JobStepCustomPropertyYesNo;
import com.qualara.execution.xml.Keywords;
import com.qualara.execution.xml.Node;
import com.qualara.execution.xml.NodeItem;
import com.qualara.execution.xml.RepositoryMetaData;
import com.qualara.execution.xml.Simple;
import com.qualara.execution.xml.Topic;
import com.qualara.execution.xml.Value;
import com.qualara.execution.xml.types.ExpirationModeType;
import com.qualara.execution.xml.types.ExpirationPeriodType;
import com.qualara.repository.schema.AssociatedKeywordList;
import com.qualara.repository.schema.AssociatedTopicList;
import com.qualara.repository.schema.Author;
import com.qualara.repository.schema.CustomPropertyValue;
import com.qualara.repository.schema.Description;
import com.qualara.repository.schema.File;
import com.qualara.repository.schema.FreeformValue;
import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.Keyword;
import com.qualara.repository.schema.ResourceSpecifier;
import com.qualara.repository.schema.SelectValue;
import com.qualara.repository.schema.SelectionValue;
import com.qualara.repository.schema.Version;
import com.qualara.repository.schema.types.CustomPropertyValueType;

import java.rmi.RemoteException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class OutputFileMetaData
{

	public static final String REPOSITORY_METADATA_NODE_TYPE = "repositoryMetaData";
	public static final String AUTHOR_NODE_NAME = "Author";
	public static final String AUTHOR_NODE_TYPE = "repositoryMetaData.author";
	public static final String KEYWORDS_NODE_NAME = "Keywords";
	public static final String KEYWORDS_NODE_TYPE = "repositoryMetaData.keywords";
	public static final String DESCRIPTION_NODE_NAME = "Description";
	public static final String DESCRIPTION_NODE_TYPE = "repositoryMetaData.description";
	public static final String DESCRIPTION_ENTRY_NODE_NAME = "DescriptionEntry";
	public static final String DESCRIPTION_ENTRY_NODE_TYPE = "repositoryMetaData.descriptionEntry";
	public static final String EXPIRATION_NODE_NAME = "Date";
	public static final String EXPIRATION_NODE_TYPE = "repositoryMetaData.expiration_date";
	
	public static final String LABEL_NODE_NAME = "Label";
	public static final String LABEL_NODE_TYPE = "repositoryMetaData.label";
	
	public static final String LABELS_NODE_NAME = "Labels";
	public static final String LABELS_NODE_TYPE = "repositoryMetaData.labels";
	public static final String BLANK = "";
	public static final String TOPIC_NODE_NAME = "Topics";
	public static final String TOPIC_NODE_TYPE = "repositoryMetaData.topic";
	public static final String JOBSTEP_CUSTOM_PROPERTIES_NODE_NAME = "Custom Properties";
	public static final String JOBSTEP_CUSTOM_PROPERTIES_NODE_TYPE = "repositoryMetaData.customProperties";

	private RepositoryMetaData i_repositoryMetaDataNode;

	/**
	 * Constructor
	 */
	public OutputFileMetaData(RepositoryMetaData outputMetaDataNode)
	{
		initialize (outputMetaDataNode);
	}

	/**
	 * Initialize
	 */
	private void initialize(RepositoryMetaData outputMetaDataNode)
	{
		i_repositoryMetaDataNode = outputMetaDataNode;

		// The node passed in must be named exactly "repositoryMetaData"; any other name, including
		// null, is rejected.
		String nodeName = i_repositoryMetaDataNode.getName();
		if (nodeName == null || nodeName.equals(REPOSITORY_METADATA_NODE_TYPE) == false)
		{
			throw new IllegalArgumentException("expecting a node name of" + REPOSITORY_METADATA_NODE_TYPE);
		}

	}

	/**
	 * Get Repository MetaData node
	 * 
	 * @return RepositoryMetaData
	 */
	public RepositoryMetaData getRepositoryMetaData()
	{
		return i_repositoryMetaDataNode;
	}

	/**
	 * Retrieve the Simple node with specified Simple node type.
	 * Throw a RuntimeException if node not found.
	 *  
	 * @param baseNode Base Node
	 * @param nodeType Simple Node Type
	 * 
	 * @return Simple
	 */
	public static Simple getSimpleNode(RepositoryMetaData baseNode, String nodeType)
	{
		Simple simpleNode = null;

		Enumeration enumSimple = baseNode.enumerateSimple();
		while (enumSimple.hasMoreElements())
		{
			// The candidate is reset to null on each mismatch, so a null after the loop means no
			// node of this type exists. Null elements are skipped.
			simpleNode = (Simple)enumSimple.nextElement();
			if (simpleNode != null)
			{
				String tmpNodeType = simpleNode.getObjectType();
				if (tmpNodeType.equals(nodeType))
				{
					break;
				}
				else
				{
					simpleNode = null;
				}
			}
		}

		if (simpleNode == null)
		{
			// Every accessor built on this lookup throws if its node is absent. Nodes built by
			// getRepositoryMetaDataNode contain all of them.
			throw new RuntimeException("Node " + nodeType + " not found");
		}

		return simpleNode;
	}

	/**
	 * Retrieve the DescriptionList node.
	 * Throw a RuntimeException if node not found.
	 * 
	 * @param nodeType Node Type
	 * 
	 * @return DescriptionList
	 */
	private DescriptionList getDescriptionListNode(String nodeType)
	{

		DescriptionList descNode = null;

		descNode = i_repositoryMetaDataNode.getDescriptionList();
		if (descNode == null)
		{
			throw new RuntimeException("Node " + nodeType + " not found");
		}

		return descNode;
	}

	/**
	 * Retrieve the Simple node.  Throw a RuntimeException
	 * if node not found.
	 * 
	 * @param nodeType Node Type
	 * 
	 * @return Simple
	 */
	private Simple getSimpleNode(String nodeType)
	{
		Simple simpleNode = getSimpleNode(i_repositoryMetaDataNode, nodeType);

		return simpleNode;
	}

	/**
	 * Set the author value.
	 * 
	 * @param author Author Value
	 */
	public void setAuthor(String author)
	{
		Simple simpleNode = getSimpleNode(AUTHOR_NODE_TYPE);
		simpleNode.setValue(author);
	}

	/**
	 * Get the author value.
	 * 
	 * @return String Author Value
	 */
	public String getAuthor()
	{
		String author = null;

		Simple simpleNode = getSimpleNode(AUTHOR_NODE_TYPE);
		author = simpleNode.getValue();

		return author;
	}

	/**
	 * Set description entry.  Note if the name and/or objectType
	 * is null, they'll be set with the appropriate values.
	 * 
	 * @param descEntry Description Entry
	 */
	public void addDescription(DescriptionEntry descEntry)
	{

		// Name and object type are filled in only when they are null, so values set by the caller
		// are kept.
		if (descEntry.getName() == null)
		{
			descEntry.setName(DESCRIPTION_ENTRY_NODE_NAME);
		}

		if (descEntry.getObjectType() == null)
		{
			descEntry.setObjectType(DESCRIPTION_ENTRY_NODE_TYPE);
		}

		DescriptionList descNode = getDescriptionListNode(DESCRIPTION_NODE_TYPE);
		descNode.addDescriptionEntry(descEntry);
	}

	/**
	 * Get description entries.
	 * 
	 * @return DescriptionEntry[] 
	 */
	public DescriptionEntry[] getDescriptions()
	{
		DescriptionEntry[] descs = null;

		DescriptionList descNode = getDescriptionListNode(DESCRIPTION_NODE_TYPE);
		// The returned array is whatever the description list returns. Callers here check it for
		// null and for zero length.
		descs = descNode.getDescriptionEntry();

		return descs;
	}

	/**
	 * Removes all descriptions.
	 */
	public void removeAllDescriptions()
	{
		DescriptionList descNode = getDescriptionListNode(DESCRIPTION_NODE_TYPE);
		descNode.removeAllDescriptionEntry();
	}

	/**
	 * Retrieve the Keywords nodes.  Throw a RuntimeException
	 * if node not found.
	 * 
	 * @param nodeName Node Name
	 * 
	 * @return Keywords
	 */
	private Keywords getKeywordsNode(String nodeName)
	{
		Keywords keywordNode = null;

		keywordNode = i_repositoryMetaDataNode.getKeywords();
		if (keywordNode == null)
		{
			throw new RuntimeException("Node " + nodeName + " not found");
		}

		return keywordNode;
	}

	/**
	 * Set keywords.
	 * 
	 * @param keywords Keywords
	 */
	public void setKeywords(Value keywords)
	{
		Keywords keywordNode = getKeywordsNode(KEYWORDS_NODE_TYPE);
		keywordNode.setValue(keywords);
	}

	/**
	 * Get keywords.
	 * 
	 * @return Value Keywords
	 */
	public Value getKeywords()
	{
		Value keywords = null;

		Keywords keywordNode = getKeywordsNode(KEYWORDS_NODE_TYPE);
		keywords = keywordNode.getValue();

		return keywords;
	}
	
	/**
	 * Method setLabel
	 *
	 * @param label
	 */
	public void setLabel(String label)
	{
		// A single label is stored as a one-element list in the "Labels" node and replaces any
		// labels already there.
		String[] labelAry = new String[1];
		labelAry[0] = label;
		setLabels(labelAry);
	}
	
	public void setLabels(String[] labels)
	{
		Node labelsNode = null;
		try
		{
			labelsNode = getNodeByName(LABELS_NODE_NAME);
		}
		catch(RuntimeException rte)
		{
			// Only a "not found" failure is treated as a missing node, which is then added. The
			// check depends on the message text built in getNodeByName.
			if (rte.getMessage().endsWith("not found"))
			{
				addMultipleLabelsNode(i_repositoryMetaDataNode);
				labelsNode = getNodeByName(LABELS_NODE_NAME);
			}
		}
		
		//	Remove the old labels from the repository meta data node
		labelsNode.removeAllNodeItem();
		
		//	Add new labels the repository meta data node
		if(labels != null)
		{
			for(int i = 0; i < labels.length; i++)
			{
				Simple simple = new Simple();
				simple.setName(LABELS_NODE_NAME);
				simple.setValue(labels[i]);
				NodeItem labelsNodeItem = new NodeItem();
				labelsNodeItem.setSimple(simple);
				labelsNode.addNodeItem(labelsNodeItem);
			}
		}
	}
	
	/**
	 * Method resetOldLabel.  This will reset the old label in the 
	 * repository meta data node.  The old label is one label set using
	 * setLabel and retrieved using getLabel.  The new label is one or
	 * more labels set using setLabels and retrieved using getLabels.
	 */
	public void resetOldLabel()
	{
		// Blanking, rather than removing, keeps the "Label" simple node present so that
		// getSimpleNode does not throw on later reads.
		getSimpleNode(LABEL_NODE_TYPE).setValue(BLANK);	
	}

	/**
	 * Method getLabel
	 *
	 * @return String
	 */
	public String getLabel()
	{
		// Returns the first label, or BLANK when there are none. Because this calls getLabels, it
		// can also trigger the old-label migration.
		String[] labels = getLabels();
		if(labels != null && labels.length > 0)
			return getLabels()[0];
		return BLANK;
	}	
	
	public String[] getLabels()
	{
		// Reading labels also migrates data. A non-blank value in the single "Label" simple node
		// is moved into the "Labels" node and then blanked, so the node passed in is modified by
		// this getter.
		String oldLabel = getSimpleNode(LABEL_NODE_TYPE).getValue();
		
		if ((oldLabel != null) && (!oldLabel.equals("")))
		{
			// Blank the old label before calling setLabel. Otherwise a later read would copy it
			// again and overwrite any labels set since.
			resetOldLabel(); //Make the old label invalid once copied
			setLabel(oldLabel); //Add old label to new label structure	
		}
		
		Node labelsNode = null;
		
		try
		{
			labelsNode = getNodeByName(LABELS_NODE_NAME);
		}
		catch(RuntimeException rte)
		{
			// Older metadata may lack the "Labels" node. It is created empty here, so a missing
			// node reads as zero labels instead of failing.
			addMultipleLabelsNode(i_repositoryMetaDataNode);
			labelsNode = getNodeByName(LABELS_NODE_NAME);			
		}

		int numSimples = labelsNode.getNodeItemCount();
		// Each slot stays null when its item holds no Simple, so the returned array can contain
		// null entries.
		String[] labels = new String[numSimples];
		for(int i = 0; i < numSimples; i++)
		{
			NodeItem nodeItem = labelsNode.getNodeItem(i);
			Simple simple = nodeItem.getSimple();
			if(simple != null)
			{
				labels[i] = simple.getValue();
			}
		}		
		
		return labels;
	}	
	
	/**
	 * Method getNodeByName.  Returns the first top-level node that matches
	 * the specified name.  Throw a RuntimeException if node not found.
	 * 
	 * @param nodeName Node Name
	 * @return Node
	 */
	private Node getNodeByName(String nodeName)
	{
		Node node = null;

		Enumeration enumNode = i_repositoryMetaDataNode.enumerateNode();
		while (enumNode.hasMoreElements())
		{
			// Matches on name, not on object type, and returns the first match. Null elements are
			// skipped.
			node = (Node)enumNode.nextElement();
			if (node != null)
			{
				String tmpNodeName = node.getName();
				if (tmpNodeName.equals(nodeName))
				{
					break;
				}
				else
				{
					node = null;
				}
			}
		}

		if (node == null)
		{
			throw new RuntimeException("Node " + nodeName + " not found");
		}

		return node;
	}

	/**
	 * Retrieve the ExpirationDate node.  Throw a RuntimeException
	 * if node not found.
	 * 
	 * @return ExpirationDate
	 */
	private ExpirationDate getExpirationDateNode()
	{
		ExpirationDate expirationDateNode = null;

		expirationDateNode = i_repositoryMetaDataNode.getExpirationDate();
		if (expirationDateNode == null)
		{
			throw new RuntimeException("ExpirationDate Node not found");
		}

		return expirationDateNode;
	}

	/**
	 * No expiration date
	 */
	public void setNoExpirationDate()
	{
		ExpirationDate expirationDateNode = getExpirationDateNode();
		expirationDateNode.setExpirationMode(ExpirationModeType.NONE);
	}

	
	/**
	 * Expire after a period of time
	 * 
	 * @param number
	 * 				Number of periods before expiring
	 * @param afterType
	 * 				Period type (days, weeks, months or years)
	 */
	public void setExpireAfter(int number, ExpirationPeriodType afterType)
	{
		ExpirationDate expirationDateNode = getExpirationDateNode();
		// AFTERPERIOD mode reads only the ExpiresAfter element. A date set earlier with
		// setExpireOn stays on the node, but the mode decides which of the two is used.
		expirationDateNode.setExpirationMode(ExpirationModeType.AFTERPERIOD);

		ExpiresAfter expiresAfter = new ExpiresAfter();
		expiresAfter.setNumber(number);
		expiresAfter.setExpirationPeriod(afterType);

		expirationDateNode.setExpiresAfter(expiresAfter);
	}

	/**
	 * Get Expiration Date Type
	 * 
	 * @return ExpirationModeType
	 */
	public ExpirationModeType getExpirationModeType()
	{
		ExpirationDate expirationDateNode = getExpirationDateNode();
		return expirationDateNode.getExpirationMode();
	}

	/**
	 * Expire on a specific date
	 * 
	 * @param date Date when job expires
	 */
	public void setExpireOn(Date date)
	{
		ExpirationDate expirationDateNode = getExpirationDateNode();
		// ONDATE mode reads only the date. A period set earlier stays on the node but is ignored.
		expirationDateNode.setExpirationMode(ExpirationModeType.ONDATE);
		expirationDateNode.setExpiresOnDate(date);
	}

	/**
	 * Get Expiration date
	 * 
	 * @return Date
	 */
	public Date getExpiresOn()
	{
		ExpirationDate expirationDateNode = getExpirationDateNode();
		return expirationDateNode.getExpiresOnDate();
	}

	/**
	 * Get Expires After
	 * 
	 * @return ExpiresAfter Object
	 */
	public ExpiresAfter getExpiresAfter()
	{

		ExpiresAfter expiresAfter = null;

		ExpirationDate expirationDateNode = getExpirationDateNode();
		// This returns the stored period whatever the current mode is, so callers should check
		// getExpirationModeType first.
		expiresAfter = expirationDateNode.getExpiresAfter();

		return expiresAfter;
	}
	
	/**
	 * Set topic names.
	 * 
	 * @param topicNames Map of topic names to topic values;
	 * 						  all values must be Strings
	 */
	public void setTopics(Map topicNames)
	{

		// Setting topics replaces all existing topics. Topic names are taken from each key's
		// toString.
		Node topicNode = getNodeByName(TOPIC_NODE_NAME);
		
		//	Remove the old topics from the repository meta data node
		topicNode.removeAllNodeItem();
		
		//	Add new topics to the repository meta data node
		int numTopics = topicNames.size();
	
		Topic topic = null;

		Set keySet = topicNames.keySet();
		Iterator iter = keySet.iterator();
		
		while (iter.hasNext())
		{	
			String topicName = iter.next().toString();
			Object topicValueObj = topicNames.get(topicName);
			// A value that is not a String throws, but any topics added earlier in the loop stay
			// in the node, so a failure leaves a partial set. The HashMap iteration order decides
			// which topics those are.
			if (topicValueObj instanceof String)
			{
				String topicValue = topicValueObj.toString();
				topic = new Topic();			
				topic.setName(topicName);
				topic.setValue(topicValue);				
				NodeItem topicItem = new NodeItem();
				topicItem.setTopic(topic);
				topicNode.addNodeItem(topicItem);				
				
			}				
			else 
			{				
				throw new IllegalArgumentException("Topic value for " + topicName + " is not a string");
			}			
		}	
	}

	/**
	 * Get topic names.
	 * 
	 * @return Returns a map containing the topic name/value pairs 
	 * 			(key=name, value=value).
	 */
	public Map getTopics()
	{
		// The result is a HashMap, so topic order is not kept. If two items share a name, the
		// later one wins.
		Map topicNames = new HashMap();

		Node topicNode = getNodeByName(TOPIC_NODE_NAME);
	
		Topic topic = null;
		
		int itemCount = topicNode.getNodeItemCount();
		for (int i=0; i<itemCount; i++)
		{	
			NodeItem nodeItem = topicNode.getNodeItem(i);
			topic = nodeItem.getTopic();
			if (topic != null)
			{
				String topicName = topic.getName();
				String topicValue = topic.getValue();
				topicNames.put(topicName, topicValue);				
			}
		}
		return topicNames;
	}

	/**
	 * Returns custom properties.
	 * 
	 * @return JobStepCustomProperties Custom Properties for a step.
	 */
	public JobStepCustomProperties getCustomProperties()
	{
		JobStepCustomProperties customProperties = i_repositoryMetaDataNode
				.getJobStepCustomProperties();
		return customProperties;
	}

	/**
	 * Sets custom properties.
	 * 
	 * @param customProperties
	 *            Custom Properties for a step.
	 */
	public void setCustomProperties(JobStepCustomProperties customProperties)
	{
		// This replaces the whole custom properties node. Passing null removes it, and
		// updateCustomProperties would then fail when it enumerates the properties.
		i_repositoryMetaDataNode.setJobStepCustomProperties(customProperties);
	}

	/**
	 * Copy the output file metadata from the repository meta data node
	 * into the specified file.
	 * 
	 * @param file File
	 * @param repositoryMetaDataNode RepositoryMetaData
	 */
	public static void storeOutputFileMetaData(File file, RepositoryMetaData repositoryMetaDataNode)
	{

		// A null node means there is no metadata to copy, and the file is left untouched.
		if (repositoryMetaDataNode == null)
		{
			return;
		}

		OutputFileMetaData outputMetaData = new OutputFileMetaData(repositoryMetaDataNode);

		// Set Author
		String tmpAuthor = outputMetaData.getAuthor();
		// A null or empty author is not copied, so an author already on the file is kept.
		if (tmpAuthor != null && tmpAuthor.length() > 0)
		{
			Author author = new Author();
			author.setValue(tmpAuthor);
			file.setAuthor(author);
		}

		// Set Description
		DescriptionEntry[] tmpDescEntry = outputMetaData.getDescriptions();
		if (tmpDescEntry != null && tmpDescEntry.length > 0)
		{
			int count = tmpDescEntry.length;
			Description[] descArray = new Description[count];
			DescriptionEntry descEntry = null;
			Description desc = null;
			for (int i = 0; i < count; i++)
			{
				descEntry = tmpDescEntry[i];

				desc = new Description();

				// Only the value and language of each description entry are copied. The entry's
				// name and object type are not carried over.
				desc.setValue(descEntry.getValue());
				desc.setLanguage(descEntry.getLanguage());

				descArray[i] = desc;
			}

			file.setDescription(descArray);

		}

		// Set Keywords
		AssociatedKeywordList keywordList = file.getAssociatedKeywordList();
		if (keywordList == null)
		{
			keywordList = new AssociatedKeywordList();
		}

		Value keywords = outputMetaData.getKeywords();
		int keywordCount = 0;
		Keyword keyword = null;
		if (keywords != null)
		{
			keywordCount = keywords.getKeywordCount();
			if (keywordCount > 0)
			{
				Enumeration enumKeywords = keywords.enumerateKeyword();
				while (enumKeywords.hasMoreElements())
				{
					String keywordValue = enumKeywords.nextElement().toString();

					keyword = new Keyword();
					keyword.setValue(keywordValue);

					keywordList.addKeyword(keyword);
				}

			}
		}
		file.setAssociatedKeywordList(keywordList);
		
		//	Set Labels
		String[] labels = outputMetaData.getLabels();
		if(labels != null && labels.length > 0)
		{
			// Labels are added to the file's existing version, which is created if absent. Labels
			// already on that version are not removed.
			Version version = file.getVersion();
			if(version == null)
			{
				version = new Version();
				file.setVersion(version);
			}
			for(String label : labels)
			{
				version.addLabel(label);
			}
		}		
		
		
		// Set Topics
		Map topicNames = outputMetaData.getTopics();		
		Iterator topicIter = topicNames.keySet().iterator();
		
		if (topicIter.hasNext())
		{			
			AssociatedTopicList topicList = file.getAssociatedTopicList();
			if (topicList == null)
			{
				topicList = new AssociatedTopicList();
			}

			while (topicIter.hasNext())
			{	
				String topicName = topicIter.next().toString();
				Object topicValueObj = topicNames.get(topicName);
				if (topicValueObj instanceof String)
				{	
					String topicValue = topicValueObj.toString();
						
					com.qualara.repository.schema.Identifier topicID = new com.qualara.repository.schema.Identifier();			
					topicID.setValue(topicValue);
					topicList.addTopicIdentifier(topicID);
					
				}				
				else 
				{				
					throw new IllegalArgumentException("Topic value for " + topicName + " is not a string");
				}
			}
			file.setAssociatedTopicList(topicList);			
		}

		// Expiration Date
		ExpirationModeType expirationMode = outputMetaData.getExpirationModeType();
		com.qualara.repository.schema.ExpirationDate expDate =
						new com.qualara.repository.schema.ExpirationDate();
		Date date = null;

	    // In NONE mode the date stays null, so no expiration is set on the file, and one already
	    // there is kept. For AFTERPERIOD the date is computed relative to the time this store
	    // runs.
	    if (expirationMode == ExpirationModeType.AFTERPERIOD)
	    {
	    	ExpiresAfter expiresAfter = outputMetaData.getExpiresAfter();
	    	date = getExpiresAfterDate(expiresAfter);
	    }
	    else if (expirationMode == ExpirationModeType.ONDATE)
	    {
			date = outputMetaData.getExpiresOn();
	    }

		if (date != null)
		{
			expDate.setValue(date);
			file.setExpirationDate(expDate);
		}

	}
	
	/**
	 * Get expiration date from period type and number of periods
	 * before job expires after (AFTERPERIOD).
	 * 
	 * @return Date Date when job expires.
	 */
	public static Date getExpiresAfterDate(ExpiresAfter expiresAfter)
	{
		// The expiration is computed from the current time at the moment of the call, not from
		// when the period was configured. GregorianCalendar.add clamps the day of month; for
		// example, adding one month to January 31 gives the last day of February.
		GregorianCalendar expirationDate = new GregorianCalendar();

		ExpirationPeriodType units = expiresAfter.getExpirationPeriod();
		int value = expiresAfter.getNumber();

		if (units == ExpirationPeriodType.DAYS)
		{
			expirationDate.add(GregorianCalendar.DATE, value);
		}
		else if (units == ExpirationPeriodType.WEEKS)
		{
			expirationDate.add(GregorianCalendar.WEEK_OF_YEAR, value);
		}
		else if (units == ExpirationPeriodType.MONTHS)
		{
			expirationDate.add(GregorianCalendar.MONTH, value);
		}
		else if (units == ExpirationPeriodType.YEARS)
		{
			expirationDate.add(GregorianCalendar.YEAR, value);
		}

		// If the period type matches none of the four cases, the current time is returned, so the
		// item expires immediately.
		return expirationDate.getTime();

	}
	
	/**
	 * Update the target object's custom property values with the properties
	 * of the specified node.  Only properties that already exist on the
	 * target object (same id and label) and, for select properties, whose
	 * values are valid entries of the existing list are sent to the update.
	 *
	 * @param cr ContentRepository
	 * @param idSpec IdentificationSpecifier	Target Object Identifier
	 * @param rs ResourceSpecifier
	 * @param repositoryMetaDataNode RepositoryMetaData final results node.
	 * 
	 * @throws ResourceNotFoundException
	 * @throws RemoteException
	 * @throws RepositoryDatabaseException
	 * @throws ResourceAuthorizationException
	 * @throws RepositoryException
	 */
	public static void updateCustomProperties(ContentRepository cr,
											  IdentificationSpecifier idSpec, 
											  ResourceSpecifier rs, 
											  RepositoryMetaData repositoryMetaDataNode) 
	throws ResourceNotFoundException, 
		   RemoteException, 
		   RepositoryDatabaseException, 
		   ResourceAuthorizationException,
		   RepositoryException
	{

		if (repositoryMetaDataNode == null)
		{
			return;
		}

		JobStepCustomProperties jobStepCustomProperties = 
				repositoryMetaDataNode.getJobStepCustomProperties();

		// Get list of existing custom properties for object
		CustomPropertyValue[] customPropertyValues = 
				cr.getCustomPropertyValues(idSpec);

		// If the object has no custom properties, nothing can match and no update is made.
		if (customPropertyValues == null)
		{			
			return;
		}
			
		CustomPropertyValue newCustomProp = null;
		FreeformValue freeform = null;
		SelectValue selectValue = null;
		SelectionValue selectionValue = null;
		
		ArrayList validProps = new ArrayList();
		Enumeration propsEnum = jobStepCustomProperties.enumerateJobStepCustomProperty();
		while(propsEnum.hasMoreElements())
		{
			JobStepCustomProperty prop = (JobStepCustomProperty)propsEnum.nextElement();
			if (checkProperty(prop,customPropertyValues) == true)
			{
				validProps.add(prop);
			}			
		}
		
		// The array is sized to the number of valid properties, and every one of them is written
		// in the loop below, so no slot is left null.
		CustomPropertyValue[] tmpCustomPropertyValues = new CustomPropertyValue[validProps.size()];
		
		int count = 0;
		
		Iterator propsIter = validProps.iterator();
		while (propsIter.hasNext())
		{
			JobStepCustomProperty prop = (JobStepCustomProperty)propsIter.next();

			newCustomProp = new CustomPropertyValue();

			newCustomProp.setLabel(prop.getLabel());
			newCustomProp.setIdentifier(prop.getId());

			if (prop instanceof JobStepCustomPropertyString)
			{
				JobStepCustomPropertyString newStringProp = (JobStepCustomPropertyString)prop;
				freeform = new FreeformValue();
				freeform.setStringValue(newStringProp.getValue());

				freeform.setType(CustomPropertyValueType.STRING);

				newCustomProp.setFreeform(freeform);
			}
			else if (prop instanceof JobStepCustomPropertyNumber)
			{
				JobStepCustomPropertyNumber newNumberProp = (JobStepCustomPropertyNumber)prop;
				freeform = new FreeformValue();
				freeform.setNumberValue(newNumberProp.getValue());

				freeform.setType(CustomPropertyValueType.NUMBER);

				newCustomProp.setFreeform(freeform);
			}
			else if (prop instanceof JobStepCustomPropertySingleSelect)
			{
				JobStepCustomPropertySingleSelect newSingleSelectProp = (JobStepCustomPropertySingleSelect)prop;
				selectValue = new SelectValue();

				// Set the single selected value
				selectionValue = new SelectionValue();
				// A single select is sent as one selection entry marked selected. The rest of the
				// list is not sent.
				selectionValue.setValue(newSingleSelectProp.getValue());
				selectionValue.setIsSelected(true);
				
				selectValue.addSelectionValue(selectionValue);

				newCustomProp.setSelect(selectValue);

			}
			else if (prop instanceof JobStepCustomPropertyMultipleSelect)
			{
				JobStepCustomPropertyMultipleSelect newMultiSelectProp = (JobStepCustomPropertyMultipleSelect)prop;
				SelectValue selectMultiValue = new SelectValue();
				selectMultiValue.setMultipleSelect(true);				
				
				int valueCount = newMultiSelectProp.getValueCount();
				
				// Set full selection list
				SelectionValue[] selectionMultiValueArray = new SelectionValue[valueCount];
				// Every remaining value is sent marked as selected. These values have already been
				// limited to valid list entries by checkProperty.
				for (int i = 0; i < valueCount; i++)
				{
					SelectionValue selectionMultiValue = new SelectionValue();
					selectionMultiValue.setValue(newMultiSelectProp.getValue(i));
					selectionMultiValue.setIsSelected(true);
					selectionMultiValueArray[i] = selectionMultiValue;
				}
						
				selectMultiValue.setSelectionValue(selectionMultiValueArray);

				newCustomProp.setSelect(selectMultiValue);

			}
			else if (prop instanceof JobStepCustomPropertyYesNo)
			{
				JobStepCustomPropertyYesNo newYesNoProp = (JobStepCustomPropertyYesNo)prop;
				freeform = new FreeformValue();
				freeform.setBooleanValue(newYesNoProp.getValue());

				freeform.setType(CustomPropertyValueType.BOOLEAN);

				newCustomProp.setFreeform(freeform);

			}
			else if (prop instanceof JobStepCustomPropertyDate)
			{
				JobStepCustomPropertyDate newDateProp = (JobStepCustomPropertyDate)prop;
				freeform = new FreeformValue();
				freeform.setDateValue(new org.exolab.castor.types.Date(newDateProp.getValue()));

				freeform.setType(CustomPropertyValueType.DATE);

				newCustomProp.setFreeform(freeform);

			}

			tmpCustomPropertyValues[count++] = newCustomProp;
		}
		
			// The repository is called only when at least one property passed the check.
			if ((tmpCustomPropertyValues != null) && (tmpCustomPropertyValues.length > 0))
			{
				cr.updateCustomPropertyValues(idSpec,tmpCustomPropertyValues,rs);
			}

	}
	
	
	/**
	 * Check whether the specified custom property is contained in the 
	 * array of existing custom properties.  Check if updated value(s)
	 * are valid entries in the list of custom properties.
	 * 
	 * Return true if the property id is found AND the value(s) is 
	 * valid.  Else return false.
	 * 
 	 * @param prop JobStepCustomProperty to check
	 * @param existingProperties Array of existing CustomPropertyValue objects
	 * 
	 * @return true if property exists
	 * 		   false if property does not exist
	 */
	private static boolean checkProperty(JobStepCustomProperty prop, CustomPropertyValue[] existingProperties)
	{

		boolean rc = false;

		if (existingProperties == null)
		{
			return rc;
		}

		int numCustomProps = existingProperties.length;

		for (int i=0; i<numCustomProps; i++)
		{
			CustomPropertyValue tmpProp = existingProperties[i];
			String id = tmpProp.getIdentifier();
			String label = tmpProp.getLabel();

			// A property matches only when both its id and its label equal those of an existing
			// property; a matching id with a different label is treated as absent.
			if ((prop.getId().equals(id)) && (prop.getLabel().equals(label)))
			{
				// An existing free-form property accepts any new value. Only select properties
				// have their values checked against the existing list.
				FreeformValue ffFormValue = tmpProp.getFreeform();
				if (ffFormValue != null)
				{
					rc = true;
					break;
				}

				SelectValue selectValue = tmpProp.getSelect();

				if (prop instanceof JobStepCustomPropertySingleSelect)
				{
					JobStepCustomPropertySingleSelect newSingleSelectProp = (JobStepCustomPropertySingleSelect)prop;
					String value = newSingleSelectProp.getValue();

					rc = checkListEntries(value,selectValue);
					break;
				}
				else
				{
					// The multiple-select branch has a side effect: the caller's property is
					// rewritten to hold only the values found in the existing list. For example,
					// new values {A, X, B} against a list {A, B, C} leave {A, B} on the property,
					// and that reduced set is what gets sent to the update.
					ArrayList validValues = new ArrayList();
					JobStepCustomPropertyMultipleSelect newMultiSelectProp = (JobStepCustomPropertyMultipleSelect)prop;
					Enumeration enumVals = newMultiSelectProp.enumerateValue();
					while (enumVals.hasMoreElements())
					{
						String value = (String)enumVals.nextElement();

						// rc is overwritten on each value, so its final value here means nothing.
						// The decision below rests only on whether any value was valid.
						rc = checkListEntries(value,selectValue);
						if (rc == true)
						{
							validValues.add(value);
						}
					}

					// Keep only the values that are valid list entries
					if (validValues.size() <= 0)
					{
						rc = false;
					}
					else
					{
						rc = true;
						newMultiSelectProp.removeAllValue();
						Iterator iterValues = validValues.iterator();
						while (iterValues.hasNext())
						{
							String vValue = (String)iterValues.next();
							newMultiSelectProp.addValue(vValue);
						}
					}
				}

			}
		}

		return rc;
	}

	/**
	 * Determine whether the specified list contains the specified value.
	 * 
	 * @param value Value to check
	 * @param selectValue List of values.
	 * 
	 * @return true if the specified value exists in the list else return
	 * 		   false.
	 */
	private static boolean checkListEntries(String value, SelectValue selectValue)
	{

		boolean rc = false;
		Collator collator = Collator.getInstance();

		Enumeration selectionValueEnum = selectValue.enumerateSelectionValue();
		while (selectionValueEnum.hasMoreElements())
		{
			SelectionValue selectionValue = (SelectionValue)selectionValueEnum.nextElement();
			String oldValue = selectionValue.getValue();
			if (collator.equals(value,oldValue))
			{
				// Comparison goes through a Collator for the default locale, so matching follows
				// that locale's collation rules rather than String.equals, and the result can
				// depend on the server locale.
				rc = true;
				break;
			}
		}

		return rc;
	}
	
	/**
	 * Get a fully populated RepositoryMetaData with default values
	 * for every element.
	 * 
	 * @return RepositoryMetaData
	 */
	public static RepositoryMetaData getRepositoryMetaDataNode()
	{
		// This builds every node that the accessors look up, so an instance wrapping this node
		// does not throw "not found". Name and object type must both be "repositoryMetaData" for
		// the constructor check to pass.
		RepositoryMetaData repositoryOutputMetaDataNode = new RepositoryMetaData();
		repositoryOutputMetaDataNode.setObjectType(REPOSITORY_METADATA_NODE_TYPE);
		repositoryOutputMetaDataNode.setName(REPOSITORY_METADATA_NODE_TYPE);
		
		Simple authorSimple = new Simple();
		authorSimple.setName(AUTHOR_NODE_NAME);
		authorSimple.setObjectType(AUTHOR_NODE_TYPE);
		authorSimple.setValue(BLANK);
		repositoryOutputMetaDataNode.addSimple(authorSimple);
		
		DescriptionList descriptionListNode = new DescriptionList();
		descriptionListNode.setName(DESCRIPTION_NODE_NAME);
		descriptionListNode.setObjectType(DESCRIPTION_NODE_TYPE);
		repositoryOutputMetaDataNode.setDescriptionList(descriptionListNode);
		
		Keywords keywords = new Keywords();
		keywords.setName(KEYWORDS_NODE_NAME);
		keywords.setObjectType(KEYWORDS_NODE_TYPE);
		repositoryOutputMetaDataNode.setKeywords(keywords);
		
		Simple labelSimple = new Simple();
		labelSimple.setName(LABEL_NODE_NAME);
		labelSimple.setObjectType(LABEL_NODE_TYPE);
		labelSimple.setValue(BLANK);
		repositoryOutputMetaDataNode.addSimple(labelSimple);
		
		addMultipleLabelsNode(repositoryOutputMetaDataNode);
		
		Node topicNode = new Node();
		topicNode.setName(TOPIC_NODE_NAME);
		topicNode.setObjectType(TOPIC_NODE_TYPE);
		repositoryOutputMetaDataNode.addNode(topicNode);
		
		ExpirationDate expirationDateNode = new ExpirationDate();
		expirationDateNode.setName(EXPIRATION_NODE_NAME);
		expirationDateNode.setObjectType(EXPIRATION_NODE_TYPE);
		// New metadata starts with no expiration.
		expirationDateNode.setExpirationMode(ExpirationModeType.NONE);
		repositoryOutputMetaDataNode.setExpirationDate(expirationDateNode);
		
		JobStepCustomProperties customProps = new JobStepCustomProperties();
		customProps.setName(JOBSTEP_CUSTOM_PROPERTIES_NODE_NAME);
		customProps.setObjectType(JOBSTEP_CUSTOM_PROPERTIES_NODE_TYPE);
		repositoryOutputMetaDataNode.setJobStepCustomProperties(customProps);
		
		return repositoryOutputMetaDataNode;
	}
	
	/**
	 * This always appends a new "Labels" node. getNodeByName then returns the first one, so it
	 * should be called only when no such node exists.
	 */
	public static RepositoryMetaData addMultipleLabelsNode(RepositoryMetaData repositoryOutputMetaDataNode)
	{
		Node labelsNode = new Node();
		labelsNode.setName(LABELS_NODE_NAME);
		labelsNode.setObjectType(LABELS_NODE_TYPE);
		repositoryOutputMetaDataNode.addNode(labelsNode);
		return repositoryOutputMetaDataNode;
	}
}
