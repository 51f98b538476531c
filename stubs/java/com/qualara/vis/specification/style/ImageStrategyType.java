package com.qualara.vis.specification.style;

/** Stand-in for the visualization renderer: replaces its ImageStrategyType enum (the values the model viewer uses). */
public enum ImageStrategyType {
    CENTER, LEFT
}
