// Stand-in for the visualization renderer: replaces its SpecificationAction, one change to a
// specification tree. modify() hands the whole tree, its default graph or that graph's default
// element to the matching modify method, which subclasses override; what that method returns is
// kept as the tree's primary specification.
package com.qualara.vis.action;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.ElementSpecification;

public abstract class SpecificationAction {

    public static final int ACTS_ON_WHOLE = 0;
    public static final int ACTS_ON_SINGLE_GRAPH = 1;
    public static final int ACTS_ON_ELEMENT = 2;

    private final int actsOn;

    protected SpecificationAction(int actsOn) {
        this.actsOn = actsOn;
    }

    public VisualizationSpecification modify(VisualizationSpecification spec) throws VisualizationException {
        Specification changed = null;
        if (actsOn == ACTS_ON_WHOLE) {
            changed = modifyWhole(spec);
        } else {
            GraphSpecification graph = ActionHelper.getDefaultTargetGraph(spec);
            if (graph != null) {
                if (actsOn == ACTS_ON_SINGLE_GRAPH) {
                    changed = modifyGraph(graph, spec);
                } else {
                    ElementSpecification element = ActionHelper.getDefaultTargetElement(graph);
                    changed = element == null ? null : modifyElement(element, graph, spec);
                }
            }
        }
        spec.setPrimarySpecification(changed);
        return spec;
    }

    public Specification modifyWhole(VisualizationSpecification spec) throws VisualizationException {
        return spec;
    }

    public Specification modifyGraph(GraphSpecification graph, VisualizationSpecification spec) throws VisualizationException {
        return graph;
    }

    public Specification modifyElement(ElementSpecification element, GraphSpecification graph, VisualizationSpecification spec)
            throws VisualizationException {
        return element;
    }
}
