// Stand-in for the visualization renderer: replaces its LabelInsideType enum (the values the model
// viewer uses).
package com.qualara.vis.specification.style;

public enum LabelInsideType {
    TRUE
}
