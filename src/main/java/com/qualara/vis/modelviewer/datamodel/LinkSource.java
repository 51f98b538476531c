package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;

/**
 * The links of a Bayesian network (<code>LinkSource</code>): column names and one string array per
 * row, kept as given.
 */
@Copyright
public class LinkSource {
	private final String[] names;
	private final List<String[]> rowList;

	/**
	 * Kept by reference; later changes to the caller's list or arrays show through the getters.
	 */
	public LinkSource(String[] names, List<String[]> rowList) {
		this.names = names;
		this.rowList = rowList;
	}

	public String[] getNames() {
		return names;
	}

	public List<String[]> getRowList() {
		return rowList;
	}
}
