package com.qualara.vis.specification;

/** Stand-in for the visualization renderer: replaces its DataValueType enum. */
public enum DataValueType {
    DOUBLE
}
