/*
 * Assembles the combined view for one custom estimated-means data group: an estimates view plus at
 * most one contrast view or message view, chosen from the first contrasts data. makeView creates
 * the combined view before its children so they can receive it, then appends them to the list
 * given to the constructor. The combined view owns a confidence toggle that it adds to the palette
 * and that child deviation views read through showConfidence. getSpecification adds a title and a
 * target subtitle above the combined layout.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.component.palette.ToggleButtonPalette;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.mvproperty.ToggleButtonModule;
import com.qualara.vis.modelviewer.datamodel.statxml.DataGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.Message;
import com.qualara.vis.modelviewer.datamodel.statxml.MultivariateData;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.MessageView;
import com.qualara.vis.modelviewer.view.common.SimpleCombinedView;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This is the view for combined tables - Estimates.
 * It contains several views:
 * - CustomEffectEstimatesView
 * - CustomEffectPairwiseContrastsView (if the contrasts have a pairwise contrast group)
 * - CustomEffectDeviationContrastView (if the contrasts have a simple or deviation contrast group)
 * A MessageView replaces the contrast view when a kGLMM_C19_1 message is present.
 */
@Copyright
class CustomEffectDiagramsView extends SimpleCombinedView {
    /**
     * Returns null only when the data group has no estimates; otherwise it returns a combined view
     * even if no child view could be built.
     */
    final static CustomEffectDiagramsView makeView(DataModel dataModel,
                                                   CustomEffectEstimatedMeansView estimatedMeansView,
                                                   DataGroup dg) {

        // estimates data is required to generate any view
        final List<MultivariateData> estimatesList = dg.getMultiDataList("estimates");
        if (null == estimatesList || estimatesList.size() == 0) {
            return null;
        }
        List<View> modelViewerViews = new ArrayList<View>();
        // Created before the children so it can be passed as the parent of the estimates and
        // deviation contrast views; the children are then added to modelViewerViews, the same list
        // handed to the constructor.
        CustomEffectDiagramsView combinedView = new CustomEffectDiagramsView(modelViewerViews, estimatedMeansView, dataModel, dg);

        // build CustomEffectEstimatesView
        final CustomEffectEstimatesView estimatesView = CustomEffectEstimatesView.makeView(
            dataModel, estimatesList.get(0), dg.getLabel(), combinedView);
        if (null != estimatesView) {
            modelViewerViews.add(estimatesView);
        }

        // build contrast table
        final List<MultivariateData> contrastsList = dg.getMultiDataList("contrasts");
        if (null != contrastsList && contrastsList.size() > 0) {
            // find warning messages of pattern kGLMM_C19_1
            List<Message> messagesOfPattern = dg.getMessagesOfPattern("kGLMM_C19_1");

            // find pairwiseContrastGroup to build CustomEffectPairwiseContrastsView
            if (null != contrastsList.get(0).getCoordinatesGroupList("pairwiseContrast")) {
                /**
                 * If there is a warning message, show message
                 * in pairwise contrast view.
                 */
                if (null != messagesOfPattern && messagesOfPattern.size() > 0) {
                    Message message = messagesOfPattern.get(0);
                    MessageView messageView = new MessageView(ViewType.GLMM_CUSTOM_EMEANS, dataModel, message,
                                              "GLMMViewPairwiseContrastTitle");
                    modelViewerViews.add(messageView);

                } else {
                    // The pairwise view receives the estimated means view rather than this
                    // combined view as its extra argument.
                    final CustomEffectPairwiseContrastsView pairwiseContrastsView = CustomEffectPairwiseContrastsView.makeView(
                    dataModel, contrastsList.get(0), estimatedMeansView);
                    if (null != pairwiseContrastsView) {
                        modelViewerViews.add(pairwiseContrastsView);
                    }
                }

            // find simpleContrastGroup or deviationContrastGroup to build ContrastView
            } else if (null != contrastsList.get(0).getCoordinatesGroupList("simpleContrast")) {
                /**
                 * If there is a warning message, show message
                 * in deviation contrast view.
                 */
                if (null != messagesOfPattern && messagesOfPattern.size() > 0) {
                    Message message = messagesOfPattern.get(0);
                    MessageView messageView = new MessageView(ViewType.GLMM_CUSTOM_EMEANS, dataModel, message,
                                              "GLMMViewCustomEMeamsSimpleContrastTitle");
                    modelViewerViews.add(messageView);

                } else {
                    // Simple contrasts go through the same deviation contrast view, which itself
                    // detects the contrast kind from the groups.
                    final CustomEffectDeviationContrastView deviationContrastView = CustomEffectDeviationContrastView.makeView(
                    dataModel, estimatesList.get(0), contrastsList.get(0), combinedView);
                    if (null != deviationContrastView) {
                        modelViewerViews.add(deviationContrastView);
                    }
                }
            } else if (null != contrastsList.get(0).getCoordinatesGroupList("deviationContrast")) {
                /**
                 * If there is a warning message, show message
                 * in deviation contrast view.
                 */
                if (null != messagesOfPattern && messagesOfPattern.size() > 0) {
                    Message message = messagesOfPattern.get(0);
                    MessageView messageView = new MessageView(ViewType.GLMM_CUSTOM_EMEANS, dataModel, message,
                                              "GLMMViewCustomEMeamsDeviationTitle");
                    modelViewerViews.add(messageView);

                } else {
                    final CustomEffectDeviationContrastView deviationContrastView = CustomEffectDeviationContrastView.makeView(
                    dataModel, estimatesList.get(0), contrastsList.get(0), combinedView);
                    if (null != deviationContrastView) {
                        modelViewerViews.add(deviationContrastView);
                    }
                }
            }
        }

        return combinedView;
    }

