// Stand-in for the visualization renderer: replaces its SetAestheticAction, gives an element an
// aesthetic of a type driven by a variable, replacing those of that type unless made with replace
// false.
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
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.statistic.SummaryType;

public class SetAestheticAction extends SpecificationAction {

    private final AestheticType type;
    private final String variableId;
    private final boolean replace;
    private final Map<String, Object> mappings = new LinkedHashMap<String, Object>();

    public SetAestheticAction(AestheticType type, String variableId) {
        this(type, variableId, true);
    }

    public SetAestheticAction(AestheticType type, String variableId, boolean replace) {
        super(ACTS_ON_ELEMENT);
        this.type = type;
        this.variableId = variableId;
        this.replace = replace;
    }

    public SetAestheticAction(AestheticType type, String variableId, boolean replace, boolean addLegend) {
        this(type, variableId, replace);
    }

    public SetAestheticAction(AestheticType type, String variableId, SummaryType summary, boolean addLegend) {
        this(type, variableId, true);
    }

    /** Maps a value of the variable to an aesthetic value (a Color, or a text). */
    public void addMapping(String value, Object aesthetic) { mappings.put(value, aesthetic); }

    @Override
    public Specification modifyElement(ElementSpecification element, GraphSpecification graph, VisualizationSpecification spec) {
        for (AestheticSpecification a : element.getAestheticSpecifications()) {
            if (replace && ActionHelper.isOfType(a, type)) {
                element.remove(a);
            }
        }
        AestheticSpecification a = ActionHelper.makeAesthetic(type, ActionHelper.getVariableByID(spec, variableId), mappings);
        element.addAesthetic(a);
        return a;
    }
}
