package com.qualara.vis.specification.style;

/** Stand-in for the visualization renderer: replaces its LabelInsideType enum (the values the model viewer uses). */
public enum LabelInsideType {
    TRUE
}
