package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * <p>Parameter
 * Parameter can be either Value, List, KeyValue, or Structured.
 * They can be one or more of these object,
 * The sematic of this element depends on the context
 * For example the parameter may be the observed data
 * and the value may represents the results of scoring
 * a certain model with this data
 * Attributes :
 * 1. Name Parameter name or the name of the model input
 * 2. Value Report parameters. Single parameters are expressed as strings.
 * If the parameter has many parts, the parameter may be expressed as multiple children.
 * Child Elements :
 * 1. Value
 * </p>
 */
@Copyright
public class Parameter  {
    private String name;
    private String value;
    private Value valueOb;
    private ListValue listValue;
    private KeyedValue keyedValue;
    private StructuredValue structuredValue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Stores the content in the field for its runtime type; null or any other type leaves all
     * fields as they were. A later call of one type does not clear a field of another.
     */
    public void setParameterContents(ParameterContent parameterContent) {
        if (null == parameterContent) {
            return;
        }
        if (parameterContent instanceof Value) {
            this.valueOb = (Value) parameterContent;
        } else if (parameterContent instanceof ListValue) {
            this.listValue = (ListValue) parameterContent;
        } else if (parameterContent instanceof KeyedValue) {
            this.keyedValue = (KeyedValue) parameterContent;
        } else if (parameterContent instanceof StructuredValue) {
            this.structuredValue = (StructuredValue) parameterContent;
        }
    }

    public Value getValueOb() {
        return valueOb;
    }

    public ListValue getListValue() {
        return listValue;
    }

    public KeyedValue getKeyedValue() {
        return keyedValue;
    }

    public StructuredValue getStructuredValue() {
        return structuredValue;
    }
}
