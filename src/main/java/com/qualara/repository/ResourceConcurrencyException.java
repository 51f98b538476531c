package com.qualara.repository;

/**
 * The resource was changed by another caller.
 */
public class ResourceConcurrencyException extends RepositoryException {
}
