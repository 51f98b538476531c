package com.qualara.repository;

/**
 * The resource is locked.
 */
public class ResourceLockException extends RepositoryException {
    public ResourceLockException() {
        super();
    }

    public ResourceLockException(String message) {
        super(message);
    }
}
