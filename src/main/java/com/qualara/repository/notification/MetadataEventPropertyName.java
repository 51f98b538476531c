/*
 * Groups metadata event property names and adds none to the resource names.
 */
package com.qualara.repository.notification;

public interface MetadataEventPropertyName extends ResourceEventPropertyName
{
}
