// Stand-in for the visualization renderer: replaces its TextPositionType enum (the values the model
// viewer uses).
package com.qualara.vis.specification.label;

public enum TextPositionType {
    SUPERSCRIPT
}
