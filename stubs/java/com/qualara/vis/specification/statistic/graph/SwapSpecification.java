package com.qualara.vis.specification.statistic.graph;

import com.qualara.vis.specification.AbstractSpecification;

/** Stand-in for the visualization renderer: replaces its SwapSpecification. */
public class SwapSpecification extends AbstractSpecification {

}
