/*
 * Grid view with one quadrant map per feature the model uses in the quadrant map. makeView builds
 * it only when the model has a response field and at least one continuous feature. construct
 * rebuilds the child views from the current feature list, and getSpecification either shows a
 * no-focal-points template with a localized title or combines the children, then attaches a legend
 * to the right of the main frame and localizes its title and labels. addToWhole hides the y axis
 * label and ticks of maps outside the first column, and the default main visualization places
 * titles on top and adds a Swing controller.
 */
package com.qualara.vis.modelviewer.view.knn;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.Feature;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.GridCombinedView;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.interaction.SwingControllerSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The quadrant map view: a grid with one quadrant map per feature used in the quadrant map.
 */

@Copyright
public class KNNQuadrantMapView extends GridCombinedView {
    /**
     * Returns null for a model without a target field or with no continuous features, so no
     * quadrant map view is made.
     */
    public static View makeView(DataModel dataModel) {
        if (dataModel.getKnnDataModel().getResponseName() == null // no target field, no quadrant map
                || dataModel.getKnnDataModel().getContinuousFeatureList().size() == 0)
            return null;
        return new KNNQuadrantMapView(dataModel);
    }

    protected KNNQuadrantMapView(DataModel dataModel) {
        // Starts with no child views; construct fills them.
        super(new ArrayList<View>(), dataModel, ViewType.KNN_QUADRANTMAP, 2);
    }

    @Override
    public RebuildMethod needsRebuildForChange(DataModelChangeType type) {
        // Changes to K, the focal case list, the features or the additional sources call for a
        // normal rebuild; other change types defer to the grid view.
        if (type == DataModelChangeType.K
                || type == DataModelChangeType.FOCALCASELIST || type == DataModelChangeType.FEATURES
                || type == DataModelChangeType.ADDITIONALSOURCE) {
            return RebuildMethod.NORMAL;
        }

        return super.needsRebuildForChange(type);
    }

