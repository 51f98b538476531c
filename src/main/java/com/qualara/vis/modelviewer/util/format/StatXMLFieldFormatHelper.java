/*
 * Formats and configures fields of a data model whose fields carry a storage type, and every
 * choice here follows that storage. Date values are days and time and timestamp values are
 * seconds, all scaled to milliseconds before formatting, with no epoch offset applied. Each public
 * method returns the raw value, a plain number or null, or does nothing, when the data model or
 * the field is absent.
 */
package com.qualara.vis.modelviewer.util.format;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.CFXMLConstants.FieldStorageType;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants.DateTimeUnitsSeparator;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants.TimeFormatType;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.Field;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.OutputValueFormat;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.TimeFormat;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.format.DateTimeType;
import com.qualara.vis.specification.format.FormatSpecification;

import java.util.Date;

@Copyright
public class StatXMLFieldFormatHelper extends FieldFormatHelper {

  /**
   * Source of fields, their storage types and their output formats; it may be null, and every
   * method checks for that.
   */
  private final DataModel dataModel;

  public StatXMLFieldFormatHelper( DataModel dataModel ) {
    this.dataModel = dataModel;
  }

  /**
   * Uses the data model's format for the field, or else the default for its storage. Scaled values
   * reach the format via String.valueOf(double), so large ones arrive in exponent form: a date of
   * 1.5 days becomes 129600000.0 and is passed as "1.296E8".
   */
  @Override
  public String formatTableSource( String fieldName, String value ) {

    if( null == dataModel ) {
      return value;
    }
    final Field f = dataModel.getFields().getField( fieldName );
    if( null == f ) {
      return value;
    }
    OutputValueFormat ovf = dataModel.getFormatOfField( fieldName );
    FieldStorageType storage = f.getStorage();
    if( null == ovf ) {
      ovf = getDefaultOutputValueFormat( storage );
    }

    if( storage == FieldStorageType.time || storage == FieldStorageType.timestamp ) {
      double d = Double.parseDouble( value );
      d = d * 1000;
      return ovf.format( String.valueOf( d ), locale );
    } else if( storage == FieldStorageType.date ) {
      double d = Double.parseDouble( value );
      d = d * 24 * 3600 * 1000;
      return ovf.format( String.valueOf( d ), locale );
    } else {
      return ovf.format( value, locale );
    }
  }

  /**
   * Time values pass through untouched. Dates are days turned into a java.util.Date for the
   * inherited dateFormat, and timestamps are seconds printed with dateTimeFormat.
   */
  @Override
  public String formatGraphSource( String fieldName, String value ) {
    if( null == dataModel ) {
      return value;

    }
    final Field f = dataModel.getFields().getField( fieldName );
    if( null == f ) {
      return value;
    }
    final FieldStorageType storage = f.getStorage();
    if( storage == FieldStorageType.time ) {
      return value;

    } else if( storage == FieldStorageType.date ) {
      double d = Double.parseDouble( value );
      d = d * 24 * 3600 * 1000;
      Date dt = null;
      dt = new Date( (long) d );
      return dateFormat.format( dt );

    } else if( storage == FieldStorageType.timestamp ) {
      double d = Double.parseDouble( value );
      Date dt = null;
      // The cast applies to d before the multiplication, so fractional seconds are dropped: 12.7
      // becomes 12000 ms.
      dt = new Date( (long) d * 1000 );
      return dateTimeFormat.format( dt );

    } else {
      return value;
    }
  }

