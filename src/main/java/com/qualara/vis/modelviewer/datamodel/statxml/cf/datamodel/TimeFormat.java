/*
 * Holds the settings of a time output format (format type, decimal places, separator, padding) and
 * turns millisecond values into text. By default, format splits a millisecond count into elapsed
 * days, hours, minutes and seconds. After setInDateFormat has been called, it instead renders the
 * value as a clock time in UTC through SimpleDateFormat. configFormatSpecification copies the same
 * settings onto a FormatSpecification rather than formatting a value itself. formatType, paddedHMS
 * and separator are read on these paths; paddedHMS is unboxed, so a null value throws
 * NullPointerException there.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.pmml.annotation.Required;
import com.qualara.vis.specification.format.DateTimeType;
import com.qualara.vis.specification.format.FormatSpecification;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

@Copyright
public class TimeFormat extends OutputValueFormat {

	@Required
	private DataModelXMLConstants.TimeFormatType formatType;

	@Required
	private NonNegativeInteger decimalPlaces;

	@Required
	private DataModelXMLConstants.DateTimeUnitsSeparator separator;

	@Required
	private Boolean paddedHMS;

	/**
	 * Starts false, and only setInDateFormat changes it, so once a format is switched to clock
	 * time it stays that way.
	 */
	private boolean isInDateFormat = false;

	/**
	 * @param separator
	 *            the separator to set
	 */
	public void setSeparator(DataModelXMLConstants.DateTimeUnitsSeparator separator) {
		this.separator = separator;
	}

	/**
	 * @param decimalPlaces
	 *            the decimalPlaces to set
	 */
	public void setDecimalPlaces(NonNegativeInteger decimalPlaces) {
		this.decimalPlaces = decimalPlaces;
	}

	/**
	 * @param formatType
	 *            the formatType to set
	 */
	public void setFormatType(DataModelXMLConstants.TimeFormatType formatType) {
		this.formatType = formatType;
	}

	/**
	 * @param paddedHMS
	 *            the paddedHMS to set
	 */
	public void setPaddedHMS(Boolean paddedHMS) {
		this.paddedHMS = paddedHMS;
	}

	@Override
	public String format(String value, Locale locale) {
		if (isInDateFormat) {
			return formatTime(value, locale);
		}
		return formatElapseTime(value, locale);
	}

	@Override
	public void configFormatSpecification(FormatSpecification fs, Locale locale) {
		// Each unit is switched on by its letter in the enum constant's name: D_H_M_S shows every
		// unit, while H_M hides seconds. Only a name containing D sets the ELAPSEDTIME base
		// format, so other names leave the base format as it was.
		String ft = formatType.name();
		if (ft.contains("D")) {
			fs.setBaseFormat(DateTimeType.ELAPSEDTIME);
			fs.setShowDay(true);
		}
		if (ft.contains("H")) {
			fs.setShowHour(true);
		} else {
			fs.setShowHour(false);
		}
		if (ft.contains("M")) {
			fs.setShowMinute(true);
		} else {
			fs.setShowMinute(false);
		}
		if (ft.contains("S")) {
			fs.setShowSecond(true);
		} else {
			fs.setShowSecond(false);
		}
		// A single flag pads hours, minutes and seconds alike.
		if (paddedHMS) {
			fs.setHourPadding(true);
			fs.setMinutePadding(true);
			fs.setSecondPadding(true);
		} else {
			fs.setHourPadding(false);
			fs.setMinutePadding(false);
			fs.setSecondPadding(false);
		}
		// Elapsed time separator, resolved for the given locale.
		Character sep = DataModelXMLConstants.getSeparator(separator, true, locale);
		// When no separator is resolved, the specification keeps whatever separator it already
		// had.
		if (null != sep) {
			changeSeparator(fs, 4, sep);
		}
	}

	/**
	 * @return the formatType
	 */
	public DataModelXMLConstants.TimeFormatType getFormatType() {
		return formatType;
	}

	/**
	 * @return the decimalPlaces
	 */
	public NonNegativeInteger getDecimalPlaces() {
		return decimalPlaces;
	}

	/**
	 * @return the separator
	 */
	public DataModelXMLConstants.DateTimeUnitsSeparator getSeparator() {
		return separator;
	}

	/**
	 * @return the paddedHMS
	 */
	public Boolean isPaddedHMS() {
		return paddedHMS;
	}

	/**
	 * Makes {@link #format(String, Locale)} treat values as a time of day instead of elapsed time.
	 */
	void setInDateFormat() {
		isInDateFormat = true;
	}

	/**
	 * Pads only one-character results, so 7 becomes "07" while 12, 125 and -5 stay unchanged.
	 */
	private String padIfNeeded(long val) {
		String rc = String.valueOf(val);
		if (paddedHMS && rc.length() == 1) {
			rc = '0' + rc;
		}
		return rc;
	}

	/**
	 * Formats a millisecond value as elapsed time.
	 */
	private String formatElapseTime(String value, Locale locale) {
		// The cast binds before the division, so fractional milliseconds are truncated first and
		// then whole seconds are kept. For "3725500", sec is 3725, which gives h=1, m=2, s=5. Text
		// that is not a number throws NumberFormatException.
		long sec = (long) Double.parseDouble(value) / 1000;
		long h = sec / (60 * 60);
		long m = (sec % (60 * 60)) / 60;
		long s = sec % 60;

		// Passing true asks for the elapsed-time separator, as configFormatSpecification does;
		// formatTime asks with false.
		Character sep = DataModelXMLConstants.getSeparator(separator, true, locale);

		StringBuilder builder = new StringBuilder();

		// h holds total hours here, so days are split off from it. For 90061 seconds, h=25, which
		// gives d=1 and h=1, so the padded result is "1 01:01:01". The day count is never padded
		// and is followed by a space.
		if (formatType == DataModelXMLConstants.TimeFormatType.D_H_M_S) {
			long d = h / 24;
			h = h % 24;
			builder.append(d + " " + padIfNeeded(h) + sep + padIfNeeded(m) + sep + padIfNeeded(s));
		} else if (formatType == DataModelXMLConstants.TimeFormatType.H_M) {
			builder.append(padIfNeeded(h) + sep + padIfNeeded(m));
		} else if (formatType == DataModelXMLConstants.TimeFormatType.H_M_S) {
			builder.append(padIfNeeded(h) + sep + padIfNeeded(m) + sep + padIfNeeded(s));
		} else if (formatType == DataModelXMLConstants.TimeFormatType.M_S) {
			// Hours are folded into minutes, so 3725 seconds gives "62:05".
			builder.append(padIfNeeded(h * 60 + m) + sep + padIfNeeded(s));
		} else {
			// Is H:M:S as the default.
			builder.append(padIfNeeded(h) + sep + padIfNeeded(m) + sep + padIfNeeded(s));
		}

		return builder.toString();
	}

	/**
	 * Formats a millisecond value as a time of day in UTC.
	 */
	private String formatTime(String value, Locale locale) {
		// The default pattern serves every type except H_M and M_S, including D_H_M_S, so this
		// path never shows days.
		String dateFormat = "HH:mm:ss";
		String timeSeparator = null;

		Character sep = DataModelXMLConstants.getSeparator(separator, false, locale);
		if (null != sep) {
			timeSeparator = sep + "";
		}

		if (formatType == DataModelXMLConstants.TimeFormatType.H_M) {
			dateFormat = "HH:mm";
		} else if (formatType == DataModelXMLConstants.TimeFormatType.M_S) {
			dateFormat = "mm:ss";
		}

		// Apply the configured separator.
		if (null != timeSeparator && !timeSeparator.equals(":")) {
			dateFormat = dateFormat.replace(":", timeSeparator);
		}

		// Apply the un-padded option.
		if (!paddedHMS) {
			// The patterns are rewritten to their single-letter forms, so "HH:mm" becomes "H:m"
			// and drops leading zeros.
			dateFormat = dateFormat.replace("HH", "H").replace("mm", "m").replace("ss", "s");
		}

		// The value is taken as epoch milliseconds, so only the time-of-day part shows. For
		// example, 3725000 gives "01:02:05", and 90061000 wraps past one day to "01:01:01".
		Date date = new Date((long) Double.parseDouble(value));
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		// A zero-offset zone makes the output independent of the JVM's default time zone.
		sdf.setTimeZone(new SimpleTimeZone(0, ""));

		return sdf.format(date);
	}
}
