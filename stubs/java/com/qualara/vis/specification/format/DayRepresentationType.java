package com.qualara.vis.specification.format;

/** Stand-in for the visualization renderer: replaces its DayRepresentationType enum (the values the model viewer uses). */
public enum DayRepresentationType {
    MONTH, YEAR
}
