// Stand-in for the visualization renderer: replaces its RemoveTargetAction, removes a specification
// from its parent.
package com.qualara.vis.action.general;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;

public class RemoveTargetAction extends SpecificationAction {

    private final Specification target;

    public RemoveTargetAction(Specification target) {
        super(ACTS_ON_WHOLE);
        this.target = target;
    }

    @Override
    public Specification modifyWhole(VisualizationSpecification spec) {
        if (target != null && target.getParent() != null) {
            target.getParent().remove(target);
        }
        return target;
    }
}
