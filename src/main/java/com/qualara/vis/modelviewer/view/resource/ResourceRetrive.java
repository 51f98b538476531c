/*
 * Prints two console listings built from the "templates" resource folder found next to this class.
 * retrive turns the folder URL into a File and walks it recursively twice. The first pass prints
 * each file's base name followed by a comma. The second pass prints name=folder/file lines. Both
 * passes skip files whose text after the first dot is "class" or "properties", and main runs the
 * whole thing on its own.
 */
package com.qualara.vis.modelviewer.view.resource;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

@Copyright
final class ResourceRetrive
{

	/**
	 * Relative name, so getResource resolves it against this class's package folder.
	 */
	private final String ResourceFolder = "templates";

	void retrive()
	{
		URL resourceUrl = this.getClass().getResource(ResourceFolder);
		try
		{
			File resourceFolder = new File(resourceUrl.toURI());
			System.out.println("************************* resource constants *****************************");
			printResourceName(resourceFolder);
			System.out.println("************************* resource properties *****************************");
			printResourceMapping(resourceFolder, true);
		}
		catch (URISyntaxException e)
		{
		}
	}

	private void printResourceName(File resourceFolder)
	{
		if (resourceFolder.isDirectory())
		{
			File[] resourceFolders = resourceFolder.listFiles();
			for (File resource : resourceFolders)
			{
				if (resource.isDirectory())
				{
					printResourceName(resource);
				}
				else
				{
					// Splitting on a literal dot gives the base name and the suffix, e.g.
					// "table.viztemplate" gives "table" and "viztemplate"; only the part after the
					// first dot is checked.
					String[] fileName = resource.getName().split("\\.");
					if (!fileName[1].equals("class") && !fileName[1].equals("properties"))
					{
						System.out.println(fileName[0] + ",");
					}
				}
			}
		}
	}

	/**
	 * isRoot is true only for the top folder, so files lying directly in it are skipped. Files in
	 * subfolders are printed with just their immediate parent's name, e.g. bar/chart.viztemplate
	 * prints "chart=bar/chart.viztemplate".
	 */
	private void printResourceMapping(File resourceFolder, Boolean isRoot)
	{
		if (resourceFolder.isDirectory())
		{
			File[] resourceFolders = resourceFolder.listFiles();
			for (File resource : resourceFolders)
			{
				if (resource.isDirectory())
				{
					printResourceMapping(resource, false);
				}
				else if (!isRoot)
				{
					String fileFullName = resource.getName();
					String[] fileName = fileFullName.split("\\.");
					if (!fileName[1].equals("class") && !fileName[1].equals("properties"))
					{
						if (isRoot)
						{
							System.out.println(fileName[0] + "=" + fileFullName);
						}
						else
						{
							System.out.println(fileName[0] + "=" + resourceFolder.getName() + "/" + fileFullName);
						}
					}
				}
			}
		}
	}

	public static void main(String[] args)
	{
		ResourceRetrive retrive = new ResourceRetrive();
		retrive.retrive();
	}

}
