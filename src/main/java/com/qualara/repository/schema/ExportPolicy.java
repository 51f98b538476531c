/*
 * Transfer policy settings for an export: whether external references are included, plus an
 * optional Version and QuerySpecification, each null until set.
 */
package com.qualara.repository.schema;

/**
 * Transfer policy for exporting resources.
 */
public class ExportPolicy extends TransferPolicy implements java.io.Serializable {
    private boolean _externalReferences;
    /**
     * Tracks whether externalReferences was set, since the primitive has a value either way.
     */
    private boolean _has_externalReferences;
    private com.qualara.repository.schema.Version _version;
    private com.qualara.repository.schema.QuerySpecification _querySpecification;

    public ExportPolicy() {
        super();
    }

    /**
     * Clears only the flag, so getExternalReferences keeps returning the last value set; check
     * hasExternalReferences first.
     */
    public void deleteExternalReferences() {
        _has_externalReferences = false;
    }

    public boolean getExternalReferences() {
        return _externalReferences;
    }

    public boolean hasExternalReferences() {
        return _has_externalReferences;
    }

    /**
     * Example: on a new policy both has and get are false; after setExternalReferences(false), get
     * is still false but has becomes true.
     */
    public void setExternalReferences(final boolean externalReferences) {
        _externalReferences = externalReferences;
        _has_externalReferences = true;
    }

    public com.qualara.repository.schema.QuerySpecification getQuerySpecification() {
        return _querySpecification;
    }

    public void setQuerySpecification(final com.qualara.repository.schema.QuerySpecification querySpecification) {
        _querySpecification = querySpecification;
    }

    public com.qualara.repository.schema.Version getVersion() {
        return _version;
    }

    public void setVersion(final com.qualara.repository.schema.Version version) {
        _version = version;
    }
}
