package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;

/**
 * A classification (confusion) table: the category names and the matrix rows as given. Rows may
 * be string or number arrays and may hold one more row or column than names for totals.
 */
@Copyright
public class ConfusionMatrixTable {
	/**
	 * Raw List because rows may be String or number arrays; check the element type before casting.
	 */
	@SuppressWarnings("rawtypes")
	private final List rowList;
	private final String[] names;

	@SuppressWarnings("rawtypes")
	public ConfusionMatrixTable(List rowList, String[] names) {
		// Kept by reference. Nothing checks that row and column counts match names.
		this.rowList = rowList;
		this.names = names;
	}

	public String[] getNames() {
		return names;
	}

	@SuppressWarnings("rawtypes")
	public List getRowList() {
		return rowList;
	}
}
