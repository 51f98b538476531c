package com.qualara.repository;

/**
 * A query term is not valid.
 */
public class InvalidQueryTermException extends RepositoryException {
    public InvalidQueryTermException() {
        super();
    }

    public InvalidQueryTermException(String message) {
        super(message);
    }
}
