/*
 * Gives resource deletion events their own type name; selectors, formatters and properties all
 * come unchanged from ResourceEventType.
 */
package com.qualara.repository.notification;

public class ResourceDeletionEventType extends ResourceEventType implements ResourceEventPropertyName {

	/**
	 * Resource Deletion Event type name...
	 */
	public static final String RESOURCE_DELETION_EVENT = "ResourceDeletionEvent";
	
	public String getTypeName() {
		return RESOURCE_DELETION_EVENT;
	}
}
