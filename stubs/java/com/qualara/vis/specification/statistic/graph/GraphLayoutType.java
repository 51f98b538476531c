// Stand-in for the visualization renderer: replaces its GraphLayoutType enum (the values the model
// viewer uses).
package com.qualara.vis.specification.statistic.graph;

public enum GraphLayoutType {
    CIRCLE, GRID
}
