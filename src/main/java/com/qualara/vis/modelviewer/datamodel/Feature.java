/*
 * Holds one model feature: its name, an importance value, a position index, and flags for whether
 * it is categorical and whether it is shown. The display name falls back to the raw feature name
 * when it is unset or empty, and the index also builds the template ID.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public class Feature {
	private static final String FEATURE_TOKEN = "feature";

	private String featureName;
	private String displayName;
	private Double importance;

	private int featureIndex;
	private boolean isCategorical;

	// support interactive show/hide
	private boolean isDisplayed = true;

	public Feature(String featureName, Double importance) {
		this.featureName = featureName;
		this.importance = importance;
	}

	public void setFeatureIndex(int featureIndex) {
		this.featureIndex = featureIndex;
	}

	/**
	 * Joins the token with the index, so index 3 gives "feature3"; the index is 0 until
	 * setFeatureIndex is called.
	 */
	public String getTemplateID() {
		return FEATURE_TOKEN + String.valueOf(this.featureIndex);
	}

	public String getFeatureName() {
		return this.featureName;
	}

	/**
	 * Delegates to toString so the display text and the string form always match.
	 */
	public String getDisplayName() {
		return toString();
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Double getImportance() {
		return this.importance;
	}

	public boolean isCategorical() {
		return this.isCategorical;
	}

	public void setCategorical(boolean isCategorical) {
		this.isCategorical = isCategorical;
	}
	
	@Override
	public String toString() {
		if (this.displayName != null && this.displayName.length() > 0) {
			return this.displayName;
		} else {
			return this.featureName;
		}
	}

	public boolean isDisplayed() {
		return isDisplayed;
	}

	public void setDisplayed(boolean isDisplayed) {
		this.isDisplayed = isDisplayed;
	}
}
