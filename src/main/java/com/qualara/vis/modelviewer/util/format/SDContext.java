/*
 * Formats standard-deviation statistics. Labels go through the data model's field format helper
 * formatSD and values through formatPeriodParameter, each after parsing the input as a double, so
 * non-numeric text throws NumberFormatException.
 */
package com.qualara.vis.modelviewer.util.format;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;

@Copyright
class SDContext extends StatisticsFieldFormatContext {
	SDContext(String fieldName, DataModel dataModel) {
		super(fieldName, dataModel, CommonStatisticsAttribute.StdDev);
	}
	
	@Override
	String getLabel(String value) {
		return dataModel.getFieldFormatHelper().formatSD(fieldName, Double.parseDouble(value));
	}
	
	@Override
	String getValue(String value) {
		return dataModel.getFieldFormatHelper().formatPeriodParameter(fieldName, Double.parseDouble(value));
	}
}
