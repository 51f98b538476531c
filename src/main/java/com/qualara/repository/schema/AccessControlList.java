package com.qualara.repository.schema;

/**
 * AccessControlList, as the repository service interfaces pass it.
 */
public class AccessControlList implements java.io.Serializable {
    /**
     * Has no fields, so every instance carries only its type.
     */
    public AccessControlList() {
        super();
    }
}
