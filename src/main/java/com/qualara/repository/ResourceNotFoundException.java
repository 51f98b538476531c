package com.qualara.repository;

/**
 * The resource does not exist.
 */
public class ResourceNotFoundException extends RepositoryException {
    public ResourceNotFoundException() {
        super();
    }

    public ResourceNotFoundException(String message) {
        super(message);
    }
}
