// Stand-in for the visualization renderer: replaces its BoxPlotPartType enum (the values the model
// viewer uses).
package com.qualara.vis.specification.aesthetic;

public enum BoxPlotPartType {
    MEDIAN
}
