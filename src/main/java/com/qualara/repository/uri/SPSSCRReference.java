package com.qualara.repository.uri;

import java.net.URI;
import java.util.StringTokenizer;

/**
 * This class stores a reference to an object in the content repository.
 * 
 */
public class SPSSCRReference {

	/**
	 * The comparison in isEmpty lowercases and trims the input first, so this constant must stay
	 * lowercase and unpadded or nothing will ever match it.
	 */
	public static final String EMPTY_URI       = "spsscr://#";
	public static final String URI_SCHEME    = "spsscr";
	public static final String LABEL_PREFIX  = "l.";
	public static final String MARKER_PREFIX = "m.";
	public static final String QUERY_PREFIX  = "id=";
	public static final String HIERARCHYTYPE      = "hierarchyType";
	public static final String PARAMETER_EQUALS = "=";

	private URI i_uri = null;
	private String i_resourcePath = null;
	private String i_id = null;
	private String i_marker = null;
	private String i_label = null;
	private String i_hierarchyType = null;

	/**
	 * Constructor that takes a URI as a parameter.  
	 * 
	 * @param uri
	 */
	public SPSSCRReference(URI uri) {
		i_uri = uri;
		
		initialize();
	}	
	

	/**
	 * Parsing reads the id from the query, or the path if there is no query, and then the
	 * fragment. Fields set by an earlier call are not cleared, so calling this again only
	 * overwrites them.
	 */
	public void initialize() {
		if (!isRepositoryScheme(i_uri))
			throw new IllegalArgumentException("URI not content repository URI: " + i_uri.toString());
		
		String query = i_uri.getQuery();
		
		// A query can indicate an id, which is preferred to a path lookup
		if (query != null) {
			// If the query has further parameters after an ampersand, only the first one is the id;
			// the rest may carry the hierarchyType
			String ridString = query;
			int amperindex = query.indexOf("&");
			if (amperindex != -1) {
				ridString = query.substring(0, amperindex);
				String possiblehTypeString = query.substring(amperindex + 1);
				if (possiblehTypeString != null &&
						possiblehTypeString.startsWith(HIERARCHYTYPE)) {
					// Only the text after "&" is checked, and it is only checked with startsWith.
					// So "hierarchyTypeX=a" also matches, and a second "&" stays inside the value.
					// For "id=5&hierarchyType=B&z" the value is "B&z".
					i_hierarchyType = possiblehTypeString.substring((HIERARCHYTYPE + PARAMETER_EQUALS).length());
				}       		
			}
			
			// The id prefix is searched for anywhere in the first parameter, not only at its
			// start. "xid=7" therefore still gives the id "7".
			int index = ridString.indexOf(QUERY_PREFIX);
			
			if (index == -1)
				throw new IllegalArgumentException("Invalid query string in repository URI: " +ridString);
				
			i_id = ridString.substring(index + QUERY_PREFIX.length());
		} else {
			
			// If no query, then store the path
			if (i_uri.getPath() == null)
				throw new IllegalArgumentException("Repository URI contains neither path or ID");
			
			String fullPath = i_uri.getPath();
			String path = fullPath;
			
			// This handles a path such as "/a/b&hierarchyType=X" that carries the hierarchyType
			// without a query. The path stored is the part before the "&".
			int amperindex = fullPath.indexOf("&");
			if (amperindex != -1) {
				path = fullPath.substring(0,amperindex);
				String possiblehTypeString = fullPath.substring(amperindex + 1);
				if (possiblehTypeString != null &&
						possiblehTypeString.startsWith(HIERARCHYTYPE)) {
					i_hierarchyType = possiblehTypeString.substring((HIERARCHYTYPE + PARAMETER_EQUALS).length());
				}      
			}
			i_resourcePath = path;
		}
		
		// This runs after the query and path parsing. A hierarchyType in the fragment therefore
		// overrides one taken from the query or path.
		setParameters();
		
	}
	
	
	
	public URI getURI()
	{
		return i_uri;
	}

	
	public String getResourcePath()
	{
		return i_resourcePath;
	}
	
	public String getId() {
		return i_id;
	}


	public String getMarker()
	{
		return i_marker;
	}

	
	public String getLabel()
	{
		return i_label;
	}
	
	/**
	 * Return the hierarchyType that's included in this URL (if any); null otherwise.
	 * 
	 * @return
	 */
	public String getHierarchyType() {
		return i_hierarchyType;
	}
	
	/**
	 * Reads the marker, label and hierarchyType from the ampersand-separated fragment.
	 */
	private void setParameters() {
		String fragment = i_uri.getFragment();
		
		if (fragment != null) {
			StringTokenizer st = new StringTokenizer(fragment, "&");
			String curToken = null;
			
			while (st.hasMoreTokens()) {
				curToken = st.nextToken();
				
				// The marker prefix is tested before the label prefix. When the fragment has
				// several tokens, the last marker and the last label each win.
				if (curToken.startsWith(MARKER_PREFIX)) {
					i_marker = curToken.substring(MARKER_PREFIX.length());
					continue;
				}
				
				if (curToken.startsWith(LABEL_PREFIX)) {
					i_label = curToken.substring(LABEL_PREFIX.length());
					continue;
				}
				
				int i = curToken.indexOf(PARAMETER_EQUALS);
				
				if (i >= 0 && HIERARCHYTYPE.equals(curToken.substring(0, i))) {
					String hierarchyTypeValue = curToken.substring(i + 1);
					i_hierarchyType = hierarchyTypeValue;
				}
			}
		}		
		
	}
	
	
	/**
	 * The scheme is compared without regard to case, so "SPSSCR:" is also accepted.
	 */
	public static boolean isRepositoryScheme(URI uri) {
		return (uri != null && URI_SCHEME.equalsIgnoreCase(uri.getScheme()));
	}
	
	/**
	 * Determines whether the passed URI is what we consider an "empty" URI, one intended to point
	 * to nothing.
	 * 
	 * @param uri  The URI to check
	 * @return true if the URI is empty.
	 */
	public static boolean isEmpty(URI uri) {
		if (uri == null)
			throw new IllegalArgumentException();
		
		String uriString = uri.toString();
		
		uriString = uriString.toLowerCase().trim();
		
		return (uriString.length() == 0 || uriString.equals(EMPTY_URI) );
	}
	
}
