package com.qualara.vis.specification.dimension;

/** Stand-in for the visualization renderer: replaces its DimensionType enum (the values the model viewer uses). */
public enum DimensionType {
    X, Y
}
