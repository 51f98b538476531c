/*
 * Holds the JSON keys for the import preferences: one for the map of excluded hierarchies and five
 * for the Boolean flags.
 */
package com.qualara.repository.util.transfer;

/**
 * ImportPreferenceName
 */
class ImportPreferenceName {

	 static final String EXCLUDED_HIERARCHIES = "excluded_hierarchies";
	 static final String INVALID_VERSIONS = "invalid_versions";
	 static final String ABORT_ON_LOCKED = "abort_on_locked";
	 static final String KEEP_TARGET = "keep_target";
	 static final String USE_SOURCE_LABELS = "use_source_labels";
	 static final String RESOLVE_GLOBALLY = "resolve_globally";
}
