// Stand-in for the visualization renderer: replaces its FixedCategorySpecification, fixed
// categories of a categorical domain.
package com.qualara.vis.specification.domain;

import com.qualara.vis.specification.AbstractSpecification;

public class FixedCategorySpecification extends AbstractSpecification {

    protected FixedCategorySpecification() {}

    public FixedCategorySpecification(String[] categories) { setCategories(categories); }

    public void setCategories(String[] categories) { put("categories", categories); }
}
