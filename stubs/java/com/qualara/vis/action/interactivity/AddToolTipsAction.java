// Stand-in for the visualization renderer: replaces its AddToolTipsAction, defines variables and
// adds a popup over the target (default: the first element) showing them; token $[1]$ is the first
// variable.
package com.qualara.vis.action.interactivity;

import java.util.ArrayList;
import java.util.List;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.variable.DefineSourceVariableAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;

public class AddToolTipsAction extends SpecificationAction {

    private final DefineSourceVariableAction[] definitions;
    private final String[] variableIds;
    private String pattern;
    private AbstractSpecification target;

    public AddToolTipsAction(DefineSourceVariableAction[] definitions) {
        super(ACTS_ON_WHOLE);
        this.definitions = definitions;
        this.variableIds = null;
    }

    public AddToolTipsAction(String[] variableIds) {
        super(ACTS_ON_WHOLE);
        this.definitions = new DefineSourceVariableAction[0];
        this.variableIds = variableIds;
    }

    public void setPattern(String pattern) { this.pattern = pattern; }

    public void setTargetSpec(AbstractSpecification target) { this.target = target; }

    @Override
    public Specification modifyWhole(VisualizationSpecification spec) throws VisualizationException {
        List<VariableSpecification> variables = new ArrayList<VariableSpecification>();
        for (DefineSourceVariableAction d : definitions) {
            variables.add((VariableSpecification) d.modify(spec).getPrimarySpecification());
        }
        for (int i = 0; variableIds != null && i < variableIds.length; i++) {
            variables.add(ActionHelper.getVariableByID(spec, variableIds[i]));
        }
        PopupSpecification popup = new PopupSpecification();
        GraphSpecification graph = ActionHelper.getDefaultTargetGraph(spec);
        popup.setTarget(target != null ? target : graph == null ? null : ActionHelper.getDefaultTargetElement(graph));
        popup.setOutputTemplate(pattern);
        for (int i = 0; i < variables.size(); i++) {
            popup.addTokenMapping(new TokenMappingSpecification(variables.get(i), String.valueOf(i + 1)));
        }
        spec.addInteraction(popup);
        return popup;
    }
}
