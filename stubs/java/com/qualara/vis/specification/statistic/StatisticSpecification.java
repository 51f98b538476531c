// Stand-in for the visualization renderer: replaces its StatisticSpecification, a statistic
// computed for an element.
package com.qualara.vis.specification.statistic;

import com.qualara.vis.specification.AbstractSpecification;

public abstract class StatisticSpecification extends AbstractSpecification {

}
