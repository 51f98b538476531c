package com.qualara.repository;

/**
 * An action parameter is not valid.
 */
public class InvalidActionParameterInputException extends RepositoryException {
    public InvalidActionParameterInputException() {
        super();
    }

    public InvalidActionParameterInputException(String message) {
        super(message);
    }
}
