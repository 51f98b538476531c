/*
 * Builds the list of visualizations for a view in the ADP model type, turning one linked view into
 * a separate visualization per link target. Main views and the predictive power view produce one
 * visualization. Each linked view type works the same way: save the current link and any flags
 * held by the shared ADP model, set each link in turn, ask the model viewer to render the view
 * under that link, then restore the saved state in a finally block. Because each rendering reads
 * the current link from the shared ADP model, the calls must run in this order and one at a time.
 */
package com.qualara.vis.modelviewer.main;

import com.qualara.vis.Visualization;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.Hyperlink;
import com.qualara.vis.modelviewer.datamodel.StepSummary.StepKey;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewInfo;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.adp.FieldProcessingSummaryView;
import com.qualara.vis.modelviewer.view.adp.FieldProcessingSummaryView.FPSHyperLinkType;
import com.qualara.vis.modelviewer.view.adp.FieldsMainFeaturesTableView;
import com.qualara.vis.modelviewer.view.adp.FieldsMainView;
import com.qualara.vis.modelviewer.view.adp.StepSummaryView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Handle dynamic switching of visualization for ADP case.
 */
@Copyright
public class ADPVisualizationsMaker extends VisualizationsMaker {

    /**
     * Package-private, so instances can only be created from this package.
     */
    ADPVisualizationsMaker(final ModelViewer mv, final DataModel dataModel) {
        super(mv, dataModel);
    }

    /**
     * Main views and the predictive power view get a single visualization;
     * other ADP views get one visualization per link.
     */
    @SuppressWarnings("boxing")
    @Override
    public List<Visualization> makeVisualizationsForView(final View view) {

        final List<Visualization> visList = new ArrayList<Visualization>();
        if (view.isMainView() || view.getType() == ViewType.ADP_PREDICTIVEPOWER) {
            visList.add(mv.makeVisualizationForView(view.getName()));
            return visList;
        }
        // Any view type not handled by the linked-view branches gets an empty list from the
        // helper.
        return makeVisualizationsForADPView(view);
    }

