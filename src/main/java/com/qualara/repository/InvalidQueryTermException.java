package com.qualara.repository;

/**
 * A query term is not valid.
 */
public class InvalidQueryTermException extends RepositoryException {
}
