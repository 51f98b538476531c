// Stand-in for the visualization renderer: replaces its ImageStrategyType enum (the values the
// model viewer uses).
package com.qualara.vis.specification.style;

public enum ImageStrategyType {
    CENTER, LEFT
}
