// Stand-in for the visualization renderer: replaces its GraphLayoutStatisticSpecification.
package com.qualara.vis.specification.statistic.graph;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;

public class GraphLayoutStatisticSpecification extends StatisticSpecification {

    public void addImproveSpecification(AbstractSpecification improve) { addChild(improve); }
}
