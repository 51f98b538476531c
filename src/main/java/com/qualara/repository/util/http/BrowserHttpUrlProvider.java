/*
 * Builds browser links under the /peb/view path: the URL prefix given to the constructor, then an
 * id parameter holding the resource identifier and, for files only, a version parameter. The base
 * class's appendHttpParameter picks the ? or & separator and URL-encodes each value, so parameters
 * must be appended in order onto one buffer.
 */
package com.qualara.repository.util.http;

import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.Version;

import java.net.URL;

public class BrowserHttpUrlProvider extends HttpUrlProviderSupport {
	public BrowserHttpUrlProvider(String inUrlPrefix) {
		super(inUrlPrefix);
	}
	
	public String getFileHttpUrl(IdentificationSpecifier inIdentificationSpecifier) throws Exception {
		
		StringBuffer stringBuffer = new StringBuffer(CONTENT_HTTP_PATH);
		
		// Append Resource ID
		appendHttpParameter(stringBuffer, RESOURCE_ID, inIdentificationSpecifier.getIdentifier().getValue());
		
		// Append the version (if any)
		Version version = inIdentificationSpecifier.getVersion();
		if (version != null) {
			String[] labels = version.getLabel();
			
			// When the version carries any label, no version parameter is added, so the link names
			// the resource by id alone even if a marker is also set.
			if (labels != null && labels.length > 0) {
				// No labels allowed.
			} else {
				String marker = version.getMarker();
				// The marker gets the same m. prefix that spsscr fragments use; e.g. marker 3
				// yields ?id=<id>&version=m.3.
				if (marker != null && marker.length() > 0) {
					// Prepend "m."
					appendHttpParameter(stringBuffer, VERSION_MARKER, "m." + marker);
				}
			}
		}
		
		// Passing the joined string through URL makes a prefix without a known protocol fail with
		// MalformedURLException.
		String fileHttpUrl = new URL(getUrlPrefix() + stringBuffer.toString()).toString();

		return fileHttpUrl;
		
	}

	
	public String getFolderHttpUrl(IdentificationSpecifier inIdentificationSpecifier) throws Exception { 
		
		StringBuffer stringBuffer = new StringBuffer(CONTENT_HTTP_PATH);
		
		// Append Resource ID
		appendHttpParameter(stringBuffer, RESOURCE_ID, inIdentificationSpecifier.getIdentifier().getValue());
		
		String folderHttpUrl = new URL(getUrlPrefix() + stringBuffer.toString()).toString();
		
		return folderHttpUrl;
	}
	
	
	// Variables specific to /peb/view functionality
	private static final String CONTENT_HTTP_PATH = "/peb/view";
	private static final String RESOURCE_ID = "id";
	private static final String VERSION_MARKER = "version";
}
