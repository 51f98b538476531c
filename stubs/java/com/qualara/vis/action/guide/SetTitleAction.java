// Stand-in for the visualization renderer: replaces its SetTitleAction, sets the text of the title
// (label frame of a purpose) of a container, making the frame if missing.
package com.qualara.vis.action.guide;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;

public abstract class SetTitleAction extends SpecificationAction {

    private final LabelPurposeType purpose;
    private final String title;

    protected SetTitleAction(int actsOn, LabelPurposeType purpose, String title) {
        super(actsOn);
        this.purpose = purpose;
        this.title = title;
    }

    /** The title frame of the graph's container, holding the new text. */
    public LabelFrameSpecification setLabel(GraphSpecification graph) {
        Specification parent = graph.getParent();
        return setLabel(parent instanceof ContainerFrameSpecification ? (ContainerFrameSpecification) parent : graph.getTop());
    }

    protected LabelFrameSpecification setLabel(ContainerFrameSpecification container) {
        for (FrameSpecification f : container.getFrameSpecifications()) {
            if (f instanceof LabelFrameSpecification && ((LabelFrameSpecification) f).getLabelChild() != null
                    && ((LabelFrameSpecification) f).getLabelChild().getLabelPurpose() == purpose) {
                LabelSpecification label = ((LabelFrameSpecification) f).getLabelChild();
                TextSpecification[] texts = label.getTextSpecifications();
                if (texts.length == 0) {
                    label.addText(title);
                } else {
                    texts[0].setText(title);
                }
                return (LabelFrameSpecification) f;
            }
        }
        LabelFrameSpecification frame = new LabelFrameSpecification(title);
        frame.getLabelChild().setLabelPurpose(purpose);
        container.addFrame(frame);
        return frame;
    }
}
