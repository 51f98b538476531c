/*
 * Holds the properties of one repository resource: identity, path, title, version, creator and
 * dates, several permission and lock flags, and lists of Description and CustomPropertyValue
 * entries, and converts it to and from XML through Castor. Each boolean flag is paired with a
 * _has_ field that its setter raises and its delete method lowers, so readers can tell an explicit
 * value from one never given. Every flag has both a get and an is accessor returning the same
 * field. The two lists are made in the constructor and shared by their add, get, set, remove,
 * iterate and enumerate methods.
 */
package com.qualara.repository.schema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

public class Resource implements java.io.Serializable {
  //--------------------------/
  //- Class/Member Variables -/
  //--------------------------/

  private CreatedBy _createdBy;

  /**
   * This and the other object-typed properties stay null until their setters run; no getter fills
   * in a default.
   */
  private CreationDate _creationDate;

  /**
   * Permission and state flags follow one pattern: the value field defaults to false, and the
   * matching _has_ field records whether a setter supplied it.
   */
  private boolean _canCreateNewVersion;

  private boolean _has_canCreateNewVersion;

  private boolean _canDelete;

  private boolean _has_canDelete;

  private boolean _canModifyPermissions;

  private boolean _has_canModifyPermissions;

  private boolean _canWrite;

  private boolean _has_canWrite;

  /**
   * Starts false like every other boolean field here; its presence flag also starts false, so
   * hasIsDeleted reports it unset until setIsDeleted runs.
   */
  private boolean _isDeleted = false;

  private boolean _has_isDeleted;

  private boolean _isLockOwner;

  private boolean _has_isLockOwner;

  private boolean _isLocked;

  private boolean _has_isLocked;

  private boolean _isOwner;

  private boolean _has_isOwner;

  private boolean _isResourceLockingEnabled;

  private boolean _has_isResourceLockingEnabled;

  private ModificationDate _modificationDate;

  private Version _version;

  /**
   * Raw list of Description objects in insertion order; the getters cast elements back, so only
   * Description instances belong here.
   */
  private List _descriptionList;

  private ResourceID _resourceID;

  private ResourcePath _resourcePath;

  private Title _title;

  /**
   * Raw list of CustomPropertyValue objects, handled by the same pattern of methods as the
   * description list.
   */
  private List _customPropertyValueList;

  private ObjectCreationDate _objectCreationDate;

  private ObjectLastModifiedBy _objectLastModifiedBy;

  private ObjectLastModifiedDate _objectLastModifiedDate;

  // ----------------/
  // - Constructors -/
  // ----------------/

  public Resource() {
    super();
    // The type arguments apply only to these ArrayList objects; the fields are raw List, so the
    // compiler does not check what later add calls store.
    _descriptionList = new ArrayList<Description>();
    _customPropertyValueList = new ArrayList<CustomPropertyValue>();
  }

  // -----------/
  // - Methods -/
  // -----------/

  public void addCustomPropertyValue(CustomPropertyValue vCustomPropertyValue)
      throws java.lang.IndexOutOfBoundsException {
    _customPropertyValueList.add(vCustomPropertyValue);
  }

  public void addCustomPropertyValue(int index,
      CustomPropertyValue vCustomPropertyValue) throws java.lang.IndexOutOfBoundsException {
    // Index 0 through size is accepted; index equal to size appends, and with three values index 4
    // throws IndexOutOfBoundsException.
    _customPropertyValueList.add(index, vCustomPropertyValue);
  }

  public void addDescription(Description vDescription)
      throws java.lang.IndexOutOfBoundsException {
    _descriptionList.add(vDescription);
  }

  public void addDescription(int index, Description vDescription)
      throws java.lang.IndexOutOfBoundsException {
    _descriptionList.add(index, vDescription);
  }

  public void deleteCanCreateNewVersion() {
    // Lowers only the presence flag; getCanCreateNewVersion still returns the last value set. The
    // other delete methods below work the same way.
    this._has_canCreateNewVersion = false;
  }

  public void deleteCanDelete() {
    this._has_canDelete = false;
  }

  public void deleteCanModifyPermissions() {
    this._has_canModifyPermissions = false;
  }

