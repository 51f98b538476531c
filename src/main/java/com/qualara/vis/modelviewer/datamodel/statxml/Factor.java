package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.annotation.Required;

/**
 * A Factor of a regression parameter: a categorical field at one of its values, possibly nested.
 */
@Copyright
public class Factor {
    /**
     * Nothing here enforces the requirement; field and value stay null until their setters run.
     */
    @Required
    private String field;
    @Required
    private String value;
    /**
     * Defaults to false, so a factor with no nest attribute is not nested.
     */
    private Boolean nest = false;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Boolean getNest() {
        return nest;
    }

    /**
     * Passing null replaces the false default, so callers of getNest must allow null.
     */
    public void setNest(Boolean nest) {
        this.nest = nest;
    }
}
