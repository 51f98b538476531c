/*
 * Formats and configures fields looked up in a DataModel dictionary, turning stored date and time
 * numbers into Java epoch milliseconds before display. When a field is absent, public methods fall
 * back to the raw value, a plain number, or no action. getDateTimeType classifies a field from its
 * data type or, failing that, from its DataField output format. formatTableSource and
 * formatGraphSource combine that class with toJavaConvention, while formatSD uses fixed
 * multipliers. The useStatConvention flag, fixed at construction, switches the input units between
 * seconds counted from the 1582 base and days or seconds counted from the Java epoch.
 */
package com.qualara.vis.modelviewer.util.format;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.datamodel.common.DataType;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.CFXMLConstants.FieldStorageType;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants.DateTimeUnitsSeparator;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants.TimeFormatType;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DateFormat;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.OutputValueFormat;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.TimeFormat;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.format.DateTimeType;
import com.qualara.vis.specification.format.FormatSpecification;

import java.util.Date;

@Copyright
public class PMMLFieldFormatHelper extends FieldFormatHelper {

    /**
     * Local 1582-Oct-14 = {@value}.
     */
    private static final long BASE_LOCAL_1582 = -12219379200000l;

    /**
     * Source of field definitions and data types for every lookup here.
     */
    private final DataModel dictionary;

    /**
     * When true, date and datetime values are seconds offset by BASE_LOCAL_1582, and date standard
     * deviations are seconds. When false, dates are days, and datetimes and times are seconds.
     */
    private final boolean useStatConvention;

    public PMMLFieldFormatHelper(DataModel dictionary) {
        this.dictionary = dictionary;
        this.useStatConvention = false;
    }

