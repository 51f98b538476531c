package com.qualara.vis.specification.layout;

/** Stand-in for the visualization renderer: replaces its LocationPartType enum. */
public enum LocationPartType {
    BOTTOM, HEIGHT, LEFT, RIGHT, TOP, WIDTH
}
