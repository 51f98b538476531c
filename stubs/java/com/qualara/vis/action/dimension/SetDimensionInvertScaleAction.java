// Stand-in for the visualization renderer: replaces its SetDimensionInvertScaleAction, inverts (or
// not) the scale of a dimension of the graph.
package com.qualara.vis.action.dimension;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.dimension.DimensionType;
import com.qualara.vis.specification.dimension.ScaleSpecification;

public class SetDimensionInvertScaleAction extends SpecificationAction {

    private final DimensionType dimension;
    private final boolean invert;

    public SetDimensionInvertScaleAction(DimensionType dimension, boolean invert) {
        super(ACTS_ON_SINGLE_GRAPH);
        this.dimension = dimension;
        this.invert = invert;
    }

    @Override
    public Specification modifyGraph(GraphSpecification graph, VisualizationSpecification spec) {
        DimensionSpecification d = ActionHelper.getDimension(graph, dimension);
        if (d == null) {
            return null;
        }
        ScaleSpecification scale = new ScaleSpecification();
        scale.setInvert(invert);
        d.setScaleChild(scale);
        return scale;
    }
}
