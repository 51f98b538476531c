/*
 * Base for a resource loaded from a path relative to the runtime class's package. It splits the
 * path on dots, so the name is the text before the first dot and the type is looked up from the
 * text after it.
 */
package com.qualara.vis.modelviewer.view.resource;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.InputStream;

@Copyright
public abstract class ViewResource
{

	private String[] fileNames;
	private String path;

	public ViewResource(String resourcePath)
	{
		this.path = resourcePath;
		// For example "images/open.png" splits into "images/open" and "png", so getName includes
		// the folder part.
		fileNames = resourcePath.split("\\.");
	}

	public String getName()
	{
		return fileNames[0];
	}

	public ViewResourceType getResourceType()
	{
		return ViewResourceType.valuesOfSuffix(fileNames[1]);
	}

	public abstract Object getResource();

	public String getResourcePath()
	{
		String[] pathInFolder = null;
		// Backslashes in the URL text are turned into forward slashes.
		return getClass().getResource(path).toString().replaceAll("\\\\", "/");
	}

	protected InputStream getResourceAsStream()
	{
		return getClass().getResourceAsStream(path);
	}

}
