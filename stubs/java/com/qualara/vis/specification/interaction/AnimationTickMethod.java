// Stand-in for the visualization renderer: replaces its AnimationTickMethod enum (the values the
// model viewer uses).
package com.qualara.vis.specification.interaction;

public enum AnimationTickMethod {
    FULL, NONE
}
