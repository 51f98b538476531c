// Stand-in for the visualization renderer: replaces its RemoveAestheticAction, removes the
// aesthetics of a type from an element.
package com.qualara.vis.action.aesthetic;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.element.ElementSpecification;

public class RemoveAestheticAction extends SpecificationAction {

    private final AestheticType type;

    public RemoveAestheticAction(AestheticType type) {
        super(ACTS_ON_ELEMENT);
        this.type = type;
    }

    @Override
    public Specification modifyElement(ElementSpecification element, GraphSpecification graph, VisualizationSpecification spec) {
        for (AestheticSpecification a : element.getAestheticSpecifications()) {
            if (ActionHelper.isOfType(a, type)) {
                element.remove(a);
            }
        }
        return element;
    }
}
