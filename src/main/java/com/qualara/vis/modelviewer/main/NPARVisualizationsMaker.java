package com.qualara.vis.modelviewer.main;

import com.qualara.vis.Visualization;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NparModel;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.npar.FieldInformationView;
import com.qualara.vis.modelviewer.view.npar.NparHypothesisTestView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * Makes the visualizations for NPAR models.
 */
@Copyright

public class NPARVisualizationsMaker extends VisualizationsMaker {

    NPARVisualizationsMaker(ModelViewer mv, DataModel dm) {
        super(mv, dm);
    }

    /*
     * Returns a list of Visualization objects based on the given View.  If the
     * View is the main view, it returns a one element list
     * containing the Visualization for the view.
     */
    @Override
	public List<Visualization> makeVisualizationsForView(View view) {
        List<Visualization> visualizations = new ArrayList<Visualization>();
        if (view.isMainView()) {
            visualizations.add(mv.makeVisualizationForView(view.getName()));
        } else {
            visualizations.addAll(makeVisualizationsForNparView(view));
        }
        return visualizations;
    }

    /**
     * Create visualization list for NPAR data field view.
     * Field Information view charts are prepared for
     * each field, so all Visualization objects are returned.
     * For other views one visualization per hypothesis test algorithm is returned,
     * null where the algorithm's classification does not match the view.
     */
    private List<Visualization> makeVisualizationsForNparView(View view) {
        List<Visualization> visualizations = new ArrayList<Visualization>();
        // A missing data model or NPAR model yields an empty list rather than an exception.
        if (dataModel == null) return visualizations;
        NparModel nparModel = dataModel.getNparModel();
        if (nparModel == null) return visualizations;
        // Copied into a separate list so that an empty result can be checked before any model
        // state is changed.
        List<Object> algorithmList = new ArrayList<Object>();
        for (Algorithm algorithm : nparModel.getAlgorithms(Algorithm.AlgorithmType.hypothesis_test)) {
            algorithmList.add(algorithm);
        }
        // With no hypothesis tests, the selected algorithm is never touched and an empty list is
        // returned.
        if (algorithmList.size() == 0) return visualizations;

        Iterator<Object> itrAlgorithm = algorithmList.iterator();
        // The selected algorithm is shared model state that the visualization calls read, so it is
        // switched per algorithm and restored in the finally block, even when a call throws.
        Algorithm oldSelectedAlgorithm = nparModel.getSelectedAlgorithm();
        // Shared across all algorithms, so a field used by several tests gets only one chart in
        // the whole list.
        ArrayList<DataField> fieldList = new ArrayList<DataField>();
        try {
            while (itrAlgorithm.hasNext()) {
                Algorithm nextAlgorithm = (Algorithm)itrAlgorithm.next();
                nparModel.setSelectedAlgorithm(nextAlgorithm);
                //Make visualization only for classification specified by view.
                if (view instanceof NparHypothesisTestView){
                    // A non-matching algorithm still adds a null entry, so each algorithm keeps
                    // its position in the returned list; callers must allow for null elements.
                    if ((((NparHypothesisTestView)view).getTestClassfication()) != nextAlgorithm.getClassification()) {                                        
                        visualizations.add(null);
                        continue;
                    }
                }
                // Field information views add one entry per new field instead of one per
                // algorithm, so the list length differs from the algorithm count.
                if (view instanceof FieldInformationView) {
                    makeVizForNparFieldInfo(view, visualizations, nparModel, nextAlgorithm, fieldList);
                } else {
                    visualizations.add(mv.makeVisualizationForView(view.getName()));
                }
            }
        } finally {
            nparModel.setSelectedAlgorithm(oldSelectedAlgorithm);
        }
        return visualizations;
    }

    /**
     * Make visualization for given nparModel.selectedAlgorithm into visualizations list
     *
     * @param view view for which to make visualizations
     * @param visualizations put visualizations for each field into this list.
     * @param nparModel model containing available fields.
     * @param nextAlgorithm Algorithm containing information on used fields.
     * @param fieldList Store information on already generated charts.
     */
    private void makeVizForNparFieldInfo(View view, List<Visualization> visualizations, NparModel nparModel, Algorithm nextAlgorithm, List<DataField> fieldList) {
        // The optype filter follows the view type: a categorical-field view keeps only categorical
        // fields, and any other view keeps only non-categorical ones.
        boolean categorical = view.getType() == ViewType.NPAR_CATEGORICALFIELD;
        // The selected field is shared model state, so it is restored in the finally block after
        // each field has been rendered.
        DataField tempSelectedField = nparModel.getSelectedField();
        try {
            // This result is discarded; only the per-field calls below add entries to the list.
            mv.makeVisualizationForView(view.getName());
            Iterator<DataField> dataFields = getDataFieldList(nextAlgorithm, categorical).iterator();
            while (dataFields.hasNext()) {
                DataField dataField = dataFields.next();
                // The field list is shared across algorithms, so a field already charted for an
                // earlier algorithm is skipped; for example, with tests on fields [a, b] and [b,
                // c], only a, b and c are charted.
                if (fieldList.indexOf(dataField) >= 0) { //make single visualization for each field.
                    continue;
                }
                fieldList.add(dataField);
                nparModel.setSelectedField(dataField);
                visualizations.add(mv.makeVisualizationForView(view.getName()));
            }
        } finally {
            nparModel.setSelectedField(tempSelectedField);
        }
    }

    /**
     * Get list of data fields matching given field type categorical value
     * @param algorithm algorithm searched for datafields
     * @param categorical searched optype
     * @return list of datafields
     */
    private List<DataField> getDataFieldList(Algorithm algorithm, boolean categorical) {
        List<String> fieldParameterValueList = algorithm.getFieldParameterValueList();
        List<DataField> dataFieldList = new ArrayList<DataField>();
        Iterator<String> fieldListItr = fieldParameterValueList.iterator();
        while(fieldListItr.hasNext()){
            String fieldName = fieldListItr.next();
            // Field names with no matching data field are dropped silently.
            DataField dataField = dataModel.getDataField(fieldName, true);
            if (null != dataField) {
                boolean isCat = dataField.getOptypeAsObject().isCategorical();
                if (isCat == categorical) {
                    dataFieldList.add(dataField);
                }
            }
        }
        return dataFieldList;
    }
}
