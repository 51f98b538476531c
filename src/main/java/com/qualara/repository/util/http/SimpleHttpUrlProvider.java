/*
 * Builds file links under /cr_web/view: the URL prefix, then rid=<identifier> and at most one
 * version parameter. That parameter is l=<first label> when labels exist, else m=<marker> when the
 * marker is non-empty. Folder links are not supported and always throw
 * UnsupportedOperationException.
 */
package com.qualara.repository.util.http;

import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.Version;

import java.net.URL;

public class SimpleHttpUrlProvider extends HttpUrlProviderSupport {
	
	public SimpleHttpUrlProvider(String inUrlPrefix) {
		super(inUrlPrefix);
	}
	
	public String getFileHttpUrl(IdentificationSpecifier inIdentificationSpecifier) throws Exception {
		
		StringBuffer stringBuffer = new StringBuffer(CONTENT_HTTP_PATH);
		
		// Append Resource ID
		appendHttpParameter(stringBuffer, CONTENT_RESOURCE_ID, inIdentificationSpecifier.getIdentifier().getValue());
		
		// Append the version (if any)
		Version version = inIdentificationSpecifier.getVersion();
		if (version != null) {
			String[] labels = version.getLabel();
			
			// Labels win over a marker, and only the first label is sent; e.g. labels [Draft,
			// Final] with marker 7 yield ?rid=<id>&l=Draft.
			if (labels != null && labels.length > 0) {
				String label = labels[0];
				appendHttpParameter(stringBuffer, CONTENT_LABEL, label);
			} else {
				String marker = version.getMarker();
				if (marker != null && marker.length() > 0) {
					appendHttpParameter(stringBuffer, CONTENT_MARKER, marker);
				}
			}
		}
		
		// The prefix must carry a protocol that URL accepts, or MalformedURLException is thrown.
		String fileHttpUrl = new URL(getUrlPrefix() + stringBuffer.toString()).toString();
		
		return fileHttpUrl;
		
	}

	
	public String getFolderHttpUrl(IdentificationSpecifier inIdentificationSpecifier) throws Exception { 
		throw new UnsupportedOperationException();
	}
	
	
	// Variables specific to /cr_web/view functionality
	private static final String CONTENT_HTTP_PATH = "/cr_web/view";
	private static final String CONTENT_RESOURCE_ID = "rid";
	private static final String CONTENT_MARKER = "m";
	private static final String CONTENT_LABEL = "l";
}
