// Stand-in for the visualization renderer: replaces its SetAxisLabelAction, sets the label of the
// axis of a dimension of the graph.
package com.qualara.vis.action.axis;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.dimension.DimensionType;

public class SetAxisLabelAction extends SpecificationAction {

    private final DimensionType dimension;
    private final String label;

    public SetAxisLabelAction(DimensionType dimension, String label) {
        super(ACTS_ON_SINGLE_GRAPH);
        this.dimension = dimension;
        this.label = label;
    }

    @Override
    public Specification modifyGraph(GraphSpecification graph, VisualizationSpecification spec) {
        DimensionSpecification d = ActionHelper.getDimension(graph, dimension);
        AxisSpecification[] axes = d == null ? new AxisSpecification[0] : d.findDescendantsOfType(AxisSpecification.class);
        if (axes.length == 0) {
            return null;
        }
        axes[0].setLabel(label);
        return axes[0];
    }
}
