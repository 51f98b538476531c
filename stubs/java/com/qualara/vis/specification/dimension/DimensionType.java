// Stand-in for the visualization renderer: replaces its DimensionType enum (the values the model
// viewer uses).
package com.qualara.vis.specification.dimension;

public enum DimensionType {
    X, Y
}
