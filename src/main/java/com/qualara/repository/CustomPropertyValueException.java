package com.qualara.repository;

/**
 * A custom property value is not valid.
 */
public class CustomPropertyValueException extends RepositoryException {
}
