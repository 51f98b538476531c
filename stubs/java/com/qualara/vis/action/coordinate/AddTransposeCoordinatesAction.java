// Stand-in for the visualization renderer: replaces its AddTransposeCoordinatesAction, transposes
// the graph's coordinates.
package com.qualara.vis.action.coordinate;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.TransposeCoordinateSpecification;
import com.qualara.vis.specification.dimension.DimensionType;

public class AddTransposeCoordinatesAction extends SpecificationAction {

    public AddTransposeCoordinatesAction(DimensionType from, DimensionType to) {
        super(ACTS_ON_SINGLE_GRAPH);
    }

    @Override
    public Specification modifyGraph(GraphSpecification graph, VisualizationSpecification spec) {
        TransposeCoordinateSpecification transpose = new TransposeCoordinateSpecification();
        ActionHelper.getCoordinates(graph).addCoordinateTransform(transpose);
        return transpose;
    }
}
