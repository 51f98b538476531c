// Stand-in for the visualization renderer: replaces its InitialSpecification.
package com.qualara.vis.specification.statistic.graph;

import com.qualara.vis.specification.AbstractSpecification;

public class InitialSpecification extends AbstractSpecification {

    public void setType(GraphLayoutType type) { put("type", type); }
}