    @SuppressWarnings("boxing")
    private List<Visualization> makeVisualizationsForADPView(final View view) {

        final List<Visualization> visList = new ArrayList<Visualization>();

        if (view.getType() == ViewType.ADP_FEATURESTABLE) {
            FieldProcessingSummaryView fieldProcessingView = null;

            // The first FieldProcessingSummaryView in the view information is used; if there is
            // none, the list stays empty.
            for (final ViewInfo viewInfo : mv.getViewInformation()) {
                if (viewInfo instanceof FieldProcessingSummaryView) {
                    fieldProcessingView = ((FieldProcessingSummaryView) viewInfo);
                    break;
                }
            }

            if (fieldProcessingView != null) {

                // preserve current link
                final Hyperlink current = this.dataModel.getADPModel().getCurrentLink(
                        ViewType.ADP_FIELDPROCESSINGSUMMARY);
                // The finally block restores the saved link even if rendering throws, so later
                // renderings do not see a link left over from this loop.
                try {
                    final Map<?, FPSHyperLinkType> idToProcessingSummaryLinkMap = fieldProcessingView
                            .getIdToProcessingSummaryLinkMap();

                    // One visualization is made per map value, so a link type that appears under
                    // several ids is rendered once per occurrence.
                    for (final FPSHyperLinkType linkType : idToProcessingSummaryLinkMap.values()) {
                        // ignoring nolink and recommended fields link

                        if (linkType == FPSHyperLinkType.NOLINK
                                || linkType == FPSHyperLinkType.LINKFORRECOMMENDEDFIELDS) {
                            continue;
                        }

                        // for rest create hyperlink
                        final Hyperlink newLinkToBeProcessed = new Hyperlink(linkType);
                        this.dataModel.getADPModel()
                                .setCurrentLink(ViewType.ADP_FIELDPROCESSINGSUMMARY, newLinkToBeProcessed);
                        final Visualization visualization = mv.makeVisualizationForView(view.getName());
                        visList.add(visualization);
                    }
                } finally {
                    // restore current link after processing
                    this.dataModel.getADPModel().setCurrentLink(ViewType.ADP_FIELDPROCESSINGSUMMARY, current);
                }

            }

        } else if (view.getType() == ViewType.ADP_FIELDLINK) {
            // create multiple visualizations for the fields main view:
            // 1 per predictor, and 1 for the target if there is one

            final Hyperlink current = this.dataModel.getADPModel().getCurrentLink(ViewType.ADP_FIELDSMAIN);
            // The include-non-recommended flag is saved here and turned on below so that the
            // renderings also cover non-recommended fields; finally puts back both the flag and
            // the link.
            final boolean state = this.dataModel.getADPModel().isIncludeNonRecommendedFields();

            try {

                // populate all fields which are not recommended.
                // set flag to true.

                this.dataModel.getADPModel().setIncludeNonRecommendedFields(true);

                // handle target
                if (dataModel.getTarget() != null) {
                    // The target, when present, always comes first in the list, ahead of the
                    // predictors.
                    final Hyperlink targetLink = new Hyperlink(dataModel.getTarget(), 1);
                    this.dataModel.getADPModel().setCurrentLink(ViewType.ADP_FIELDSMAIN, targetLink);
                    final Visualization targetVis = mv.makeVisualizationForView(view.getName());
                    visList.add(targetVis);
                }

                FieldsMainView fieldMainView = null;

                for (final ViewInfo info : mv.getViewInformation()) {
                    if (info instanceof FieldsMainView) {
                        fieldMainView = (FieldsMainView) info;
                        // The result of this call is discarded; it only renders the fields main
                        // view before its features view is read below.
                        mv.makeVisualizationForView(info.getName());
                        break;
                    }
                }

                if (fieldMainView != null) {
                    // process links for predictor
                    final FieldsMainFeaturesTableView featureView = (FieldsMainFeaturesTableView) fieldMainView
                            .getFeaturesView();
                    // The cast assumes the features view is a FieldsMainFeaturesTableView; any
                    // other type throws ClassCastException, and finally still restores the saved
                    // state.
                    final Collection<String> predictorsUpdatedList = featureView.getRealNameMap().values();
                    // One visualization per real name, in the iteration order of the map's values.
                    for (final String fieldName : predictorsUpdatedList) {
                        final Hyperlink predictorLink = new Hyperlink(fieldName, 1);
                        this.dataModel.getADPModel().setCurrentLink(ViewType.ADP_FIELDSMAIN, predictorLink);
                        final Visualization predictorVis = mv.makeVisualizationForView(view.getName());
                        visList.add(predictorVis);
                    }
                }

            }

            finally {
                this.dataModel.getADPModel().setIncludeNonRecommendedFields(state);
                this.dataModel.getADPModel().setCurrentLink(ViewType.ADP_FIELDSMAIN, current);
            }

        } else if (view.getType() == ViewType.ADP_STEPSUMMARY_LINKED) {

            final Hyperlink current = this.dataModel.getADPModel().getCurrentLink(ViewType.ADP_STEPSUMMARY);

            // handle linked views here
            try {
                // The plain step summary view is rendered first and its result is discarded,
                // before the linked renderings.
                mv.makeVisualizationForView(ViewType.ADP_STEPSUMMARY.getName());

                // keys from 9 to 17 are checked for linked views
                final Map<Integer, ?> linkClassificationMap = StepSummaryView.getLinkClassificationMap();

                // The range 9 to 17 is inclusive, so at most nine visualizations are made, one for
                // each key present in the map; each int is autoboxed to an Integer for the lookup,
                // which is why boxing warnings are suppressed.
                for (int resourceKey = 9; resourceKey <= 17; resourceKey++) {
                    final StepKey hyperLinkKey = (StepKey) linkClassificationMap.get(resourceKey);
                    // A key with no entry in the map adds nothing; for example, if only keys 9 and
                    // 12 are present, the list gets two visualizations.
                    if (hyperLinkKey == null) {
                        continue;
                    }
                    final Hyperlink stepSummaryLink = new Hyperlink(hyperLinkKey);
                    this.dataModel.getADPModel().setCurrentLink(ViewType.ADP_STEPSUMMARY, stepSummaryLink);
                    final Visualization linkedVis = mv.makeVisualizationForView(view.getName());
                    visList.add(linkedVis);
                }
            } finally {
                this.dataModel.getADPModel().setCurrentLink(ViewType.ADP_STEPSUMMARY, current);
            }
        }
        // Holds the visualizations in the order their links were set; it is empty when no branch
        // matched or no link was found.
        return visList;

    }

}
