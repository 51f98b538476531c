package com.qualara.vis.specification.statistic;

/** Stand-in for the visualization renderer: replaces its SummaryStatisticSpecification. */
public class SummaryStatisticSpecification extends StatisticSpecification {

    public SummaryStatisticSpecification() {}

    public SummaryStatisticSpecification(SummaryType method) { put("method", method); }
}
