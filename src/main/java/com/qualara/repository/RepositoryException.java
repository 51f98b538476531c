package com.qualara.repository;

/**
 * Base of the checked exceptions that the content repository reports.
 */
public class RepositoryException extends Exception {
}
