// Stand-in for the visualization renderer: replaces its CrossSpecification, crosses its operands.
package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.Specification;

public class CrossSpecification extends ExpressionSpecification {

    public void addOperand(ExpressionSpecification operand) { addChild(operand); }

    public Specification[] getOperands() { return getChildren(ExpressionSpecification.class); }
}
