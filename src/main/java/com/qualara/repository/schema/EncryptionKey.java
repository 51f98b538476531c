/*
 * Serializable bean that pairs a key with its algorithm name, both held as strings exactly as set
 * and null until then; it performs no encryption itself.
 */
package com.qualara.repository.schema;

/**
 * Key (and algorithm) for reading an encrypted resource.
 */
public class EncryptionKey implements java.io.Serializable {
    private java.lang.String _key;
    private java.lang.String _algorithm;

    public EncryptionKey() {
        super();
    }

    public java.lang.String getAlgorithm() {
        return _algorithm;
    }

    public void setAlgorithm(final java.lang.String algorithm) {
        _algorithm = algorithm;
    }

    public java.lang.String getKey() {
        return _key;
    }

    public void setKey(final java.lang.String key) {
        _key = key;
    }
}
