// Stand-in for the visualization renderer: replaces its CategoricalDomainSpecification, the
// categories of a dimension: fixed categories and variable references, and their sort.
package com.qualara.vis.specification.domain;

import java.util.ArrayList;
import java.util.List;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;

public class CategoricalDomainSpecification extends AbstractSpecification {

    public void addDomainCategory(FixedCategorySpecification category) { addChild(category); }

    public void addVariableReference(VariableSpecification variable) { addChild(new VariableReferenceSpecification(variable)); }

    public VariableReferenceSpecification[] getVariableReferences() { return getChildren(VariableReferenceSpecification.class); }

    public List<Object> getCategoriesAndReferences() {
        List<Object> found = new ArrayList<Object>();
        for (Specification s : getChildren()) {
            if (s instanceof FixedCategorySpecification || s instanceof VariableReferenceSpecification) {
                found.add(s);
            }
        }
        return found;
    }

    public Specification getSortChild() { return getChild("sort"); }

    public void setSortChild(AbstractSpecification sort) { setChild("sort", sort); }
}
