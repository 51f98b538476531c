/*
 * Names the folder deletion event and adds the FolderDeleted activity; all other behaviour,
 * including the seven resource properties, comes from the resource deletion type.
 */
package com.qualara.repository.notification;

public class FolderDeletionEventType extends ResourceDeletionEventType implements FolderEventPropertyName
{
    /*
     * Activity names...
     */
    public static final String FOLDER_DELETED = "FolderDeleted";
    
    /*
     * Event Type name...
     */
    public static final String FOLDER_DELETION_EVENT = "FolderDeletionEvent";
    
    public String getTypeName() {
    	return FOLDER_DELETION_EVENT;
    }
}
