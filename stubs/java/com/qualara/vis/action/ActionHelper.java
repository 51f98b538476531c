package com.qualara.vis.action;

import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.ElementSpecification;

/**
 * Stand-in for the visualization renderer: replaces its ActionHelper, static queries and edits
 * on a specification tree used by actions.
 */
public class ActionHelper {

    /** The first graph of the tree. */
    public static FrameSpecification getDefaultTargetGraph(VisualizationSpecification spec) {
        GraphSpecification[] graphs = spec.findDescendantsOfType(GraphSpecification.class);
        return graphs.length == 0 ? null : graphs[0];
    }

    /** The first element of the graph. */
    public static ElementSpecification getDefaultTargetElement(GraphSpecification graph) {
        ElementSpecification[] elements = graph.findDescendantsOfType(ElementSpecification.class);
        return elements.length == 0 ? null : elements[0];
    }
}
