// Stand-in for the visualization renderer: replaces its DataValueType enum.
package com.qualara.vis.specification;

public enum DataValueType {
    DOUBLE
}