    @Override
    protected void construct() {
        // Clearing first makes each rebuild hold only the current features, and the same
        // featureLabels map is passed for every feature of this rebuild.
        views.clear();
        Map<Feature, Integer> featureLabels = new HashMap<Feature, Integer>();
        List<Feature> featureList = dataModel.getKnnDataModel().getUsedFeaturesListInQuadrantMap();
        // A null feature list leaves the grid with no children.
        if (featureList != null) {
            for (Feature f : featureList) {
                String featureName = f.getFeatureName();
                // label that tells apart features with duplicated labels
                String uniqueLabel = KnnSpecUtilities.getDuplicatedFeatureLabel(f, featureList, featureLabels);
                views.add(new QuadrantMapView(dataModel, featureName, uniqueLabel));
            }
        }
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        VisualizationSpecification spec;
        // With no focal cases the grid is replaced by the no-focal-points template, whose title
        // label gets the noFocalsGraphTitle text.
        if (this.dataModel.getKnnDataModel().getFocalCaseIDs().isEmpty()) {
            spec = ViewUtil.makeSpecFromResource(ViewTemplateID.KNNNoFocalPoints, null);
            // Add error message title
            setTitle(spec, locale);
        } else {
            spec = super.getSpecification(locale);
            // The legend is a new frame attached to the right of the combined spec's first frame;
            // its title and labels are then localized.
            FrameSpecification mainFrame = spec.getFrameSpecifications()[0];
            ContainerFrameSpecification cfs = KnnSpecUtilities.createLegendForGraph(spec, mainFrame);
            spec.addFrame(cfs);
            mainFrame.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.RIGHT, cfs, true));
            KnnSpecUtilities.setLegendTitle(spec, locale);
            KnnSpecUtilities.setLegendLabel(spec, locale);
        }
        return spec;
    }

    @Override
    protected VisualizationSpecification getDefaultMainVisualization(Locale locale) {
        // Builds the outer frame for the grid: a container, a subtitle and title stacked on top in
        // one packed container attached to the container's top edge, and a Swing controller.
        VisualizationSpecification ret = new VisualizationSpecification();
        ContainerFrameSpecification whole = new ContainerFrameSpecification();
        ret.addFrame(whole);

        // add title
        String subTitle = ModelViewerInternationalization.getLocalizedMessage("quadrantMapSubTitle", locale);
        String title = ModelViewerInternationalization.getLocalizedMessage("quadrantMapTitle", locale);
        LabelFrameSpecification lfs_subTitle = ViewUtil.addLabel(ret, null, LocationPartType.TOP,
                LabelPurposeType.SUB_TITLE, subTitle, null, false);
        LabelFrameSpecification lfs = ViewUtil.addLabel(ret, lfs_subTitle, LocationPartType.TOP,
                LabelPurposeType.TITLE, title, null, false);
        ContainerFrameSpecification titles = ViewUtil.packFramesInContainer(true, true, lfs_subTitle, lfs);
        // The first frame is the container added above, so the titles sit on top of the whole
        // grid.
        FrameSpecification fs1 = ret.getFrameSpecifications()[0];
        LocationSpecification tops = new LocationSpecification(LocationPartType.TOP);
        tops.setAttachedTo(titles);
        fs1.addLocation(tops);
        ret.addFrame(titles);

        SwingControllerSpecification swingcontroller = new SwingControllerSpecification();
        // The controller is named by its class name string.
        swingcontroller.setFunction("com.qualara.vis.modelviewer.interactivity.FeatureSelectController");
        ret.addInteraction(swingcontroller);
        return ret;
    }

    // helper methods
    private void setTitle(VisualizationSpecification spec, Locale locale) {
        // Sets the first text of the first label whose id is title; a label without texts is left
        // as is, and the search stops at that first match either way.
        String title = ModelViewerInternationalization.getLocalizedMessage("noFocalsGraphTitle", locale);

        for (LabelSpecification ls : spec.findDescendantsOfType(LabelSpecification.class)) {
            if (ls.getId().equals("title")) {
                TextSpecification[] tss = ls.getTextSpecifications();
                if (tss != null && tss.length > 0)
                    tss[0].setText(title);
                break;
            }
        }
    }

    @Override
    protected FrameSpecification addToWhole(VisualizationSpecification whole, VisualizationSpecification part,
            String key, FrameSpecification last) {
        // The key is a one-character prefix followed by the zero-based child index; with 2
        // columns, index 4 gives (4 + 1) % 2 = 1, the first column, so its axis stays, while index
        // 3 gives 0 and its axis is hidden.
        int size = Integer.parseInt(key.substring(1)); // index after the one-character prefix
        // hide the y axis label and ticks outside the first column
        if (views.size() > 1 && (size + 1) % getCurrentColumnNum() != 1) {
            LabelSpecification ly = (LabelSpecification) part.getSpecification("yLabel");
            // The y label and ticks are made transparent rather than removed from the part.
            ly.setMainStyle(getTransparentStyle());
            MajorTicksSpecification yMajorTicks = (MajorTicksSpecification) part.getSpecification("yMajorTicks");
            yMajorTicks.setMainStyle(getTransparentStyle());
            yMajorTicks.setMarkStyle(getTransparentStyle());
        }

        return super.addToWhole(whole, part, key, last);
    }

    @Override
    protected ContainerFrameSpecification getMainContainer(VisualizationSpecification result) {
        // The cast relies on the first frame being a container, as getDefaultMainVisualization
        // builds it.
        return (ContainerFrameSpecification) result.getFrameSpecifications()[0];
    }

    /**
     * Returns a new transparent style on each call, so each styled spec gets its own instance.
     */
    private StyleSpecification getTransparentStyle() {
        StyleSpecification ss = new StyleSpecification();
        ss.setColor(ColorNaming.toColor("transparent"));
        return ss;
    }

}
