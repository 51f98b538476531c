// Stand-in for the visualization renderer: replaces its ShapeAestheticSpecification.
package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.data.VariableSpecification;

public class ShapeAestheticSpecification extends AestheticSpecification {

    protected ShapeAestheticSpecification() {}

    public ShapeAestheticSpecification(VariableSpecification variable) { setVariable(variable); }
}
