// Stand-in for the visualization renderer: replaces its FacetLevelSpecification, one level of a
// facet layout with its axes.
package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.axis.AxisSpecification;

public class FacetLevelSpecification extends AbstractSpecification {

    protected FacetLevelSpecification() {}

    public FacetLevelSpecification(int level) { setLevel(level); }

    public void addAxis(AxisSpecification axis) { addChild(axis); }

    public AxisSpecification[] getAxis() { return getChildren(AxisSpecification.class); }

    public Integer getLevel() { return getString("level") == null ? null : Integer.valueOf(getString("level")); }

    public void setLevel(int level) { put("level", level); }

    public void setGap(Length gap) { put("gap", gap); }
}