  public void deleteCanWrite() {
    this._has_canWrite = false;
  }

  public void deleteIsDeleted() {
    this._has_isDeleted = false;
  }

  public void deleteIsLockOwner() {
    this._has_isLockOwner = false;
  }

  public void deleteIsLocked() {
    this._has_isLocked = false;
  }

  public void deleteIsOwner() {
    this._has_isOwner = false;
  }

  public void deleteIsResourceLockingEnabled() {
    this._has_isResourceLockingEnabled = false;
  }

  public java.util.Enumeration enumerateCustomPropertyValue() {
    // Enumeration over the live list; changing the list during the walk makes nextElement throw
    // ConcurrentModificationException.
    return Collections.enumeration(_customPropertyValueList);
  }

  public java.util.Enumeration enumerateDescription() {
    return Collections.enumeration(_descriptionList);
  }

  public boolean getCanCreateNewVersion() {
    return this._canCreateNewVersion;
  }

  public boolean getCanDelete() {
    return this._canDelete;
  }

  public boolean getCanModifyPermissions() {
    return this._canModifyPermissions;
  }

  public boolean getCanWrite() {
    return this._canWrite;
  }

  public CreatedBy getCreatedBy() {
    return this._createdBy;
  }

  public CreationDate getCreationDate() {
    return this._creationDate;
  }

  public CustomPropertyValue getCustomPropertyValue(int index)
      throws java.lang.IndexOutOfBoundsException {
    if ((index < 0) || (index >= _customPropertyValueList.size())) {
      // The message bound is size minus one, so an empty list reports range [0..-1].
      throw new IndexOutOfBoundsException("getCustomPropertyValue: Index value '"
          + index + "' not in range [0.." + (_customPropertyValueList.size() - 1)
          + "]");
    }

    return (CustomPropertyValue) _customPropertyValueList.get(index);
  }

  public CustomPropertyValue[] getCustomPropertyValue() {
    CustomPropertyValue[] array = new CustomPropertyValue[0];
    // Returns a new array of the list's size; callers can change it without changing the list,
    // though the elements themselves are shared.
    return (CustomPropertyValue[]) _customPropertyValueList.toArray(array);
  }

  public int getCustomPropertyValueCount() {
    return _customPropertyValueList.size();
  }

  public Description getDescription(int index)
      throws java.lang.IndexOutOfBoundsException {
    if ((index < 0) || (index >= _descriptionList.size())) {
      throw new IndexOutOfBoundsException("getDescription: Index value '" + index
          + "' not in range [0.." + (_descriptionList.size() - 1) + "]");
    }

    return (Description) _descriptionList.get(index);
  }

  public Description[] getDescription() {
    Description[] array = new Description[0];
    return (Description[]) _descriptionList.toArray(array);
  }

  public int getDescriptionCount() {
    return _descriptionList.size();
  }

  /**
   * getIsDeleted and isIsDeleted read the same field; neither consults hasIsDeleted, so an unset
   * flag reads as false.
   */
  public boolean getIsDeleted() {
    return this._isDeleted;
  }

  public boolean getIsLockOwner() {
    return this._isLockOwner;
  }

  public boolean getIsLocked() {
    return this._isLocked;
  }

  public boolean getIsOwner() {
    return this._isOwner;
  }

  public boolean getIsResourceLockingEnabled() {
    return this._isResourceLockingEnabled;
  }

  public ModificationDate getModificationDate() {
    return this._modificationDate;
  }

  public ObjectCreationDate getObjectCreationDate() {
    return this._objectCreationDate;
  }

  public ObjectLastModifiedBy getObjectLastModifiedBy() {
    return this._objectLastModifiedBy;
  }

  public ObjectLastModifiedDate getObjectLastModifiedDate() {
    return this._objectLastModifiedDate;
  }

  public ResourceID getResourceID() {
    return this._resourceID;
  }

  public ResourcePath getResourcePath() {
    return this._resourcePath;
  }

  public Title getTitle() {
    return this._title;
  }

  public Version getVersion() {
    return this._version;
  }

  /**
   * True only between a setCanCreateNewVersion call and the next deleteCanCreateNewVersion; the
   * other has methods follow the same rule for their flags.
   */
  public boolean hasCanCreateNewVersion() {
    return this._has_canCreateNewVersion;
  }

