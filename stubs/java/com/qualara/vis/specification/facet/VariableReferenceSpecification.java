// Stand-in for the visualization renderer: replaces its VariableReferenceSpecification, refers to a
// variable.
package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.data.VariableSpecification;

public class VariableReferenceSpecification extends ExpressionSpecification {

    protected VariableReferenceSpecification() {}

    public VariableReferenceSpecification(VariableSpecification variable) { put("reference", variable); }

    public VariableSpecification getReference() { return (VariableSpecification) get("reference"); }
}
