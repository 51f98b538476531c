package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;

/**
 * Statistics of a discrete field: the frequency of each category.
 */
@Copyright
public class DiscreteStatistics implements Statistics {
	private List<CategoryFreq> category;

	/**
	 * (sic) Sets the category frequencies.
	 */
	public void setCatetory(List<CategoryFreq> category) {
		this.category = category;
	}
}
