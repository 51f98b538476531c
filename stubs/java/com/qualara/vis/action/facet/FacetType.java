// Stand-in for the visualization renderer: replaces its FacetType enum (the values the model viewer
// uses).
package com.qualara.vis.action.facet;

public enum FacetType {
    COLUMN, ROW
}
