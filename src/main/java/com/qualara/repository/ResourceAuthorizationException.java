package com.qualara.repository;

/**
 * The caller may not perform the action on the resource.
 */
public class ResourceAuthorizationException extends RepositoryException {
}
