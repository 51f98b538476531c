/*
 * Builds the predictor-importance table for an ensemble model from one of two sources. For
 * non-boosting models with a StatXML, it reads the variable-importance diagnostics. Otherwise it
 * reads the importance values on the mining schema fields. makeView decides whether the view
 * exists at all. getRowList turns the chosen source into rows of field name, display name and
 * importance text, and as a side effect refills the inherited targets list and the pis field.
 * isAvailable reads pis, so its answer on the StatXML path depends on rows having been built
 * first.
 */
package com.qualara.vis.modelviewer.view.ensemble;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.Segmentation;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.common.MULTIPLEMODELMETHOD;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.datamodel.common.MiningSchema;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.UnivariateData;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.PredictorImportanceView2;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.interaction.AnimationSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

@Copyright
public class EnsemblePredictorImportanceView extends PredictorImportanceView2 {
    
    /**
     * Key under which the first model diagnostics entry stores its importance data; hasPI in
     * EnsembleViewUtil looks up the same literal.
     */
    private static final String VARIABLEIMPORTANCE = "variableImportance";
    
    /**
     * Raw importance strings from the matched StatXML entry, index-aligned with its field names.
     * The array stays empty until getPIFromStatXML finds a matching entry.
     */
    private String[] pis = new String[0];
    
    /**
     * Returns null, meaning no view, at the first failing gate, checked in order: the StatXML can
     * only compute the reference model; a non-boosting model has no importance list; the schema is
     * missing; or no schema field carries an importance.
     */
    public static View makeView(DataModel dataModel) {


        // Without a StatXML this gate is skipped, and the remaining gates decide.
        if (dataModel.getStatXML() != null && EnsembleViewUtil.onlyReferenceModelCanBeComputed(dataModel.getStatXML())) {
            return null;
        }

        // Boosting models skip the predictor importance check on the StatXML
        if (!dataModel.getMiningModel().getAlgorithmName().equalsIgnoreCase("boosting")) {
            // hasPI is false without a StatXML, so a non-boosting model with no StatXML never gets
            // this view.
            if (!EnsembleViewUtil.hasPI(dataModel)) {
                return null;
            }
        }
        MiningSchema ms = dataModel.getMiningModel().getMiningSchema();
        if (ms == null)
            return null;
        Collection<MiningField> fields = ms.values();
        // This schema check applies even when the rows will later come from the StatXML rather
        // than from these fields.
        for (MiningField field : fields) {
            if (field.getImportance() != null) {
                return new EnsemblePredictorImportanceView(ViewType.ENSEMBLE_PREDICTORIMPORTANCE, dataModel);
            }
        }
        return null;
    }

    EnsemblePredictorImportanceView(ViewType viewType, DataModel dataModel) {
        super(viewType, dataModel);
    }

    @Override
    protected List<String[]> getRowList(Locale locale) throws VisualizationException {

        List<String[]> result = new ArrayList<String[]>();

        StatXML statXML = dataModel.getStatXML();
        // Same branch condition as isAvailable, so both methods read the same source.
        if (statXML != null && !dataModel.getMiningModel().getAlgorithmName().equalsIgnoreCase("boosting")) {
            getPIFromStatXML(result, statXML);
        } else {
            MiningSchema miningSchema = dataModel.getMiningSchema();
            // Cleared before refilling so that repeated rebuilds do not duplicate target fields.
            targets.clear();
            for (MiningField miningField : miningSchema.values()) {
                String fieldName = miningField.getName();
                Field field = this.dataModel.getField(fieldName);
                // Schema entries with no matching data model field are dropped entirely, whether
                // target or predictor.
                if (field == null){
                    continue;
                }
                if (miningField.getUsageType() != MiningField.FieldUsageType.target)
                {
                    Double importance = miningField.getImportance();
                    if (importance == null)
                        continue;
                    String displayName = field.getDisplayName();

                    // Example: a field age with display name Age and importance 0.25 becomes the
                    // row {"age", "Age", "0.25"}.
                    String[] fieldInfo = new String[] { field.getName(), displayName, Double.toString(importance) };
                    result.add(fieldInfo);
                } else {
                    targets.add(field);
                }
            }
        }

        return result;
    }
    
    
    
