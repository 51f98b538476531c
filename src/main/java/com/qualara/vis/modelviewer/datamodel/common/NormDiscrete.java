package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * <code>NormDiscrete</code>: maps one value of a categorical field to 1 and every other value to 0.
 */
@Copyright
public class NormDiscrete {
	/**
	 * Final and set only by the constructor, so the field an instance refers to cannot change.
	 */
	private final String field;
	private String value;
	private String mapMissingTo;

	public NormDiscrete(String field) {
		this.field = field;
	}

	public String getField() {
		return field;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setMapMissingTo(String mapMissingTo) {
		this.mapMissingTo = mapMissingTo;
	}

	/**
	 * Constant names are spelled exactly as the attribute names, including the camel case of
	 * mapMissingTo.
	 */
	public enum NormDiscreteAttribute {
		field, value, mapMissingTo
	}
}
