// Stand-in for the visualization renderer: replaces its BorderStyleType enum (the values the model
// viewer uses).
package com.qualara.vis.specification.style;

public enum BorderStyleType {
    DASHED, NONE
}
