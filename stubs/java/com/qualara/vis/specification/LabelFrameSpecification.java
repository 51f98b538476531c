// Stand-in for the visualization renderer: replaces its LabelFrameSpecification, a frame showing
// one label (titles, footnotes).
package com.qualara.vis.specification;

import com.qualara.vis.specification.label.LabelSpecification;

public class LabelFrameSpecification extends FrameSpecification {

    public LabelFrameSpecification() {}

    public LabelFrameSpecification(String text) { setLabelChild(new LabelSpecification(text)); }

    public LabelFrameSpecification(LabelSpecification label) { setLabelChild(label); }

    public LabelSpecification getLabelChild() { return (LabelSpecification) getChild("label"); }

    public void setLabelChild(LabelSpecification label) { setChild("label", label); }
}
