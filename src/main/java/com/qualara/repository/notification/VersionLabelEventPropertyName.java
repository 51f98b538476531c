/*
 * Adds the version label name to the metadata event property names.
 */
package com.qualara.repository.notification;

public interface VersionLabelEventPropertyName extends MetadataEventPropertyName
{	
	public static final String VERSION_LABEL_NAME = "VersionLabelName";
}
