/*
 * Adds names for the child resource a folder event concerns: the child itself, its ID, name, path,
 * HTTP URL and repository URL.
 */
package com.qualara.repository.notification;

public interface FolderEventPropertyName extends ResourceEventPropertyName
{
	public final static String CHILD = "Child";
	public final static String CHILD_ID = "ChildID";
	public final static String CHILD_NAME = "ChildName";
	public final static String CHILD_PATH = "ChildPath";
	public final static String CHILD_HTTP_URL = "ChildHttpUrl";
	public final static String CHILD_SPSSCR_URL = "ChildSpssCrUrl";
}
