/*
 * Adds the MimeType and Attachments property names to the resource event names.
 */
package com.qualara.repository.notification;

public interface FileEventPropertyName extends ResourceEventPropertyName
{
	public static final String MIME_TYPE = "MimeType";
	public static final String ATTACHMENTS = "Attachments";
}
