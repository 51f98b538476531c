/*
 * Resolves message keys against the model viewer's warning bundle, formatting parameterized
 * patterns with MessageFormat. A default-locale bundle is loaded once at class initialization for
 * getString, while locale-specific lookups call ResourceBundle.getBundle on each request.
 */
package com.qualara.vis.modelviewer.view.warning;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.util.Log;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

@Copyright
	public class ViewWarningInternationalization {
	    private static final String LOCAL_BUNDLE = "com.qualara.vis.modelviewer.view.warning.resource.ModelViewerWarningMessageBundle";
	    public static final String UNKNOWN_ERROR = "UnknowError";
	    /**
	     * Null when loading threw during class initialization.
	     */
	    public static ResourceBundle bundle;

	    static
	    {
	    	ResourceBundle bundle_temp;
	        try
	        {
	        	bundle_temp = ResourceBundle.getBundle(LOCAL_BUNDLE);
	        }
	        catch(Throwable e)
	        {
	           Log.warning("The resrouce bundle " + LOCAL_BUNDLE + " was not available.");
	           bundle_temp = null;
	        }
	        bundle = bundle_temp;
	    }

	    
	    public static String getString(String key) {
		return bundle.getString(key);
	   }
	    
	    public static String getLocalizedMessage(String messageCode, Object[] parameter, Locale locale){
	        ResourceBundle localBundle = ResourceBundle.getBundle(LOCAL_BUNDLE, locale);
	        MessageFormat mf = new MessageFormat(localBundle.getString(messageCode));
	        return mf.format(parameter);
	    }
	    
	    public static String getLocalizedMessage(String messageCode, Locale locale){
	       ResourceBundle localBundle = getLocalizedBundle(locale);
	       return localBundle.getString(messageCode);
	    }
	    
	    private static ResourceBundle getLocalizedBundle(Locale locale)
	    {
	       // A null locale falls back to the bundle loaded at class initialization.
	       if (null == locale)
	          return bundle;
	       else
	          return ResourceBundle.getBundle(LOCAL_BUNDLE, locale);
	    }
}
