// Stand-in for the visualization renderer: replaces its FacetSortControllerSpecification, lets the
// user sort the facets of a graph.
package com.qualara.vis.specification.interaction;

import com.qualara.vis.specification.GraphSpecification;

public class FacetSortControllerSpecification extends InteractionSpecification {

    protected FacetSortControllerSpecification() {}

    public FacetSortControllerSpecification(GraphSpecification graph) { put("target", graph); }
}
