package com.qualara.vis.specification.format;

/** Stand-in for the visualization renderer: replaces its ScientificType enum (the values the model viewer uses). */
public enum ScientificType {
    FALSE
}
