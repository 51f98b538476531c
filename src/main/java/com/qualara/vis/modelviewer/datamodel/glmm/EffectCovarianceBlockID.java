package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.util.FormatUtil;

import java.util.Locale;

/**
 * Implementation of {@link CovarianceID} for blocks (matrix labels and names are not really for blocks) in
 * the covariance matrix table
 *
 */
@Copyright
class EffectCovarianceBlockID implements CovarianceID {

	final Integer index;
	
	public EffectCovarianceBlockID(Integer newindex) {
		index = newindex;
	}

	/**
	 * @see com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyValue#getDisplayValue(java.util.Locale)
	 */
	@Override
	public String getDisplayValue(Locale locale) {
		// Shown one-based: index 0 displays as "1".
		return FormatUtil.getFormattedValue(locale, this.index + 1,0,0);
	}

	/**
	 * @see com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyValue#getValue(java.lang.Class)
	 */
	@Override
	public <V> V getValue(Class<V> type) {
		if (Integer.class == type) {
			return type.cast(this.index);
		} else if (CovarianceID.class == type) {
			return type.cast(this);
		}
		return null;
	}

	@Override
	public int compareTo(final CovarianceID other) {
		// Ordering is by index alone.
		if (other instanceof EffectCovarianceBlockID) {
			EffectCovarianceBlockID eid = (EffectCovarianceBlockID) other;
			return index.compareTo(eid.index);
		}
		return 0;
	}

}