    /**
     * Uses the first segmentation's multiple model method, the first PMML model and its first
     * diagnostics entry. It picks the importance entry labelled for that method, then pairs
     * coordinate 0 (field names) with coordinate 1 (values) by index.
     */
    private void getPIFromStatXML(List<String[]> result, StatXML statXML) {
        
        addTargets();
        
        MULTIPLEMODELMETHOD multipleModelMethod = 
            dataModel.getMiningModel().getSegmentations().get(0).getMultipleModelMethod();

        List<PMMLModel> pmmlModels = statXML.getPmmlModels();
        PMMLModel pmmlModel = pmmlModels.get(0);
        List<ModelDiagnostics> modelDiagnostics = pmmlModel.getModelDiagnostics();
        List<UnivariateData> list = modelDiagnostics.get(0).getMapUnivariateData(VARIABLEIMPORTANCE);

        UnivariateData d = EnsembleViewUtil.getUnivariateDataByMULTIPLEMODELMETHOD(list, multipleModelMethod);
        // With no entry for this method, the result stays empty and pis keeps its earlier
        // contents.
        if(d==null) {
            return;
        }
                
        List<Coordinates> coordList = d.getCoordinates();

        String[] fields = coordList.get(0).getArray().toStringArray();
        // pis is stored unfiltered, so isAvailable still sees the __MISSING__ markers.
        pis = coordList.get(1).getArray().toStringArray();

        for(int i=0; i<fields.length; i++) {
            // Example: fields [a, b] with pis ["0.6", "__MISSING__"] produce a single row for a.
            // The loop indexes pis by the length of fields, so both arrays must be the same
            // length.
            if (pis.length > 0 && !pis[i].equalsIgnoreCase("__MISSING__")) {
                String field = fields[i];
                String displayName = dataModel.getField(field).getDisplayName();
                String[] fieldInfo = new String[] { fields[i], displayName, pis[i] };
                result.add(fieldInfo);
            }
        }

    }
    
    /**
     * Collects the data model Field for every mining schema entry marked as a target, replacing
     * the previous contents.
     */
    private void addTargets() {
        Collection<MiningField> fieldCollection = dataModel.getMiningSchema().values();
        targets.clear();
        for (MiningField field : fieldCollection) {
            if (field.getUsageType() == MiningField.FieldUsageType.target) {
                targets.add(dataModel.getField(field.getName()));
            }
        }
    }

    @Override
    public VisualizationSpecification getSpecificationForThumbnail(Locale locale) throws VisualizationException {
        VisualizationSpecification spec = super.getSpecificationForThumbnail(locale);

        // Thumbnails drop the first popup and the first animation found, and hide label and axis
        // styles. The code therefore expects the base specification to contain at least one popup
        // and one animation.
        if (isAvailable()) {
            PopupSpecification[] popupSpecs = spec.findTrueDescendantsOfType(PopupSpecification.class);
            spec.remove(popupSpecs[0]);
            AnimationSpecification[] animateSpecs = spec.findTrueDescendantsOfType(AnimationSpecification.class);
            spec.remove(animateSpecs[0]);

            // hide silently ignores names that are absent or that are not style specifications.
            hide(spec, "labelStyle");
            hide(spec, "labelStyle2");
            hide(spec, "labelStyle4");
            hide(spec, "labelStyle5");
            hide(spec, "axisStyle");
            hide(spec, "axisStyle2");
        }
        return spec;
    }

    @Override
    protected String getNoViewMessageResourceKey() {
        return "noImportance";
    }
    
    private void hide(VisualizationSpecification spec, String name) {
        Specification specToHide = spec.getSpecification(name);
        if (specToHide != null && specToHide instanceof StyleSpecification) {
            ((StyleSpecification) specToHide).setVisible(false);
        }
    }


    @Override
    public boolean isAvailable() {
        // On the StatXML path the view is available when any loaded value is not __MISSING__; for
        // example ["__MISSING__", "0.3"] gives true. An empty pis falls through to the schema
        // check below.
        if (dataModel.getStatXML() != null && !dataModel.getMiningModel().getAlgorithmName().equalsIgnoreCase("boosting")) {
            if ((pis.length>0)) {
                for (String pi: pis) {
                    if (!pi.equalsIgnoreCase("__MISSING__"))
                        return true;
                }
                return false;
            }
        }
        // Available when at least one schema field carries a non-null importance.
        if (dataModel.getMiningSchema() != null){
            Collection<MiningField> fieldCollection = dataModel.getMiningSchema().values();
            int count=0;
            for (MiningField miningField : fieldCollection) {
                Double importance = miningField.getImportance();
                if (importance != null) {
                    count++;
                }
            }
            if (count>0){
                return true;
           }
        }
        return false;
    }


    @Override
    public RebuildMethod needsRebuildForChange(DataModelChangeType changeType) {
        // Every kind of data model change triggers a normal rebuild.
        return RebuildMethod.NORMAL;
    }
}
