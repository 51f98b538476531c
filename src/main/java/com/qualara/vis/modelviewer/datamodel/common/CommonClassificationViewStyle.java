package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyValue;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import java.util.Locale;

/**
 * Styles of the classification tables. Display names use the message key
 * "CommonClassificationViewStyle" + name.
 */
@Copyright
public enum CommonClassificationViewStyle implements MVPropertyValue {
	/**
	 * The constant name is also the String value and part of the message key, so renaming one
	 * changes both.
	 */
	Normal, HeatMap, CompressedHeatMap, RowPercentHeatMap, CellCountsHeatMap;

	/**
	 * CommonClassificationViewStyle gives the constant, String its name; other classes give null,
	 * so choosing a style only refreshes the view.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <V> V getValue(Class<V> tvClass) {
		if (CommonClassificationViewStyle.class == tvClass) {
			return (V) this;
		}
		if (String.class == tvClass) {
			return (V) name();
		}
		return null;
	}

	@Override
	public String getDisplayValue(Locale locale) {
		// Each constant needs a message key, e.g. "CommonClassificationViewStyleHeatMap" for
		// HeatMap.
		return ModelViewerInternationalization.getLocalizedMessage("CommonClassificationViewStyle" + name(), locale);
	}
}
