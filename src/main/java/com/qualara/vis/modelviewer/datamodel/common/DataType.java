package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * PMML <code>dataType</code> values. The PMML text is kept as the value ({@link #toString()})
 * because some names (e.g. <code>dateDaysSince[1970]</code>) are not Java identifiers.
 */
@Copyright
public enum DataType {
	/**
	 * The trailing underscore avoids Java keywords. fromValue and toString use the PMML text,
	 * never the constant name.
	 */
	string("string"),
	integer("integer"),
	float_("float"),
	double_("double"),
	boolean_("boolean"),
	date("date"),
	time("time"),
	dateTime("dateTime"),
	dateDaysSince0("dateDaysSince[0]"),
	dateDaysSince1960("dateDaysSince[1960]"),
	dateDaysSince1970("dateDaysSince[1970]"),
	dateDaysSince1980("dateDaysSince[1980]"),
	timeSeconds("timeSeconds"),
	dateTimeSecondsSince0("dateTimeSecondsSince[0]"),
	dateTimeSecondsSince1960("dateTimeSecondsSince[1960]"),
	dateTimeSecondsSince1970("dateTimeSecondsSince[1970]"),
	dateTimeSecondsSince1980("dateTimeSecondsSince[1980]");

	private final String value;

	private DataType(String value) {
		this.value = value;
	}

	/**
	 * The constant for a PMML dataType text, or null when the text is null or unknown.
	 */
	public static DataType fromValue(String value) {
		// Exact, case-sensitive match. A null value matches nothing, because equals is called on
		// the stored text.
		for (DataType type : values()) {
			if (type.value.equals(value)) {
				return type;
			}
		}
		return null;
	}

	public boolean isDate() {
		// The days-since types count as dates, the seconds-since types as date-times, and
		// timeSeconds as a time.
		return this == date || this == dateDaysSince0 || this == dateDaysSince1960
				|| this == dateDaysSince1970 || this == dateDaysSince1980;
	}

	public boolean isTime() {
		return this == time || this == timeSeconds;
	}

	public boolean isDateTime() {
		return this == dateTime || this == dateTimeSecondsSince0 || this == dateTimeSecondsSince1960
				|| this == dateTimeSecondsSince1970 || this == dateTimeSecondsSince1980;
	}

	public boolean isDateOrTime() {
		return isDate() || isTime() || isDateTime();
	}

	public boolean isInteger() {
		return this == integer;
	}

	public boolean isReal() {
		return this == float_ || this == double_;
	}

	public boolean isString() {
		return this == string;
	}

	@Override
	public String toString() {
		return value;
	}
}
