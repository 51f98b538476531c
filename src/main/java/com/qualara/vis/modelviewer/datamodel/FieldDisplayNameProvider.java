package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/***
 * An interface with a single method to return a display name for a given field.
 *
 */
@Copyright
public interface FieldDisplayNameProvider {
	/**
	 * Maps a field name to the name shown to users.
	 */
	public String getDisplayName(String fieldName);
}
