/*
 * Responds to specification-change events from the graphboard model while the shown view, main or
 * secondary per the main flag, is the KNN feature-space view. It reads the x, y and z variables of
 * the first point element and writes their source names, as features, into the first three slots
 * of a copy of the used-feature list. The selected-feature count becomes the highest axis present.
 * Only when a slot or the count differs does it store both in the KNN data model and notify the UI
 * component of a FEATURES change. A checked model exception is rethrown as
 * VisualizationRuntimeException.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.exception.VisualizationRuntimeException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.vismodel.NviznModelEvent;
import com.qualara.vis.graphboard.vismodel.NviznModelEventListener;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.Feature;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.element.PointSpecification;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to modelChanges in the graphboard to handle user edited charts.
 * This means e.g. changing the features to base comparison of records on shown in the dataview when user edits the
 * 3d feature space to select which features we are doing comparisons on.
 */
@Copyright
public class UserEditedChart implements NviznModelEventListener {

    private final ModelViewerUIComponentImpl uiComponent;
    private final Graphboard graphboard;
    /**
     * Passed to View.getShownView to choose which shown view this listener follows.
     */
    private final boolean main;

    public UserEditedChart(ModelViewerUIComponentImpl uiComponent, Graphboard graphboard, boolean main) {
        this.uiComponent = uiComponent;
        this.graphboard = graphboard;
        this.main = main;
    }

    public void modelChanged(NviznModelEvent event) {
        // All event types other than specification changes are ignored.
        if (event.getType() != NviznModelEvent.SPECIFICATION_CHANGED) {
            return;
        }
        try {
            View view = View.getShownView(uiComponent.getViewSwitcher().getViews(), main);
            if (view == null) {
                return;
            }
            if (view.getType() == ViewType.KNN_FEATURESPACE) {
                handlePossibleFeatureChange();
            }

        } catch (NviznModelException e) {
            throw new VisualizationRuntimeException(e);
        }
    }

    private void handlePossibleFeatureChange() throws NviznModelException {

        final VisualizationSpecification spec = graphboard.getModel().getVisualizationSpecification();
        if (spec == null) {
            return;
        }

        // Only the first point element in the specification is examined.
        final PointSpecification pointSpecification = spec.findDescendantsOfType(PointSpecification.class)[0];

        final DataModel dataModel = uiComponent.getDataModel();

        // Works on a copy, so the model's list stays untouched unless a change is found.
        List<Feature> newUsedFeatureList = new ArrayList<Feature>(dataModel.getKnnDataModel().getUsedFeatures());
        boolean changed = false;
        int newNumSelected = 0;
        if (pointSpecification.getX() != null) {
            final String name = ((SourceVariableSpecification) pointSpecification.getX()).getSourceName();
            final Feature feature = getFeature(name);
            // A slot is appended when the list is too short and replaced only when the feature
            // name differs. y and z follow the same pattern in slots 1 and 2.
            if (newUsedFeatureList.size() < 1 || !feature.getFeatureName().equals(newUsedFeatureList.get(0).getFeatureName())) {
                if (newUsedFeatureList.size() < 1) {
                    newUsedFeatureList.add(feature);
                } else {
                    newUsedFeatureList.set(0, feature);
                }
                changed = true;
            }
            // The count is the position of the last axis present, so x and z without y still give
            // 3.
            newNumSelected = 1;
        }
        if (pointSpecification.getY() != null) {
            final String name = ((SourceVariableSpecification) pointSpecification.getY()).getSourceName();
            final Feature feature = getFeature(name);
            if (newUsedFeatureList.size() < 2 || !feature.getFeatureName().equals(newUsedFeatureList.get(1).getFeatureName())) {
                if (newUsedFeatureList.size() < 2) {
                    newUsedFeatureList.add(feature);
                } else {
                    newUsedFeatureList.set(1, feature);
                }
                changed = true;
            }
            newNumSelected = 2;
        }
        if (pointSpecification.getZ() != null) {
            final String name = ((SourceVariableSpecification) pointSpecification.getZ()).getSourceName();
            final Feature feature = getFeature(name);
            if (newUsedFeatureList.size() < 3 || !feature.getFeatureName().equals(newUsedFeatureList.get(2).getFeatureName())) {
                if (newUsedFeatureList.size() < 3) {
                    newUsedFeatureList.add(feature);
                } else {
                    newUsedFeatureList.set(2, feature);
                }
                changed = true;
            }
            newNumSelected = 3;
        }
        // Example: used list [a,b,c] with 3 selected, and a specification with x=a, y=e and no z.
        // The list becomes [a,e,c] with count 2, and c stays in the list beyond the count.
        if (newNumSelected != dataModel.getKnnDataModel().getNumberOfSelectedFeatures()) {
            changed = true;
        }
        if (changed) {
            dataModel.getKnnDataModel().setNumberOfSelectedFeatures(newNumSelected);
            dataModel.getKnnDataModel().setUsedFeatures(newUsedFeatureList);
            uiComponent.dataModelChanged(DataModelChangeType.FEATURES);
        }
    }

    /**
     * Linear search by exact feature name. An unknown name throws IllegalStateException, which
     * modelChanged does not catch.
     */
    private Feature getFeature(String name) {
        final List<Feature> featureList = uiComponent.getDataModel().getKnnDataModel().getFeatureList();
        for (Feature feature : featureList) {
            if (feature.getFeatureName().equals(name)) {
                return feature;
            }
        }
        throw new IllegalStateException("Could nto find feature " + name);
    }
}
