// Stand-in for the visualization renderer: replaces its AddLineGuideAction, adds a reference line
// at a value of a dimension to the graph.
package com.qualara.vis.action.guide;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.dimension.DimensionType;
import com.qualara.vis.specification.guide.LineGuideSpecification;

public class AddLineGuideAction extends SpecificationAction {

    private final DataValue value;
    private final DimensionType dimension;

    public AddLineGuideAction(DataValue value, DimensionType dimension) {
        super(ACTS_ON_SINGLE_GRAPH);
        this.value = value;
        this.dimension = dimension;
    }

    @Override
    public Specification modifyGraph(GraphSpecification graph, VisualizationSpecification spec) {
        LineGuideSpecification guide = new LineGuideSpecification();
        if (dimension == DimensionType.X) {
            guide.setX(value);
        } else {
            guide.setY(value);
        }
        graph.addGuide(guide);
        return guide;
    }
}
