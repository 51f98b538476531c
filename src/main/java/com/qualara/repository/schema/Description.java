/*
 * Holds a resource's description text together with its language, on top of MutableMetadata; both
 * are plain strings stored as given and null until set.
 */
package com.qualara.repository.schema;

/**
 * Description metadata of a resource.
 */
public class Description extends MutableMetadata implements java.io.Serializable {
    private java.lang.String _value;
    private java.lang.String _language;

    public Description() {
        super();
    }

    public java.lang.String getLanguage() {
        return _language;
    }

    public void setLanguage(final java.lang.String language) {
        _language = language;
    }

    public java.lang.String getValue() {
        return _value;
    }

    public void setValue(final java.lang.String value) {
        _value = value;
    }
}
