/*
 * Stores the export flag for external references, which defaults to TRUE, and converts it to and
 * from a one-entry JSON object under the "external_references" key. main prints the default JSON,
 * rebuilds an instance from it and prints again to show the round trip.
 */
package com.qualara.repository.util.transfer;

import com.ibm.json.java.JSONObject;

/**
 * ExportPreferences
 */
public class ExportPreferences {

	/** Returns a new instance of ExportPreferences */
	ExportPreferences() { initialize(); }

	/** Returns a new instance of ExportPreferences */
	ExportPreferences(JSONObject inJSONObject) {
		
		this.initialize();
		
		// The value read here replaces the default, and a value that is not a Boolean fails the
		// cast with a ClassCastException.
		fExternalReferences = (Boolean) inJSONObject.get(ExportPreferenceName.EXTERNAL_REFERENCES);
		
		return;
	}

	/** Initialize the export preferences */
	private void initialize() {
		
		fExternalReferences = Boolean.TRUE;
		
		return;
	}

	/** Returns a JSON implementation */
	JSONObject getImplementation() {

		JSONObject exportPreferences = new JSONObject();
		
		exportPreferences.put(ExportPreferenceName.EXTERNAL_REFERENCES, fExternalReferences);
		
		return exportPreferences;
	}

	private Boolean fExternalReferences = null;

	public static void main (String[] args) {

		ExportPreferences exportPreferences = new ExportPreferences();
		JSONObject jsonObject = exportPreferences.getImplementation();
		System.out.println("s = " + jsonObject.toString());

		exportPreferences = new ExportPreferences(jsonObject);
		jsonObject = exportPreferences.getImplementation();
		System.out.println("s = " + jsonObject.toString());
	}
}
