// Stand-in for the visualization renderer: replaces its SimpleSortSpecification.
package com.qualara.vis.specification.domain;

import com.qualara.vis.specification.AbstractSpecification;

public class SimpleSortSpecification extends AbstractSpecification {

    protected SimpleSortSpecification() {}

    public SimpleSortSpecification(SortMethodType method) { setSortMethod(method); }

    public void setSortMethod(SortMethodType method) { put("sortMethod", method); }

    public void setCategoryOrder(String[] order) { put("categoryOrder", order); }
}
