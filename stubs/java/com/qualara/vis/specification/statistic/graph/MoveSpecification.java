// Stand-in for the visualization renderer: replaces its MoveSpecification.
package com.qualara.vis.specification.statistic.graph;

import com.qualara.vis.specification.AbstractSpecification;

public class MoveSpecification extends AbstractSpecification {

}
