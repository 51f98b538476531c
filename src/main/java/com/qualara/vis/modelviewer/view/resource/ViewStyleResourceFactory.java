/*
 * Builds the style ID to resource map on the first getResource call from styles/style.properties
 * and returns that same map afterwards. Each key must name a ViewStyleID constant, and each value
 * is a file name inside the styles folder.
 */
package com.qualara.vis.modelviewer.view.resource;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.resource.styles.ViewStyleID;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

@Copyright
class ViewStyleResourceFactory extends ViewResourceFactory
{

	private final static String STYLE_FOLDER = "styles/style.properties";
	private Map<ViewResourceID, ViewResource> viewResources;

	@Override
	protected Map<ViewResourceID, ViewResource> getResource()
	{
		if (null == viewResources)
		{
			viewResources = new HashMap<ViewResourceID, ViewResource>();

			Properties viewProperties = getResourceProperties(STYLE_FOLDER);
			for (Object key : viewProperties.keySet())
			{
				// Enum valueOf throws IllegalArgumentException for a key that names no ViewStyleID
				// constant.
				ViewStyleID styleID = ViewStyleID.valueOf(String.valueOf(key));
				// E.g. a value "dark.vizstyle" becomes "styles/dark.vizstyle", relative to this
				// package.
				String stylePath = "styles/" + viewProperties.getProperty(String.valueOf(key));
				ViewResource styleResource = new ViewStyleResource(stylePath);
				viewResources.put(styleID, styleResource);
			}
		}

		return viewResources;
	}
}
