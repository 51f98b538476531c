package com.qualara.repository.util.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;

abstract public class HttpUrlProviderSupport implements HttpUrlProvider {
	protected HttpUrlProviderSupport(String inUrlPrefix) {
		fUrlPrefix = inUrlPrefix;
	}
	
	
	protected String getUrlPrefix() {
		return fUrlPrefix;
	}
	
	
	/**
	 * Appends successive HTTP parameters to a StringBuffer. Properly handles whether or not to
	 * use "?" or "&".
	 * 
	 * @param inHttpUrl
	 * @param inParamName
	 * @param inValue
	 */
	protected void appendHttpParameter(StringBuffer inHttpUrl, String inParamName, String inValue) {
		// Default format uses &
		String parameterTemplate = "&{0}={1}";
		
		// Whenever there is no "?" present, use the format with "?"
		if (inHttpUrl.indexOf("?") == -1) {
			parameterTemplate = "?{0}={1}";
		}
		
		// Escape the value portion
		try {
			// The name is not encoded, only the value. UTF-8 is always supported, so the catch
			// block is not expected to run.
			inValue = URLEncoder.encode(inValue, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Do nothing
		}
		
		String paramString = MessageFormat.format(parameterTemplate, inParamName, inValue);
		inHttpUrl.append(paramString);
	}
	
	
	// Instance states
	private String fUrlPrefix = null;
}
