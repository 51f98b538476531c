/*
 * Builds the template ID to resource map on the first getResource call from
 * templates/template.properties and hands back that same map afterwards. Because the map and its
 * ViewTemplateResource objects are shared, a source name set on one through the base factory stays
 * set for every later caller.
 */
package com.qualara.vis.modelviewer.view.resource;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

@Copyright
class ViewTemplateResourceFactory extends ViewResourceFactory
{

	private final static String TEMPLATE_FOLDER = "templates/template.properties";
	private Map<ViewResourceID, ViewResource> viewResources;

	@Override
	protected Map<ViewResourceID, ViewResource> getResource()
	{
		if (null == viewResources)
		{
			viewResources = new HashMap<ViewResourceID, ViewResource>();

			Properties viewProperties = getResourceProperties(TEMPLATE_FOLDER);
			for (Object key : viewProperties.keySet())
			{
				// Enum valueOf requires each properties key to be an exact ViewTemplateID constant
				// name.
				ViewTemplateID templateID = ViewTemplateID.valueOf(String.valueOf(key));
				// Values name files in the templates folder, e.g. "table.viztemplate" becomes
				// "templates/table.viztemplate".
				String templatePath = "templates/" + viewProperties.getProperty(String.valueOf(key));
				ViewResource templateResource = new ViewTemplateResource(templatePath);
				viewResources.put(templateID, templateResource);
			}
		}

		return viewResources;
	}
}
