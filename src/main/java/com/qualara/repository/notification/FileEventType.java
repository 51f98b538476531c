/*
 * Describes file events for the notification schema: the type name, three subscription selectors
 * filtering on resource ID and the Attachments flag, a template per selector, and two
 * file-specific properties. The shared ResourceEventType.getContentFormatters calls the
 * getTemplateName override here to build one formatter per protocol. Properties come in two parts:
 * getProperties lists only the file ones, and getInheritedProperties lists the seven resource ones
 * from the parent.
 */
package com.qualara.repository.notification;

import com.qualara.notification.schema.Property;
import com.qualara.notification.schema.SubscriptionSelector;
import com.qualara.notification.schema.types.TypeCode;

import java.util.ArrayList;
import java.util.List;

public class FileEventType extends ResourceEventType implements FileEventPropertyName
{
    /**
     * Activity Name constants...
     */
    public static final String FILE_CREATED = "FileCreated";
    public static final String FILE_VERSION_CREATED = "FileVersionCreated";
    
    /*
     * Event Type name...
     */
    public static final String FILE_EVENT = "FileEvent";
    
    /*
     *  Selector names...
     */
    public static final String SELECTOR_FILE_LINK = "selector_file_link";
    public static final String SELECTOR_FILE_ATTACHMENT = "selector_file_attachment";
    public static final String SELECTOR_FILE = "selector_file";
    
    public String getTypeName() {
    	return FILE_EVENT;
    }
    
    /**
     * Builds a new array on each call, ordered link, attachment, file. The filter text names
     * properties literally as ResourceID and Attachments, so changing the text of RESOURCE_ID or
     * ATTACHMENTS requires these strings to change with it.
     */
    public SubscriptionSelector[] getSubscriptionSelectors()
    {
        List<SubscriptionSelector> list = new ArrayList<SubscriptionSelector>();
        
        SubscriptionSelector subscriptionSelectors[] = null;
        SubscriptionSelector subscriptionSelector = null;
        
        subscriptionSelector = new SubscriptionSelector();
        subscriptionSelector.setFilterExpression("ResourceID=='${ResourceID}' && Attachments==false");
        subscriptionSelector.setName(SELECTOR_FILE_LINK);
        list.add(subscriptionSelector);
        
        subscriptionSelector = new SubscriptionSelector();
        // This is the only selector that matches events whose Attachments property is true; the
        // link and file selectors both require false.
        subscriptionSelector.setFilterExpression("ResourceID=='${ResourceID}' && Attachments==true");
        subscriptionSelector.setName(SELECTOR_FILE_ATTACHMENT);
        list.add(subscriptionSelector);
        
        subscriptionSelector = new SubscriptionSelector();
        subscriptionSelector.setFilterExpression("ResourceID=='${ResourceID}' && Attachments==false");
        subscriptionSelector.setName(SELECTOR_FILE);
        list.add(subscriptionSelector);
        
        subscriptionSelectors = new SubscriptionSelector[list.size()];
        list.toArray(subscriptionSelectors);
        
        return subscriptionSelectors;
    }
    
    /**
     * Maps each of the three selector names to file.vm and any other name to null; the argument
     * must not be null, since equals is called on it.
     */
    protected String getTemplateName(String inSelectorName)
    {
    	String templateName = null;
        
    	 if (inSelectorName.equals(SELECTOR_FILE_LINK))
         {
    		 templateName = "file.vm";
         }
         else if (inSelectorName.equals(SELECTOR_FILE_ATTACHMENT))
         {
        	 templateName = "file.vm";
         }
         else if (inSelectorName.equals(SELECTOR_FILE))
         {
             templateName = "file.vm";
         }
         
         return templateName;
    }
    
    /**
     * super.getProperties calls ResourceEventType's version directly rather than the override
     * below, so this yields the seven resource properties.
     */
    public Property[] getInheritedProperties()
    {
        return super.getProperties();
    }
    
    /**
     * Returns only MimeType as a string and Attachments as a boolean; callers that need the full
     * set combine this with getInheritedProperties.
     */
    public Property[] getProperties()
    {
    	List<Property> list = new ArrayList<Property>();
        
        Property properties[] = null;
        Property property = null;
        
        property = new Property();
        property.setTypeCode(TypeCode.STRING);
        property.setName(MIME_TYPE);
        property.setLabelKey("$$repository/etr_mime_type");
        property.setDescriptionKey("$$repository/etr_mime_type_desc");
        list.add(property);
        
        property = new Property();
        property.setTypeCode(TypeCode.BOOLEAN);
        property.setName(ATTACHMENTS);
        property.setLabelKey("$$repository/etr_attachments");
        property.setDescriptionKey("$$repository/etr_attachments_desc");
        list.add(property);
        
        properties = new Property[list.size()];
        list.toArray(properties);
        
        return properties;
    }
}
