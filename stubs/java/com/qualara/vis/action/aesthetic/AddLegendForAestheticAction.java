// Stand-in for the visualization renderer: replaces its AddLegendForAestheticAction, adds a legend
// for the first aesthetic of a type.
package com.qualara.vis.action.aesthetic;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.legend.LegendSpecification;

public class AddLegendForAestheticAction extends SpecificationAction {

    private final AestheticType type;

    public AddLegendForAestheticAction(AestheticType type) {
        super(ACTS_ON_WHOLE);
        this.type = type;
    }

    @Override
    public Specification modifyWhole(VisualizationSpecification spec) {
        for (AestheticSpecification a : spec.findDescendantsOfType(AestheticSpecification.class)) {
            if (ActionHelper.isOfType(a, type)) {
                LegendSpecification legend = new LegendSpecification();
                legend.addLegendTarget(a);
                spec.addLegend(legend);
                return legend;
            }
        }
        return null;
    }
}
