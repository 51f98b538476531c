// Stand-in for the visualization renderer: replaces its SetLabelAction, sets the text of a label.
package com.qualara.vis.action.guide;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;

public class SetLabelAction extends SpecificationAction {

    private final LabelSpecification label;
    private final String text;

    public SetLabelAction(LabelSpecification label, String text) {
        super(ACTS_ON_WHOLE);
        this.label = label;
        this.text = text;
    }

    @Override
    public Specification modifyWhole(VisualizationSpecification spec) {
        if (label == null) {
            return null;
        }
        TextSpecification[] texts = label.getTextSpecifications();
        if (texts.length == 0) {
            label.addText(text);
        } else {
            texts[0].setText(text);
        }
        return label;
    }
}
