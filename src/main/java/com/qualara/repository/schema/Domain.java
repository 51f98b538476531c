/*
 * Folder subtype for a domain; it adds no fields or behaviour.
 */
package com.qualara.repository.schema;

/**
 * A domain folder.
 */
public class Domain extends Folder implements java.io.Serializable {
    public Domain() {
        super();
    }
}
