/*
 * Converts field source values into display and specification strings. Subclasses supply table and
 * graph formatting, standard-deviation formatting and the date/time type of each field. On top of
 * those, this class builds point and period parameters as ISO-8601-style strings and maps arrays
 * element by element. Its static helpers produce default format specifications and output value
 * formats keyed by storage type. The shared date patterns use a zero-offset time zone.
 */
package com.qualara.vis.modelviewer.util.format;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.DataType;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.CFXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DateFormat;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.NumberFormat;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.OutputValueFormat;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.StringFormat;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.TimeFormat;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.format.DateTimeType;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.HourRepresentationType;

import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Convert between default string and date/number values.
 */
@Copyright
public abstract class FieldFormatHelper {

	
	/**
	 * default input pattern for Date
	 */
	protected static final String DateInputPattern_Date="yyyy-MM-dd";
	/**
	 * default input pattern for DateTime
	 */
	protected static final String DateInputPattern_DateTime="yyyy-MM-dd HH:mm:ss";
	/**
	 * source unit of Date and DateTime
	 */
	protected static final SimpleDateFormat dateFormat=new SimpleDateFormat(DateInputPattern_Date);
	protected static final SimpleDateFormat dateTimeFormat=new SimpleDateFormat(DateInputPattern_DateTime);
	/**
	 * A zero-offset zone makes the two patterns format and parse without any local offset shift.
	 */
	protected static final TimeZone ZeroTimeZone=new SimpleTimeZone(0, "");
	static {
		dateFormat.setTimeZone(ZeroTimeZone);
		dateTimeFormat.setTimeZone(ZeroTimeZone);
	}

	/**
	 * Set the default locale for the formatter.
	 * @param locale
	 */
	public void setLocale(Locale locale){
		this.locale=locale;
	}

	/**
	 * This is the JVM default locale until setLocale replaces it.
	 */
	protected Locale locale=Locale.getDefault();

	public abstract String formatTableSource(String fieldName, String sourceValue);
	
	public abstract String formatGraphSource(String fieldName, String sourceValue);

	public abstract void configSourceVariableSpecification(String fieldName, SourceVariableSpecification spec);

	/**
	 * The double is turned into text with String.valueOf, so 2.5 becomes "2.5", before table
	 * formatting.
	 */
	public String formatMean(String fieldName, double mean){
		return formatTableSource(fieldName, String.valueOf(mean));
	}

	public abstract String formatSD(String fieldName, double value);

	/**
	 * With no date/time type the plain double text is returned, so 3.0 gives "3.0". DATE appends
	 * midnight, DATETIME replaces every space with 'T', ELAPSEDTIME keeps the graph value, and any
	 * other type yields null.
	 */
	public String formatPointParameter(String fieldName, double param){
		DateTimeType type=getDateTimeType(fieldName);
		if(null==type){
			return param +"";
		}
		String value=formatGraphSource(fieldName, param+"");
		
		if(type==DateTimeType.DATE){
			return value+"T00:00:00";
		}
		if(type==DateTimeType.DATETIME){
			return value.replace(' ', 'T');
		}
		if(type==DateTimeType.ELAPSEDTIME){
			return value;
		}
		return null;
	}

	/**
	 * DATE and DATETIME expect formatSD to return "days H:M:S" or "H:M:S". For example, "2
	 * 03:04:05" becomes "P2DT03H04M05S", and "03:04:05" becomes "P0DT03H04M05S".
	 */
	public String formatPeriodParameter(String fieldName, double param){
		DateTimeType type=getDateTimeType(fieldName);
		if(null==type){
			return param +"";
		}
		
		if(type==DateTimeType.DATE || type==DateTimeType.DATETIME){
			String sd=formatSD(fieldName, param);
			String days="0";
			int indexOfSpace=sd.indexOf(" ");
			// A space at index 0 does not split off days. The following trim removes it instead.
			if(indexOfSpace>0){
				days=sd.substring(0, indexOfSpace);
				sd=sd.substring(indexOfSpace+1);
			}
			String[] items=sd.trim().split(":");
			// Any result that is not exactly three colon-separated parts throws.
			if(items.length!=3){
				throw new IllegalArgumentException("Error output for formatSD!");
			}
			
			return "P"+days+"DT"+items[0]+"H"+items[1]+"M"+items[2]+"S";
		}
		if(type==DateTimeType.ELAPSEDTIME){
			return formatPointParameter(fieldName, param);
		}
		return null;
	}

	/**
	 * A null or empty array is returned as the same reference. Otherwise a new array is filled and
	 * the input is left unmodified.
	 */
	public String[] formatArrayTableSource(String fieldName, String[] params){
		if(null==params || params.length==0){
			return params;
		}
		String[] new_params=new String[params.length];
		for(int i=0;i<new_params.length;i++){
			new_params[i]=formatTableSource(fieldName, params[i]);
		}
		return new_params;
	}

	public String[] formatArrayGraphSource(String fieldName, String[] params){
		if(null==params || params.length==0){
			return params;
		}
		String[] new_params=new String[params.length];
		for(int i=0;i<new_params.length;i++){
			new_params[i]=formatGraphSource(fieldName, params[i]);
		}
		return new_params;
	}

	public abstract DateTimeType getDateTimeType(String fieldName);

