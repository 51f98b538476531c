package com.qualara.repository.schema;

/**
 * CustomProperty, as the repository service interfaces pass it.
 */
public class CustomProperty implements java.io.Serializable {
    /**
     * Has no fields, so every instance carries only its type.
     */
    public CustomProperty() {
        super();
    }
}
