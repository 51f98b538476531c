// Stand-in for the visualization renderer: replaces its MajorTicksSpecification, the major ticks of
// an axis and their labels.
package com.qualara.vis.specification.axis;

import com.qualara.vis.specification.AbstractSpecification;

public class MajorTicksSpecification extends AbstractSpecification {

    public void setDelta(Double delta) { put("delta", delta); }

    public void setLabelAngle(double angle) { put("labelAngle", angle); }
}
