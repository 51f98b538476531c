/*
 * Renders a date held as a string of epoch milliseconds in one of the DateFormatType layouts, and
 * describes that layout to a FormatSpecification. format builds a SimpleDateFormat pattern from
 * the format type, replaces each dash with the configured separator, shortens the year when asked,
 * formats in a zero-offset zone, prefixes the quarter for Q_Y and appends the attached
 * TimeFormat's text. configFormatSpecification reads day, month, year, quarter and week flags from
 * the letters of the format type's name, then sets ordering, year abbreviation and separator, and
 * passes the specification on to the TimeFormat.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;
import com.qualara.vis.modelviewer.pmml.annotation.Required;
import com.qualara.vis.specification.format.DayRepresentationType;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.MdyOrderType;
import com.qualara.vis.specification.format.MonthRepresentationType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@ChildElement(childElement = {"cf.datamodel.TimeFormat"}, childElementType = {ChildType.object})
@Copyright
public class DateFormat extends OutputValueFormat {

  @Required
  private DataModelXMLConstants.DateFormatType formatType;

  @Required
  private NonNegativeInteger decimalPlaces;

  /**
   * separator between date units
   */
  @Required
  private DataModelXMLConstants.DateTimeUnitsSeparator separator;

  @Required
  private Boolean twoDigitYear;

  @Required
  private Boolean namesLocal;

  private TimeFormat timeFormat;

  public void setFormatType(DataModelXMLConstants.DateFormatType formatType) {
    this.formatType = formatType;
  }

  public void setDecimalPlaces(NonNegativeInteger decimalPlaces) {
    this.decimalPlaces = decimalPlaces;
  }

  public void setSeparator(DataModelXMLConstants.DateTimeUnitsSeparator separator) {
    this.separator = separator;
  }

  public void setTwoDigitYear(Boolean twoDigitYear) {
    this.twoDigitYear = twoDigitYear;
  }

  public void setNamesLocal(Boolean namesLocal) {
    this.namesLocal = namesLocal;
  }

  @Override
  public String format(String value, Locale locale) {
    // Every DateFormatType constant has its own branch below, so this default pattern survives
    // only when formatType is null.
    String format = "yyyy-MM-dd";
    String separatorStr = "";
    Character sep = DataModelXMLConstants.getSeparator(separator, false, locale);
    if (null != sep) {
      separatorStr = sep + "";
    }
    if (formatType == DataModelXMLConstants.DateFormatType.D_M_Y) {
      format = "dd-MM-yyyy";
    } else if (formatType == DataModelXMLConstants.DateFormatType.M_D_Y) {
      format = "MM-dd-yyyy";
    } else if (formatType == DataModelXMLConstants.DateFormatType.Y_M_D) {
      format = "yyyy-MM-dd";
    } else if (formatType
        == DataModelXMLConstants.DateFormatType.W_Y) {//here use W represent week, format : 1/2007 means week 1 in year 2007;
      format = "w-yyyy";
    } else if (formatType == DataModelXMLConstants.DateFormatType.D_monthName_Y) {
      format = "dd-MMM-yyyy";
    } else if (formatType == DataModelXMLConstants.DateFormatType.monthName_Y) {
      format = "MMM-yyyy";
    } else if (formatType == DataModelXMLConstants.DateFormatType.Y_dayNo) {
      format = "yyyy-DDD";
    } else if (formatType == DataModelXMLConstants.DateFormatType.dayName) {
      format = "EEE";
    } else if (formatType == DataModelXMLConstants.DateFormatType.monthName) {
      format = "MMM";
    } else if (formatType
        == DataModelXMLConstants.DateFormatType.Q_Y) {//here use - represent quarter, format : 1/2007 means quarter 1 in year 2007;
      format = "-yyyy";
    }
    // Each dash is a placeholder for the separator. For example, D_M_Y with slash gives
    // "dd/MM/yyyy", with none gives "dd MM yyyy", and Q_Y's "-yyyy" with slash becomes "/yyyy".
    format = format.replace("-", separatorStr);
    if (twoDigitYear) {
      format = format.replace("yyyy", "yy");
    }
    // The value is parsed as a double and truncated to whole milliseconds since the epoch, so
    // "86400000.9" becomes 1970-01-02. Text that is not a number throws NumberFormatException.
    double doubleTime = Double.parseDouble(value);
    Date data = new Date((long) doubleTime);
    SimpleDateFormat sdf = null == locale ? new SimpleDateFormat(format) : new SimpleDateFormat(format, locale);
    // format in a zero-offset time zone
    sdf.setTimeZone(new SimpleTimeZone(0,""));
    String result = sdf.format(data);
    // SimpleDateFormat has no quarter letter, so the quarter comes from the zero-based month. May
    // is month 4, and 4 / 3 + 1 = 2, so with slash the result is "2/2007".
    if (formatType == DataModelXMLConstants.DateFormatType.Q_Y) {
      GregorianCalendar calendar = new GregorianCalendar();
      TimeZone timeZone = TimeZone.getDefault();
      timeZone.setRawOffset(0);
      calendar.setTimeZone(timeZone);
      calendar.setTime(data);
      int month = calendar.get(Calendar.MONTH) / 3 + 1;
      result = month + result;

    }
    // The time part is built from the same raw value and joined after a single space.
    if (null != timeFormat) {
      result = result + " " + timeFormat.format(value, locale);
    }

    return result;
  }

  @Override
  public void configFormatSpecification(FormatSpecification specification, Locale locale) {
    // The flags come from letters in the constant's name. "Y_dayNo" has no capital D, so the dayNo
    // test is what shows its day. "D_monthName_Y" has no capital M, so the monthName branch shows
    // its month as a short name.
    String formatStr = formatType.name();
    if (formatStr.contains("D") || formatStr.contains("dayNo")) {
      specification.setShowDay(true);
    } else {
      specification.setShowDay(false);
    }
    if (formatStr.contains("Y")) {
      specification.setShowYear(true);
    } else {
      specification.setShowYear(false);
    }
    if (formatStr.contains("M")) {
      specification.setShowMonth(true);
    } else {
      if (formatStr.contains("monthName")) {
        specification.setShowMonth(true);
        specification.setMonth(MonthRepresentationType.SHORT_NAME);
      } else {
        specification.setShowMonth(false);
      }
    }
    if (formatStr.contains("Q")) {
      specification.setShowQuarter(true);
    } else {
      specification.setShowQuarter(false);
    }
    if (formatStr.contains("W")) {
      specification.setShowWeek(true);
    } else {
      specification.setShowWeek(false);
    }
    if (formatStr.contains("dayNo")) {
      specification.setDayType(DayRepresentationType.YEAR);
    } else {
      specification.setDayType(DayRepresentationType.MONTH);
    }
    // Only dayName switches this on, and no branch here turns it off for the other types.
    if (formatStr.contains("dayName")) {
      specification.setShowDayOfWeek(true);
    }

    // Q_Y, W_Y, dayName and monthName match none of these branches, so they leave the
    // specification's existing order unchanged.
    if (formatType == DataModelXMLConstants.DateFormatType.D_M_Y
        || formatType == DataModelXMLConstants.DateFormatType.D_monthName_Y) {
      specification.setMdyOrder(MdyOrderType.DAY_MONTH_YEAR);
    } else if (formatType == DataModelXMLConstants.DateFormatType.M_D_Y
        || formatType == DataModelXMLConstants.DateFormatType.monthName_Y) {
      specification.setMdyOrder(MdyOrderType.MONTH_DAY_YEAR);
    } else if (formatType == DataModelXMLConstants.DateFormatType.Y_M_D
        || formatType == DataModelXMLConstants.DateFormatType.Y_dayNo) {
      specification.setMdyOrder(MdyOrderType.YEAR_MONTH_DAY);
    }
    if (twoDigitYear) {
      specification.setYearAbbreviation(true);
    }
    // The separator is resolved the same way format does it, with time set to false, so a local
    // separator follows the locale's short date pattern.
    Character sep = DataModelXMLConstants.getSeparator(separator, false, locale);
    if (null != sep) {
      changeSeparator(specification, 3, sep);
    }
    if (null != timeFormat) {
      timeFormat.configFormatSpecification(specification, locale);
    }
  }


  public DataModelXMLConstants.DateFormatType getFormatType() {
    return formatType;
  }

  public NonNegativeInteger getDecimalPlaces() {
    return decimalPlaces;
  }

  public DataModelXMLConstants.DateTimeUnitsSeparator getSeparator() {
    return separator;
  }

  public Boolean isTwoDigitYear() {
    return twoDigitYear;
  }

  public Boolean isNamesLocal() {
    return namesLocal;
  }

  public TimeFormat getTimeFormat() {
    return timeFormat;
  }

  public void setTimeFormat(TimeFormat timeFormat) {
    this.timeFormat = timeFormat;
    // Every time format attached here is flagged through setInDateFormat. This is the same object
    // whose output format appends to the date text.
    this.timeFormat.setInDateFormat();
  }
}
