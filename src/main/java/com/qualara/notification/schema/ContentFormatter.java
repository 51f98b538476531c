/*
 * Plain serializable bean that pairs a delivery protocol with the template name and label key used
 * to format notification content for it. Every field starts null, and the setters store values
 * without checks.
 */
package com.qualara.notification.schema;

/**
 * Formats the content of a notification for one protocol.
 */
public class ContentFormatter implements java.io.Serializable {
    /**
     * Holds one of the shared ProtocolType instances, so it can be compared with ==.
     */
    private com.qualara.notification.schema.types.ProtocolType _protocolType;
    private java.lang.String _templateName;
    private java.lang.String _labelKey;

    public ContentFormatter() {
        super();
    }

    public java.lang.String getLabelKey() {
        return _labelKey;
    }

    public void setLabelKey(final java.lang.String labelKey) {
        _labelKey = labelKey;
    }

    public com.qualara.notification.schema.types.ProtocolType getProtocolType() {
        return _protocolType;
    }

    public void setProtocolType(final com.qualara.notification.schema.types.ProtocolType protocolType) {
        _protocolType = protocolType;
    }

    public java.lang.String getTemplateName() {
        return _templateName;
    }

    public void setTemplateName(final java.lang.String templateName) {
        _templateName = templateName;
    }
}
