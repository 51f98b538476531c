package com.qualara.vis.specification.statistic;

/** Stand-in for the visualization renderer: replaces its SummaryType enum (the values the model viewer uses). */
public enum SummaryType {
    MODE, PERCENT, RANGE, SUM
}
