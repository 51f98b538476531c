/*
 * Resource kinds keyed by file suffix; ViewResource uses this to classify a path by the text after
 * its first dot.
 */
package com.qualara.vis.modelviewer.view.resource;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public enum ViewResourceType
{

	VIZ_XML("xml"), VIZ_TEMPLATE("viztemplate"), VIZ_STYLE("vizstyle"), IMG_GIF("gif"), IMG_PNG("png");

	private String suffix;

	ViewResourceType(String suffix)
	{
		this.suffix = suffix;
	}

	/**
	 * Scans every constant, and equals is case-sensitive: "png" gives IMG_PNG, while "PNG" or an
	 * unknown suffix gives null. The suffixes are distinct, so at most one constant matches.
	 */
	public static ViewResourceType valuesOfSuffix(String suffix)
	{
		ViewResourceType viewResourceType = null;
		ViewResourceType[] viewResourceTypes = ViewResourceType.values();
		for (ViewResourceType iviewResourceType : viewResourceTypes)
		{
			if (iviewResourceType.suffix.equals(suffix))
			{
				viewResourceType = iviewResourceType;
			}
		}
		return viewResourceType;
	}
}
