package com.qualara.repository.util.transfer;

import com.ibm.json.java.JSONObject;

/**
 * PromotionPreferences
 */
public class PromotionPreferences extends CommonPreferences {

	/** Returns a new instance of PromotionPreferences */
	PromotionPreferences() { super(); }

	/** Returns a new instance of PromotionPreferences */
	PromotionPreferences(JSONObject inJSONObject) { super(inJSONObject); }
}
