// Stand-in for the visualization renderer: replaces its LabelSpecification, a label: its texts,
// purpose and styles.
package com.qualara.vis.specification.label;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.style.FrameStyle;
import com.qualara.vis.specification.style.StyleSpecification;

public class LabelSpecification extends AbstractSpecification {

    public LabelSpecification() {}

    public LabelSpecification(String text) { addText(text); }

    public void addText(TextSpecification text) { addChild(text); }

    public void addText(String text) { addChild(new TextSpecification(text)); }

    public void addDescriptionGroup(DescriptionGroupSpecification group) { addChild(group); }

    public TextSpecification[] getTextSpecifications() { return getChildren(TextSpecification.class); }

    /** The label's main style: the one set as such, else the one set by setStyle. */
    @Override
    public StyleSpecification getMainStyle() {
        return super.getMainStyle() != null ? super.getMainStyle() : getStyle();
    }

    public LabelPurposeType getLabelPurpose() { return getEnum("labelPurpose", LabelPurposeType.class); }

    public void setLabelPurpose(LabelPurposeType purpose) { put("labelPurpose", purpose); }

    public void setTextFrameStyle(FrameStyle style) { setChild("textFrameStyle", (Specification) style); }
}
