/*
 * Holds the optional child elements of a base field: display labels, a content restriction,
 * missing values, value labels, a format, a model field and statistics, each set and read through
 * plain accessors. The ChildElement annotation lists these seven child element names in field
 * order, with display labels marked as a list and the other six as single objects.
 * createIndexForValues asks the two holders that can carry value sets to build their indexes for
 * one storage type, skipping whichever is unset.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.CFXMLConstants;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;

import java.util.List;

@ChildElement(childElement = {"cf.datamodel.DisplayLabel", "cf.datamodel.FieldContentRestrain",
    "cf.datamodel.MissingValues", "cf.datamodel.ValueLabels", "cf.datamodel.FieldFormat",
    "cf.datamodel.ModelField", "cf.datamodel.Statistics"}, childElementType = {ChildType.list,
    ChildType.object, ChildType.object, ChildType.object, ChildType.object, ChildType.object,
    ChildType.object})
@Copyright
public class BaseFieldContent {

  // Stays null until set, and getDisplayLabel hands back this same reference, so callers see null
  // rather than an empty list when no labels were given.
  private List<DisplayLabel> displayLabelList;

  private FieldContentRestrain fieldContentRestrain;

  private MissingValues missingValues;

  private ValueLabels valueLabels;

  private FieldFormat fieldFormat;

  private ModelField modelField;

  private Statistics statistics;

  public BaseFieldContent() {

  }

  public List<DisplayLabel> getDisplayLabel() {
    return displayLabelList;
  }

  public void setDisplayLabelList(List<DisplayLabel> displayLabelList) {
    this.displayLabelList = displayLabelList;
  }

  public FieldContentRestrain getContentRestrain() {
    return fieldContentRestrain;
  }

  public void setFieldContentRestrain(
      FieldContentRestrain fieldContentRestrain) {
    this.fieldContentRestrain = fieldContentRestrain;
  }

  public MissingValues getMissingValues() {
    return missingValues;
  }

  public void setMissingValues(MissingValues missingValues) {
    this.missingValues = missingValues;
  }

  public ValueLabels getValueLabels() {
    return valueLabels;
  }

  public void setValueLabels(ValueLabels valueLabels) {
    this.valueLabels = valueLabels;
  }

  public FieldFormat getFieldFormat() {
    return fieldFormat;
  }

  public void setFieldFormat(FieldFormat fieldFormat) {
    this.fieldFormat = fieldFormat;
  }

  public ModelField getModelField() {
    return modelField;
  }

  public void setModelField(ModelField modelField) {
    this.modelField = modelField;
  }

  public Statistics getStatistic() {
    return statistics;
  }

  public void setStatistics(Statistics statistics) {
    this.statistics = statistics;
  }

  // Only a restriction that is a Values instance is indexed; other restriction kinds are left
  // untouched. The same storage type is passed to both indexes, and a value labels element without
  // field values is skipped.
  public void createIndexForValues(CFXMLConstants.FieldStorageType storage) {
    if (null != fieldContentRestrain) {
      if (fieldContentRestrain instanceof Values) {
        ((Values) fieldContentRestrain).createIndex(storage);
      }
    }
    if (null != valueLabels && valueLabels.getFieldValues() != null) {
      valueLabels.getFieldValues().createIndex(storage);
    }

  }

}
