// Stand-in for the visualization renderer: replaces its SetVariableSortAction, sorts the categories
// of a variable by a method or in a given order.
package com.qualara.vis.action.variable;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.SimpleSortSpecification;
import com.qualara.vis.specification.domain.SortMethodType;

public class SetVariableSortAction extends SpecificationAction {

    private final String variableId;
    private final SortMethodType method;
    private final String[] order;

    public SetVariableSortAction(String variableId, SortMethodType method) {
        super(ACTS_ON_WHOLE);
        this.variableId = variableId;
        this.method = method;
        this.order = null;
    }

    public SetVariableSortAction(String variableId, String[] order) {
        super(ACTS_ON_WHOLE);
        this.variableId = variableId;
        this.method = SortMethodType.CUSTOM;
        this.order = order;
    }

    @Override
    public Specification modifyWhole(VisualizationSpecification spec) {
        VariableSpecification v = ActionHelper.getVariableByID(spec, variableId);
        return v == null ? null : modifyTarget(v, spec);
    }

    /** Sorts the domain of target, a variable (given a categorical domain if it has none) or a categorical domain. */
    public Specification modifyTarget(AbstractSpecification target, VisualizationSpecification spec) {
        CategoricalDomainSpecification domain;
        if (target instanceof CategoricalDomainSpecification) {
            domain = (CategoricalDomainSpecification) target;
        } else if (target instanceof VariableSpecification && ((VariableSpecification) target).getDomain() instanceof CategoricalDomainSpecification) {
            domain = (CategoricalDomainSpecification) ((VariableSpecification) target).getDomain();
        } else if (target instanceof VariableSpecification) {
            domain = new CategoricalDomainSpecification();
            ((VariableSpecification) target).setDomain(domain);
        } else {
            return null;
        }
        SimpleSortSpecification sort = new SimpleSortSpecification(method);
        if (order != null) {
            sort.setCategoryOrder(order);
        }
        domain.setSortChild(sort);
        return sort;
    }
}
