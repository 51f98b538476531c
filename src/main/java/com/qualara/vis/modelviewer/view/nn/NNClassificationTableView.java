/*
 * Shows the neural network's classification table for one categorical target, picked with a combo
 * box. makeView is the only way in: it returns a view only when categorical targets exist and the
 * first one has a non-empty classification table, and returns null otherwise. construct reads the
 * selected target from fieldModule, fills the inherited partition labels and table map with only
 * the training-set entry, and flags targets with many categories. customizeCustomPaletteComponents
 * uses that flag to decide which controls to show. createTitleFrames uses the target and the
 * training accuracy set during construct, so it must run after construct.
 */
package com.qualara.vis.modelviewer.view.nn;

import com.qualara.vis.modelviewer.component.palette.ComboBoxPalette;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkModel;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.mvproperty.ComboBoxModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.FieldPropertyValue;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.ClassificationStyleTableView;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@Copyright
public class NNClassificationTableView extends ClassificationStyleTableView {
    /**
     * Holds the selected categorical target; its value decides which table construct loads and
     * which name the title shows.
     */
    private ComboBoxModule<FieldPropertyValue> fieldModule;
    private NeuralNetworkModel neuralModel;
    /**
     * Filled from getTargets(true); the constructor reads element 0, so this list must not be
     * empty.
     */
    private List<Field> categoricalTargets;

    /**
     * Private so that instances come only from makeView, which has already checked that a first
     * target exists.
     */
    private NNClassificationTableView(DataModel dataModel) {
        super(ViewType.NN_CLASSIFICATIONTABLE, dataModel);
        neuralModel = dataModel.getNeuralNetworkModel();
        categoricalTargets = neuralModel.getTargets(true);
        FieldPropertyValue[] targetList = FieldPropertyValue.makePropertyValueFields(categoricalTargets);
        // The default selection is the first target, which is the same target makeView checked for
        // table data.
        fieldModule = new ComboBoxModule<FieldPropertyValue>(this,
                FieldPropertyValue.class,
                targetList , targetList[0],
                FieldPropertyValue.class,
                ComboBoxPalette.ComboBoxLabelRKey.CommonTargetLabel);
    }

    public static NNClassificationTableView makeView(DataModel dataModel) {
        NeuralNetworkModel nnModel = dataModel.getNeuralNetworkModel();
        List<Field> targetList = nnModel.getTargets(true);
        if (targetList.size() > 0) {
            // The check uses only the first target; tables for other targets are looked up later
            // in construct.
            Map modelDiagnosticClassificationBins = nnModel.getSpecifiedClassificationTables(targetList.get(0).getName());
            if (modelDiagnosticClassificationBins != null && modelDiagnosticClassificationBins.size() > 0) {
                return new NNClassificationTableView(dataModel);
            }
        }
        return null;
    }

    @Override
    protected boolean construct(Locale locale) {
        // Starts from the superclass result and is set to true only when tables are found for the
        // selected target.
        Boolean constructed = super.construct(locale);
        MVPropertyModule<FieldPropertyValue> module = fieldModule;
        if (null != module.getProperty()) {
            training = ModelViewerInternationalization.getLocalizedMessage("partitionBuilding", locale);
            holdout = ModelViewerInternationalization.getLocalizedMessage("partitionOverfit", locale);
            // The selected target's name is stored in the inherited observedField, which
            // createTitleFrames later reads.
            observedField = module.getProperty().getValue(String.class);
            Map classificationTables = neuralModel.getSpecifiedClassificationTables(observedField);
            List categories = dataModel.getField(observedField).getValues();
            if (classificationTables != null) {
                // A new map is made on each construct, so switching targets does not keep entries
                // from the previous target.
                this.classificationTables = new HashMap<>();
                for (Map.Entry entry : (Set<Map.Entry>) classificationTables.entrySet()) {
                    DataModel.DataSet key = (DataModel.DataSet) entry.getKey();
                    // Only the TRAINING_SET entry is copied, so entries for any other data set in
                    // the source map are left out of the table.
                    if (DataModel.DataSet.TRAINING_SET == key) {
                        ((Map) this.classificationTables).put(key, entry.getValue());
                    }
                }
                // For example, a target with 150 categories sets this to true, and the style
                // control is then left out of the palette.
                hasMoreCategory = categories.size() > 100;
                constructed = true;
            }
        }
        return constructed;
    }

    @Override
    public List<MVPropertyModule> getModules() {
        List<MVPropertyModule> result = new ArrayList<>();
        // Superclass modules come first and the target combo is added last.
        result.addAll(super.getModules());
        result.add(fieldModule);
        return result;
    }

    @Override
    public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(List<ViewCustomPaletteComponent> components) {
        // The caller's list is cleared and filled in place, and that same list is returned.
        components.clear();
        FieldPropertyValue value = fieldModule.getProperty();
        if (value.getValue(String.class) != null) {
            // The target combo is shown only when there is more than one categorical target to
            // choose from.
            if (categoricalTargets.size() > 1) {
                fieldModule.customizeCustomPaletteComponents(components);
            }
            if (!hasMoreCategory) {
                styleModule.customizeCustomPaletteComponents(components);
            }
        }
        return components;
    }

    @Override
    protected FrameSpecification[] createTitleFrames(VisualizationSpecification viz, Locale locale) {
        String targetFieldName = dataModel.getField(observedField).getDisplayName();
        // Reads the training-set accuracy from the inherited overall percent map, which matches
        // the training-only table built in construct.
        String overallPercentCorrects = getOverallPercentCorrects().get(DataModel.DataSet.TRAINING_SET);
        String formattedPercent = FormatUtil.calculateFormattedPercent(dataModel.getOutputLocale(), overallPercentCorrects, 100, 1, 1);
        String title = ModelViewerInternationalization.getLocalizedMessage("NNClassificationTitle", new Object[] { targetFieldName}, locale);
        String subTitle = ModelViewerInternationalization.getLocalizedMessage("NNClassificationSubTitle", new Object[] {formattedPercent }, locale);
        // The subtitle frame is created first so that the title frame can be placed at the top
        // relative to it.
        LabelFrameSpecification subTitleFrame = ViewUtil.addLabel(viz, null, LocationPartType.TOP, LabelPurposeType.SUB_TITLE, subTitle, null, false);
        LabelFrameSpecification titleFrame = ViewUtil.addLabel(viz, subTitleFrame, LocationPartType.TOP, LabelPurposeType.TITLE, title, null, false);
        LocationSpecification location = ViewUtil.createLocationSpecification(LocationPartType.WIDTH, null);
        // Caps the title width at 400 pixels.
        location.setMax(new Length(400f, UnitType.PX));
        titleFrame.addLocation(location);
        return new FrameSpecification[] { titleFrame, subTitleFrame };
    }

}
