package com.qualara.repository;

/**
 * The repository URI is not valid.
 */
public class InvalidURIException extends RepositoryException {
}
