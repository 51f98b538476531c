// Stand-in for the visualization renderer: replaces its SwapSpecification.
package com.qualara.vis.specification.statistic.graph;

import com.qualara.vis.specification.AbstractSpecification;

public class SwapSpecification extends AbstractSpecification {

}
