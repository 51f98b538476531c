// Stand-in for the visualization renderer: replaces its ElementType enum (the values the model
// viewer uses).
package com.qualara.vis.specification.element;

public enum ElementType {
    INTERVAL
}
