// Stand-in for the visualization renderer: replaces its AddNestVariableAction, nests a variable in
// the faceting next to another one.
package com.qualara.vis.action.facet;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.facet.NestSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;

public class AddNestVariableAction extends SpecificationAction {

    private final String nextToId;
    private String variableId;

    public AddNestVariableAction(String nextToId, Boolean after) {
        super(ACTS_ON_WHOLE);
        this.nextToId = nextToId;
    }

    public void setVariableID(String variableId) { this.variableId = variableId; }

    @Override
    public Specification modifyWhole(VisualizationSpecification spec) {
        for (VariableReferenceSpecification ref : spec.findDescendantsOfType(VariableReferenceSpecification.class)) {
            if (ref.getReference() != null && nextToId.equals(ref.getReference().getId()) && ref.getParent() instanceof NestSpecification) {
                ((NestSpecification) ref.getParent()).addOperand(ActionHelper.getVariableByID(spec, variableId));
                return ref.getParent();
            }
        }
        return null;
    }
}