  /**
   * The specification must be non-null. The storage default format is installed first, and the
   * field's own format configures it. The base format, categorical flag and input pattern are set
   * afterwards, so the storage-based base format replaces any set by the field format. String
   * storage becomes categorical; storage types not listed leave the flag as it was.
   */
  @Override
  public void configSourceVariableSpecification( String fieldName, SourceVariableSpecification specification ) {

    if( null == dataModel ) {
      return;
    }
    final Field f = dataModel.getFields().getField( fieldName );
    if( null == f ) {
      return;
    }

    final FieldStorageType storage = f.getStorage();
    final OutputValueFormat ovf = dataModel.getFormatOfField( fieldName );

    final FormatSpecification oldFormat = specification.getDisplayFormatChild();
    final FormatSpecification newFormat = getDefaultFormatSpecification( storage, oldFormat, locale );
    specification.setDisplayFormatChild( newFormat );

    if( null != ovf ) {
      ovf.configFormatSpecification( newFormat, locale );
    }

    if( storage == FieldStorageType.date ) {
      newFormat.setBaseFormat( DateTimeType.DATE );
      specification.setCategorical( Boolean.FALSE );
      specification.setInputDateFormatPattern( "yyyy-MM-dd" );

    } else if( storage == FieldStorageType.time ) {
      newFormat.setBaseFormat( DateTimeType.ELAPSEDTIME );
      specification.setCategorical( Boolean.FALSE );

    } else if( storage == FieldStorageType.timestamp ) {
      newFormat.setBaseFormat( DateTimeType.DATETIME );
      specification.setCategorical( Boolean.FALSE );
      specification.setInputDateFormatPattern( "yyyy-MM-dd HH:mm:ss" );

    } else if( storage == FieldStorageType.string ) {
      specification.setCategorical( Boolean.TRUE );

    }
  }

  /**
   * Without a model or field, the number comes back unformatted via String.valueOf. Date spreads
   * are days, and time and timestamp spreads are seconds, all turned into milliseconds for a
   * TimeFormat; for example, a date spread of 0.25 gives 21600000 ms. Other storage uses
   * FormatUtil with 3 and 3.
   */
  @Override
  public String formatSD( String fieldName, double n ) {
    if( null == dataModel ) {
      return String.valueOf( n );
    }
    final Field f = dataModel.getFields().getField( fieldName );
    if( null == f ) {
      return String.valueOf( n );
    }
    final FieldStorageType storage = f.getStorage();
    String ret;

    if( storage == FieldStorageType.date ) {
      final TimeFormat format = new TimeFormat();
      format.setName( "" );
      format.setFormatType( TimeFormatType.D_H_M_S );
      format.setWidth( -1 );
      format.setDecimalPlaces( NonNegativeInteger.parse( "0" ) );
      format.setSeparator( DateTimeUnitsSeparator.local );
      format.setPaddedHMS( true );
      ret = format.format( String.valueOf( n * 24 * 3600 * 1000 ), locale );

    } else if( storage == FieldStorageType.time ) {
      final TimeFormat format = new TimeFormat();
      format.setName( "" );
      format.setFormatType( TimeFormatType.H_M_S );
      format.setWidth( -1 );
      format.setDecimalPlaces( NonNegativeInteger.parse( "0" ) );
      format.setSeparator( DateTimeUnitsSeparator.local );
      format.setPaddedHMS( true );
      ret = format.format( String.valueOf( n * 1000 ), locale );
      
    } else if( storage == FieldStorageType.timestamp ) {
      final TimeFormat format = new TimeFormat();
      format.setName( "" );
      format.setFormatType( TimeFormatType.D_H_M_S );
      format.setWidth( -1 );
      format.setDecimalPlaces( NonNegativeInteger.parse( "0" ) );
      format.setSeparator( DateTimeUnitsSeparator.local );
      format.setPaddedHMS( true );
      ret = format.format( String.valueOf( n * 1000 ), locale );

    } else {
      ret = FormatUtil.getFormattedValue( locale, n, 3, 3 );
    }

    return ret;
  }

  /**
   * Maps storage one-to-one: time to ELAPSEDTIME, date to DATE and timestamp to DATETIME. Any
   * other storage, a missing model or an unknown field gives null.
   */
  @Override
  public DateTimeType getDateTimeType ( String fieldName ) {
    if( null == dataModel ) {
      return null;
    }
    final Field f = dataModel.getFields().getField( fieldName );
    if( null == f ) {
      return null;
    }
    final FieldStorageType storage = f.getStorage();
    final DateTimeType edt;
    if( storage == FieldStorageType.time ) {
      edt = DateTimeType.ELAPSEDTIME;
    } else if( storage == FieldStorageType.date ) {
      edt = DateTimeType.DATE;
    } else if( storage == FieldStorageType.timestamp ) {
      edt = DateTimeType.DATETIME;
    } else {
      edt = null;
    }
    return edt;
  }
}
