package com.qualara.repository.util.transfer;

import com.ibm.json.java.JSONObject;
import com.qualara.repository.schema.types.HierarchyType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * ImportPreferences
 */
public class ImportPreferences {


	/** Returns a new instance of ImportPreferences */
	ImportPreferences() { initialize(); }

	/** Returns a new instance of ImportPreferences */
	ImportPreferences(JSONObject inJSONObject) {
		
		// Defaults are filled first so every hierarchy already has a FALSE entry; the JSON only
		// overrides the ones it names.
		this.initialize();
		
		// Unlike the hierarchy map, these flags are replaced outright, so a missing key sets the
		// field to null, and the boolean getters for abort on locked and invalid versions would
		// then throw NullPointerException on unboxing.
		fInvalidVersions = (Boolean) inJSONObject.get(ImportPreferenceName.INVALID_VERSIONS);
		fAbortOnLocked = (Boolean) inJSONObject.get(ImportPreferenceName.ABORT_ON_LOCKED);
		fKeepTarget = (Boolean) inJSONObject.get(ImportPreferenceName.KEEP_TARGET);
		fUseSourceLabels = (Boolean) inJSONObject.get(ImportPreferenceName.USE_SOURCE_LABELS);
		fResolveGlobally = (Boolean) inJSONObject.get(ImportPreferenceName.RESOLVE_GLOBALLY);

		// -- convert the json object to an hash map
		JSONObject excludedHierarchies = (JSONObject) inJSONObject.get(ImportPreferenceName.EXCLUDED_HIERARCHIES);
		// A missing "excluded_hierarchies" object makes excludedHierarchies null and this line
		// throws NullPointerException.
		Iterator keys = excludedHierarchies.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			// Keys not known to HierarchyType are kept as-is and written back out by
			// getImplementation; a non-Boolean value throws ClassCastException.
			fExcludedHierarchies.put(key, (Boolean) excludedHierarchies.get(key));
		}

