package com.qualara.shared.syntaxeditor.resources;

import java.net.URL;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.KeyStroke;

/**
 * The Core Resource Utility Class
 * 
 * To set the locale of the resources, call SyntaxEditorResUtil.setLocale(Locale).
 */
public class SyntaxEditorResUtil
{
	/**
	 * LABEL_SUFFIX
	 */
	public static final String LABEL_SUFFIX = "_LABEL";
	
	/**
	 * KEY_SUFFIX
	 */
	public static final String KEY_SUFFIX = "_KEY";
	
	/**
	 * SHORTCUT_SUFFIX
	 */
	public static final String SHORTCUT_SUFFIX = "_SHORTCUT";
	
	/**
	 * TOOLTIP_SUFFIX 
	 */
	public static final String TOOLTIP_SUFFIX = "_TOOLTIP";
	
	/**
	 * IMAGE_SUFFIX
	 */
	public static final String IMAGE_SUFFIX = "_IMAGE";
	
	/**
	 * LARGE_IMAGE_SUFFIX
	 */
	public static final String LARGE_IMAGE_SUFFIX = "_LARGEIMAGE";
	
	/**
	 * MENU_SUFFIX
	 */
	public static final String MENU_SUFFIX = "_MENU";
	
	/**
	 * SPEECH_SUFFIX
	 */
	public static final String SPEECH_SUFFIX = "_SPEECH";
	

	/**
	 * String resource bundle for this application
	 */
	private static ResourceBundle sUIResBundle = null;
	
	/**
	 * This is a reference to the locale setting for this location.
	 * 
	 */
	private static Locale sSPSSLocale = null;

	/**
	 * Loads the default resource bundle for the given locale; a null locale defaults to the system default.
	 * @param l Locale locale to set
	 * @see SyntaxEditorResourceBundle#getDefaultResourceBundleName()
	 */
	public static void setLocale(Locale l) {
		// The result replaces the cached bundle that getLabels returns; sSPSSLocale is left
		// unchanged.
		sUIResBundle = getBundle(SyntaxEditorResourceBundle.getDefaultResourceBundleName(), l);
	}
	
	/**
	 * returns current locale
	 * @return Locale
	 */
	public static Locale getLocale() {
		// Returns the JVM default, not the locale passed to setLocale or setSPSSLocale.
		return Locale.getDefault();
	}

	/**
	 * Returns a new bundle item determined by the given parameters. Both
	 * parameters can be set to null; the former defaulting to
	 * getDefaultResourceBundleName(),the latter to getDefault().
	 * 
	 * @param resourceBundleName Name of the resource
	 * @param locale Locale of the resource
	 * @return ResourceBundle
	 */
	public static ResourceBundle getBundle(String resourceBundleName,
			Locale locale)
	{
		// A null or empty name falls back to the default bundle name, and a null locale falls back
		// to the JVM default.
		if ((resourceBundleName == null) || resourceBundleName.equals(""))
			resourceBundleName = SyntaxEditorResourceBundle
					.getDefaultResourceBundleName();

		ResourceBundle ret = null;

		if (locale == null)
			locale = Locale.getDefault();

		// try to get a bundle for the requested locale; if that fails,
		// use English
		try {
			ret = ResourceBundle.getBundle(resourceBundleName, locale);
		} catch (Exception e) {
			e.printStackTrace();
			// Retried in English only after an exception; if this lookup also fails, the exception
			// reaches the caller.
			ret = ResourceBundle.getBundle(resourceBundleName, Locale.ENGLISH);
		}

		return ret;
	}

	/**
	 * Returns a string from the global labels.
	 * 
	 * @param ID
	 *            The ID of the requested object
	 * @return A String object with the requested data, null if not found
	 */
	public static String getString(String ID)
	{
		return getString(getLabels(), ID);
	}

	/**
	 * Returns the access key from the global labels.
	 * 
	 * @param ID
	 *            The ID of the requested object
	 * @return An Integer object with the requested data, null if not found
	 */
	public static Integer getAccessKey(String ID)
	{
		return getAccessKey(getLabels(), ID);
	}

	/**
	 * Returns the shortcut key accelerator from the global labels
	 * 
	 * @param ID
	 *            The ID of the requested object
	 * @return A KeyStroke object with the requested data, null if not found
	 */
	public static KeyStroke getShortcut(String ID)
	{
		// Resolves the key ID + "_SHORTCUT"; a missing key gives null, but a value of another type
		// throws ClassCastException.
		return (KeyStroke) getObject(ID + SyntaxEditorResUtil.SHORTCUT_SUFFIX,
				getLabels());
	}

	/**
	 * Returns a string from a given resource bundle.
	 * 
	 * @param ID
	 *            The ID of the requested object
	 * @param bundle
	 *            The resource bundle to query for the object
	 * @return A String object with the requested data, null if not found
	 */
	public static String getString(ResourceBundle bundle, String ID)
	{
		String value = null;

		try {
			// A missing key or a non-String value throws, which is swallowed here so that null is
			// returned.
			value = bundle.getString(ID);
		} catch (Exception e) {
			//trigger null;
		}

		return value;
	}

	/**
	 * Returns an object from a resource bundle. Clients are responsible for
	 * casting the resulting object *properly*
	 * 
	 * @param ID
	 *            The ID of the requested object
	 * @param bundle
	 *            The resource bundle to query for the object
	 * @return An object, null if not found
	 */
	public static Object getObject(String ID, ResourceBundle bundle)
	{
		Object value = null;

		try {
			// Any lookup failure, including a null bundle, yields null.
			value = bundle.getObject(ID);
		} catch (Exception e) {
			//trigger null;
		}

		return value;
	}

