package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * One named Attribute of a StructuredValue: an optional value and nested contents
 */
@Copyright
public class Attribute extends ParameterContentAbstract {
    /**
     * Fixed at construction. Only the value and the nested contents change afterwards.
     */
    private final String name;
    private String value;

    public Attribute(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Null when the attribute has no value attribute.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
