// Stand-in for the visualization renderer: replaces its IntersectSpecification, the cells where all
// its where-conditions hold.
package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.AbstractSpecification;

public class IntersectSpecification extends AbstractSpecification {

    public void addWhere(WhereSpecification where) { addChild(where); }
}