	/**
	 * getLabels returns the App Resource Bundle. Uses the default locale
	 * as the default.
	 * 
	 * @return ResourceBundle
	 */
	public static ResourceBundle getLabels()
	{
		if (sUIResBundle == null) {
			// Loaded lazily on first use with the default bundle name and JVM default locale.
			sUIResBundle = getBundle(null, null);
		}
		return sUIResBundle;
	}
	

	/*
	 * The following methods are used to retrieve the various needed image
	 * resources
	 */

	/**
	 * Loads an image file and returns a URL that points to, or represents, the
	 * specific image.
	 * 
	 * @param filename
	 *            The name of the file to be found and loaded
	 * @return The URL representing the location of the requested image
	 */
	public static URL getImageResource(String filename)
	{
		String folderName = SyntaxEditorResourceBundle.getImageFolder();

		// The folder name is joined to the filename as is, so it must already end with a
		// separator.
		return getImageResourceFullPath(folderName + filename);
	}

	/**
	 * Loads an image file and returns a URL that points to, or represents, the
	 * specific image.(Accepts full path)
	 * 
	 * @param filename
	 *            The name including path of the file to be found and loaded.
	 * @return The URL representing the location of the requested image
	 */
	public static URL getImageResourceFullPath(String filename)
	{
		URL ret = null;

		if (filename != null) {
			// Looked up through the system class loader; a missing resource gives null.
			ret = ClassLoader.getSystemResource(filename);
		}

		return ret;
	}

	/**
	 * Returns the accelerator keycode from a resource bundle
	 * 
	 * @param bundle
	 *            The resource bundle to query for the object
	 * @param ID
	 *            The ID of the requested object
	 * @return An Integer object with the requested data, null if not found
	 */
	public static Integer getAccessKey(ResourceBundle bundle, String ID)
	{
		// Reads ID + "_KEY"; the stored value must be an Integer or the cast throws.
		return (Integer) getObject(ID + SyntaxEditorResUtil.KEY_SUFFIX, bundle);
	}

	/**
	 * Returns the icon image label from a resource bundle.
	 * 
	 * @param bundle
	 *            The resource bundle to query for the object
	 * @param ID
	 *            The ID of the requested object
	 * @return A URL object with the requested data, null if not found
	 */
	public static URL getImageURL(ResourceBundle bundle, String ID)
	{
		return getSystemURL(bundle, ID + SyntaxEditorResUtil.IMAGE_SUFFIX);
	}

	/**
	 * removeLocale returns the given string translated from the Locale of the OS to the SPSS Locale
	 * 
	 * @param s
	 *            The String to filter through
	 * @return The corrected String representation of the given String data
	 */
	public static String removeLocale(String s)
	{
		Locale currentLocale = Locale.getDefault();
		String answer = SyntaxEditorResUtil
				.replaceDecimalSymbols(currentLocale, s);
		answer = SyntaxEditorResUtil.replaceDecimalSymbols(getSPSSLocale(),
				answer);
		return answer;
	}

	/**
	 * addLocale returns the given string translated from the SPSS Locale to the Locale of the OS
	 * 
	 * @param s
	 *            The String to filter through
	 * @return The corrected String representation of the given String data
	 */
	public static String addLocale(String s)
	{
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(getSPSSLocale());
		String ret = null;

		if (s != null) {
			ret = s;
			if (dfs.getDecimalSeparator() != '.') {
				// Reverses removeLocale: '.' becomes the SPSS decimal separator, so "1.5" becomes
				// "1,5" for a comma locale. Every '.' is replaced, not only the decimal one.
				ret = ret.replace('.', dfs.getDecimalSeparator());
			}
			if (dfs.getMinusSign() != '-') {
				ret = ret.replace('-', dfs.getMinusSign());
			}
			ret = ret.trim();
		}

		return ret;
	}

	/**
	 * getSPSSLocale returns the SPSS Locale
	 * 
	 * @return Locale
	 */
	public static Locale getSPSSLocale()
	{
		// Set lazily from the JVM default on first use; setSPSSLocale(null) causes this to happen
		// again.
		if (sSPSSLocale == null) {
			sSPSSLocale = Locale.getDefault();
		}
		return sSPSSLocale;
	}

	/**
	 * Sets the SPSS locale
	 * @param l
	 */
	public static void setSPSSLocale(Locale l)
	{
		sSPSSLocale = l;
	}

	// ///////////////////////////////////////// PRIVATES

	private static URL getSystemURL(ResourceBundle bundle, String ID)
	{
		// bundle.getString throws for a missing key, so the null check does not cover that case.
		String file = bundle.getString(ID);
		if (file != null) {
			return ClassLoader.getSystemResource(file);
		}

		return null;
	}

	private static String replaceDecimalSymbols(Locale locale, String s)
	{
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(locale);
		String ret = null;
		char newSymbol = '.';

		if (s != null) {
			// Every occurrence is replaced, so a locale whose grouping character matches the
			// separator would also have that character changed.
			ret = s.replace(dfs.getDecimalSeparator(), newSymbol);
			ret = ret.replace(dfs.getMinusSign(), '-');
			ret = ret.trim();
		}

		return ret;
	}
}