    /**
     * Toggle bound to the estimated means view under the "confidence" property and initially on;
     * its state decides whether deviation views keep their confidence margins.
     */
    private final ToggleButtonModule confidencePushButton;

    /**
     * Kept so getSpecification can read the EMMEANS index when building the title.
     */
    private final DataGroup dg;

    private CustomEffectDiagramsView(List<View> views,
                                     View estimatedMeansView,
                                     DataModel dataModel,
                                     DataGroup dg) {
        super(views, dataModel, ViewType.GLMM_CUSTOM_EMEANS, true);
        this.dg = dg;
        //-- Toggle Button --//
        this.confidencePushButton = new ToggleButtonModule(estimatedMeansView, "confidence",
                                        Boolean.TRUE, ToggleButtonPalette.ToggleButtonLabelRKey.CommonViewConfidenceLabel);

    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        VisualizationSpecification spec = super.getSpecification(locale);

        // Add Graph view title
        Double eMeansIndex = dg.getStaticMap().get(StatXMLConstants.StatisticName.EMMEANSIndex);
        String cemString = dataModel.getGLMMModel().getCustomEMMeansModel().getName(eMeansIndex.intValue(), dataModel, true);
        final String title = ModelViewerInternationalization.getLocalizedMessage(
            "GLMMViewCustomEMeamsTitle", new String[]{cemString}, locale);

        // Add target
        final String subTitle = ModelViewerInternationalization.getLocalizedMessage(
                                "Common_TargetInTitle",
                                new String[]{dataModel.getGLMMModel().getTarget().getDisplayName()},
                                locale);

        // Title together with target
        LabelFrameSpecification titleFrameSpec = ViewUtil.addLabel(spec, null, LocationPartType.TOP,
                                                        LabelPurposeType.TITLE, title, null, false);
        LabelFrameSpecification subTitleFrameSpec = ViewUtil.addLabel(spec, titleFrameSpec, LocationPartType.BOTTOM,
                                                                      LabelPurposeType.SUB_TITLE, subTitle, null, false);
        // Subtitle and title are packed into one container, which is added to the spec.
        ContainerFrameSpecification gcfs = ViewUtil.packFramesInContainer(true, true, subTitleFrameSpec, titleFrameSpec);

        spec.addFrame(gcfs);
        // Attaches the title container to the top of the second container frame found in the spec,
        // so the titles sit above it.
        ContainerFrameSpecification[] containerSpecs =
                spec.findDescendantsOfType(ContainerFrameSpecification.class);
        ViewUtil.setLocationAttach(containerSpecs[1], gcfs, LocationPartType.TOP, false);

        return spec;
    }

    @Override
    public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(List<ViewCustomPaletteComponent> components) {
        // CI button
        components = confidencePushButton.customizeCustomPaletteComponents(components);
        for (View view : views) {
            if (view instanceof MessageView) {
                continue;
            }
            components = view.customizeCustomPaletteComponents(components);
        }
        return components;
    }

    /**
     * Read by CustomEffectDeviationContrastView while building its spec.
     */
    boolean showConfidence() {
        return confidencePushButton.getProperty();
    }
}
