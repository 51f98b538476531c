/*
 * Names the file deletion event type and adds activity names for deleting a file or file version;
 * all other behaviour comes unchanged from the resource deletion type.
 */
package com.qualara.repository.notification;

public class FileDeletionEventType extends ResourceDeletionEventType implements FileEventPropertyName
{
    /*
     * Activity names...
     */
	public static final String FILE_DELETED = "FileDeleted";
	public static final String FILE_VERSION_DELETED = "FileVersionDeleted";
    
	/*
	 * Event Type name...
	 */
    public static final String FILE_DELETION_EVENT = "FileDeletionEvent";
    
    public String getTypeName() {
    	return FILE_DELETION_EVENT;
    }
}
