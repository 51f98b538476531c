package com.qualara.vis.specification.dimension;

/** Stand-in for the visualization renderer: replaces its ScaleMethodType enum (the values the model viewer uses). */
public enum ScaleMethodType {
    LINEAR
}
