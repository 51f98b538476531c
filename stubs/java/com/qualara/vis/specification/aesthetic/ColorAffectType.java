// Stand-in for the visualization renderer: replaces its ColorAffectType enum (the values the model
// viewer uses).
package com.qualara.vis.specification.aesthetic;

public enum ColorAffectType {
    MAIN
}
