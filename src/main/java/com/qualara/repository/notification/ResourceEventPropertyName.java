/*
 * Defines the property names shared by repository resource events. Subscription filter strings in
 * the event types spell ResourceID literally, so changing the text of RESOURCE_ID would require
 * those strings to change with it.
 */
package com.qualara.repository.notification;

public interface ResourceEventPropertyName
{
        public final static String RESOURCE = "Resource";
        public final static String RESOURCE_ID = "ResourceID";
        public final static String ACTION_TYPE = "ActionType";
        public final static String RESOURCE_PATH = "ResourcePath";
        public final static String RESOURCE_NAME = "ResourceName";
        public final static String PATH_IDENTIFIERS = "PathIdentifiers";
        public final static String RESOURCE_HTTP_URL = "ResourceHttpUrl";
        public final static String RESOURCE_SPSSCR_URL = "ResourceSpssCrUrl";
}
