package com.qualara.vis.specification.style;

/** Stand-in for the visualization renderer: replaces its TextAlignmentType enum (the values the model viewer uses). */
public enum TextAlignmentType {
    CENTER, LEFT, RIGHT
}
