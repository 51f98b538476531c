// Stand-in for the visualization renderer: replaces its NestSpecification, nests its operand
// variables.
package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.data.VariableSpecification;

public class NestSpecification extends ExpressionSpecification {

    public void addOperand(VariableSpecification variable) { addChild(new VariableReferenceSpecification(variable)); }

    public Specification[] getOperands() { return getChildren(ExpressionSpecification.class); }
}
