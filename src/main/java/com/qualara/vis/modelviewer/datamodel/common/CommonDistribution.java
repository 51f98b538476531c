package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyValue;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.specification.statistic.DistributionType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Target distributions of linear and generalized linear mixed models. The constant names are the
 * PMML <code>distribution</code> texts (plus the two multinomial kinds, which come from the
 * modelType). Display names use the message key "CommonDistribution" + name.
 */
@Copyright
public enum CommonDistribution implements MVPropertyValue {
	/**
	 * Only normal and poisson have a chart distribution type and curve parameters, so
	 * getDistribution can only return one of these two.
	 */
	normal(DistributionType.NORMAL, false, CommonStatisticsAttribute.Mean, CommonStatisticsAttribute.StdDev),
	binomial(null, true),
	multinomialNominal(null, true),
	multinomialOrdinal(null, true),
	poisson(DistributionType.POISSON, true, CommonStatisticsAttribute.Mean),
	gamma(null, false),
	igauss(null, false),
	negbin(null, true),
	tweedie(null, false);

	private final DistributionType distributionType;
	private final boolean discrete;
	private final List<CommonStatisticsAttribute> params;

	private CommonDistribution(DistributionType distributionType, boolean discrete,
			CommonStatisticsAttribute... params) {
		this.distributionType = distributionType;
		this.discrete = discrete;
		// The varargs array is wrapped read-only, so getParams can hand out the list without
		// callers changing the constant.
		this.params = Collections.unmodifiableList(Arrays.asList(params));
	}

	/**
	 * True for the distributions of counts or categories, which have no scale parameter.
	 */
	public boolean isDiscrete() {
		return discrete;
	}

	/**
	 * The statistics that parameterize the fitted curve, in order (e.g. mean and standard
	 * deviation for normal); empty when no curve is drawn.
	 */
	public List<CommonStatisticsAttribute> getParams() {
		return params;
	}

	/**
	 * The distribution drawn for a chart distribution type, or null when none matches.
	 */
	public static CommonDistribution getDistribution(Object distributionType) {
		// Without this check a null argument would match the first constant whose type is null,
		// binomial.
		if (null == distributionType) {
			return null;
		}
		for (CommonDistribution d : values()) {
			// Identity comparison: only DistributionType constants can match, and any other object
			// gives null.
			if (distributionType == d.distributionType) {
				return d;
			}
		}
		return null;
	}

	/**
	 * DistributionType gives the chart distribution (null when there is none), String the name and
	 * CommonDistribution the constant; other classes give null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <V> V getValue(Class<V> tvClass) {
		if (DistributionType.class == tvClass) {
			// Null for every constant except normal and poisson.
			return (V) distributionType;
		}
		if (String.class == tvClass) {
			return (V) name();
		}
		if (CommonDistribution.class == tvClass) {
			return (V) this;
		}
		return null;
	}

	@Override
	public String getDisplayValue(Locale locale) {
		return ModelViewerInternationalization.getLocalizedMessage("CommonDistribution" + name(), locale);
	}
}
