/*
 * Adds no state or behaviour of its own to ParameterContentAbstract.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Store a list value
 */
@Copyright
public class ListValue extends ParameterContentAbstract {
    
    public ListValue() {
    }
}
