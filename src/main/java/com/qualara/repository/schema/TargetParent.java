package com.qualara.repository.schema;

/**
 * TargetParent, as the repository service interfaces pass it.
 */
public class TargetParent implements java.io.Serializable {
    /**
     * Carries no fields. Only the type is meaningful.
     */
    public TargetParent() {
        super();
    }
}
