package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.CFXMLConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Constants for the datamodel
 */
@Copyright
public class DataModelXMLConstants extends CFXMLConstants {

  /**
   * Maps a separator kind to one character; the default branch repeats the switch cases and is
   * reached only by constants added later, which then return null.
   */
  public static Character getSeparator(DateTimeUnitsSeparator type, boolean time, Locale locale) {
    switch (type) {
      case period:
        return '.';
      case comma:
        return ',';
      case space:
        return ' ';
      case colon:
        return ':';
      case slash:
        return '/';
      case dash:
        return '-';
      // None maps to a space, not to an empty separator.
      case none:
        return ' ';
      // Local reads the separator from a sample date or time instead of using a fixed character.
      case local:
        if (time) {
          return getTimeSeparator(locale);
        } else {
          return getDateSeparator(locale);
        }
      default:
        if (type == DateTimeUnitsSeparator.dash) {
          return '-';
        } else if (type == DateTimeUnitsSeparator.comma) {
          return ',';
        } else if (type == DateTimeUnitsSeparator.slash) {
          return '/';
        } else if (type == DateTimeUnitsSeparator.colon) {
          return ':';
        } else if (type == DateTimeUnitsSeparator.period) {
          return '.';
        } else if (type == DateTimeUnitsSeparator.space) {
          return ' ';
        } else if (type == DateTimeUnitsSeparator.local) {
          if (time) {
            return ':';
          } else {
            return '-';
          }
        }
    }
    // Reached only for unmapped constants; callers test for null before using the result.
    return null;
  }

  /**
   * The pattern comes from the given locale's short date format.
   */
  private static Character getDateSeparator(Locale locale) {
    SimpleDateFormat sdf1 = (SimpleDateFormat) SimpleDateFormat
        .getDateInstance(SimpleDateFormat.SHORT, locale);
    // Formats today's date and searches it for a known separator, checking slash, then period,
    // then dash, with a space as fallback.
    String p1 = sdf1.format(new Date());
    if (p1.contains("/")) {
      return '/';
    }
    if (p1.contains(".")) {
      return '.';
    }
    if (p1.contains("-")) {
      return '-';
    }
    return ' ';
  }

  /**
   * Always a colon, whatever the locale.
   */
  private static Character getTimeSeparator(Locale locale) {
    return ':';
  }

  public enum FieldType {
    /**
     * A field that contains continuous numeric data.  Bivariate statistics are
     * interpreted as correlations.
     */
    continuous,
    /**
     * A field that contains categorical data whose categories cannot be
     * rank-ordered.  Bivariate statistics are computed relative to a nominal
     * contingency table.
     */
    nominal,
    /**
     * A field that contains categorical data whose categories can be
     * rank-ordered. Bivariate statistics are reported for a nominal contingency table.
     */
    ordinal,
    /**
     * A field that contains categorical data whose categories can be
     * rank-ordered. Bivariate statistics are reported for a series of nominal
     * contingency tables on the product of the contributing field's levels. It
     * can also represent a dichotomous field.
     */
    flag,
    /**
     * A field that contains discrete data bounded and commonly repeated with
     * a single value. If the upper and lower limits form a contiguous interval,
     * the field is interpreted as an arithmetic discrete field, whereas
     * non-contiguous or comprehensive lists of bounds are interpreted as ordered
     * categories. For example, a month name field with 1 and 12 as bounds.
     */
    discrete,
    typeless,
    /**
     * A field that cannot be categorized and
     * should not be further investigated statistically. It is also typeless.
     */
    unknown
  }

  public enum FieldOrdering {
    /**
     * Sort by the natural ordering of the field values.
     */
    natural,
    /**
     * Sort in alphabetically increasing order (A~Z)
     */
    name,
    /**
     * Sort in measurement (Nominal, Ordinal, ...)order.
     */
    measurement

  }

  public enum RoleType {
    /**
     * used as an independent variable in a model
     */
    input,
    /**
     * used as a dependent variable in a model
     */
    target,
    /**
     * used as independent and dependent in a model
     */
    both,
    /**
     * specifies partition (hold-out-sample) as a field
     */
    partition,
    /**
     * specifies univariate statistics by which bivariate statistics might be split
     */
    split,
    /**
     * specifies a field that causes statistics to be
     * treated as if there were a record for each validated record having
     * a count equal to that validated record's freqWeight field value.
     */
    freqWeight,
    /**
     * a unique identifier for a record
     */
    recordId,
    /**
     * placeholder role
     */
    none


  }

  public enum PartitionType {
    training,
    testing,
    validation
  }

  public enum FieldGroupType {
    /**
     * a collection of fields which typically form something like a city (All the field names categorize the zones
     * of the city) or a responses to a survey question.
     */
    fieldGroup,
    /**
     * similar to the case multiple response set in SPSS
     */
    multiCategorySet,
    /**
     * akin to a multiple dichotomy set in SPSS
     */
    multiDichotomySet,
    /**
     * a group of split fields
     */
    splitGroup
  }

  public enum DecimalSymbol {
    /**
     * e.g., 1,234.0
     */
    period,
    /**
     * e.g., 1.234,0
     */
    comma,
    /**
     * based on the number formatting rules for the current locale
     */
    local
  }

