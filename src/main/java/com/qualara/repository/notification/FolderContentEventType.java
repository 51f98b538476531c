/*
 * Describes events about files inside a folder: activity names for creating and deleting files and
 * file versions, three selectors filtering on resource ID, the Attachments flag and MIME type, one
 * template shared by all three, and two content properties. ResourceEventType.getContentFormatters
 * pairs the template from getTemplateName here with each protocol. getProperties returns only
 * MimeType and Attachments, and getInheritedProperties yields the seven resource properties. The
 * folder child names arrive through the interface but are not listed as properties here.
 */
package com.qualara.repository.notification;

import com.qualara.notification.schema.Property;
import com.qualara.notification.schema.SubscriptionSelector;
import com.qualara.notification.schema.types.TypeCode;

import java.util.ArrayList;
import java.util.List;

public class FolderContentEventType extends ResourceEventType implements FolderContentEventPropertyName
{
    /*
	 * Activity name constants...
	 */
	 public final static String FILE_CREATED = "FileCreated";
	 public final static String FILE_DELETED = "FileDeleted";
	 public final static String FILE_VERSION_CREATED = "FileVersionCreated";
	 public final static String FILE_VERSION_DELETED = "FileVersionDeleted";
	 
	 /**
     * Event Type name...
     */
    public static final String FOLDER_CONTENT_EVENT = "FolderContentEvent";
    
    /*
     * Selector name constants...
     */
    public static final String SELECTOR_FOLDER_LINK = "selector_folder_link";
    public static final String SELECTOR_FOLDER_ATTACHMENT = "selector_folder_attachment";
    public static final String SELECTOR_FOLDER_CONTENT = "selector_folder_content";
    
    public String getTypeName() {
    	return FOLDER_CONTENT_EVENT;
    }
    
    /**
     * Returns a fresh array ordered link, attachment, content. Unlike the file selectors, these
     * compare ResourceID with rlike rather than ==, and each also tests MimeType with like against
     * a ${MimeType} placeholder.
     */
    public SubscriptionSelector[] getSubscriptionSelectors()
    {
        List<SubscriptionSelector> list = new ArrayList<SubscriptionSelector>();
        
        SubscriptionSelector subscriptionSelectors[] = null;
        SubscriptionSelector subscriptionSelector = null;
        
        subscriptionSelector = new SubscriptionSelector();
        subscriptionSelector.setFilterExpression("ResourceID rlike '${ResourceID}' && Attachments==false && MimeType like '${MimeType}'");
        subscriptionSelector.setName(SELECTOR_FOLDER_LINK);
        list.add(subscriptionSelector);
        
        subscriptionSelector = new SubscriptionSelector();
        // This is the only selector requiring Attachments==true; the link and content selectors
        // both require false.
        subscriptionSelector.setFilterExpression("ResourceID rlike '${ResourceID}' && Attachments==true && MimeType like '${MimeType}'");
        subscriptionSelector.setName(SELECTOR_FOLDER_ATTACHMENT);
        list.add(subscriptionSelector);
        
        subscriptionSelector = new SubscriptionSelector();
        subscriptionSelector.setFilterExpression("ResourceID rlike '${ResourceID}' && Attachments==false && MimeType like '${MimeType}'");
        subscriptionSelector.setName(SELECTOR_FOLDER_CONTENT);
        list.add(subscriptionSelector);
        
        subscriptionSelectors = new SubscriptionSelector[list.size()];
        list.toArray(subscriptionSelectors);
        
        return subscriptionSelectors;
    }

    /**
     * All three known selector names map to folder_content.vm; any other name yields null, and a
     * null argument throws NullPointerException from equals.
     */
    protected String getTemplateName(String inSelectorName)
    {
    	String templateName = null;
        
    	 if (inSelectorName.equals(SELECTOR_FOLDER_LINK))
         {
    		 templateName = "folder_content.vm";
         }
         else if (inSelectorName.equals(SELECTOR_FOLDER_ATTACHMENT))
         {
        	 templateName = "folder_content.vm";
         }
         else if (inSelectorName.equals(SELECTOR_FOLDER_CONTENT))
         {
        	 templateName = "folder_content.vm";
         }
    	 
    	 return templateName;
    }
    
    /**
     * Resolves to ResourceEventType.getProperties rather than the override below, giving the seven
     * resource properties.
     */
    public Property[] getInheritedProperties()
    {
        return super.getProperties();
    }

    /**
     * Label and description keys use the etr_fc_ prefix, which keeps them apart from the file
     * event's keys even though the property names match.
     */
    public Property[] getProperties()
    {
    	List<Property> list = new ArrayList<Property>();
        
        Property properties[] = null;
        Property property = null;
        
        property = new Property();
        property.setTypeCode(TypeCode.STRING);
        property.setName(MIME_TYPE);
        property.setLabelKey("$$repository/etr_fc_mime_type");
        property.setDescriptionKey("$$repository/etr_fc_mime_type_desc");
        list.add(property);
        
        property = new Property();
        property.setTypeCode(TypeCode.BOOLEAN);
        property.setName(ATTACHMENTS);
        property.setLabelKey("$$repository/etr_fc_attachments");
        property.setDescriptionKey("$$repository/etr_fc_attachments_desc");
        list.add(property);
        
        properties = new Property[list.size()];
        list.toArray(properties);
        
        return properties;
    }
}
