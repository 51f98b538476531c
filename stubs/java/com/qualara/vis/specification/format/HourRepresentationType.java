package com.qualara.vis.specification.format;

/** Stand-in for the visualization renderer: replaces its HourRepresentationType enum (the values the model viewer uses). */
public enum HourRepresentationType {
    AS_24
}
