package com.qualara.vis.specification.interaction;

/** Stand-in for the visualization renderer: replaces its AnimationTickMethod enum (the values the model viewer uses). */
public enum AnimationTickMethod {
    FULL, NONE
}
