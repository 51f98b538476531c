/*
 * Output format for strings: format returns the value unchanged, and configFormatSpecification
 * leaves the spec as it is. The hexadecimal flag can be set through either of two setters that
 * write the same field, and it stays null until one is called.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.specification.format.FormatSpecification;

import java.util.Locale;

@Copyright
public class StringFormat extends OutputValueFormat {
	private Boolean hexadecimal;

	public Boolean isHexadecimal() {
		return hexadecimal;
	}
	public void setIsHexadecimal(Boolean hexadecimal) {
		this.hexadecimal = hexadecimal;
	}
	public void setHexadecimal(Boolean hexadecimal) {
		this.hexadecimal = hexadecimal;
	}
	@Override
	public String format(String value, Locale locale){
		return value;
	}

	@Override
	public void configFormatSpecification(FormatSpecification format, Locale locale) {
	}
	

}
