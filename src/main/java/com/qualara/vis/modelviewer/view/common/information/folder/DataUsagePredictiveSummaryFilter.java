package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.datamodel.statxml.PredictiveSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;

/**
 * The acceptable predictive summary instances are identified only by the
 * supplied data usage type.
 */
final class DataUsagePredictiveSummaryFilter implements PredictiveSummaryFilter {

	private StatXMLConstants.DataUsageType usageType;

	public DataUsagePredictiveSummaryFilter(
			StatXMLConstants.DataUsageType usageType) {
		this.usageType = usageType;
	}

	@Override
	public Boolean accept(PredictiveSummary ps) {
		// A null summary is always rejected. Otherwise, the usage type is compared by identity,
		// which holds for enum constants.
		if (ps != null)
			return (ps.getDataUsage() == usageType);
		return false;
	}

}
