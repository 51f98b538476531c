package com.qualara.vis.specification.style;

/** Stand-in for the visualization renderer: replaces its FontWeightType enum (the values the model viewer uses). */
public enum FontWeightType {
    BOLD
}
