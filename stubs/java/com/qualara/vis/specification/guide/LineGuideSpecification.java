// Stand-in for the visualization renderer: replaces its LineGuideSpecification, a reference line at
// fixed data values.
package com.qualara.vis.specification.guide;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.label.LabelSpecification;

public class LineGuideSpecification extends AbstractSpecification {

    public void addFacetStyle(ConditionalStyleSpecification style) { addChild(style); }

    public LabelSpecification[] getLabelSpecifications() { return getChildren(LabelSpecification.class); }

    public void setX(DataValue x) { put("x", x); }

    public void setX1(DataValue x) { put("x1", x); }

    public void setX2(DataValue x) { put("x2", x); }

    public void setY(DataValue y) { put("y", y); }

    public void setY1(DataValue y) { put("y1", y); }

    public void setY2(DataValue y) { put("y2", y); }
}
