// Stand-in for the visualization renderer: replaces its ExpressionVariableSpecification, a variable
// computed by an expression.
package com.qualara.vis.specification.data;

public class ExpressionVariableSpecification extends VariableSpecification {

    public void setExpression(String expression) { put("expression", expression); }
}
