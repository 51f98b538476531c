/*
 * Formats numeric strings using a format type, a count of decimal places, a decimal symbol and a
 * grouping symbol, and copies the same settings onto a FormatSpecification. format parses the
 * string as a double, returns "." for NaN, starts from the locale's number format or, for the
 * scientific type, a pattern built from decimalPlaces, then overrides the separators and fixes the
 * fraction digits. All four settings are Required and both methods dereference them, so they must
 * be set before either is called.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.pmml.annotation.Required;
import com.qualara.vis.specification.format.FormatSpecification;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

@Copyright
public class NumberFormat extends OutputValueFormat{

	
	@Required
	private DataModelXMLConstants.NumberFormatType formatType;
	@Required
	private NonNegativeInteger decimalPlaces;
	@Required
	private DataModelXMLConstants.DecimalSymbol decimalSymbol;
	@Required
	private DataModelXMLConstants.NumberGroupingSymbol groupingSymbol;
	public void setFormatType(DataModelXMLConstants.NumberFormatType formatType) {
		this.formatType = formatType;
	}
	public void setDecimalPlaces(NonNegativeInteger decimalPlaces) {
		this.decimalPlaces = decimalPlaces;
	}
	public void setDecimalSymbol(DataModelXMLConstants.DecimalSymbol decimalSymbol) {
		this.decimalSymbol = decimalSymbol;
	}
	public void setGroupingSymbol(DataModelXMLConstants.NumberGroupingSymbol groupingSymbol) {
		this.groupingSymbol = groupingSymbol;
	}
	public DataModelXMLConstants.NumberFormatType getFormatType() {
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
	
	@Override
	public String format(String value, Locale locale){
		String result = value;
		// Non-numeric text throws NumberFormatException and null throws NullPointerException; the
		// text "NaN" parses to NaN.
		double decvalue = Double.parseDouble(value);
		if(new Double(decvalue).isNaN())
			return ".";
		DecimalFormat nf = (DecimalFormat)java.text.NumberFormat.getInstance(locale);
		if(formatType == DataModelXMLConstants.NumberFormatType.scientific){
			StringBuilder buf = new StringBuilder();
			// For decimalPlaces 2 this builds "0.##E0"; with both fraction-digit limits later set
			// to 2 and decimalSymbol period, 12345 formats as 1.23E4.
			buf.append("0.");
			for(int i = 0; i < decimalPlaces.getValue(); i++)
				buf.append("#");
			buf.append("E0");
			nf = new DecimalFormat(buf.toString());
		}
		DecimalFormatSymbols decimalFormatSymbols = nf.getDecimalFormatSymbols();
		// Only comma and period are handled; any other constant keeps the separator the instance
		// already had.
		switch(decimalSymbol){
			case comma :
				decimalFormatSymbols.setDecimalSeparator(',');
				break;
			case period :
				decimalFormatSymbols.setDecimalSeparator('.');
				break;
		}
		// none turns grouping off instead of choosing a character; any other constant keeps the
		// existing grouping separator.
		switch(groupingSymbol){
			case comma :
				decimalFormatSymbols.setGroupingSeparator(',');
				break;
			case period :
				decimalFormatSymbols.setGroupingSeparator('.');
				break;
			case space :
				decimalFormatSymbols.setGroupingSeparator(' ');
				break;
			case none :
				nf.setGroupingUsed(false);
				break;
		}
		// DecimalFormat hands out a copy of its symbols, so the edits take effect only once they
		// are set back here.
		nf.setDecimalFormatSymbols(decimalFormatSymbols);
		// Equal minimum and maximum pad or round to exactly decimalPlaces digits, e.g. 1234.5 with
		// 2 places, period decimal and comma grouping gives "1,234.50".
		nf.setMaximumFractionDigits(decimalPlaces.getValue());
		nf.setMinimumFractionDigits(decimalPlaces.getValue());
		result = nf.format(decvalue);
		return result;
	}
	
	
	@Override
	public void configFormatSpecification(FormatSpecification format, Locale locale) {
		format.setMinimumFractionDigits(decimalPlaces.getValue());
		format.setMaximumFractionDigits(decimalPlaces.getValue());
		configSeparators(format, decimalSymbol, groupingSymbol, locale);
	}
	

}
