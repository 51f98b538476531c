package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.CFXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;
import com.qualara.vis.modelviewer.pmml.annotation.Required;

/**
 * A base field contains information which applies to a field in any part
 * of a data model. It can serve as a template for creating new fields.
 */
@ChildElement(childElement = {"cf.datamodel.BaseFieldContent"}, childElementType = {ChildType.addtion})
@Copyright
public class BaseField {

  // Optional child element, null until the parser or a caller sets it; getContent returns it as
  // is, so callers must handle null.
  private BaseFieldContent baseFieldContent;
  /**
   * Should be used as the unique identifier in the global dictionary
   * for the field.
   */
  @Required
  private String name;
  /**
   * Abstract data type of data that will be encountered in field.
   */
  private DataModelXMLConstants.FieldType type = DataModelXMLConstants.FieldType.unknown;
  /**
   * Default storage type of data that will be encountered in field.
   */
  private CFXMLConstants.FieldStorageType storage = CFXMLConstants.FieldStorageType.unknown;
  /**
   * The purpose the field serves within any model that consumes this field,
   * such as receiving training data or as a consumer of a model's scores.
   */
  private DataModelXMLConstants.RoleType role = DataModelXMLConstants.RoleType.input;
  /**
   * Intended string width for storage and repository
   */
  private NonNegativeInteger maxStringLength;
  /**
   * Display label for the field
   */
  private String displayLabel;

  /**
   * The target SubRole for the field when RoleType=target.
   */
  private String subRole;

  // Replaces any earlier content object by reference; nothing is copied or merged.
  public void setBaseFieldContent(BaseFieldContent baseFieldContent) {
    this.baseFieldContent = baseFieldContent;
  }

  // The getter name differs from the field and setter names, so bean-style lookups that pair
  // get/set by name will not match this property.
  public BaseFieldContent getContent() {
    return baseFieldContent;
  }

  // Name is marked required and serves as the dictionary key, but this setter accepts null and
  // duplicates without checking.
  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public DataModelXMLConstants.FieldType getType() {
    return type;
  }

  public void setType(DataModelXMLConstants.FieldType type) {
    this.type = type;
  }

  public CFXMLConstants.FieldStorageType getStorage() {
    return storage;
  }

  public void setStorage(CFXMLConstants.FieldStorageType storage) {
    this.storage = storage;
  }

  public DataModelXMLConstants.RoleType getRole() {
    return role;
  }

  // Role defaults to input when never set; passing null here clears it rather than restoring the
  // default.
  public void setRole(DataModelXMLConstants.RoleType role) {
    this.role = role;
  }

  public NonNegativeInteger getMaxStringLength() {
    return maxStringLength;
  }

  // Null means no intended width was given; the NonNegativeInteger type keeps negative widths out.
  public void setMaxStringLength(NonNegativeInteger maxStringLength) {
    this.maxStringLength = maxStringLength;
  }

  public String getDisplayLabel() {
    return displayLabel;
  }

  public void setDisplayLabel(String displayLabel) {
    this.displayLabel = displayLabel;
  }

  public String getSubRole() {
    return subRole;
  }

  // Only meaningful when role is target; the setter does not enforce that pairing.
  public void setSubRole(String subRole) {
    this.subRole = subRole;
  }
}
