// Stand-in for the visualization renderer: replaces its DayRepresentationType enum (the values the
// model viewer uses).
package com.qualara.vis.specification.format;

public enum DayRepresentationType {
    MONTH, YEAR
}
