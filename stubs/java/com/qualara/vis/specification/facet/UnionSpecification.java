// Stand-in for the visualization renderer: replaces its UnionSpecification, the cells of any of its
// intersects.
package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.AbstractSpecification;

public class UnionSpecification extends AbstractSpecification {

    public UnionSpecification() {}

    public UnionSpecification(WhereSpecification where) { IntersectSpecification i = new IntersectSpecification(); i.addWhere(where); addIntersect(i); }

    public void addIntersect(IntersectSpecification intersect) { addChild(intersect); }
}
