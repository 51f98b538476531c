package com.qualara.repository;

/**
 * An action parameter is not valid.
 */
public class InvalidActionParameterInputException extends RepositoryException {
}
