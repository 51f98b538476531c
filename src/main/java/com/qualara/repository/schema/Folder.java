/*
 * Adds no fields or behaviour of its own; it only marks a ControlledResource as a folder.
 */
package com.qualara.repository.schema;

/**
 * A folder resource.
 */
public class Folder extends ControlledResource implements java.io.Serializable {
    public Folder() {
        super();
    }
}
