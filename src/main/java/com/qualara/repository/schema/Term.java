package com.qualara.repository.schema;

/**
 * Base of the query terms.
 */
public class Term implements java.io.Serializable {
    /**
     * Holds nothing. Subtypes such as NestedTerm add the content.
     */
    public Term() {
        super();
    }
}
