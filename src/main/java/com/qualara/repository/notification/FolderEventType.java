/*
 * Describes folder events: the type name, activity names for folder creation and deletion and for
 * file and file-version creation, one selector on the resource ID, the folder.vm template and five
 * child properties. ResourceEventType.getContentFormatters uses getTemplateName to pair that
 * template with each protocol. getProperties returns only the child properties, and
 * getInheritedProperties returns the parent's seven resource properties.
 */
package com.qualara.repository.notification;

import com.qualara.notification.schema.Property;
import com.qualara.notification.schema.SubscriptionSelector;
import com.qualara.notification.schema.types.TypeCode;

import java.util.ArrayList;
import java.util.List;

public class FolderEventType extends ResourceEventType implements FolderEventPropertyName
{
   /**
	 * Activity Name constants...
	 */
	 public final static String FOLDER_CREATED = "FolderCreated";
	 public final static String FOLDER_DELETED = "FolderDeleted";
	 public final static String FILE_CREATED = "FileCreated";
	 public final static String FILE_VERSION_CREATED = "FileVersionCreated";
	 
	 /**
	  * Event Type name...
	  */
	 public final static String FOLDER_EVENT = "FolderEvent";
	 
	 /*
	  * Selector names...
	  */
	 public final static String SELECTOR_FOLDER = "selector_folder";
	 
	 public String getTypeName() {
 		return FOLDER_EVENT;
 	}

 	/**
 	 * Returns a one-element array. Its single selector filters on ResourceID alone with rlike and,
 	 * unlike the file and folder-content selectors, looks at neither Attachments nor MimeType.
 	 */
 	public SubscriptionSelector[] getSubscriptionSelectors()
 	{
 		List<SubscriptionSelector> list = new ArrayList<SubscriptionSelector>();

 		SubscriptionSelector subscriptionSelectors[] = null;
 		SubscriptionSelector subscriptionSelector = null;

 		subscriptionSelector = new SubscriptionSelector();
 		subscriptionSelector.setFilterExpression("ResourceID rlike '${ResourceID}'");
 		subscriptionSelector.setName(SELECTOR_FOLDER);
 		list.add(subscriptionSelector);

 		subscriptionSelectors = new SubscriptionSelector[list.size()];
 		list.toArray(subscriptionSelectors);

 		return subscriptionSelectors;
 	}

 	/**
 	 * Only selector_folder maps to folder.vm; any other name gives null, and a null name throws
 	 * NullPointerException from equals.
 	 */
 	protected String getTemplateName(String inSelectorName)
 	{
 		String templateName = null;

 		if (inSelectorName.equals(SELECTOR_FOLDER))
 		{
 			templateName = "folder.vm";
 		}
  		
 		return templateName;
 	}

 	/**
 	 * Calls ResourceEventType.getProperties directly, so the result is the seven resource
 	 * properties rather than this class's child list.
 	 */
 	public Property[] getInheritedProperties()
 	{
 		return super.getProperties();
 	}

 	/**
 	 * Lists ChildName, ChildPath, ChildHttpUrl, ChildSpssCrUrl and ChildID, all as strings and in
 	 * that order, with keys under $$repository/etr_folder_child_.
 	 */
 	public Property[] getProperties()
 	{
 		List<Property> list = new ArrayList<Property>();

 		Property properties[] = null;
 		Property property = null;

 		property = new Property();
 		property.setTypeCode(TypeCode.STRING);
 		property.setName(CHILD_NAME);
 		property.setLabelKey("$$repository/etr_folder_child_name");
 		property.setDescriptionKey("$$repository/etr_folder_child_name_desc");
 		list.add(property);
 		
 		property = new Property();
 		property.setTypeCode(TypeCode.STRING);
 		property.setName(CHILD_PATH);
 		property.setLabelKey("$$repository/etr_folder_child_path");
 		property.setDescriptionKey("$$repository/etr_folder_child_path_desc");
 		list.add(property);
 		
 		property = new Property();
 		property.setTypeCode(TypeCode.STRING);
 		property.setName(CHILD_HTTP_URL);
 		property.setLabelKey("$$repository/etr_folder_child_http");
 		property.setDescriptionKey("$$repository/etr_folder_child_http_desc");
 		list.add(property);
 		
 		property = new Property();
 		property.setTypeCode(TypeCode.STRING);
 		property.setName(CHILD_SPSSCR_URL);
 		property.setLabelKey("$$repository/etr_folder_child_spsscr");
 		property.setDescriptionKey("$$repository/etr_folder_child_spsscr_desc");
 		list.add(property);
 		
 		property = new Property();
 		property.setTypeCode(TypeCode.STRING);
 		property.setName(CHILD_ID);
 		property.setLabelKey("$$repository/etr_folder_child_id");
 		property.setDescriptionKey("$$repository/etr_folder_child_id_desc");
 		list.add(property);

 		properties = new Property[list.size()];
 		list.toArray(properties);

 		return properties;
 	}
}
