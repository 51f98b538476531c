package com.qualara.repository;

/**
 * A resource of that name already exists.
 */
public class ResourceAlreadyExistsException extends RepositoryException {
}
