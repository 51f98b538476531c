package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.CFXMLConstants;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;

/**
 * Class for representing a DataModel. A data model contains the shared
 * dictionary information for a document. In addition to the dictionary,
 * this also contains record counts regarding how many records were validated,
 * invalidated, and unvalidated. You may also define custom formats
 * to be reused in various contexts throughout the document.
 */
@ChildElement(childElement = {"cf.datamodel.FieldFormats", "cf.datamodel.FieldGroups",
    "cf.datamodel.RecordCounts", "cf.datamodel.Fields"}, childElementType = {ChildType.object, ChildType.object, ChildType.object, ChildType.object})
@Copyright
public class DataModel {

  /**
   * Fields Field level data
   */
  private Fields fields;

  /**
   * FieldGroups Information about grouped fields
   */
  private FieldGroups fieldGroups;
  /**
   * FieldFormats Prespecified formats.
   */
  private FieldFormats fieldFormats;
  /**
   * RecordCounts Information regarding the number of
   * validated, invalidated, and unvalidated records.
   */
  private RecordCounts recordCounts;

  // Leaves fields null; getFormatOfField then throws until setFields is called.
  public DataModel() {
  }

  public DataModel(final Fields fields) {
    this.fields = fields;
  }

  public void setFields(Fields fields) {
    this.fields = fields;
  }

  public Fields getFields() {
    return fields;
  }

  public FieldGroups getFieldGroups() {
    return fieldGroups;
  }

  public void setFieldGroups(FieldGroups fieldGroups) {
    this.fieldGroups = fieldGroups;
  }

  public FieldFormats getFieldFormats() {
    return fieldFormats;
  }

  public void setFieldFormats(
      FieldFormats fieldFormats) {
    this.fieldFormats = fieldFormats;
  }

  /**
   * 取字段的展现格式
   *
   * @param fieldName
   * @return OutputValueFormat
   */
  public OutputValueFormat getFormatOfField(String fieldName) {
    // Dereferences fields without a check, so this requires fields to be set.
    Field field = fields.getField(fieldName);
    if (null == field) {
      return null;
    }
    // A field's own format, resolved against the shared formats, wins over any storage-based
    // default.
    OutputValueFormat fmt = field.getFormat(fieldFormats);
    if (null == fmt) {
      // Falls back to the default format id declared for the field's storage type.
      CFXMLConstants.FieldStorageType strType = field.getStorage();
      fmt = getDefinedDefaultFormat(strType);
    }
    return fmt;

  }

  /**
   * 获取预定义的类型的缺省格式
   *
   * @param fieldStorage
   * @return output value format
   */
  private OutputValueFormat getDefinedDefaultFormat(
      CFXMLConstants.FieldStorageType fieldStorage) {
    // Stays null when no shared formats exist, the storage type has no default, or the default id
    // is not found.
    OutputValueFormat fmt = null;
    //如果存在定义的字段格式
    if (null != fieldFormats) {
      String formatId = null;
      // Real and integer share the number default; date and timestamp share the date default.
      if (fieldStorage == CFXMLConstants.FieldStorageType.real
          || fieldStorage == CFXMLConstants.FieldStorageType.integer) {
        formatId = fieldFormats.getDefaultNumberFormat();
      } else if (fieldStorage == CFXMLConstants.FieldStorageType.string) {
        formatId = fieldFormats.getDefaultStringFormat();
      } else if (fieldStorage == CFXMLConstants.FieldStorageType.date
          || fieldStorage == CFXMLConstants.FieldStorageType.timestamp) {
        formatId = fieldFormats.getDefaultDateFormat();
      } else if (fieldStorage == CFXMLConstants.FieldStorageType.time) {
        formatId = fieldFormats.getDefaultTimeFormat();
      }
      // Storage types outside these branches, such as unknown, leave formatId null and yield no
      // format.
      if (null != formatId) {
        fmt = fieldFormats.getFormatByName(formatId);
      }
    }
    return fmt;
  }

  public RecordCounts getRecordCounts() {
    return recordCounts;
  }

  public void setRecordCounts(RecordCounts recordCounts) {
    this.recordCounts = recordCounts;
  }


}
