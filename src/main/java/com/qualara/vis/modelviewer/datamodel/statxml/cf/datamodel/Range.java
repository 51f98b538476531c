package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * A range restraint on field values: the minimum and maximum as raw strings, either may be null.
 */
@Copyright
public class Range implements FieldContentRestrain {
	/**
	 * Kept as text and not compared, so a minimum above the maximum is not caught here.
	 */
	private String minValue;
	private String maxValue;

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}
}
