// Stand-in for the visualization renderer: replaces its SelectionModeType enum (the values the
// model viewer uses).
package com.qualara.vis.specification.interaction;

public enum SelectionModeType {
    CLICK, HOVER, LASSO, RECTANGLE
}
