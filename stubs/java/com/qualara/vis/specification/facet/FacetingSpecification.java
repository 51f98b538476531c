// Stand-in for the visualization renderer: replaces its FacetingSpecification, the faceting of a
// graph, held as its expression child.
package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.AbstractSpecification;

public class FacetingSpecification extends AbstractSpecification {

    protected FacetingSpecification() {}

    public FacetingSpecification(ExpressionSpecification expression) { setChild("expression", expression); }
}
