package com.qualara.repository;

/**
 * The resource is locked.
 */
public class ResourceLockException extends RepositoryException {
}
