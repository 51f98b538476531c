// Stand-in for the visualization renderer: replaces its SetGraphTitleAction, sets the title of the
// graph.
package com.qualara.vis.action.guide;

import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;

public class SetGraphTitleAction extends SetTitleAction {

    public SetGraphTitleAction(String title, LabelPurposeType purpose) {
        super(ACTS_ON_SINGLE_GRAPH, purpose, title);
    }

    @Override
    public Specification modifyGraph(GraphSpecification graph, VisualizationSpecification spec) { return setLabel(graph); }
}
