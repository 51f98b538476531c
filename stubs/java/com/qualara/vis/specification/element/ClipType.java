// Stand-in for the visualization renderer: replaces its ClipType enum (the values the model viewer
// uses).
package com.qualara.vis.specification.element;

public enum ClipType {
    NONE
}
