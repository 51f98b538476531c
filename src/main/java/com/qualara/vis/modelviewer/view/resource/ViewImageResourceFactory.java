/*
 * Builds the image ID to resource map the first time getResource is called, from the pairs in
 * images/image.properties, and returns that same map on every later call. No file is read here;
 * each ViewImageResource loads its image only when asked.
 */
package com.qualara.vis.modelviewer.view.resource;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.resource.images.ViewImageID;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

@Copyright
class ViewImageResourceFactory extends ViewResourceFactory
{

	private final static String IMAGE_FOLDER = "images/image.properties";
	private Map<ViewResourceID, ViewResource> viewResources;

	@Override
	protected Map<ViewResourceID, ViewResource> getResource()
	{
		if (null == viewResources)
		{
			viewResources = new HashMap<ViewResourceID, ViewResource>();
			Properties imageProperties = getResourceProperties(IMAGE_FOLDER);
			for (Object key : imageProperties.keySet())
			{
				// Enum valueOf needs the key to match a ViewImageID constant name exactly, or it
				// throws IllegalArgumentException.
				ViewImageID imageID = ViewImageID.valueOf(String.valueOf(key));
				// Values are file names inside the images folder, e.g. "open.png" becomes
				// "images/open.png", resolved relative to this package.
				String imagePath = "images/" + imageProperties.getProperty(String.valueOf(key));
				ViewResource imageResource = new ViewImageResource(imagePath);
				viewResources.put(imageID, imageResource);
			}
		}

		return viewResources;
	}

}
