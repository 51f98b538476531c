// Stand-in for the visualization renderer: replaces its SummaryType enum (the values the model
// viewer uses).
package com.qualara.vis.specification.statistic;

public enum SummaryType {
    MODE, PERCENT, RANGE, SUM
}
