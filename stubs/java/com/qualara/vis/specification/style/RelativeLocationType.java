package com.qualara.vis.specification.style;

/** Stand-in for the visualization renderer: replaces its RelativeLocationType enum (the values the model viewer uses). */
public enum RelativeLocationType {
    POSITIVE
}
