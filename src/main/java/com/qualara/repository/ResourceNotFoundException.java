package com.qualara.repository;

/**
 * The resource does not exist.
 */
public class ResourceNotFoundException extends RepositoryException {
}
