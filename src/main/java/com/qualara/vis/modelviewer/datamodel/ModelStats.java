package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright
public class ModelStats {

	private List<UnivariateStats> univariateStatsList = new ArrayList<UnivariateStats>();

	/**
	 * Returns the univariate statistics list.
	 * 
	 * @return The univariate statistics.
	 */
	public List<UnivariateStats> getUnivariateStatsList() {
		return univariateStatsList;
	}
	
	/**
	 * Add an univariate statistic.
	 * 
	 * @param univariateStats The univariate statistic to add.
	 */
	public void addUnivariateStats(UnivariateStats univariateStats) {
		univariateStatsList.add(univariateStats);
	}
	
	
	/**
	 * Returns the univariate statistic for the field.
	 * 
	 * @param field
	 *            The field name.
	 * @return The univariate statistics for the field.
	 */
	public UnivariateStats getUnivariateStats(String field) {
		// The list is created when the object is made, so this check never fails here. A null
		// field name throws at the comparison.
		if (univariateStatsList != null) {
			for (int i = 0; i < univariateStatsList.size(); i++) {
				UnivariateStats usItem = univariateStatsList
						.get(i);

				if (field.equals(usItem.getField()))
					return usItem;
			}
		}
		return null;
	}
	
}