		return;
	}

	/** Initialize the import preferences */
	private void initialize() {
		
		// The hierarchy map must be filled before any JSON merge, since getExcludedHierarchy
		// unboxes the stored value and throws NullPointerException for an absent key.
		this.initializeExcludedHierarchies();

		fInvalidVersions = Boolean.FALSE;
		fAbortOnLocked = Boolean.FALSE;
		fKeepTarget = Boolean.FALSE;
		fUseSourceLabels = Boolean.FALSE;
		// Resolve globally is the only import flag that defaults to TRUE.
		fResolveGlobally = Boolean.TRUE;

		return;
	}

	/** Initialize excluded hierarchies */
	private void initializeExcludedHierarchies() {
		
		// Every hierarchy starts as not excluded; a HierarchyType added later must get an entry
		// here or lookups for it fail.
		fExcludedHierarchies.put(HierarchyType.FOLDER.toString(), Boolean.FALSE);
		fExcludedHierarchies.put(HierarchyType.TOPIC.toString(), Boolean.FALSE);
		fExcludedHierarchies.put(HierarchyType.CONFIGURATION.toString(), Boolean.FALSE);
		fExcludedHierarchies.put(HierarchyType.SERVER.toString(), Boolean.FALSE);
		fExcludedHierarchies.put(HierarchyType.CREDENTIAL.toString(), Boolean.FALSE);
		fExcludedHierarchies.put(HierarchyType.DATASOURCE.toString(), Boolean.FALSE);
		fExcludedHierarchies.put(HierarchyType.ENTERPRISE.toString(), Boolean.FALSE);
		fExcludedHierarchies.put(HierarchyType.SUBMITTED.toString(), Boolean.FALSE);
		fExcludedHierarchies.put(HierarchyType.CUSTOMPROPERTY.toString(), Boolean.FALSE);
		fExcludedHierarchies.put(HierarchyType.MESSAGEDOMAIN.toString(), Boolean.FALSE);
		fExcludedHierarchies.put(HierarchyType.NOTIFICATION.toString(), Boolean.FALSE);
		fExcludedHierarchies.put(HierarchyType.SERVERCLUSTER.toString(), Boolean.FALSE);

		return;
	}

	/** Returns the abort on locked flag. */
	public boolean getAbortOnLocked() { return fAbortOnLocked; }

	/** Set the abort on locked flag. */
	public void setAbortOnLocked(boolean inAbortOnLocked) { fAbortOnLocked = inAbortOnLocked; }

	/** Returns the invalid versions flag. */
	public boolean getInvalidVersions() { return fInvalidVersions; }

	/** Set the invalid versions flag. */
	public void setInvalidVersions(boolean inInvalidVersions) { fInvalidVersions = inInvalidVersions; }

	/** Returns flag indicating whether or not the given hierarchy is excluded. */
	public boolean getExcludedHierarchy(HierarchyType inHierarchyType) { return fExcludedHierarchies.get(inHierarchyType.toString()).booleanValue(); }

	/** Set the flag indicating whether or not the given hierarchy is excluded. */
	public void setExcludedHierarchy(HierarchyType inHierarchyType, boolean inExcludedHierarchy) { fExcludedHierarchies.put(inHierarchyType.toString(), inExcludedHierarchy); }

	/** Returns the use source labels flag. */
	public Boolean getUseSourceLabels() { return fUseSourceLabels; }

	/** Set the use source labels flag. */
	public void setUseSourceLabels(Boolean inUseSourceLabels) { fUseSourceLabels = inUseSourceLabels; }

	/** Returns the keep target flag. */
	public Boolean getKeepTarget() { return fKeepTarget; }

	/** Set the keep target flag. */
	public void setKeepTarget(Boolean inKeepTarget) { fKeepTarget = inKeepTarget; }

	/** Returns the resolve globally flag. */
	public Boolean getResolveGlobally() { return fResolveGlobally; }

	/** Set the resolve globally flag. */
	public void setResolveGlobally(Boolean inResolveGlobally) { fResolveGlobally = inResolveGlobally; }

	/** Returns a JSON implementation */
	JSONObject getImplementation() {
		
		JSONObject importPreferences = new JSONObject();
		
		
		JSONObject excludedHierarchies = new JSONObject();
		// Copies the map into a fresh JSON object, so later setExcludedHierarchy calls do not
		// change a JSON object already returned.
		excludedHierarchies.putAll(fExcludedHierarchies);
		importPreferences.put(ImportPreferenceName.EXCLUDED_HIERARCHIES, excludedHierarchies);
		
		importPreferences.put(ImportPreferenceName.INVALID_VERSIONS, fInvalidVersions);
		importPreferences.put(ImportPreferenceName.ABORT_ON_LOCKED, fAbortOnLocked);
		importPreferences.put(ImportPreferenceName.KEEP_TARGET, fKeepTarget);
		importPreferences.put(ImportPreferenceName.USE_SOURCE_LABELS, fUseSourceLabels);
		importPreferences.put(ImportPreferenceName.RESOLVE_GLOBALLY, fResolveGlobally);
		
		return importPreferences;
	}

	/**
	 * Keys are HierarchyType.toString() values, for example "folder" as in the helper's default
	 * text; put replaces, so duplicate keys keep the last value.
	 */
	private Map<String, Boolean> fExcludedHierarchies = new HashMap<String, Boolean>();
	private Boolean fInvalidVersions = null;
	private Boolean fAbortOnLocked = null;
	private Boolean fKeepTarget = null;
	private Boolean fUseSourceLabels = null;
	private Boolean fResolveGlobally = null;

	public static void main (String[] args) {

		ImportPreferences importPreferences = new ImportPreferences();
		JSONObject jsonObject = importPreferences.getImplementation();
		System.out.println("s = " + jsonObject.toString());

		importPreferences = new ImportPreferences(jsonObject);
		jsonObject = importPreferences.getImplementation();
		System.out.println("s = " + jsonObject.toString());
	}

}
