package com.qualara.vis.specification.aesthetic;

/** Stand-in for the visualization renderer: replaces its ColorAffectType enum (the values the model viewer uses). */
public enum ColorAffectType {
    MAIN
}
