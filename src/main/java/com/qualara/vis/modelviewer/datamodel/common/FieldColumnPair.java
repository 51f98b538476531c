package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * <code>MapValues/FieldColumnPair</code>: the field read into a column of the inline table.
 */
@Copyright
public class FieldColumnPair {
	private final String field;
	private final String column;

	public FieldColumnPair(String field, String column) {
		this.field = field;
		this.column = column;
	}

	public String getField() {
		return field;
	}

	/**
	 * Names mirror the PMML attribute names of FieldColumnPair.
	 */
	public enum FieldColumnPairAttribute {
		field, column
	}
}
