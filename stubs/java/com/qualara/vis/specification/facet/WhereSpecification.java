// Stand-in for the visualization renderer: replaces its WhereSpecification, the cells where a
// variable has (or lacks) some categories.
package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.data.VariableSpecification;

public class WhereSpecification extends AbstractSpecification {

    public WhereSpecification() {}

    public WhereSpecification(VariableSpecification variable, String... categories) { setVariable(variable); setIncludeCategories(categories); }

    public void setVariable(VariableSpecification variable) { put("variable", variable); }

    public void setIncludeCategories(String[] categories) { put("includeCategories", categories); }

    public void setExcludeCategories(String[] categories) { put("excludeCategories", categories); }
}
