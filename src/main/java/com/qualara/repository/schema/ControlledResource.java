package com.qualara.repository.schema;

/**
 * A resource under version and access control.
 */
public class ControlledResource extends Resource implements java.io.Serializable {
    /**
     * Adds no fields; all of its state is inherited from Resource.
     */
    public ControlledResource() {
        super();
    }
}
