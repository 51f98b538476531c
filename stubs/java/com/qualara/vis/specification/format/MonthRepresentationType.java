// Stand-in for the visualization renderer: replaces its MonthRepresentationType enum (the values
// the model viewer uses).
package com.qualara.vis.specification.format;

public enum MonthRepresentationType {
    NUMBER, SHORT_NAME
}
