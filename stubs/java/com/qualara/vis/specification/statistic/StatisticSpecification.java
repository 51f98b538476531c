package com.qualara.vis.specification.statistic;

import com.qualara.vis.specification.AbstractSpecification;

/**
 * Stand-in for the visualization renderer: replaces its StatisticSpecification, a statistic
 * computed for an element.
 */
public abstract class StatisticSpecification extends AbstractSpecification {

}
