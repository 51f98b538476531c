package com.qualara.vis.action.facet;

/** Stand-in for the visualization renderer: replaces its FacetType enum (the values the model viewer uses). */
public enum FacetType {
    COLUMN, ROW
}
