package com.qualara.repository.schema;

/**
 * ActionList, as the repository service interfaces pass it.
 */
public class ActionList implements java.io.Serializable {
    /**
     * Has no fields, so every instance carries only its type.
     */
    public ActionList() {
        super();
    }
}