  public boolean hasCanDelete() {
    return this._has_canDelete;
  }

  public boolean hasCanModifyPermissions() {
    return this._has_canModifyPermissions;
  }

  public boolean hasCanWrite() {
    return this._has_canWrite;
  }

  public boolean hasIsDeleted() {
    return this._has_isDeleted;
  }

  public boolean hasIsLockOwner() {
    return this._has_isLockOwner;
  }

  public boolean hasIsLocked() {
    return this._has_isLocked;
  }

  public boolean hasIsOwner() {
    return this._has_isOwner;
  }

  public boolean hasIsResourceLockingEnabled() {
    return this._has_isResourceLockingEnabled;
  }

  /**
   * Same field as getCanCreateNewVersion; the is and get pairs below are interchangeable.
   */
  public boolean isCanCreateNewVersion() {
    return this._canCreateNewVersion;
  }

  public boolean isCanDelete() {
    return this._canDelete;
  }

  public boolean isCanModifyPermissions() {
    return this._canModifyPermissions;
  }

  public boolean isCanWrite() {
    return this._canWrite;
  }

  public boolean isIsDeleted() {
    return this._isDeleted;
  }

  public boolean isIsLockOwner() {
    return this._isLockOwner;
  }

  public boolean isIsLocked() {
    return this._isLocked;
  }

  public boolean isIsOwner() {
    return this._isOwner;
  }

  public boolean isIsResourceLockingEnabled() {
    return this._isResourceLockingEnabled;
  }

  /**
   * Runs validate and returns false instead of throwing when Castor reports a ValidationException.
   */
  public boolean isValid() {
    try {
      validate();
    } catch (org.exolab.castor.xml.ValidationException vex) {
      return false;
    }
    return true;
  }

  public java.util.Iterator iterateCustomPropertyValue() {
    return _customPropertyValueList.iterator();
  }

  public java.util.Iterator iterateDescription() {
    // Live iterator; its remove deletes descriptions from this resource.
    return _descriptionList.iterator();
  }

