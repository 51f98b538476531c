package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * PMML <code>Output/OutputField</code>. Attributes are kept as read; the feature is kept as a
 * {@link ResultFeature}.
 */
@Copyright
public class OutputField {
	private String name;
	private String displayName;
	private String optype;
	private String dataType;
	private String targetField;
	/**
	 * Null before setFeature is called, or after it is given a name that matches no ResultFeature.
	 */
	private ResultFeature feature;
	private String value;

	public void setName(String name) {
		this.name = name;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setOptype(String optype) {
		this.optype = optype;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setTargetField(String targetField) {
		this.targetField = targetField;
	}

	public ResultFeature getFeature() {
		return feature;
	}

	/**
	 * An absent (null or empty) feature is PMML's default, predictedValue; an unknown name gives
	 * null.
	 */
	public void setFeature(String feature) {
		if (null == feature || feature.length() == 0) {
			this.feature = ResultFeature.predictedValue;
			return;
		}
		// Cleared first, so a name matching no constant gives null rather than keeping the
		// previous feature.
		this.feature = null;
		for (ResultFeature f : ResultFeature.values()) {
			// Matching is case-sensitive: "PredictedValue" matches no constant and gives null.
			if (f.name().equals(feature)) {
				this.feature = f;
			}
		}
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * PMML result features of an OutputField.
	 */
	public enum ResultFeature {
		predictedValue, predictedDisplayValue, transformedValue, decision, probability, affinity,
		residual, standardError, clusterId, clusterAffinity, entityId, entityAffinity, warning,
		ruleValue, reasonCode
	}
}
