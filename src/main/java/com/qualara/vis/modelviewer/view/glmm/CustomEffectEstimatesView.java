/*
 * Adapts the shared EMMEANS diagram to one custom estimated-means group. getSpecification reuses
 * the superclass specification, wraps its first graph in a packed container, sets the first
 * title-like label to the estimates title and adds the covariate text above the graph. Whether the
 * confidence margin is drawn is read from the parent CustomEffectDiagramsView on each call, and
 * the palette components pass through unchanged.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.statxml.Label;
import com.qualara.vis.modelviewer.datamodel.statxml.MultivariateData;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.common.EMMEANSView;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.layout.LocationPartType;

import java.util.List;
import java.util.Locale;

/**
 * Estimates diagram for the custom estimated means, based on EMMEANSView.
 */
@Copyright
class CustomEffectEstimatesView extends EMMEANSView {
    /**
     * Consulted for the confidence-margin setting on each call, so this view keeps no copy of that
     * state.
     */
    private final CustomEffectDiagramsView parentView;
    /**
     * Assigned only by makeView, and only when the data group has a label; otherwise it stays null
     * and no covariate line is drawn.
     */
    private CustomEMmeansCovariatesLabel label;

    /**
     * The covariate label is attached after construction, so it exists only when the group
     * supplies one.
     */
    public static CustomEffectEstimatesView makeView(final DataModel datamodel, final MultivariateData multiData, final Label label, final CustomEffectDiagramsView parent) {
        CustomEffectEstimatesView v = new CustomEffectEstimatesView(datamodel, multiData, parent);
        if (null != label) {
            v.label = new CustomEMmeansCovariatesLabel(label, datamodel);
        }
        return v;
    }

    private CustomEffectEstimatesView(final DataModel datamodel, final MultivariateData multiData, final CustomEffectDiagramsView parent) {
        super(datamodel, multiData);
        this.parentView = parent;
    }

    @Override
    public VisualizationSpecification getSpecification(final Locale outputLocale) throws VisualizationException {
        VisualizationSpecification vs = super.getSpecification(outputLocale);

        GraphSpecification gs = ViewUtil.findGraphSpecification(vs, 0);

        // no graph found
        if (null == gs) {
            return vs;
        } else {
            vs.addFrame(ViewUtil.packFramesInContainer(true, true, gs));
        }

        // modify title
        LabelFrameSpecification[] lfsList = vs.findDescendantsOfType(LabelFrameSpecification.class);
        if (null != lfsList && lfsList.length > 0 && lfsList[0].getLabelChild() != null) {
            LabelSpecification labelSpec = lfsList[0].getLabelChild();
            if (null != labelSpec) {
                LabelPurposeType labelPurpose = labelSpec.getLabelPurpose();
                if (labelPurpose == LabelPurposeType.TITLE || labelPurpose == LabelPurposeType.SUB_TITLE) {
                    final String title = ModelViewerInternationalization.getLocalizedMessage(CustomEffectEstimatedMeansView.I18Key_Title_Estimates, outputLocale);
                    labelSpec.getTextSpecifications()[0].setText(title);
                }
            }
        }

        // Show covariate text above the graph
        if (null != label) {
            // A null or empty localized covariate text adds no label.
            String localeString = label.getLocalizedLabel(outputLocale);
            if (null != localeString && localeString.length() > 0) {
                LabelFrameSpecification cl = ViewUtil.addLabel(vs, null, LocationPartType.TOP
                        , LabelPurposeType.FOOTNOTE, localeString, null, false);
                ViewUtil.setLocationAttach(cl, gs, LocationPartType.TOP, true);
            }
        }

        return vs;
    }

    @Override
    public VisualizationSpecification getSpecificationForThumbnail(final Locale outputLocale) throws VisualizationException {
        VisualizationSpecification visSpec = super.getSpecificationForThumbnail(outputLocale);

        return visSpec;
    }

    /**
     * Delegating keeps the margin in step with the parent's current setting instead of a value
     * fixed at construction.
     */
    @Override
    protected boolean isShowConfMargin() {
        return parentView.showConfidence();
    }

    /**
     * Leaves the palette components unchanged.
     *
     * @param customPaletteComponents palette components
     * @return the same palette components
     */
    @Override
    public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(final List<ViewCustomPaletteComponent> customPaletteComponents) {
        return customPaletteComponents;
    }
}