  public void marshal(java.io.Writer out)
      throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
    // Castor serializes this object to the writer; failures surface as the declared
    // MarshalException or ValidationException.
    Marshaller.marshal(this, out);
  }

  public void marshal(org.xml.sax.ContentHandler handler)
      throws java.io.IOException, org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    Marshaller.marshal(this, handler);
  }

  public void removeAllCustomPropertyValue() {
    _customPropertyValueList.clear();
  }

  public void removeAllDescription() {
    _descriptionList.clear();
  }

  public boolean removeCustomPropertyValue(CustomPropertyValue vCustomPropertyValue) {
    // Removes the first element equal to the argument by equals and returns false when nothing
    // matched.
    return _customPropertyValueList.remove(vCustomPropertyValue);
  }

  public CustomPropertyValue removeCustomPropertyValueAt(int index) {
    // Index range is left to ArrayList, which throws for anything outside 0 to size-1.
    java.lang.Object obj = _customPropertyValueList.remove(index);
    return (CustomPropertyValue) obj;
  }

  public boolean removeDescription(Description vDescription) {
    return _descriptionList.remove(vDescription);
  }

  public Description removeDescriptionAt(int index) {
    java.lang.Object obj = _descriptionList.remove(index);
    return (Description) obj;
  }

  public void setCanCreateNewVersion(boolean canCreateNewVersion) {
    this._canCreateNewVersion = canCreateNewVersion;
    // Records presence as well as the value, so setCanCreateNewVersion(false) makes
    // hasCanCreateNewVersion true.
    this._has_canCreateNewVersion = true;
  }

  public void setCanDelete(boolean canDelete) {
    this._canDelete = canDelete;
    this._has_canDelete = true;
  }

  public void setCanModifyPermissions(boolean canModifyPermissions) {
    this._canModifyPermissions = canModifyPermissions;
    this._has_canModifyPermissions = true;
  }

  public void setCanWrite(boolean canWrite) {
    this._canWrite = canWrite;
    this._has_canWrite = true;
  }

  public void setCreatedBy(CreatedBy createdBy) {
    this._createdBy = createdBy;
  }

  public void setCreationDate(CreationDate creationDate) {
    this._creationDate = creationDate;
  }

  public void setCustomPropertyValue(int index,
      CustomPropertyValue vCustomPropertyValue) throws java.lang.IndexOutOfBoundsException {
    // check bounds for index
    if ((index < 0) || (index >= _customPropertyValueList.size())) {
      throw new IndexOutOfBoundsException("setCustomPropertyValue: Index value '"
          + index + "' not in range [0.." + (_customPropertyValueList.size() - 1)
          + "]");
    }

    // Replaces an existing entry only; the check above rejects index equal to size, which
    // addCustomPropertyValue would accept as an append.
    _customPropertyValueList.set(index, vCustomPropertyValue);
  }

  public void setCustomPropertyValue(CustomPropertyValue[] vCustomPropertyValueArray) {
    // -- copy array
    _customPropertyValueList.clear();

    // The list is emptied before copying, so the result holds exactly the array's elements by
    // reference; a null array throws after the clear, leaving the list empty.
    for (int i = 0; i < vCustomPropertyValueArray.length; i++) {
      _customPropertyValueList.add(vCustomPropertyValueArray[i]);
    }
  }

  public void setDescription(int index, Description vDescription)
      throws java.lang.IndexOutOfBoundsException {
    // check bounds for index
    if ((index < 0) || (index >= _descriptionList.size())) {
      throw new IndexOutOfBoundsException("setDescription: Index value '" + index
          + "' not in range [0.." + (_descriptionList.size() - 1) + "]");
    }

    _descriptionList.set(index, vDescription);
  }

  public void setDescription(Description[] vDescriptionArray) {
    // -- copy array
    _descriptionList.clear();

    for (int i = 0; i < vDescriptionArray.length; i++) {
      // Same clear-then-copy rule for descriptions: passing an empty array removes every
      // description.
      _descriptionList.add(vDescriptionArray[i]);
    }
  }

  public void setIsDeleted(boolean isDeleted) {
    this._isDeleted = isDeleted;
    // Like the other flag setters, raises the presence flag even when the value stored is false.
    this._has_isDeleted = true;
  }

  public void setIsLockOwner(boolean isLockOwner) {
    this._isLockOwner = isLockOwner;
    this._has_isLockOwner = true;
  }

  public void setIsLocked(boolean isLocked) {
    this._isLocked = isLocked;
    this._has_isLocked = true;
  }

  public void setIsOwner(boolean isOwner) {
    this._isOwner = isOwner;
    this._has_isOwner = true;
  }

  public void setIsResourceLockingEnabled(boolean isResourceLockingEnabled) {
    this._isResourceLockingEnabled = isResourceLockingEnabled;
    this._has_isResourceLockingEnabled = true;
  }

  public void setModificationDate(ModificationDate modificationDate) {
    this._modificationDate = modificationDate;
  }

  public void setObjectCreationDate(ObjectCreationDate objectCreationDate) {
    this._objectCreationDate = objectCreationDate;
  }

  public void setObjectLastModifiedBy(ObjectLastModifiedBy objectLastModifiedBy) {
    this._objectLastModifiedBy = objectLastModifiedBy;
  }

  public void setObjectLastModifiedDate(
      ObjectLastModifiedDate objectLastModifiedDate) {
    // Stores the reference as given; a null argument clears the property.
    this._objectLastModifiedDate = objectLastModifiedDate;
  }

  public void setResourceID(ResourceID resourceID) {
    this._resourceID = resourceID;
  }

  public void setResourcePath(ResourcePath resourcePath) {
    this._resourcePath = resourcePath;
  }

  public void setTitle(Title title) {
    this._title = title;
  }

  public void setVersion(Version version) {
    this._version = version;
  }

  public static Resource unmarshalResource(java.io.Reader reader)
      throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
    // Castor builds a Resource from the XML in the reader; the cast holds because that class is
    // the one requested.
    return (Resource) Unmarshaller.unmarshal(Resource.class, reader);
  }

  public void validate() throws org.exolab.castor.xml.ValidationException {
    // A new Validator per call; a failing constraint throws ValidationException to the caller.
    Validator validator = new Validator();
    validator.validate(this);
  }
}
