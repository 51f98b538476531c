package com.qualara.repository;

/**
 * The repository database failed.
 */
public class RepositoryDatabaseException extends RepositoryException {
    public RepositoryDatabaseException() {
        super();
    }

    public RepositoryDatabaseException(String message) {
        super(message);
    }
}
