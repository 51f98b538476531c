package com.qualara.vis.modelviewer.util;

import com.qualara.vis.action.guide.SetTitleAction;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;
import com.qualara.vis.specification.style.TextStyle;

/**
 * You should attach the action to one of the GUI controls so that when the user
 * trigger the GUI control, the action is invoked.
 */
@Copyright
public class setTextAlignedGraphTitleAction extends SetTitleAction {
    private TextAlignmentType textAlignmentType;

    /**
     * To construct an action to change title align.
     *
     * @param newTitle
     *            the new title
     * @param purpose
     *            the title purpose
     * @param textAlignmentType
     *            the text alignment
     */
    public setTextAlignedGraphTitleAction(final String newTitle,
        final LabelPurposeType purpose,
        final TextAlignmentType textAlignmentType) {
        super(ACTS_ON_SINGLE_GRAPH, purpose, newTitle);

        this.textAlignmentType = textAlignmentType;
    }

    /**
     * Set new title on the specified graph, and set the alignment of this
     * title.
     *
     * @param graph
     *            the graph
     * @param parentHierarchy
     *            the visualization
     * @return the updated graph
     */
    public Specification modifyGraph(final GraphSpecification graph,
        final VisualizationSpecification parentHierarchy) {
        LabelFrameSpecification updatedGraph = setLabel(graph);

        setAlignment(updatedGraph);

        return updatedGraph;
    }

    /**
     * When the label has no style, a new style is created. The alignment and a 5 pt bottom padding
     * are always applied.
     */
    private void setAlignment(LabelFrameSpecification updatedGraph) {
        TextStyle alignment = updatedGraph.getLabelChild().getStyle();

        if (null == alignment) {
            alignment = new StyleSpecification();
        }

        alignment.setTextAlignment(this.textAlignmentType);
        alignment.setPaddingBottom(new Length(5.0F, UnitType.PT));

        updatedGraph.getLabelChild().setStyle(alignment);
    }
}
