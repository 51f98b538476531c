package com.qualara.vis.specification.aesthetic;

/** Stand-in for the visualization renderer: replaces its ColorScaleType enum (the values the model viewer uses). */
public enum ColorScaleType {
    BIPOLAR_LIGHTGRAY
}
