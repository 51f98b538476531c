/*
 * Holds a caller's chosen set of object-scoped and version-scoped field constants and answers
 * whether all, or any, of each kind are chosen. Bulk adds draw on the FIELDS collections of
 * ObjectScopedField and VersionScopedField. The no-argument addNonCustom methods add those fields
 * but keep custom properties only if they were already chosen.
 */
package com.qualara.repository;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class SelectedFields {
  /**
   * A HashSet of Field objects. Field does not override equals or hashCode, so membership is by
   * identity and adding a field twice has no effect.
   */
  private Collection fields;

  public SelectedFields() {
    fields = new HashSet();
  }

  public void addField( com.qualara.repository.Field field ) {
    fields.add( field );
  }

  public void addAllFields( Collection c )
  {
    Iterator iter = c.iterator();
    while (iter.hasNext()) {
      Field f = (Field) iter.next();
      addField( f );
    }
  }

  public boolean containsAllFields() {
    return containsAllVersionScopedFields() && containsAllObjectScopedFields();
  }

  public boolean containsAllVersionScopedFields() {
    return containsAll( com.qualara.repository.VersionScopedField.FIELDS );
  }

  public boolean containsAllObjectScopedFields() {
    return containsAll( ObjectScopedField.FIELDS );
  }

  /**
   * Stops at the first missing field; an empty collection yields true.
   */
  private boolean containsAll( Collection c ) {
    boolean containsAll = true;
    Iterator iter = c.iterator();
    while ( containsAll && iter.hasNext() ) {
      containsAll = contains( (com.qualara.repository.Field) iter.next() );
    }
    return containsAll;
  }

  public boolean contains( com.qualara.repository.Field field ) {
    return fields.contains( field );
  }

  public void addAllObjectScopedFields() {
    addAllFields( ObjectScopedField.FIELDS );
  }

  /**
   * CUSTOM_PROPERTIES is checked before the bulk add because the add always inserts it. Starting
   * from an empty set, this ends with the other eight FIELDS entries, while a set that already had
   * custom properties keeps them.
   */
  public void addNonCustomObjectScopedFields() {
    boolean customPropertiesPresent = contains(com.qualara.repository.ObjectScopedField.CUSTOM_PROPERTIES);
    addAllFields( com.qualara.repository.ObjectScopedField.FIELDS );
    if (!customPropertiesPresent)
    {
      //if custom properies were not present before, we don't want them now
      removeField(com.qualara.repository.ObjectScopedField.CUSTOM_PROPERTIES);
    }
  }

  /**
   * Unlike the overload above, it adds no FIELDS entries wholesale; each field goes in only when
   * the file metadata carries a value for it. A null argument, or getDescription returning null,
   * throws NullPointerException.
   */
  public void addNonCustomObjectScopedFields(com.qualara.repository.schema.File selectedFileMeta) {
    boolean customPropertiesPresent = contains(com.qualara.repository.ObjectScopedField.CUSTOM_PROPERTIES);
    if (!customPropertiesPresent)
    {
      //if custom properties were not selected before, we don't want them now.
      removeField(com.qualara.repository.ObjectScopedField.CUSTOM_PROPERTIES);
    }
    if (selectedFileMeta.getTitle() != null) //If resource has field, and user selected field,  need to pass it back.
      addField(com.qualara.repository.ObjectScopedField.TITLE);
    if (selectedFileMeta.getDescription().length > 0)
      addField(com.qualara.repository.ObjectScopedField.DESCRIPTION);
    if (selectedFileMeta.getAuthor() != null)
      addField(com.qualara.repository.ObjectScopedField.AUTHOR);
    //last modified by and date is always selected, always returned.
    addField(com.qualara.repository.ObjectScopedField.LAST_MODIFIED_BY);
    addField(com.qualara.repository.ObjectScopedField.LAST_MODIFIED_DATE);
    if (selectedFileMeta.getAssociatedTopicList() != null)
      addField(com.qualara.repository.ObjectScopedField.TOPIC);
    if (selectedFileMeta.getMimeType() != null)
      addField(com.qualara.repository.ObjectScopedField.MIMETYPE);
    //parent only returned when asking for it specifically.
  }

  /**
   * Works on VersionScopedField.CUSTOM_PROPERTIES, a different object from the object-scoped one,
   * so an object-scoped custom properties choice is left untouched.
   */
  public void addNonCustomVersionScopedFields() {
    boolean customPropertiesPresent = contains(com.qualara.repository.VersionScopedField.CUSTOM_PROPERTIES);
    addAllFields( com.qualara.repository.VersionScopedField.FIELDS );
    if (!customPropertiesPresent)
    {
      //if custom properies were not present before, we don't want them now
      removeField(com.qualara.repository.VersionScopedField.CUSTOM_PROPERTIES);
    }
  }

  public void addAllVersionScopedFields() {
    addAllFields( com.qualara.repository.VersionScopedField.FIELDS );
  }

  public void removeField( com.qualara.repository.Field field ) {
    fields.remove( field );
  }

  /**
   * The loop condition ends the scan at the first version-scoped field found; an empty selection
   * returns false.
   */
  public boolean hasVersionScopedFields() {
    boolean ret = false;
    for ( Iterator it = fields.iterator(); !ret && it.hasNext(); ) {
      com.qualara.repository.Field field = (com.qualara.repository.Field) it.next();
      ret = ( field instanceof com.qualara.repository.VersionScopedField );
    }
    return ret;
  }

  public boolean hasObjectScopedFields() {
    boolean ret = false;
    for ( Iterator it = fields.iterator(); !ret && it.hasNext(); ) {
      com.qualara.repository.Field field = (com.qualara.repository.Field) it.next();
      ret = ( field instanceof com.qualara.repository.ObjectScopedField );
    }
    return ret;
  }

}
