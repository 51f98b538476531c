package com.qualara.vis.specification.element;

/** Stand-in for the visualization renderer: replaces its ClipType enum (the values the model viewer uses). */
public enum ClipType {
    NONE
}
