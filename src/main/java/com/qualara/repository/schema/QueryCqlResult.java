package com.qualara.repository.schema;

/**
 * QueryCqlResult, as the repository service interfaces pass it.
 */
public class QueryCqlResult implements java.io.Serializable {
    /**
     * Has no fields, so every instance carries the same empty state.
     */
    public QueryCqlResult() {
        super();
    }
}