  public enum NumberGroupingSymbol {
    none,
    /**
     * e.g., 1,234.0
     */
    period,
    /**
     * e.g.,1.234,0
     */
    comma,
    /**
     * e.g., 1 234,0
     */
    space,
    /**
     * based on the number formatting rules for the current locale
     */
    local
  }

  public enum DecoratedFormatType {
    /**
     * such as (700)
     */
    currency,
    /**
     * such as 70%
     */
    percentage
  }

  public enum NumberFormatType {
    /**
     * e.g., 700, 700.00, or 700.7777
     */
    standard,
    /**
     * e.g., 7.00E002
     */
    scientific,
    /**
     * generic SPSS number format
     */
    general,
    /**
     * see CF documentation
     */
    restricted,
    /**
     * COBOL Integer types only
     */
    intBin,
    /**
     * COBOL Positive Integer types only
     */
    posIntBin,
    /**
     * hex representation of integer types
     * other than standard but not common
     */
    posIntBinHex,
    /**
     * used in source types COBOL, SAS, FixedWidth, dBase other than standard<br>
     * also used where the number  is coming from a  completely "unmodeled" source<br>
     * for example, Excel/Lotus/or other spreadsheet cells
     */
    zoned,
    /**
     * SAS, COBOL, other than standard
     */
    packed,
    /**
     * SAS, COBOL, other than standard
     */
    unsignedPacked,
    /**
     * COBOL Real types only.
     */
    realBin,
    /**
     * COBOL Positive Real types only.
     */
    posRealBin
  }

  public enum DateFormatType {
    /**
     * e.g., 31-JUN-1999
     */
    D_M_Y,
    /**
     * e.g., 02/13/1999
     */
    M_D_Y,
    /**
     * e.g., 1999.6.13
     */
    Y_M_D,
    /**
     * Quarter of year
     */
    Q_Y,
    /**
     * week of year
     */
    W_Y,
    /**
     * day of month, format monthname  year
     */
    D_monthName_Y,
    /**
     * month of year, format month name  year.
     */
    monthName_Y,
    /**
     * this is YDD date format like 2017-13
     */
    Y_dayNo,
    /**
     * day of week, format day of week name
     */
    dayName,
    /**
     * month name
     */
    monthName
  }

  public enum DateTimeUnitsSeparator {
    /**
     * used when components are pegged and do not vary
     */
    none,
    /**
     * e.g., 11.12.1912
     */
    period,
    /**
     * e.g., 7,222,335 (used in Duration format)
     */
    comma,
    /**
     * e.g., 11 12 1912
     */
    space,
    /**
     * used with time components.e.g., 07:22:59
     */
    colon,
    /**
     * e.g., 11-12-71
     */
    dash,
    /**
     * e.g., 11/12/71
     */
    slash,
    /**
     * based on the locale settings
     */
    local
  }

  /**
   * timeFormatType
   */
  public enum TimeFormatType {
    /**
     * e.g., 07:22 (also POSIX terminology "H:M" not "H12/H24:MIN")
     */
    H_M,
    /**
     * e.g., 07:22.59
     */
    H_M_S,
    /**
     * e.g., 07.22
     */
    M_S,
    /**
     * e.g., 1:08:05:02
     */
    D_H_M_S

  }

  /**
   * Alignment Type
   */
  public enum FormatAlignmentType {
    left,
    right,
    center,
    auto
  }

  /**
   * Format Style Type
   */
  public enum FormatStyle_ {
    _short,
    _medium,
    _long,
    _full,
    _integer,
    _currency,
    _percent
  }

  public enum ModelFieldRole {
    unknown,
    /**
     * The value predicted for this target field before any adjustment.
     * For instance, TrnPredictedPrice in a regression model.
     */
    predictedValue,
    /**
     * The predicted value of the target field,
     * in some cases with an adjustment applied.
     * In models that predict probabilities, the predicted value is typically
     * the class with the highest probability or a class chosen using a
     * profit/loss matrix. For instance, the class of TrnPredictedLapse
     * in a classification model might be “0” or “1” (or “No” or “Yes”
     * or whatever the labels are for the field).
     */
    predictedDisplayValue,
    /**
     * For classification models only.
     * The probability of the class defined by the probabilityField attribute
     * of the particular field.
     */
    probability,
    /**
     * The residual is the error the model
     * just committed in its best effort attempt to predict the target behavior
     * given the supplied predictor information.
     */
    residual,
    standardError,
    clusterId,
    clusterAffinity,
    entityId,
    entityAffinity,
    /**
     * an upper limit to a PredictedValue for the current record.
     */
    upperConfidenceLimit,
    /**
     * a lower limit to a PredictedValue for the current record.
     */
    lowerConfidenceLimit,
    propensity,
    warning,
    /**
     *  id of matched rule
     */
    ruleValue

  }

  public enum RuleFeatureType {
    /**
     * the conditional part(s) of a rule or associated rules
     */
    antecedent,
    /**
     * the conclusion of the same rule
     */
    consequent,
    rule,
    /**
     * a uniquely identifying rule number for the rule
     * from which the current record was drawn.
     */
    ruleId,
    /**
     * confidence of the rule drawn in the attribute rule
     */
    confidence,
    /**
     * support of the rule drawn in the attribute rule.
     * support may be expressed as a percentage,
     * a fraction, or a count
     */
    support,
    /**
     * lift of the rule drawn in the attribute rule
     */
    lift

  }

}
