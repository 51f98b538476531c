package com.qualara.vis.specification.label;

/** Stand-in for the visualization renderer: replaces its TextPositionType enum (the values the model viewer uses). */
public enum TextPositionType {
    SUPERSCRIPT
}
