// Stand-in for the visualization renderer: replaces its SetSummaryStatisticAction, gives an element
// a summary statistic of a type (replacing its summary statistics).
package com.qualara.vis.action.statistic;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;

public class SetSummaryStatisticAction extends SpecificationAction {

    private final SummaryType type;

    public SetSummaryStatisticAction(SummaryType type) {
        super(ACTS_ON_ELEMENT);
        this.type = type;
    }

    @Override
    public Specification modifyElement(ElementSpecification element, GraphSpecification graph, VisualizationSpecification spec) {
        for (SummaryStatisticSpecification s : element.findTrueDescendantsOfType(SummaryStatisticSpecification.class)) {
            s.getParent().remove(s);
        }
        SummaryStatisticSpecification summary = new SummaryStatisticSpecification(type);
        element.addStatistic(summary);
        return summary;
    }
}
