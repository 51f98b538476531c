package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;

import java.util.Locale;

/**
 * Implementation of {@link CovarianceID} for effect covariance matrices and their names in
 * the covariance matrix table
 *
 */
@Copyright
class EffectCovarianceID implements CovarianceID {

	final FieldItem covarianceName;
	final Integer index;
	
	/**
	 * dcModel is not stored.
	 */
	public EffectCovarianceID(DataModel dcModel, FieldItem name, Integer newindex) {
		this.covarianceName = name;
		index = newindex;
	}

	/**
	 * @see com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyValue#getDisplayValue(java.util.Locale)
	 */
	@Override
	public String getDisplayValue(Locale locale) {
		// No display value; the covariance name is used instead.
		return null;
	}

	/**
	 * @see com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyValue#getValue(java.lang.Class)
	 */
	@Override
	public <V> V getValue(Class<V> type) {		
		// Only CovarianceID and FieldItem are served; any other type gives null.
		if (CovarianceID.class == type) {
			return type.cast(this);
		} else if (FieldItem.class== type ) {
			return type.cast(this.covarianceName);
		} 
		return null;
	}

	@Override
	public int compareTo(final CovarianceID other) {
		if (other instanceof EffectCovarianceID) {
			EffectCovarianceID eid = (EffectCovarianceID) other;
			return index.compareTo(eid.index);
		}
		return 0;
	}

}
