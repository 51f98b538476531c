/*
 * Abstract base for the named output formats a field can use, holding a name, width and alignment.
 * Subclasses supply format, which turns a value string into display text, and
 * configFormatSpecification, which copies their settings onto a FormatSpecification.
 * configSeparators and changeSeparator rewrite the spec's separator string, using position 1 for
 * the decimal separator and position 2 for the grouping separator.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;
import com.qualara.vis.modelviewer.pmml.annotation.Required;
import com.qualara.vis.specification.format.FormatSpecification;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

@ChildElement(childElement = {"cf.datamodel.NumberFormat", "cf.datamodel.DecoratedFormat",
       "cf.datamodel.DateFormat", "cf.datamodel.TimeFormat", "cf.datamodel.StringFormat"},
       childElementType = {ChildType.object, ChildType.object,
      ChildType.object, ChildType.object, ChildType.object})
@Copyright
public abstract class OutputValueFormat {

	@Required
	public String name;
	@Required
	public Integer width;
	public DataModelXMLConstants.FormatAlignmentType alignment;


	/**
	 * Returns the formatted string.
	 * @param value the string to format
	 * @param locale the locale to format for
	 */
	public abstract String format(String value, Locale locale);

	
	public void setName(String name) {
		this.name = name;
	}
	public void setWidth(Integer width) {
		this.width = width;
	}
	public String getName() {
		return name;
	}
	public Integer getWidth() {
		return width;
	}

	public DataModelXMLConstants.FormatAlignmentType getAlignment() {
		return alignment;
	}
	public void setAlignment(DataModelXMLConstants.FormatAlignmentType alignment) {
		this.alignment = alignment;
	}


	public abstract  void configFormatSpecification(FormatSpecification format, Locale locale);
	
	
	// index is one-based, so the separator string must hold at least index characters or an
	// ArrayIndexOutOfBoundsException is thrown; for example ".," with index 2 and ' ' becomes ".
	// ".
	protected void changeSeparator(FormatSpecification result, int index, char chars){
		char[] separator = result.getSeparaterCharacters().toCharArray();
		separator[index - 1] = chars;
		result.setSeparaterCharacters(new String(separator));
	}
	
	protected void configSeparators(FormatSpecification format, DataModelXMLConstants.DecimalSymbol decimalSymbol, DataModelXMLConstants.NumberGroupingSymbol groupingSymbol, Locale locale){
		// The locale's symbols are read only by the local cases below.
		DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(locale);
		// Unlike NumberFormat.format, local copies the locale's decimal separator here; an
		// unhandled constant leaves position 1 unchanged.
		switch(decimalSymbol){
			case comma :
				changeSeparator(format, 1, ',');
				break;
			case period:
				changeSeparator(format, 1, '.');
				break;
			case local :
				changeSeparator(format, 1, decimalFormatSymbols.getDecimalSeparator());
				break;
		}
		switch(groupingSymbol){
			case comma :
				changeSeparator(format, 2, ',');
				break;
			case period :
				changeSeparator(format, 2, '.');
				break;
			case space :
				changeSeparator(format, 2, ' ');
				break;
			// Grouping is switched off on the spec, and the second separator character is left as
			// it was.
			case none :
				format.setUseGrouping(false);
				break;
			case local :
				changeSeparator(format, 2, decimalFormatSymbols.getGroupingSeparator());
				break;
		}	
	}


}
