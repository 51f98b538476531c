package com.qualara.vis.specification.style;

/** Stand-in for the visualization renderer: replaces its BorderStyleType enum (the values the model viewer uses). */
public enum BorderStyleType {
    DASHED, NONE
}
