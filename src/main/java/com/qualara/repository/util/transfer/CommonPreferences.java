/*
 * Holds one export and one import preference group and converts them to and from a JSON object
 * keyed by "export" and "import". The no-argument constructor builds both groups from their
 * defaults, while the JSON constructor hands each nested object to the matching group's
 * constructor. getImplementation reverses this by nesting each group's own JSON under the same
 * keys. main checks the round trip by printing the default JSON, rebuilding an instance from it
 * and printing again.
 */
package com.qualara.repository.util.transfer;

import com.ibm.json.java.JSONObject;

/**
 * CommonPreferences
 */
public class CommonPreferences {

	/** Returns a new instance of CommonPreferences */
	CommonPreferences() { initialize(); }

	/** Returns a new instance of CommonPreferences */
	CommonPreferences(JSONObject inJSONObject) {
		
		// Both keys must be present and hold JSON objects, since each group's constructor reads
		// its values straight from the object it is given.
		fExportPreferences = new ExportPreferences((JSONObject) inJSONObject.get(TransferPreferenceName.EXPORT));
		fImportPreferences = new ImportPreferences((JSONObject) inJSONObject.get(TransferPreferenceName.IMPORT));

		return;
	}

	/** Initialize the common preferences */
	private void initialize() {
		
		fExportPreferences = new ExportPreferences();
		fImportPreferences = new ImportPreferences();

		return;
	}

	/** Returns a JSON implementation */
	JSONObject getImplementation() {
		
		JSONObject promotionPreferences = new JSONObject();
		
		promotionPreferences.put(TransferPreferenceName.EXPORT, fExportPreferences.getImplementation());
		promotionPreferences.put(TransferPreferenceName.IMPORT, fImportPreferences.getImplementation());
		
		return promotionPreferences;
	}

	/** Returns the export preferences */
	public ExportPreferences getExportPreferences() { return fExportPreferences; }

	/** Returns the import preferences */
	public ImportPreferences getImportPreferences() { return fImportPreferences; }

	private ExportPreferences fExportPreferences = null;
	private ImportPreferences fImportPreferences = null;

	public static void main (String[] args) {

		CommonPreferences commonPreferences = new CommonPreferences();
		
		JSONObject jsonObject = commonPreferences.getImplementation();
		System.out.println("s = " + jsonObject.toString());

		commonPreferences = new CommonPreferences(jsonObject);
		jsonObject = commonPreferences.getImplementation();
		System.out.println("s = " + jsonObject.toString());
	}
}
