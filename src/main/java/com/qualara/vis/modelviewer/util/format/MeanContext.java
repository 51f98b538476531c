/*
 * Renders mean statistics for a named field. Date and time fields fall back to the parent label,
 * which passes the number to the helper's formatMean. For numeric fields, a NumberFormat or
 * DecoratedFormat is rebuilt as a new object with its decimal places forced to 2, so the field's
 * stored format is left as it is. Any other format type is used unchanged.
 */
package com.qualara.vis.modelviewer.util.format;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DecoratedFormat;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.NumberFormat;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.OutputValueFormat;

/**
 * Format context for mean.
 * 
 * Date and time fields are formatted by the field format helper; numeric
 * fields use their output format with two decimal places.
 */
@Copyright
public class MeanContext extends StatisticsFieldFormatContext {

	MeanContext(String fieldName, DataModel dataModel) {
		super(fieldName, dataModel, CommonStatisticsAttribute.Mean);
	}

	@Override
	String getLabel(String value) {
		if (getDateTimeType() != null) {
			return super.getLabel(value);
		}
		OutputValueFormat outputValueFormat = getFieldOutputValueFormat();
		if (outputValueFormat instanceof NumberFormat) {
			// Copies the name, type, width and both symbols, then overrides only the decimal
			// places.
			NumberFormat oldOutputValueFormat = (NumberFormat) outputValueFormat;
			NumberFormat newOutputValueFormat = new NumberFormat();
			newOutputValueFormat.setName(oldOutputValueFormat.getName());
			newOutputValueFormat.setFormatType(oldOutputValueFormat.getFormatType());
			newOutputValueFormat.setWidth(outputValueFormat.getWidth());
			// Two decimals regardless of the field's own setting: a mean of 3.14159 is shown with
			// two places rather than the field's precision.
			newOutputValueFormat.setDecimalPlaces(NonNegativeInteger.parse("2"));
			newOutputValueFormat.setDecimalSymbol(oldOutputValueFormat.getDecimalSymbol());
			newOutputValueFormat.setGroupingSymbol(oldOutputValueFormat.getGroupingSymbol());
			outputValueFormat = newOutputValueFormat;
		} else if (outputValueFormat instanceof DecoratedFormat) {
			// Decorated formats also keep the currency type and the negative and plain prefixes
			// and suffixes, so precision is the only thing that differs from the field's format.
			DecoratedFormat oldOutputValueFormat = (DecoratedFormat) outputValueFormat;
			DecoratedFormat newOutputValueFormat = new DecoratedFormat();
			newOutputValueFormat.setName(oldOutputValueFormat.getName());
			newOutputValueFormat.setFormatType(oldOutputValueFormat.getFormatType());
			newOutputValueFormat.setWidth(oldOutputValueFormat.getWidth());
			newOutputValueFormat.setDecimalPlaces(NonNegativeInteger.parse("2"));
			newOutputValueFormat.setDecimalSymbol(oldOutputValueFormat.getDecimalSymbol());
			newOutputValueFormat.setGroupingSymbol(oldOutputValueFormat.getGroupingSymbol());
			newOutputValueFormat.setCustomCurrType(oldOutputValueFormat.getCustomCurrType());
			newOutputValueFormat.setNegPrefix(oldOutputValueFormat.getNegPrefix());
			newOutputValueFormat.setNegSuffix(oldOutputValueFormat.getNegSuffix());
			newOutputValueFormat.setPrefix(oldOutputValueFormat.getPrefix());
			newOutputValueFormat.setSuffix(oldOutputValueFormat.getSuffix());
			outputValueFormat = newOutputValueFormat;
			outputValueFormat.setAlignment(oldOutputValueFormat.getAlignment());
		}
		// The locale comes from the inherited context; formats of any other type reach this call
		// as they were.
		return outputValueFormat.format(value, getLocale());
	}
}
