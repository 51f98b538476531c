/*
 * Keeps one shared factory each for templates, styles and images, reachable through the static
 * getters. Lookups by ID go through the map that each subclass builds in getResource. Subclasses
 * build that map from a properties listing read with getResourceProperties.
 * getViewTemplateResource also gives viztemplate resources the caller's source name, and main
 * prints one template's specification as a manual check.
 */
package com.qualara.vis.modelviewer.view.resource;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

@Copyright
public abstract class ViewResourceFactory
{

	/**
	 * Created once at class initialization; each subclass fills its map only on first lookup.
	 */
	private static final ViewResourceFactory templateFactory = new ViewTemplateResourceFactory();
	private static final ViewResourceFactory styleFactory = new ViewStyleResourceFactory();
	private static final ViewResourceFactory imageFactory = new ViewImageResourceFactory();

	public static ViewResourceFactory getTemplateResourceInstance()
	{
		return templateFactory;
	}

	public static ViewResourceFactory getStyleResourceInstance()
	{
		return styleFactory;
	}

	public static ViewResourceFactory getImageResourceInstance()
	{
		return imageFactory;
	}

	public ViewResource getViewTemplateResource(ViewResourceID templateID, String controlTypeId)
	{
		// Yields null for an unknown ID, which fails the instanceof test and is returned as is.
		ViewResource templateResource = getViewResource(templateID);
		if (templateResource instanceof ViewTemplateResource)
		{
			ViewTemplateResource viewTemplateResource = (ViewTemplateResource) templateResource;
			if (viewTemplateResource.getResourceType() == ViewResourceType.VIZ_TEMPLATE)
			{
				// This changes the cached resource held in the shared map, so the name stays set
				// for every later lookup of the same ID by any caller.
				viewTemplateResource.setResourceID(controlTypeId);
			}
		}
		return templateResource;
	}

	public ViewResource getViewResource(ViewResourceID viewResourceID)
	{
		return getResource().get(viewResourceID);
	}

	protected abstract Map<ViewResourceID, ViewResource> getResource();

	/**
	 * The path resolves against the package of the runtime subclass, which here is this same
	 * package. An IOException while loading is swallowed, and the Properties object is still
	 * returned.
	 */
	protected Properties getResourceProperties(String resourcePath)
	{
		Properties imageProperties = new Properties();
		InputStream imagePropertyFolder = null;
		try
		{
			imagePropertyFolder = this.getClass().getResourceAsStream(resourcePath);
			imageProperties.load(imagePropertyFolder);
		}
		catch (IOException e)
		{
		}
		finally
		{
			try
			{
				// Runs in finally so the stream is closed whether or not the load succeeded.
				imagePropertyFolder.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return imageProperties;
	}

	public static void main(String[] args)
	{
		ViewResourceFactory factory = ViewResourceFactory.getTemplateResourceInstance();

		ViewResource viewResource1 = factory.getViewResource(ViewTemplateID.SimpleTable);

		System.out.println(viewResource1.getResource());
		System.out.println("run here");
	}
}
