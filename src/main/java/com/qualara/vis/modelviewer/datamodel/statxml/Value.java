package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Store a single value of a build setting parameter
 */
@Copyright
public class Value extends ParameterContentAbstract {
    /**
     * Final. It may be null if constructed so, and nothing here checks it.
     */
    private final String value;

    public Value(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
