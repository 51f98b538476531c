package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyValue;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import java.util.Locale;

/**
 * Display styles offered by the view style palettes. Display names use the message key
 * "CommonViewStyle" + name; icon palettes find their image under the same name.
 */
@Copyright
public enum CommonViewStyle implements MVPropertyValue {
	/**
	 * Names are also message keys and image names, e.g. "CommonViewStyleTable". Renaming a
	 * constant therefore needs a new message and icon.
	 */
	Table, Diagram, Histogram, QQPlot, Compressed, Corrgram, CovarianceValues, NNLeftToRight,
	NNTopToBottom, NNBottomToTop;

	/**
	 * CommonViewStyle gives the constant, String its name; other classes (also the data model change
	 * type) give null, so choosing a style only refreshes the view.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <V> V getValue(Class<V> tvClass) {
		if (CommonViewStyle.class == tvClass) {
			return (V) this;
		}
		if (String.class == tvClass) {
			return (V) name();
		}
		// Null for every other class, so no data model change follows.
		return null;
	}

	@Override
	public String getDisplayValue(Locale locale) {
		return ModelViewerInternationalization.getLocalizedMessage("CommonViewStyle" + name(), locale);
	}
}
