package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.data.VariableSpecification;

/** Stand-in for the visualization renderer: replaces its ShapeAestheticSpecification. */
public class ShapeAestheticSpecification extends AestheticSpecification {

    protected ShapeAestheticSpecification() {}

    public ShapeAestheticSpecification(VariableSpecification variable) { setVariable(variable); }
}
