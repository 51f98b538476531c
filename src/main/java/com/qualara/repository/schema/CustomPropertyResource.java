/*
 * Controlled resource that carries one custom property definition; the field is null until
 * setCustomProperty is called and is stored as given.
 */
package com.qualara.repository.schema;

/**
 * A resource holding a custom property definition.
 */
public class CustomPropertyResource extends ControlledResource implements java.io.Serializable {
    private com.qualara.repository.schema.CustomProperty _customProperty;

    public CustomPropertyResource() {
        super();
    }

    public com.qualara.repository.schema.CustomProperty getCustomProperty() {
        return _customProperty;
    }

    public void setCustomProperty(final com.qualara.repository.schema.CustomProperty customProperty) {
        _customProperty = customProperty;
    }
}
