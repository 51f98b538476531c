/*
 * Formats a named field's statistic through the data model's field format helper: labels via
 * formatMean and values via formatPointParameter, each after parsing the input as a double.
 */
package com.qualara.vis.modelviewer.util.format;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;

@Copyright
public class StatisticsFieldFormatContext extends BasicFieldFormatContext {
  /**
   * The statistic this context stands for, set once by the constructor; no method here reads it.
   */
  CommonStatisticsAttribute stat;

  StatisticsFieldFormatContext(String fieldName, DataModel dataModel, CommonStatisticsAttribute stat) {
    super(dataModel);
    this.fieldName = fieldName;
    this.stat = stat;
  }

  @Override
  String getLabel(String value) {
    return dataModel.getFieldFormatHelper().formatMean(fieldName, Double.parseDouble(value));
  }

  @Override
  String getValue(String value) {
    return dataModel.getFieldFormatHelper().formatPointParameter(fieldName, Double.parseDouble(value));
  }
}
