/*
 * Adds MimeType and Attachments names, matching FileEventPropertyName's text, to the folder names.
 */
package com.qualara.repository.notification;

public interface FolderContentEventPropertyName extends FolderEventPropertyName
{
	public static final String MIME_TYPE = "MimeType";
	public static final String ATTACHMENTS = "Attachments";
}
