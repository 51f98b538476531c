/*
 * Serializable bean that names a subscription selector and holds its filter expression as an
 * unparsed string. The example passes this name to getContentFormatters.
 */
package com.qualara.notification.schema;

/**
 * Selects the events a subscription receives.
 */
public class SubscriptionSelector implements java.io.Serializable {
    private java.lang.String _filterExpression;
    private java.lang.String _name;

    public SubscriptionSelector() {
        super();
    }

    public java.lang.String getFilterExpression() {
        return _filterExpression;
    }

    public void setFilterExpression(final java.lang.String filterExpression) {
        _filterExpression = filterExpression;
    }

    public java.lang.String getName() {
        return _name;
    }

    public void setName(final java.lang.String name) {
        _name = name;
    }
}
