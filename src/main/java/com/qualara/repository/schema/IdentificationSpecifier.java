/*
 * Bundles what a request needs to name one resource: an identifier, an optional version, an
 * optional show-expired flag and an encryption key. Each reference field is stored as given, and
 * null means unset. The boolean uses a has-flag so that an explicit false can be told from no
 * value.
 */
package com.qualara.repository.schema;

/**
 * Names a resource, and optionally one of its versions.
 */
public class IdentificationSpecifier implements java.io.Serializable {
    private com.qualara.repository.schema.Identifier _identifier;
    private com.qualara.repository.schema.Version _version;
    private boolean _showexpired;
    /**
     * Tracks whether showexpired was set, since the primitive has a value either way.
     */
    private boolean _has_showexpired;
    private com.qualara.repository.schema.EncryptionKey _encryptionKey;

    public IdentificationSpecifier() {
        super();
    }

    public com.qualara.repository.schema.EncryptionKey getEncryptionKey() {
        return _encryptionKey;
    }

    public void setEncryptionKey(final com.qualara.repository.schema.EncryptionKey encryptionKey) {
        _encryptionKey = encryptionKey;
    }

    public com.qualara.repository.schema.Identifier getIdentifier() {
        return _identifier;
    }

    public void setIdentifier(final com.qualara.repository.schema.Identifier identifier) {
        _identifier = identifier;
    }

    /**
     * Clears only the has-flag, leaving the last value in _showexpired.
     */
    public void deleteShowexpired() {
        _has_showexpired = false;
    }

    /**
     * Returns false both when never set and when set to false; check hasShowexpired first.
     */
    public boolean getShowexpired() {
        return _showexpired;
    }

    public boolean hasShowexpired() {
        return _has_showexpired;
    }

    public void setShowexpired(final boolean showexpired) {
        _showexpired = showexpired;
        _has_showexpired = true;
    }

    public com.qualara.repository.schema.Version getVersion() {
        return _version;
    }

    public void setVersion(final com.qualara.repository.schema.Version version) {
        _version = version;
    }
}
