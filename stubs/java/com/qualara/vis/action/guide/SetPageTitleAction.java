// Stand-in for the visualization renderer: replaces its SetPageTitleAction, sets the title of the
// whole visualization, with an alignment if one is set.
package com.qualara.vis.action.guide;

import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

public class SetPageTitleAction extends SetTitleAction {

    private TextAlignmentType alignment;

    public SetPageTitleAction(String title, LabelPurposeType purpose) {
        super(ACTS_ON_WHOLE, purpose, title);
    }

    public void setAlignment(TextAlignmentType alignment) { this.alignment = alignment; }

    @Override
    public Specification modifyWhole(VisualizationSpecification spec) {
        LabelFrameSpecification frame = setLabel(spec);
        if (alignment != null) {
            LabelSpecification label = frame.getLabelChild();
            StyleSpecification style = label.getStyle() != null ? label.getStyle() : new StyleSpecification();
            style.setTextAlignment(alignment);
            label.setStyle(style);
        }
        return frame;
    }
}
