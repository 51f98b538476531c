// Stand-in for the visualization renderer: replaces its AddSameRatioCoordinatesAction, gives the
// graph's coordinates the same ratio on both dimensions.
package com.qualara.vis.action.coordinate;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.SameRatioCoordinateSpecification;

public class AddSameRatioCoordinatesAction extends SpecificationAction {

    public AddSameRatioCoordinatesAction() {
        super(ACTS_ON_SINGLE_GRAPH);
    }

    @Override
    public Specification modifyGraph(GraphSpecification graph, VisualizationSpecification spec) {
        SameRatioCoordinateSpecification ratio = new SameRatioCoordinateSpecification();
        ActionHelper.getCoordinates(graph).addCoordinateTransform(ratio);
        return ratio;
    }
}
