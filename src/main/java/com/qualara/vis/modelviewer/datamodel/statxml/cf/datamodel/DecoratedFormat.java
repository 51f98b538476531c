/*
 * Turns a numeric string into display text by building a locale-based DecimalFormat, overriding
 * its decimal and grouping separators from the configured symbols, fixing the number of fraction
 * digits and wrapping the result in an optional prefix and suffix. configFormatSpecification
 * passes the same separators, affixes and fraction digits on to a FormatSpecification instead of
 * producing text. The required symbols and decimal places must be set before format is called.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.pmml.annotation.Required;
import com.qualara.vis.specification.format.FormatSpecification;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Description of a format for number values where extra characters are added to the number itself.
 * <p>
 * Contains only output formats, this means they decide on how to display a field value in the GUI
 * and cannot be used for parsing the String value.
 */
@Copyright
public class DecoratedFormat extends OutputValueFormat {

	@Required
	private DataModelXMLConstants.DecoratedFormatType formatType;

	@Required
	private NonNegativeInteger decimalPlaces;

	@Required
	private DataModelXMLConstants.DecimalSymbol decimalSymbol;

	@Required
	private DataModelXMLConstants.NumberGroupingSymbol groupingSymbol;

	private String prefix;

	private String suffix;

	private String negPrefix;

	private String negSuffix;

	private NonNegativeInteger customCurrType;

	public void setFormatType(DataModelXMLConstants.DecoratedFormatType formatType) {
		this.formatType = formatType;
	}

	public void setDecimalSymbol(DataModelXMLConstants.DecimalSymbol decimalSymbol) {
		this.decimalSymbol = decimalSymbol;
	}

	public void setDecimalPlaces(NonNegativeInteger decimalPlaces) {
		this.decimalPlaces = decimalPlaces;
	}

	public void setGroupingSymbol(DataModelXMLConstants.NumberGroupingSymbol groupingSymbol) {
		this.groupingSymbol = groupingSymbol;
	}

	@Override
	public String format(String value, Locale locale) {
		// Parsing comes first, so a value that is not a number fails with NumberFormatException
		// before any formatting is set up; "1234.5" becomes 1234.5.
		double doubleValue = Double.parseDouble(value);

		// The locale supplies the base pattern and symbols, and the cast relies on getInstance
		// returning a DecimalFormat for that locale.
		DecimalFormat decimalFormat = (DecimalFormat) java.text.NumberFormat.getInstance(locale);
		DecimalFormatSymbols decSymbols = decimalFormat.getDecimalFormatSymbols();
		// Constants other than comma and period leave the locale's own decimal separator in place.
		switch (decimalSymbol) {
			case comma:
				decSymbols.setDecimalSeparator(',');
				break;
			case period:
				decSymbols.setDecimalSeparator('.');
				break;
			default:
				break;
		}
		switch (groupingSymbol) {
			case comma:
				decSymbols.setGroupingSeparator(',');
				break;
			case period:
				decSymbols.setGroupingSeparator('.');
				break;
			case space:
				decSymbols.setGroupingSeparator(' ');
				break;
			case none:
				// With none, grouping is switched off entirely and the grouping separator keeps
				// the locale's value.
				decimalFormat.setGroupingUsed(false);
				break;
			default:
				break;
		}
		// getDecimalFormatSymbols hands back a copy, so the edited symbols take effect only once
		// they are set back here.
		decimalFormat.setDecimalFormatSymbols(decSymbols);
		// Setting both limits to the same count pads or rounds to exactly that many digits: with 2
		// places, comma decimal and period grouping in a locale grouping by three, 1234.5 becomes
		// "1.234,50".
		decimalFormat.setMaximumFractionDigits(decimalPlaces.getValue());
		decimalFormat.setMinimumFractionDigits(decimalPlaces.getValue());
		String fmtValue = decimalFormat.format(doubleValue);
		// Prefix and suffix are added only when set, so a prefix of "$" turns the example above
		// into "$1.234,50".
		if (null != prefix) {
			fmtValue = prefix + fmtValue;
		}
		if (null != suffix) {
			fmtValue = fmtValue + suffix;
		}
		return fmtValue;
	}


	@Override
	public void configFormatSpecification(FormatSpecification fs, Locale locale) {
		configSeparators(fs, decimalSymbol, groupingSymbol, locale);

		if (null != prefix) {
			fs.setPrefix(prefix);
		}
		if (null != suffix) {
			fs.setSuffix(suffix);
		}
		// Unlike format, a null decimalPlaces is tolerated here and leaves the specification's
		// fraction digits unchanged.
		if (this.decimalPlaces != null) {
			fs.setMaximumFractionDigits(this.decimalPlaces.getValue());
			fs.setMinimumFractionDigits(this.decimalPlaces.getValue());
		}
	}

	public DataModelXMLConstants.DecoratedFormatType getFormatType() {
		return formatType;
	}

	public NonNegativeInteger getDecimalPlaces() {
		return decimalPlaces;
	}

	public DataModelXMLConstants.DecimalSymbol getDecimalSymbol() {
		return decimalSymbol;
	}

	public DataModelXMLConstants.NumberGroupingSymbol getGroupingSymbol() {
		return groupingSymbol;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getNegPrefix() {
		return negPrefix;
	}

	public void setNegPrefix(String negPrefix) {
		this.negPrefix = negPrefix;
	}

	public String getNegSuffix() {
		return negSuffix;
	}

	public void setNegSuffix(String negSuffix) {
		this.negSuffix = negSuffix;
	}

	public NonNegativeInteger getCustomCurrType() {
		return customCurrType;
	}

	public void setCustomCurrType(NonNegativeInteger customCurrType) {
		this.customCurrType = customCurrType;
	}

}
