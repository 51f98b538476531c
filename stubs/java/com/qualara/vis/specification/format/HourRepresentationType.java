// Stand-in for the visualization renderer: replaces its HourRepresentationType enum (the values the
// model viewer uses).
package com.qualara.vis.specification.format;

public enum HourRepresentationType {
    AS_24
}
