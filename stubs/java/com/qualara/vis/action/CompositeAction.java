// Stand-in for the visualization renderer: replaces its CompositeAction, which applies its actions
// to the tree in order.
package com.qualara.vis.action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;

public class CompositeAction extends SpecificationAction {

    private final List<SpecificationAction> actions;

    public CompositeAction(List<? extends SpecificationAction> actions) {
        super(ACTS_ON_WHOLE);
        this.actions = new ArrayList<SpecificationAction>(actions);
    }

    public CompositeAction(SpecificationAction... actions) {
        this(Arrays.asList(actions));
    }

    @Override
    public Specification modifyWhole(VisualizationSpecification spec) throws VisualizationException {
        Specification changed = spec;
        for (SpecificationAction a : actions) {
            changed = a.modify(spec).getPrimarySpecification();
        }
        return changed;
    }
}
