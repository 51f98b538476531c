// Stand-in for the visualization renderer: replaces its SpecificationConverter, helpers that add a
// specification to a tree or set its id.
package com.qualara.vis.specification;

public class SpecificationConverter {

    public static void add(VisualizationSpecification spec, AbstractSpecification child) { spec.addChild(child); }

    public static void setId(AbstractSpecification spec, String id) { spec.setId(id); }
}
