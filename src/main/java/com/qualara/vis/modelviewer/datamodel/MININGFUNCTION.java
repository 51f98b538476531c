package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * PMML <code>functionName</code> (MINING-FUNCTION) values.
 */
@Copyright
public enum MININGFUNCTION {
	ASSOCIATION_RULES("associationRules"),
	SEQUENCES("sequences"),
	CLASSIFICATION("classification"),
	REGRESSION("regression"),
	CLUSTERING("clustering"),
	TIME_SERIES("timeSeries"),
	MIXED("mixed");

	private final String value;

	private MININGFUNCTION(String value) {
		this.value = value;
	}

	/**
	 * @throws IllegalArgumentException when the text is not a PMML mining function
	 */
	public static MININGFUNCTION fromValue(String value) {
		for (MININGFUNCTION f : values()) {
			// Exact, case-sensitive match, so "Classification" throws. A null value matches
			// nothing and throws IllegalArgumentException as well.
			if (f.value.equals(value)) {
				return f;
			}
		}
		throw new IllegalArgumentException(value);
	}
}
