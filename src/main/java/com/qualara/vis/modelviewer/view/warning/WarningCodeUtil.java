/*
 * Translates warning codes into localized text in two steps: the code is mapped to a bundle key
 * through a properties file read once at class load, then the key is resolved through
 * ViewWarningInternationalization for the requested locale. Warning lookups substitute the
 * unknown-error message when a code has no mapping, while help lookups return null.
 */
package com.qualara.vis.modelviewer.view.warning;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

@Copyright
public class WarningCodeUtil {
	private final static Properties codeMapping = new Properties();

	static {
		InputStream in = null;
		try{
			in = WarningCodeUtil.class.getResourceAsStream("/com/qualara/vis/modelviewer/view/warning/resource/ErrorCodeMapping.properties");
			codeMapping.load(in);
			in.close();
		} catch (IOException e){
			e.printStackTrace();
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}  
	}

	public static String getKey(String code) {
		return codeMapping.getProperty(code);
	}

	public static String getLocalizedMessage(String code, String[] parameter, Locale locale) {
		String messageCode = getKey(code);
		// Null signals an unmapped code so callers can pick a fallback.
		if(null == messageCode){
			return null;
		}
		return ViewWarningInternationalization.getLocalizedMessage(messageCode, parameter, locale);
	}

	public static String getLocalizedWarningMessage(String code, Locale locale){
		// With null parameters any {n} placeholder is left as written.
		String messageFromCode = getLocalizedMessage(code, null, locale);
		if(null == messageFromCode){
			return ViewWarningInternationalization.getLocalizedMessage(ViewWarningInternationalization.UNKNOWN_ERROR, locale);
		}else{
			return messageFromCode;
		}
	}

	public static String getLocalizedHelpMessage(String code, String[] parameter,Locale locale){
		return getLocalizedMessage(code, parameter, locale);
	}
}
