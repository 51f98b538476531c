/*
 * Fixed set of version-level field constants, created only through the private constructor so that
 * identity comparison in SelectedFields' HashSet works. FIELDS gathers all ten for
 * addAllVersionScopedFields, addNonCustomVersionScopedFields and containsAllVersionScopedFields.
 */
package com.qualara.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class VersionScopedField  extends com.qualara.repository.Field{
    public static final VersionScopedField CONTENT = new VersionScopedField( "$$repository/content_field_name" );
    public static final VersionScopedField CONTENT_LANGUAGE = new VersionScopedField( "$$repository/content_language_field_name" );
    public static final VersionScopedField CREATED_BY = new VersionScopedField( "$$repository/version_created_by_field_name" );
    public static final VersionScopedField CREATED_DATE = new VersionScopedField( "$$repository/version_created_date_field_name" );
    public static final VersionScopedField MODIFIED_DATE = new VersionScopedField( "$$repository/version_last_modified_date_field_name" );
    public static final VersionScopedField LABEL = new VersionScopedField( "$$repository/version_label_field_name" );
    public static final VersionScopedField DESCRIPTION = new VersionScopedField( "$$repository/description_field_name" );
    /**
     * KEYWORD and CUSTOM_PROPERTIES carry the same name strings as their ObjectScopedField
     * counterparts, so toString alone cannot tell the scope; use instanceof or the constant
     * itself.
     */
    public static final VersionScopedField KEYWORD = new VersionScopedField( "$$repository/keyword_field_name" );
    public static final VersionScopedField EXPIRATION_DATE = new VersionScopedField( "$$repository/expiration_date_field_name" );
    public static final VersionScopedField CUSTOM_PROPERTIES = new VersionScopedField( "$$repository/custom_properties_field_name" );

    /**
     * Protected so that SelectedFields in the same package reads it directly; unlike the
     * object-scoped list, it includes KEYWORD.
     */
    protected static final Collection FIELDS = new ArrayList();
    static {
        FIELDS.add( com.qualara.repository.VersionScopedField.CONTENT );
        FIELDS.add( com.qualara.repository.VersionScopedField.CONTENT_LANGUAGE );
        FIELDS.add( com.qualara.repository.VersionScopedField.CREATED_BY );
        FIELDS.add( com.qualara.repository.VersionScopedField.CREATED_DATE );
        FIELDS.add( com.qualara.repository.VersionScopedField.MODIFIED_DATE );
        FIELDS.add( com.qualara.repository.VersionScopedField.LABEL );
        FIELDS.add( com.qualara.repository.VersionScopedField.DESCRIPTION );
        FIELDS.add( com.qualara.repository.VersionScopedField.KEYWORD );    
        FIELDS.add( com.qualara.repository.VersionScopedField.EXPIRATION_DATE);
        FIELDS.add( com.qualara.repository.VersionScopedField.CUSTOM_PROPERTIES);    
    }

    /**
     * Private, so no instances exist beyond these constants.
     */
    private VersionScopedField (String name) {
        super( name );
    }

    /**
     * Hands out an iterator over the shared list; removing through it alters FIELDS for all later
     * callers.
     */
    public static Iterator getFields() {
        return FIELDS.iterator();
    }
}
