package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants.StatisticName;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The statistics shown in the model views. Each is a key of {@link ImmutableItem} rows, has a
 * localized name (message key "CommonStatisticsAttribute" + name) and formats its values with a
 * fixed number of decimals.
 */
@Copyright
public enum CommonStatisticsAttribute implements Attribute.AttributeFormatable {
	/**
	 * The first number is the decimals of getAttributeValueLabel. Order matters for
	 * Attribute.from: the alias "Estimate" here and "Significance" under Sig are met first, so
	 * those keys give Coefficient and Sig, not Estimate and Significance.
	 */
	Coefficient(3, null, "coefficient", "Estimate"),
	Estimate(3, null, "estimate"),
	Std(3, null, "stdError", "StdError"),
	t(3, null, "tTest"),
	z(3, null, "zTest"),
	Sig(3, null, "sig", "Significance"),
	Significance(3, null),
	Lower(3, null, "confIntervalLower"),
	Upper(3, null, "confIntervalUpper"),
	expCoefficient(3, null, "expEstimate"),
	expLower(3, null, "expCILower"),
	expUpper(3, null, "expCIUpper"),
	Importance(3, null, "importance"),
	ImportanceIndex(0, null),
	SumofSquares(3, StatisticName.sumOfSquares, "sumOfSquares"),
	MeanSquare(3, StatisticName.meanSquare, "meanSquare"),
	F(3, null, "fStatistic"),
	df(0, StatisticName.degreeOfFreedom, "DegreeOfFreedom"),
	df1(0, StatisticName.df1),
	df2(3, StatisticName.df2),
	redundant(0, null),
	seqPart(0, StatisticName.seqPart),
	Mean(3, StatisticName.mean, "mean"),
	StdDev(3, StatisticName.stdDeviation, "stdDeviation", "StandardDeviation", "SD"),
	min(3, StatisticName.Min, "Min", "Minimum", "minimum"),
	max(3, StatisticName.Max, "Max", "Maximum", "maximum"),
	shape(3, StatisticName.shape),
	N(0, StatisticName.TotalN, "TotalN"),
	count(0, null),
	AICC(3, StatisticName.AICC),
	BIC(3, StatisticName.BIC),
	ASE(3, StatisticName.ASE),
	adjustedRSquare(3, StatisticName.adjustedRSquare),
	sigOfFChange(3, StatisticName.sigOfFChange),
	likelihood(3, StatisticName.minus2LogLikelihood);

	private static final String KEY_PREFIX = "CommonStatisticsAttribute";

	private final int decimals;
	private final StatisticName statXMLName;
	private final String[] alias;

	private CommonStatisticsAttribute(int decimals, StatisticName statXMLName, String... alias) {
		this.decimals = decimals;
		this.statXMLName = statXMLName;
		this.alias = alias;
	}

	@Override
	public String[] getAlias() {
		// A copy, so callers cannot change the aliases the constant matches on.
		return alias.clone();
	}

	@Override
	public String getName() {
		return name();
	}

	/**
	 * The StatXML statistic holding this value, or null when there is none.
	 */
	public StatisticName getstatXMLName() {
		return statXMLName;
	}

	@Override
	public String getDisplayName(Locale locale) {
		return getI18nString(KEY_PREFIX + name(), locale);
	}

	public static String getI18nString(String key, Locale locale) {
		return ModelViewerInternationalization.getLocalizedMessage(key, locale);
	}

	/**
	 * The value as plain number text (e.g. "0.0412"); an empty string for null or text that is not
	 * a number.
	 */
	@Override
	public String getAttributeValue(Object value, Locale locale) {
		Double number = toDouble(value);
		// Java's own number text, the same in every locale, e.g. "1.0E-4" for 0.0001.
		return null == number ? "" : String.valueOf(number);
	}

	/**
	 * The value with this statistic's number of decimals in the locale; "." for NaN and an empty
	 * string for null or text that is not a number.
	 */
	@Override
	public String getAttributeValueLabel(Object value, Locale locale) {
		Double number = toDouble(value);
		if (null == number) {
			return "";
		}
		// Checked first, since NumberFormat would print its own NaN symbol.
		if (number.isNaN()) {
			return ".";
		}
		// A null locale falls back to the default format locale.
		NumberFormat format = null == locale ? NumberFormat.getNumberInstance() : NumberFormat.getNumberInstance(locale);
		// Fixed decimals: with 3, 2.5 shows as "2.500" and 0.0412 as "0.041".
		format.setMinimumFractionDigits(decimals);
		format.setMaximumFractionDigits(decimals);
		return format.format(number);
	}

	private static Double toDouble(Object value) {
		if (value instanceof Number) {
			// Any Number is widened to double; a large long may lose precision.
			return ((Number) value).doubleValue();
		}
		if (value instanceof String) {
			try {
				return Double.valueOf(((String) value).trim());
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}
}
