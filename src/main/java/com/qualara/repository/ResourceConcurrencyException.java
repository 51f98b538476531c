package com.qualara.repository;

/**
 * The resource was changed by another caller.
 */
public class ResourceConcurrencyException extends RepositoryException {
    public ResourceConcurrencyException() {
        super();
    }

    public ResourceConcurrencyException(String message) {
        super(message);
    }
}
