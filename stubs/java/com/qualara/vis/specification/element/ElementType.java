package com.qualara.vis.specification.element;

/** Stand-in for the visualization renderer: replaces its ElementType enum (the values the model viewer uses). */
public enum ElementType {
    INTERVAL
}
