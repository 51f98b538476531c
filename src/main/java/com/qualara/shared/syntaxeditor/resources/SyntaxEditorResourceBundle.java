package com.qualara.shared.syntaxeditor.resources;

/**
 * Where the syntax editor's texts and images live on the class path.
 */
public class SyntaxEditorResourceBundle
{
	/**
	 * Base name of the editor's message bundle (SyntaxEditor.properties in this package).
	 */
	public static String getDefaultResourceBundleName()
	{
		// A ResourceBundle base name uses dots and no extension; locale suffixes are added at
		// lookup.
		return "com.qualara.shared.syntaxeditor.resources.SyntaxEditor";
	}

	/**
	 * Class-path folder of the editor's images, without a leading and with a trailing '/'.
	 */
	public static String getImageFolder()
	{
		// Has the form ClassLoader.getResource expects, which takes no leading '/'. Append a file
		// name directly.
		return "com/qualara/shared/syntaxeditor/resources/images/";
	}
}
