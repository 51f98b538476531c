// Stand-in for the visualization renderer: replaces its SetVariableLabelAction, sets the label of a
// variable.
package com.qualara.vis.action.variable;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;

public class SetVariableLabelAction extends SpecificationAction {

    private final String variableId;
    private final String label;

    public SetVariableLabelAction(String variableId, String label) {
        super(ACTS_ON_WHOLE);
        this.variableId = variableId;
        this.label = label;
    }

    @Override
    public Specification modifyWhole(VisualizationSpecification spec) {
        VariableSpecification v = ActionHelper.getVariableByID(spec, variableId);
        if (v != null) {
            v.setLabel(label);
        }
        return v;
    }
}
