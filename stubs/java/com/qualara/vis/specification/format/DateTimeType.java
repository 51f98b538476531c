// Stand-in for the visualization renderer: replaces its DateTimeType enum (the values the model
// viewer uses).
package com.qualara.vis.specification.format;

public enum DateTimeType {
    DATE, DATETIME, ELAPSEDTIME, TIME
}
