// Stand-in for the visualization renderer: replaces its AxisSpecification, an axis; it always holds
// major ticks, and a label when made with true.
package com.qualara.vis.specification.axis;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.label.LabelSpecification;

public class AxisSpecification extends AbstractSpecification {

    public AxisSpecification() { setChild("majorTicks", new MajorTicksSpecification()); }

    public AxisSpecification(boolean withLabel) { this(); if (withLabel) { setChild("label", new LabelSpecification()); } }

    public LabelSpecification getLabel() { return (LabelSpecification) getChild("label"); }

    public void setLabel(String text) { setChild("label", new LabelSpecification(text)); }

    public MajorTicksSpecification getMajorTickChild() { return (MajorTicksSpecification) getChild("majorTicks"); }

    public void setOpposite(boolean opposite) { put("opposite", opposite); }
}
