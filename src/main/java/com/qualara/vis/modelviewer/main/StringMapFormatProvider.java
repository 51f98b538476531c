package com.qualara.vis.modelviewer.main;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * A map used to format strings programmatically.
 */

@Copyright
public interface StringMapFormatProvider {
	
	/**
	 * Format a string for replace a String whose locale-specific String 
	 * is identified by the given key.  For instance
	 * for a String registered with the locale system whose Locale key is l, 
	 * whose English replacement is "Hey!" for the Locale etxt and whose French replacement 
	 * is "Ho!", calling format(l, null) returns "Ho!" if l is 
	 * a Locale that renders French, and "Hey!" if l is a Locale that renders English.  If 
	 * the given String value is not null, the result of the above instead is appended by the 
	 * format methods. For the case in which the value string is not null,
	 * returns "Ho: theValueString" if l renders French.  
	 * 
	 * @param key the StringKey identifying the String to replace
	 * @param suffix an optional suffix
	 * @return The replacement String
	 */
	public String format(Integer key, String suffix);
	
}
