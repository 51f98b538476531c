package com.qualara.repository;

/**
 * A custom property definition is not valid.
 */
public class CustomPropertyDefinitionException extends RepositoryException {
}
