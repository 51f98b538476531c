/*
 * Holds one Discretize element: the source field name fixed at construction, three attribute texts
 * set afterwards, and a bin map handed in whole through its setter.
 */
package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.Map;

/**
 * <code>Discretize</code>: maps a continuous field to bins. The bin map is keyed by bin value and
 * stays null until set.
 */
@Copyright
public class Discretize {
	private final String field;
	private String mapMissingTo;
	private String defaultValue;
	private String dataType;
	private Map<String, DiscretizeBin> discretizeBinMap;

	public Discretize(String field) {
		this.field = field;
	}

	public String getFieldName() {
		return field;
	}

	public void setMapMissingTo(String mapMissingTo) {
		this.mapMissingTo = mapMissingTo;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/**
	 * Returns the stored map itself, not a copy, and null when no map was set, so callers check
	 * before iterating.
	 */
	public Map<String, DiscretizeBin> getDiscretizeBinMap() {
		return discretizeBinMap;
	}

	public void setDiscretizeBinMap(Map<String, DiscretizeBin> discretizeBinMap) {
		this.discretizeBinMap = discretizeBinMap;
	}

	/**
	 * The constants are spelled like the four attributes this class stores.
	 */
	public enum DiscretizeAttribute {
		field, mapMissingTo, defaultValue, dataType
	}
}
