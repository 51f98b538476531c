package com.qualara.repository;

/**
 * The repository database failed.
 */
public class RepositoryDatabaseException extends RepositoryException {
}
