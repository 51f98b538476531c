package com.qualara.repository.schema;

/**
 * Import policy that keeps the target unchanged.
 */
public class NoChangeImportPolicy extends ImportPolicy implements java.io.Serializable {
    /**
     * Holds no fields, so the policy is carried by the type alone.
     */
    public NoChangeImportPolicy() {
        super();
    }
}
