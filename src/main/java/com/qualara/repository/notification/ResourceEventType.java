/*
 * Forms the root of the repository notification event types, supplying the domain name, a default
 * type name, no subscription selectors, per-protocol content formatters and seven resource
 * properties. Subclasses override getTypeName, getSubscriptionSelectors, getTemplateName and
 * getProperties. getContentFormatters stays shared and calls getTemplateName, so it only works for
 * subtypes that override that method. getInheritedProperties returns an empty array because this
 * class has no parent event type.
 */
package com.qualara.repository.notification;

import com.qualara.notification.schema.ContentFormatter;
import com.qualara.notification.schema.Property;
import com.qualara.notification.schema.SubscriptionSelector;
import com.qualara.notification.schema.types.ProtocolType;
import com.qualara.notification.schema.types.TypeCode;

import java.util.ArrayList;
import java.util.List;

public class ResourceEventType implements ResourceEventPropertyName
{
    /**
     * Returned as the domain name by this class and by the metadata and version label types, which
     * re-declare getDomainName with the same result.
     */
    public static final String DOMAIN = "Repository";
    
    /**
	 * Resource Event type name...
	 */
    private static final String RESOURCE_EVENT = "ResourceEvent";
	
    public ResourceEventType()
	{
		super();
	}
	
	public String getDomainName()
    {
        return DOMAIN;
    }
	
	public String getTypeName()
    {
        return RESOURCE_EVENT;
    }

	/**
	 * Returns an empty array here; subtypes that have selectors override it.
	 */
	public SubscriptionSelector[] getSubscriptionSelectors()
    {
        SubscriptionSelector subscriptionSelectors[] = new SubscriptionSelector[0];
        
        return subscriptionSelectors;
    }
	
	/**
	 * Builds two formatters, SMTP then SYNDICATION, each holding the subclass's template name and
	 * a label key built from the protocol and the selector. For example, selector_file with SMTP
	 * gives $$repository/ns_cf_, then SMTP's toString text, then _selector_file_name.
	 */
	public ContentFormatter[] getContentFormatters(String inSelectorName)
    {
        ProtocolType protocolTypes[] = new ProtocolType[] { ProtocolType.SMTP, ProtocolType.SYNDICATION };
        ContentFormatter contentFormatters[] = new ContentFormatter[protocolTypes.length];
        ProtocolType protocolType = null;
        ContentFormatter contentFormatter = null;
        String templateName = null;
        
        for (int protocolIndex = 0; protocolIndex < protocolTypes.length; protocolIndex++)
        {
            protocolType = protocolTypes[protocolIndex];
            contentFormatter = new ContentFormatter();
            
            contentFormatter.setProtocolType(protocolType);
            
            // getTemplateName is called once per protocol and never sees the protocol, so both
            // formatters get the same template; if it throws, no array is returned.
            templateName = getTemplateName(inSelectorName);
            contentFormatter.setTemplateName(templateName);
            
            StringBuffer buf = new StringBuffer();
            buf.append("$$repository/ns_cf_" + protocolType.toString() + "_" +  inSelectorName + "_name");
            String labelKey = buf.toString();
            contentFormatter.setLabelKey(labelKey);
            
            contentFormatters[protocolIndex] = contentFormatter;
        }
        
        return contentFormatters;
    }
    
    /**
     * Throws UnsupportedOperationException, so any subtype whose content formatters are built
     * through the shared method must override it.
     */
    protected String getTemplateName(String inSelectorName)
    {
    	throw new UnsupportedOperationException();
    }
    
    /**
     * Empty because there is no parent event type whose properties could be inherited.
     */
    public Property[] getInheritedProperties()
    {
        return new Property[0];
    }

    /**
     * Lists ResourceID, ActionType, ResourcePath, ResourceName, PathIdentifiers, ResourceHttpUrl
     * and ResourceSpssCrUrl in that order, all typed as strings, with label and description keys
     * under $$repository/etr_.
     */
    public Property[] getProperties()
    {
    	List<Property> list = new ArrayList<Property>();
        
        Property properties[] = null;
        Property property = null;
        
        property = new Property();
        property.setTypeCode(TypeCode.STRING);
        property.setName(RESOURCE_ID);
        property.setLabelKey("$$repository/etr_resource_id");
        property.setDescriptionKey("$$repository/etr_resource_id_desc");
        list.add(property);
        
        property = new Property();
        property.setTypeCode(TypeCode.STRING);
        property.setName(ACTION_TYPE);
        property.setLabelKey("$$repository/etr_action_type");
        property.setDescriptionKey("$$repository/etr_action_type_desc");
        list.add(property);
        
        property = new Property();
        property.setTypeCode(TypeCode.STRING);
        property.setName(RESOURCE_PATH);
        property.setLabelKey("$$repository/etr_resource_path");
        property.setDescriptionKey("$$repository/etr_resource_path_desc");
        list.add(property);
        
        property = new Property();
        property.setTypeCode(TypeCode.STRING);
        property.setName(RESOURCE_NAME);
        property.setLabelKey("$$repository/etr_resource_name");
        property.setDescriptionKey("$$repository/etr_resource_name_desc");
        list.add(property);
        
        property = new Property();
        property.setTypeCode(TypeCode.STRING);
        property.setName(PATH_IDENTIFIERS);
        property.setLabelKey("$$repository/etr_path_ids_name");
        property.setDescriptionKey("$$repository/etr_path_ids_desc");
        list.add(property);
        
        property = new Property();
        property.setTypeCode(TypeCode.STRING);
        property.setName(RESOURCE_HTTP_URL);
        property.setLabelKey("$$repository/etr_resource_http_url");
        property.setDescriptionKey("$$repository/etr_resource_http_url_desc");
        list.add(property);
        
        property = new Property();
        property.setTypeCode(TypeCode.STRING);
        property.setName(RESOURCE_SPSSCR_URL);
        property.setLabelKey("$$repository/etr_resource_spsscr_url");
        property.setDescriptionKey("$$repository/etr_resource_spsscr_desc");
        list.add(property);
        
        properties = new Property[list.size()];
        list.toArray(properties);
        
        return properties;
    }
}
