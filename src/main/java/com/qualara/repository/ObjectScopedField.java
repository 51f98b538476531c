/*
 * Fixed set of object-level field constants, built through a private constructor so the static
 * instances are the only ones and SelectedFields can match them by identity. FIELDS collects them
 * for the bulk adds and containsAll checks in SelectedFields.
 */
package com.qualara.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ObjectScopedField  extends com.qualara.repository.Field{
  public static final ObjectScopedField TITLE = new ObjectScopedField( "$$repository/title_field_name" );
  public static final ObjectScopedField DESCRIPTION = new ObjectScopedField( "$$repository/object_description_field_name" );
  public static final ObjectScopedField AUTHOR = new ObjectScopedField( "$$repository/author_field_name" );
  public static final ObjectScopedField LAST_MODIFIED_BY = new ObjectScopedField( "$$repository/object_last_modified_by_field_name" );
  public static final ObjectScopedField LAST_MODIFIED_DATE = new ObjectScopedField( "$$repository/object_last_modified_date_field_name" );
  public static final ObjectScopedField TOPIC = new ObjectScopedField( "$$repository/topic_field_name" );
  public static final ObjectScopedField MIMETYPE = new ObjectScopedField( "$$repository/mimetype_field_name" );
  public static final ObjectScopedField PARENT = new ObjectScopedField( "$$repository/parent_field_name" );
  /**
   * Shares its name string with VersionScopedField.CUSTOM_PROPERTIES, yet the two are distinct
   * objects and count as different selections.
   */
  public static final ObjectScopedField CUSTOM_PROPERTIES = new ObjectScopedField( "$$repository/custom_properties_field_name" );
  /**
   * KEYWORD is not put into FIELDS, so addAllObjectScopedFields and containsAllObjectScopedFields
   * leave it out; select it with addField.
   */
  public static final ObjectScopedField KEYWORD = new ObjectScopedField( "$$repository/keyword_field_name" );

  protected static final Collection FIELDS = new ArrayList();
  static {
    FIELDS.add( com.qualara.repository.ObjectScopedField.TITLE );
    FIELDS.add( com.qualara.repository.ObjectScopedField.DESCRIPTION );
    FIELDS.add( com.qualara.repository.ObjectScopedField.AUTHOR );
    FIELDS.add( com.qualara.repository.ObjectScopedField.LAST_MODIFIED_BY );
    FIELDS.add( com.qualara.repository.ObjectScopedField.LAST_MODIFIED_DATE );
    FIELDS.add( com.qualara.repository.ObjectScopedField.TOPIC );
    FIELDS.add( com.qualara.repository.ObjectScopedField.MIMETYPE );
    FIELDS.add( com.qualara.repository.ObjectScopedField.PARENT );
    FIELDS.add( com.qualara.repository.ObjectScopedField.CUSTOM_PROPERTIES );
  }

  private ObjectScopedField(String name) {
    super( name );
  }

  /**
   * Returns an iterator over the shared ArrayList itself, so a caller that calls remove through it
   * changes FIELDS for everyone.
   */
  public static Iterator getFields() {
    return FIELDS.iterator();
  }
}
