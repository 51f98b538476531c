/*
 * Holds the JSON key for the single export preference.
 */
package com.qualara.repository.util.transfer;

/**
 * ExportPreferenceName
 */
class ExportPreferenceName {

	 static final String EXTERNAL_REFERENCES = "external_references";
}
