package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.annotation.Required;

/**
 * A field and its value identifying a segment (e.g. a subject or a target category).
 */
@Copyright
public class FieldInfo {
    @Required
    private String fieldName;
    /**
     * May stay null, unlike fieldName, which is marked required.
     */
    private String fieldValue;
    /**
     * Starts false, so a FieldInfo with no isNull attribute is not null. setIsNull(null) stores
     * null.
     */
    private Boolean isNull = false;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public void setIsNull(Boolean isNull) {
        this.isNull = isNull;
    }
}
