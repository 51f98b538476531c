// Stand-in for the visualization renderer: replaces its TextAlignmentType enum (the values the
// model viewer uses).
package com.qualara.vis.specification.style;

public enum TextAlignmentType {
    CENTER, LEFT, RIGHT
}
