package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <code>MapValues/InlineTable</code>: the input values grouped by their output value, in document
 * order.
 */
@Copyright
public class InlineTable {
	/**
	 * Insertion order, so output values keep the order they were added in.
	 */
	private final Map<String, List<String>> rowMap = new LinkedHashMap<String, List<String>>();

	/**
	 * The live map; callers add rows to it directly.
	 */
	public Map<String, List<String>> getRowMap() {
		return rowMap;
	}
}