    public PMMLFieldFormatHelper(DataModel dictionary, boolean useStatConvention) {
        this.dictionary = dictionary;
        this.useStatConvention = useStatConvention;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.qualara.vis.modelviewer.util.format.FieldFormatHelper#
     * formatTableSource(java.lang.String, java.lang.String)
     */
    @Override
    public String formatTableSource(String fieldName, final String value) {
        // Returns the value untouched for the missing marker, an unknown field, a null value or an
        // untyped field. The marker is checked first because, for a date field, it would otherwise
        // reach Double.parseDouble, which throws.
        if ("__MISSING__".equals(value)) {
            return value;
        }
        final Field field = dictionary.getField(fieldName);
        if (null == field) {
            return value;
        }
        if (null == value) {
            return value;
        }
        final DataType dataType = field.getDataTypeAsObject();
        if (null == dataType) {
            return value;
        }
        OutputValueFormat format = null;
        if (field instanceof DataField) {
            format = ((DataField) field).getFormat();
        }
        // Storage comes from the inherited data-type mapping; it picks a default format only when
        // the field is not a DataField or its DataField has no format.
        final FieldStorageType storage = dataTypeToStorage(dataType);
        if (null == format) {
            format = getDefaultOutputValueFormat(storage);
        }

        // Date and time values become Java milliseconds first. With the default convention, a DATE
        // value "2" becomes 172800000 and is formatted from that text.
        if (dataType.isDateOrTime()) {
            final Long date = toJavaConvention(value, getDateTimeType(fieldName));
            return format.format(String.valueOf(date), locale);
        }
        return format.format(value, locale);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.qualara.vis.modelviewer.util.format.FieldFormatHelper#
     * formatGraphSource(java.lang.String, java.lang.String)
     */
    @Override
    public String formatGraphSource(String fieldName, final String value) {
        // Rewrites only values whose field classifies as a date/time type. DATETIME and DATE
        // become java.util.Date objects printed by the inherited dateTimeFormat or dateFormat,
        // ELAPSEDTIME becomes whole seconds, and everything else returns unchanged. Once a type is
        // found, the value must parse as a number.
        if (null == dictionary) {
            return value;
        }
        final Field field = dictionary.getField(fieldName);
        if (null == field) {
            return value;
        }
        final DataType dataType = field.getDataTypeAsObject();
        if (null == dataType) {
            return value;
        }
        final DateTimeType edt = getDateTimeType(fieldName);
        if (null == edt) {
            return value;
        }
        if (edt == DateTimeType.DATETIME) {
            Date dt = null;
            dt = new Date(toJavaConvention(value, edt).longValue());
            return dateTimeFormat.format(dt);
        } else if (edt == DateTimeType.DATE) {
            Date dt = null;
            dt = new Date(toJavaConvention(value, edt).longValue());
            return dateFormat.format(dt);
        } else if (edt == DateTimeType.ELAPSEDTIME) {
            Long d = null;
            d = toJavaConvention(value, edt);
            // Long division truncates to whole seconds: under either convention, "90.7" becomes
            // 90700 ms and then "90".
            return String.valueOf((d / 1000));
        }
        return value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.qualara.vis.modelviewer.util.format.FieldFormatHelper#
     * configSourceVariableSpecification(java.lang.String,
     * com.qualara.vis.specification.data.SourceVariableSpecification)
     */
    @Override
    public void configSourceVariableSpecification(String fieldName, SourceVariableSpecification specification) {
        // Does nothing for a null name, a null specification or an unknown field. Date/time fields
        // are marked non-categorical, and DATE and DATETIME also get an input pattern. The display
        // format is then replaced by a storage default, and finally any DataField format
        // configures that new format after the defaults.
        if (null == fieldName) {
            return;
        }
        if (null == specification) {
            return;
        }
        DataType dataType = null;
        final Field field = dictionary.getField(fieldName);
        if (null == field) {
            return;
        }
        dataType = field.getDataTypeAsObject();
        final DateTimeType edt = getDateTimeType(fieldName);
        if (edt == DateTimeType.ELAPSEDTIME) {
            specification.setCategorical(false);
        } else if (edt == DateTimeType.DATE) {
            specification.setInputDateFormatPattern("yyyy-MM-dd");
            specification.setCategorical(false);
        } else if (edt == DateTimeType.DATETIME) {
            specification.setInputDateFormatPattern("yyyy-MM-dd HH:mm:ss");
            specification.setCategorical(false);
        }

        final FormatSpecification oldFormat = specification.getDisplayFormatChild();
        final FormatSpecification newFormat = getDefaultFormatSpecification(dataTypeToStorage(dataType), oldFormat, locale);
        specification.setDisplayFormatChild(newFormat);

        if (field instanceof DataField) {
            final OutputValueFormat ovf = ((DataField) field).getFormat();
            if (null != ovf) {
                ovf.configFormatSpecification(newFormat, locale);
            }
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.qualara.vis.modelviewer.util.format.FieldFormatHelper#formatSD(java.lang
     * .String, double)
     */
    @Override
    public String formatSD(String fieldName, double n) {
        // The plain FormatUtil result is computed first, so every early exit returns it, including
        // a field with no date/time type.
        String ret = FormatUtil.getFormattedValue(locale, n, 2, 2);
        if (null == dictionary) {
            return ret;
        }
        final Field field = dictionary.getField(fieldName);
        if (null == field) {
            return ret;
        }
        DataType dataType = null;
        dataType = field.getDataTypeAsObject();
        final DateTimeType edt = getDateTimeType(fieldName);
        if (null == edt) {
            return ret;
        }
        // The branch is chosen by storage, not by date/time type; a date/time field whose storage
        // is none of these three keeps the plain number.
        final FieldStorageType storage = dataTypeToStorage(dataType);
        if (storage == FieldStorageType.date) {
            final TimeFormat format = new TimeFormat();
            format.setName("");
            format.setFormatType(TimeFormatType.D_H_M_S);
            format.setWidth(-1);
            format.setDecimalPlaces(NonNegativeInteger.parse("0"));
            format.setSeparator(DateTimeUnitsSeparator.local);
            format.setPaddedHMS(true);
            // n is in days by default and in seconds under the statistical convention. For
            // example, n = 1.5 by default gives 1.5 × 86400 × 1000 = 129600000 ms, shown through
            // the D_H_M_S time format.
            ret = format.format(String.valueOf(n * (useStatConvention ? 1 : (24 * 3600)) * 1000), locale);
        } else if (storage == FieldStorageType.time) {
            final TimeFormat format = new TimeFormat();
            format.setName("");
            format.setFormatType(TimeFormatType.H_M_S);
            format.setWidth(-1);
            format.setDecimalPlaces(NonNegativeInteger.parse("0"));
            format.setSeparator(DateTimeUnitsSeparator.local);
            format.setPaddedHMS(true);
            // Time spreads are seconds under either convention.
            ret = format.format(String.valueOf(n * 1000), locale);
        } else if (storage == FieldStorageType.timestamp) {
            final TimeFormat format = new TimeFormat();
            format.setName("");
            format.setFormatType(TimeFormatType.D_H_M_S);
            format.setWidth(-1);
            format.setDecimalPlaces(NonNegativeInteger.parse("0"));
            format.setSeparator(DateTimeUnitsSeparator.local);
            format.setPaddedHMS(true);
            ret = format.format(String.valueOf(n * 1000), locale);
        }

        return ret;
    }

    /**
     * Parses the value as a double and converts it to milliseconds, with the final cast truncating
     * toward zero. Under the statistical convention every type is seconds, and DATE and DATETIME
     * are also shifted, so 0 becomes -12219379200000. Otherwise DATE is days, DATETIME and
     * ELAPSEDTIME are seconds, and a null type stays unscaled.
     */
    private Long toJavaConvention(String value, DateTimeType edt) {
        double dv = Double.parseDouble(value);
        if (useStatConvention) {
            // seconds to milliseconds
            dv = dv * 1000;

            // Move back 1582-Oct-14
            if (edt == DateTimeType.DATE || edt == DateTimeType.DATETIME) {
                dv = dv + BASE_LOCAL_1582;
            }
        } else {
            // date in days
            if (edt == DateTimeType.DATE) {
                dv = dv * 24 * 3600 * 1000;
                // datetime and time in seconds.
            } else if (edt == DateTimeType.DATETIME || edt == DateTimeType.ELAPSEDTIME) {
                dv = dv * 1000;
            }
        }
        return (long) dv;
    }

    /**
     * Data type flags are checked in order (datetime, then date, then time), and time maps to
     * ELAPSEDTIME. Only when none of these applies does a DataField's format decide: TimeFormat
     * gives ELAPSEDTIME, and DateFormat gives DATETIME if it has a time part, otherwise DATE.
     * Anything else yields null.
     */
    @Override
    public DateTimeType getDateTimeType(String fieldName) {
        final Field f = dictionary.getField(fieldName);
        if (null == f) {
            return null;
        }
        final DataType dt = f.getDataTypeAsObject();
        if (dt.isDateTime()) {
            return DateTimeType.DATETIME;

        } else if (dt.isDate()) {
            return DateTimeType.DATE;

        } else if (dt.isTime()) {
            return DateTimeType.ELAPSEDTIME;

        } else if (f instanceof DataField) {
            final OutputValueFormat ovf = ((DataField) f).getFormat();
            if (null == ovf) {
                return null;
            }
            if (ovf instanceof TimeFormat) {
                return DateTimeType.ELAPSEDTIME;
            }
            if (ovf instanceof DateFormat) {
                return ((DateFormat) ovf).getTimeFormat() != null ? DateTimeType.DATETIME : DateTimeType.DATE;
            }
        }
        return null;
    }

}
