// Stand-in for the visualization renderer: replaces its DimensionSpecification, one dimension of a
// coordinate system.
package com.qualara.vis.specification.dimension;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.axis.AxisSpecification;

public class DimensionSpecification extends AbstractSpecification {

    public void addAxis(AxisSpecification axis) { addChild(axis); }

    public AxisSpecification[] getAxisSpecifications() { return getChildren(AxisSpecification.class); }

    public void setDomain(AbstractSpecification domain) { setChild("domain", domain); }

    public void setScaleChild(ScaleSpecification scale) { setChild("scale", scale); }

    public void setLowerMargin(Length margin) { put("lowerMargin", margin); }

    public void setUpperMargin(Length margin) { put("upperMargin", margin); }

    public void setNiceLowerMapping(boolean nice) { put("niceLowerMapping", nice); }

    public void setNiceUpperMapping(boolean nice) { put("niceUpperMapping", nice); }
}
