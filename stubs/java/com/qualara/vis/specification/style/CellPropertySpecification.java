// Stand-in for the visualization renderer: replaces its CellPropertySpecification, a property set
// on the cells of a facet table, for a target specification.
package com.qualara.vis.specification.style;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;

public class CellPropertySpecification extends AbstractSpecification {

    public Specification getTarget() { return (Specification) get("target"); }

    public void setTarget(Specification target) { put("target", target); }
}
