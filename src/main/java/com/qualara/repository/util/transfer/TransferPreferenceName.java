/*
 * Holds the string keys naming the transfer preference groups and their export and import
 * sections, plus a "repository/transfer" name.
 */
package com.qualara.repository.util.transfer;

/**
 * TransferPreferenceName
 */
class TransferPreferenceName {

	 static final String EXPORT = "export";
	 static final String IMPORT = "import";
	 static final String PROMOTION = "promotion";
	 static final String COMMON = "common";
	 static final String PREFERENCES = "repository/transfer";
}
