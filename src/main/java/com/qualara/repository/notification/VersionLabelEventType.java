/*
 * Describes version label events: the type name, activity names for applying and removing a label,
 * two selectors on the resource ID, and the VersionLabelName property. As in MetadataEventType,
 * content formatters come back null and getTemplateName throws UnsupportedOperationException.
 * Because the parent's getProperties is empty, getInheritedProperties here returns no properties,
 * unlike the file and folder types, which inherit the seven resource ones.
 */
package com.qualara.repository.notification;

import com.qualara.notification.schema.ContentFormatter;
import com.qualara.notification.schema.Property;
import com.qualara.notification.schema.SubscriptionSelector;
import com.qualara.notification.schema.types.TypeCode;

import java.util.ArrayList;
import java.util.List;

public class VersionLabelEventType extends MetadataEventType implements VersionLabelEventPropertyName
{
	/**
     * Activity Name constants...
     */
    public static final String VERSION_LABEL_APPLIED = "VersionLabelApplied";
    public static final String VERSION_LABEL_REMOVED = "VersionLabelRemoved";
    
    /*
     *  Selector names...
     */
    public static final String SELECTOR_LISTENER_VERSION_LABEL = "selector_listener_version_label";
    public static final String SELECTOR_LISTENER_VERSION_LABEL_ANY = "selector_listener_version_label_any";
    
    /*
     * Event Type name...
     */
    public static final String VERSION_LABEL_EVENT = "VersionLabelEvent";
    
    public VersionLabelEventType()
    {
        super();
    }

    public String getDomainName()
    {
        return DOMAIN;
    }
    
    public String getTypeName()
    {
        return VERSION_LABEL_EVENT;
    }

    /**
     * Returns a fresh array with the any-label selector first. That selector filters on ResourceID
     * alone, while the second also requires VersionLabelName to equal its placeholder, so it
     * matches one label.
     */
    public SubscriptionSelector[] getSubscriptionSelectors()
    {
    	List<SubscriptionSelector> list = new ArrayList<SubscriptionSelector>();
        
        SubscriptionSelector subscriptionSelectors[] = null;
        SubscriptionSelector subscriptionSelector = null;
        
        subscriptionSelector = new SubscriptionSelector();
        subscriptionSelector.setFilterExpression("ResourceID=='${ResourceID}'");
        subscriptionSelector.setName(SELECTOR_LISTENER_VERSION_LABEL_ANY);
        list.add(subscriptionSelector);
        
        subscriptionSelector = new SubscriptionSelector();
        // VersionLabelName in this text must stay equal to VERSION_LABEL_NAME for the filter to
        // refer to the declared property.
        subscriptionSelector.setFilterExpression("ResourceID=='${ResourceID}' && VersionLabelName=='${VersionLabelName}'");
        subscriptionSelector.setName(SELECTOR_LISTENER_VERSION_LABEL);
        list.add(subscriptionSelector);
        
        subscriptionSelectors = new SubscriptionSelector[list.size()];
        list.toArray(subscriptionSelectors);
                
        return subscriptionSelectors;
    }
    
    /**
     * Returns null rather than an empty array, so callers must handle null.
     */
    public ContentFormatter[] getContentFormatters(String inSelectorName)
    {
        ContentFormatter contentFormatters[] = null;
        
        return contentFormatters;
    }
    
	protected String getTemplateName(String inSelectorName)
	{
		throw new UnsupportedOperationException();
	}
    
    /**
     * super is MetadataEventType, whose getProperties returns an empty array, so this returns zero
     * properties.
     */
    public Property[] getInheritedProperties()
    {
        return super.getProperties();
    }

    /**
     * Returns a one-element array holding VersionLabelName as a string.
     */
    public Property[] getProperties()
    {
        List<Property> list = new ArrayList<Property>();
        
        Property properties[] = null;
        Property property = null;
        
        property = new Property();
        property.setTypeCode(TypeCode.STRING);
        property.setName(VERSION_LABEL_NAME);
        property.setLabelKey("$$repository/etr_version_label_name");
        property.setDescriptionKey("$$repository/etr_version_label_name_desc");
        list.add(property);
 
        properties = new Property[list.size()];
        list.toArray(properties);
        
        return properties;
    }
}
