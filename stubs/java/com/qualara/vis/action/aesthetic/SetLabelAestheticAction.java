// Stand-in for the visualization renderer: replaces its SetLabelAestheticAction, gives the labels
// of an element an aesthetic of a type driven by a variable.
package com.qualara.vis.action.aesthetic;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.statistic.SummaryType;

public class SetLabelAestheticAction extends SpecificationAction {

    private final AestheticType type;
    private final String variableId;
    private final Map<String, Object> mappings = new LinkedHashMap<String, Object>();

    public SetLabelAestheticAction(AestheticType type, String variableId, SummaryType summary, boolean addLegend) {
        super(ACTS_ON_ELEMENT);
        this.type = type;
        this.variableId = variableId;
    }

    public SetLabelAestheticAction(AestheticType type, String variableId, boolean replace, boolean addLegend) {
        this(type, variableId, (SummaryType) null, addLegend);
    }

    public void addMapping(String value, Color color) { mappings.put(value, color); }

    @Override
    public Specification modifyElement(ElementSpecification element, GraphSpecification graph, VisualizationSpecification spec) {
        LabelingSpecification[] labelings = element.findDescendantsOfType(LabelingSpecification.class);
        if (labelings.length == 0) {
            return null;
        }
        AestheticSpecification a = ActionHelper.makeAesthetic(type, ActionHelper.getVariableByID(spec, variableId), mappings);
        labelings[0].addAesthetic(a);
        return a;
    }
}
