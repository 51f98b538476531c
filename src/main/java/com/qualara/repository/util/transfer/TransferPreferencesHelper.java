/*
 * Builds the full transfer preference tree, a promotion group and a common group, each with export
 * and import sections, and writes it back out as JSON. The public constructor parses a fixed JSON
 * text and passes each top-level object down to the group constructors, which in turn fill their
 * export and import sections. The package-private constructor uses the defaults instead.
 * getImplementation rebuilds the same nesting from the current objects, so changes made through
 * the getters and setters show up when savePreferences prints it.
 */
package com.qualara.repository.util.transfer;

import com.ibm.json.java.JSONObject;
import com.qualara.repository.schema.types.HierarchyType;
import com.qualara.userpref.ws.axis.ClientService;

import java.io.IOException;

/**
 * TransferPreferencesHelper
 */
public final class TransferPreferencesHelper {

	/** Returns a new instance of TransferPreferencesHelper */
	TransferPreferencesHelper() { this.initialize(); }

	/** Returns a new instance of TransferPreferencesHelper */
	public TransferPreferencesHelper(ClientService inClientService) {
		// -- the client service is not consulted; a fixed default preference set is used
		String preferences = null;
			// The flag values match the defaults set in ExportPreferences and ImportPreferences,
			// and each of the twelve hierarchy entries is false in both groups.
			preferences = "{\"promotion\":\n\t{\"export\":{\"external_references\":true},\n\t \"import\":{\"use_source_labels\":false,\"invalid_versions\":false,\"keep_target\":false,\"resolve_globally\":true,\"excluded_hierarchies\":{\"servercluster\":false,\"customproperty\":false,\"datasource\":false,\"credential\":false,\"topic\":false,\"notification\":false,\"configuration\":false,\"enterprise\":false,\"messagedomain\":false,\"server\":false,\"folder\":false,\"submitted\":false},\"abort_on_locked\":false}},\n  \"common\":\n\t{\"export\":{\"external_references\":true},\n\t \"import\":{\"use_source_labels\":false,\"invalid_versions\":false,\"keep_target\":false,\"resolve_globally\":true,\"excluded_hierarchies\":{\"servercluster\":false,\"customproperty\":false,\"datasource\":false,\"credential\":false,\"topic\":false,\"notification\":false,\"configuration\":false,\"enterprise\":false,\"messagedomain\":false,\"server\":false,\"folder\":false,\"submitted\":false},\"abort_on_locked\":false}}}";
		if (preferences != null) {
                        JSONObject jsonObject;
			try {
                            // The checked IOException from parsing is wrapped in an unchecked
                            // RuntimeException, so the constructor declares no exception.
                            jsonObject = JSONObject.parse(preferences);
			} catch (IOException e) {
                            throw new RuntimeException(e);
			}
			this.initialize(jsonObject);
		}
	}

	/** Initialize the transfer preferences */
	private void initialize() {
		
		fPromotionPreferences = new PromotionPreferences();
		fCommonPreferences = new CommonPreferences();

		return;
	}

	/** Initialize the transfer preferences */
	private void initialize(JSONObject inJSONObject) {
		
		// The parsed text must hold "promotion" and "common" objects; CommonPreferences then
		// splits each one into its export and import parts.
		fPromotionPreferences = new PromotionPreferences((JSONObject) inJSONObject.get(TransferPreferenceName.PROMOTION));
		fCommonPreferences = new CommonPreferences((JSONObject) inJSONObject.get(TransferPreferenceName.COMMON));

		return;
	}

	/** Returns the promotion preferences */
	public PromotionPreferences getPromotionPreferences() { return fPromotionPreferences; }

	/** Returns the common preferences */
	public CommonPreferences getCommonPreferences() { return fCommonPreferences; }

	/** Returns a JSON implementation */
	JSONObject getImplementation() {
		
		JSONObject transferPreferences = new JSONObject();
		
		transferPreferences.put(TransferPreferenceName.PROMOTION, fPromotionPreferences.getImplementation());
		transferPreferences.put(TransferPreferenceName.COMMON, fCommonPreferences.getImplementation());
		
		return transferPreferences;
	}

	/** Prints the serialized preferences to standard output */
	public void savePreferences() throws Exception {
	
		JSONObject jsonObject = this.getImplementation();
// The tree is serialized and printed only to standard output; this method stores nothing
// elsewhere.
System.out.println(jsonObject.serialize(true));		
		return;
	}


	private PromotionPreferences fPromotionPreferences = null;
	private CommonPreferences fCommonPreferences = null;

	/**
	 * Exercises the default tree: reads the promotion group's sections and flags, changes the
	 * server hierarchy's exclusion, then prints the result.
	 */
	public static void main (String[] args) throws Exception {

		TransferPreferencesHelper transferPreferencesHelper = new TransferPreferencesHelper();

		PromotionPreferences promotionPreferences = transferPreferencesHelper.getPromotionPreferences();
		promotionPreferences.getExportPreferences();
		ImportPreferences importPreferences = promotionPreferences.getImportPreferences();
		importPreferences.getAbortOnLocked();
		importPreferences.getExcludedHierarchy(HierarchyType.CREDENTIAL);
		// setExcludedHierarchy overwrites the entry in the import section's map, so the printed
		// JSON reflects the new value.
		importPreferences.setExcludedHierarchy(HierarchyType.SERVER, false);

		transferPreferencesHelper.savePreferences();
	}
}
