// Stand-in for the visualization renderer: replaces its SummaryStatisticSpecification.
package com.qualara.vis.specification.statistic;

public class SummaryStatisticSpecification extends StatisticSpecification {

    public SummaryStatisticSpecification() {}

    public SummaryStatisticSpecification(SummaryType method) { put("method", method); }
}
