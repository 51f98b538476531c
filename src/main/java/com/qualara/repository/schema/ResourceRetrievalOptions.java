/*
 * Gathers the settings for fetching a resource: a show-expired flag with a has-flag beside it, and
 * an encryption key and algorithm as plain strings. The key and algorithm are stored
 * independently, so nothing here ensures both are given together.
 */
package com.qualara.repository.schema;

/**
 * Options for retrieving a resource by URI.
 */
public class ResourceRetrievalOptions implements java.io.Serializable {
    private boolean _showExpired;
    /**
     * Tracks whether showExpired was set, since the primitive has a value either way.
     */
    private boolean _has_showExpired;
    private java.lang.String _encryptKey;
    private java.lang.String _encryptAlgorithm;

    public ResourceRetrievalOptions() {
        super();
    }

    public java.lang.String getEncryptAlgorithm() {
        return _encryptAlgorithm;
    }

    public void setEncryptAlgorithm(final java.lang.String encryptAlgorithm) {
        _encryptAlgorithm = encryptAlgorithm;
    }

    public java.lang.String getEncryptKey() {
        return _encryptKey;
    }

    public void setEncryptKey(final java.lang.String encryptKey) {
        _encryptKey = encryptKey;
    }

    /**
     * Lowers only the has-flag; getShowExpired still returns the last value set.
     */
    public void deleteShowExpired() {
        _has_showExpired = false;
    }

    /**
     * Defaults to false when never set, so check hasShowExpired to tell that from an explicit
     * false.
     */
    public boolean getShowExpired() {
        return _showExpired;
    }

    public boolean hasShowExpired() {
        return _has_showExpired;
    }

    public void setShowExpired(final boolean showExpired) {
        _showExpired = showExpired;
        _has_showExpired = true;
    }
}
