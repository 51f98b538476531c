package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Store a value under a key, with optional nested contents
 */
@Copyright
public class KeyedValue extends ParameterContentAbstract {
    /**
     * Fixed at construction. Only the value is set later, and it may stay null.
     */
    private final String key;
    private String value;

    public KeyedValue(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
