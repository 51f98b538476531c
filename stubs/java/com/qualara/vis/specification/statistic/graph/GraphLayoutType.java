package com.qualara.vis.specification.statistic.graph;

/** Stand-in for the visualization renderer: replaces its GraphLayoutType enum (the values the model viewer uses). */
public enum GraphLayoutType {
    CIRCLE, GRID
}
