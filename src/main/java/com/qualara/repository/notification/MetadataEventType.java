/*
 * Serves as a base for metadata events with no selectors, formatters or properties of its own.
 * getContentFormatters returns null without calling getTemplateName, which here throws
 * UnsupportedOperationException. getInheritedProperties still yields the seven resource properties
 * from ResourceEventType.
 */
package com.qualara.repository.notification;

import com.qualara.notification.schema.ContentFormatter;
import com.qualara.notification.schema.Property;
import com.qualara.notification.schema.SubscriptionSelector;

public class MetadataEventType extends ResourceEventType
{
	private static final String METADATA_EVENT = "MetadataEvent";
	
	public MetadataEventType()
	{
		super();
	}
	
	public String getDomainName()
    {
        return DOMAIN;
    }
	
	public String getTypeName()
    {
        return METADATA_EVENT;
    }

	public SubscriptionSelector[] getSubscriptionSelectors()
    {
        SubscriptionSelector subscriptionSelectors[] = new SubscriptionSelector[0];
        
        return subscriptionSelectors;
    }
	
	public ContentFormatter[] getContentFormatters(String inSelectorName)
    {
        ContentFormatter contentFormatters[] = null;
        
        return contentFormatters;
    }
	
	protected String getTemplateName(String inSelectorName)
	{
		throw new UnsupportedOperationException();
	}
    
	public Property[] getInheritedProperties()
    {
        return super.getProperties();
    }

    /**
     * Returns an empty array, so a subclass calling super.getProperties gets no properties from
     * this level.
     */
    public Property[] getProperties()
    {
        Property properties[] = new Property[0];
        
        return properties;
    }
}
