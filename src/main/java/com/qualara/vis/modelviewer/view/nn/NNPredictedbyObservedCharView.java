/*
 * Shows a predicted-by-observed chart for the neural network targets returned by
 * getTargets(false), with a combo box to switch between those targets. makeView builds the view
 * only when such a target exists and StatXML is present. The first target's training diagnostics
 * for the first network's model must also hold non-empty observedByPredicted data; otherwise it
 * returns null. Each construct reads the selected target from fieldModule and loads that target's
 * training diagnostics from the inherited model. A target-field change causes a normal rebuild,
 * and the chart is drawn from the new selection.
 */
package com.qualara.vis.modelviewer.view.nn;

import com.qualara.vis.modelviewer.component.palette.ComboBoxPalette;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.NeuralNetwork;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkModel;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.mvproperty.ComboBoxModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.FieldPropertyValue;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModuleProvider;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.PredictedbyObservedCharView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@Copyright
public class NNPredictedbyObservedCharView extends PredictedbyObservedCharView implements MVPropertyModuleProvider {

    private ComboBoxModule<FieldPropertyValue> fieldModule;
    /**
     * Filled from getTargets(false); the constructor reads element 0, so at least one target is
     * needed.
     */
    private List<Field> continousTargets;

    public static PredictedbyObservedCharView makeView(DataModel dataModel) {
        NeuralNetworkModel nnModel = dataModel.getNeuralNetworkModel();

        List<Field> targetList = nnModel.getTargets(false);
        if (targetList.size() > 0) {
            // The model ID comes from the first network in the list and is used both for this
            // check and for the created view.
            String modelID = nnModel.getNeuralNetworkList().get(0).getModelID();
            StatXML statXML = dataModel.getStatXML();
            if (statXML != null) {
                // Only the first target's training-data diagnostics are checked here.
                ModelDiagnostics modelDiagnostics = statXML.getPMMLModel(modelID)
                        .getModelDiagnostics(targetList.get(0).getName(), StatXMLConstants.DataUsageType.training);
                if (modelDiagnostics != null) {
                    List mapBiVariateData = modelDiagnostics.getMapBivariateData("observedByPredicted");
                    // The view is offered only when the observedByPredicted series has at least
                    // one entry.
                    if (mapBiVariateData.size() > 0) {
                        return new NNPredictedbyObservedCharView(dataModel, statXML, modelID);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Public, but building the combo reads targetList[0], so callers need at least one target, as
     * makeView ensures.
     */
    public NNPredictedbyObservedCharView(DataModel dataModel, StatXML statXML, String modelID) {
        super(ViewType.NN_PREDICTEDBYOBSERVEDCHART, dataModel, statXML, modelID);
        NeuralNetworkModel nnModel = dataModel.getNeuralNetworkModel();
        continousTargets =  nnModel.getTargets(false);
        FieldPropertyValue[] targetList = FieldPropertyValue.makePropertyValueFields(continousTargets);
        fieldModule = new ComboBoxModule<FieldPropertyValue>(this,
                FieldPropertyValue.class,
                targetList, targetList[0],
                FieldPropertyValue.class,
                ComboBoxPalette.ComboBoxLabelRKey.CommonTargetLabel
        );

    }

    @Override
    public RebuildMethod needsRebuildForChange(DataModelChangeType dataModelChangeType) {
        // A change of the network's target field triggers a normal rebuild; every other change
        // type is decided by the superclass.
        if (dataModelChangeType == DataModelChangeType.NN_TARGET_TARGETFIELD_CHANGE) {
            return RebuildMethod.NORMAL;
        } else {
            return super.needsRebuildForChange(dataModelChangeType);
        }
    }

    @Override
    public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(List<ViewCustomPaletteComponent> components) {
        components.clear();
        FieldPropertyValue value = fieldModule.getProperty();
        // The target combo is offered only when a value is selected and there are at least two
        // targets to choose between.
        if (value.getValue(String.class) != null && continousTargets.size() > 1) {
            fieldModule.customizeCustomPaletteComponents(components);
        }
        return components;
    }

    @Override
    protected Boolean construct() {
        // The selection is read as a Field, and modelDiagnostics is replaced each time, so a new
        // target reloads its own training diagnostics.
        targetField = fieldModule.getProperty().getValue(Field.class);
        modelDiagnostics = pModel.getModelDiagnostics(targetField.getName(), StatXMLConstants.DataUsageType.training);
        // Reports success whatever the diagnostics lookup returned.
        return true;
    }

    @Override
    public List<MVPropertyModule> getModules() {
        // Only the target combo is exposed; superclass modules are not included in this list.
        return Arrays.asList(new MVPropertyModule[]{fieldModule});
    }
}