	/**
	 * The separator string holds, in order, the locale's decimal separator, its grouping
	 * separator, '/' and ':', so Locale.US gives ".,/:". A non-null spec is modified in place.
	 * Date types only set a base format. Reals get 0–2 fraction digits and at least one integer
	 * digit, and integers get no fractions. Every type gets 24-hour time and no year abbreviation.
	 */
	protected static FormatSpecification getDefaultFormatSpecification(CFXMLConstants.FieldStorageType storageType, FormatSpecification spec, Locale locale) {
		char[] separators = new char[4];
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
		separators[0]=symbols.getDecimalSeparator();
		separators[1]=symbols.getGroupingSeparator();
		separators[2]='/';
		separators[3]=':';

		if(null==spec) {
			spec=new FormatSpecification();
		}
		
		if (storageType==CFXMLConstants.FieldStorageType.date) {
			spec.setBaseFormat(DateTimeType.DATE);
		}
		else if (storageType==CFXMLConstants.FieldStorageType.time) {
			spec.setBaseFormat(DateTimeType.ELAPSEDTIME);
		}
		else if (storageType==CFXMLConstants.FieldStorageType.timestamp) {
			spec.setBaseFormat(DateTimeType.DATETIME);
		}
		else if (storageType==CFXMLConstants.FieldStorageType.real) {
			spec.setMaximumFractionDigits(2);
			spec.setMinimumFractionDigits(0);
			spec.setMinimumIntegerDigits(1);
		}
		else if (storageType==CFXMLConstants.FieldStorageType.integer) {
			spec.setMaximumFractionDigits(0);
		}
		spec.setHourFormat(HourRepresentationType.AS_24);
		spec.setSeparaterCharacters(new String(separators));
		spec.setYearAbbreviation(false);
		return spec;
	}

	/**
	 * All five formats are built fresh on each call and one is returned. Timestamp returns the
	 * date format with the time format attached. Any storage type not listed falls back to the
	 * string format.
	 */
	static OutputValueFormat getDefaultOutputValueFormat(CFXMLConstants.FieldStorageType storageType) {
		DateFormat dateFormat=new DateFormat();	{
			dateFormat.setName("defaultDate");
			dateFormat.setFormatType(DataModelXMLConstants.DateFormatType.D_M_Y);
			dateFormat.setWidth(-1);
			dateFormat.setDecimalPlaces(NonNegativeInteger.parse("0"));
			dateFormat.setSeparator(DataModelXMLConstants.DateTimeUnitsSeparator.local);
			dateFormat.setTwoDigitYear(false);
			dateFormat.setNamesLocal(true);
		}
		TimeFormat timeFormat=new TimeFormat(); {
			timeFormat.setName("defaultTime");
			timeFormat.setFormatType(DataModelXMLConstants.TimeFormatType.H_M_S);
			timeFormat.setWidth(-1);
			timeFormat.setDecimalPlaces(NonNegativeInteger.parse("0"));
			timeFormat.setSeparator(DataModelXMLConstants.DateTimeUnitsSeparator.local);
			timeFormat.setPaddedHMS(true);
		}

		NumberFormat realFormat=new NumberFormat();{
			realFormat.setName("defaultReal");
			realFormat.setFormatType(DataModelXMLConstants.NumberFormatType.standard);
			realFormat.setWidth(-1);
			realFormat.setDecimalPlaces(NonNegativeInteger.parse("3"));
			realFormat.setDecimalSymbol(DataModelXMLConstants.DecimalSymbol.local);
			realFormat.setGroupingSymbol(DataModelXMLConstants.NumberGroupingSymbol.local);
		}
		NumberFormat integerFormat=new NumberFormat();{
			integerFormat.setName("defaultReal");
			integerFormat.setFormatType(DataModelXMLConstants.NumberFormatType.standard);
			integerFormat.setWidth(-1);
			integerFormat.setDecimalPlaces(NonNegativeInteger.parse("0"));
			integerFormat.setDecimalSymbol(DataModelXMLConstants.DecimalSymbol.local);
			integerFormat.setGroupingSymbol(DataModelXMLConstants.NumberGroupingSymbol.local);
		}
		StringFormat stringFormat=new StringFormat();{
			stringFormat.setName("defaultString");
			stringFormat.setHexadecimal(false);
			stringFormat.setWidth(-1);
		}

		if(storageType==CFXMLConstants.FieldStorageType.date) {
			return dateFormat;
		}
		else if(storageType==CFXMLConstants.FieldStorageType.time) {
			return timeFormat;
		}
		else if(storageType==CFXMLConstants.FieldStorageType.timestamp) {
			dateFormat.setTimeFormat(timeFormat);
			return dateFormat;
		}
		else if(storageType==CFXMLConstants.FieldStorageType.integer) {
			return integerFormat;
		}
		else if(storageType==CFXMLConstants.FieldStorageType.real) {
			return realFormat;
		}
		return stringFormat;
	}

	/**
	 * Tests run in this order and the first match wins. A null type, or one that matches none of
	 * the tests, maps to string storage.
	 */
	static CFXMLConstants.FieldStorageType dataTypeToStorage(DataType dataType) {
		//assume String storage for undefined field
		CFXMLConstants.FieldStorageType storage=CFXMLConstants.FieldStorageType.string;
		if(null==dataType) {
			return storage;
		}
		if(dataType.isDateTime()) {
			storage=CFXMLConstants.FieldStorageType.timestamp;
		}
		else if(dataType.isDate()) {
			storage=CFXMLConstants.FieldStorageType.date;
		}
		else if(dataType.isTime()) {
			storage=CFXMLConstants.FieldStorageType.time;
		}
		else if(dataType.isInteger()) {
			storage=CFXMLConstants.FieldStorageType.integer;
		}
		else if(dataType.isReal()) {
			storage=CFXMLConstants.FieldStorageType.real;
		}
		else if(dataType.isString()) {
			storage=CFXMLConstants.FieldStorageType.string;
		}
		return storage;
	}
	
}
