// Stand-in for the visualization renderer: replaces its RelativeLocationType enum (the values the
// model viewer uses).
package com.qualara.vis.specification.style;

public enum RelativeLocationType {
    POSITIVE
}
