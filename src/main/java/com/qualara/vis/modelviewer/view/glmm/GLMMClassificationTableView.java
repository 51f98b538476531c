/*
 * Builds the GLMM classification table view: a confusion matrix for the target field, shown as a
 * table with localized class labels under a title block that reports the overall percent correct.
 * makeView decides whether the view exists at all, and the constructor fixes the observed field.
 * construct then reads the model quality for that field and fills the state the base table view
 * draws from: the table map, the partition labels and the hasMoreCategory flag. The style palette
 * offered to the user depends on that flag, so construct has to run before the palettes are
 * requested.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.modelviewer.component.palette.ComboBoxPalette;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ConfusionMatrix;
import com.qualara.vis.modelviewer.datamodel.ConfusionMatrixTable;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.PredictiveModelQuality;
import com.qualara.vis.modelviewer.datamodel.common.CommonClassificationViewStyle;
import com.qualara.vis.modelviewer.datamodel.common.CommonDistribution;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMModel;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMTarget;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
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

/**
 * This class is a sub class of ClassificationStyleTableView, this class provides graphic resource for GLMM classification view and text resource for GLMM
 * classification view
 *
 */
@Copyright()
public class GLMMClassificationTableView extends ClassificationStyleTableView {

    /**
     * 统计术语
     *
     */
    private enum GLMMEventClassLabel {
        /**
         * Constant names must equal the raw class labels exactly, since they are matched with
         * valueOf; betterName is the suffix of the message key.
         */
        non_event("NoneEvent"), event("Event");

        /**
         * Prefix of each label's message key; for event the key becomes
         * GLMMClassificationLabelEvent.
         */
        static final String GLMM_CLASSIFICATION_LABEL = "GLMMClassificationLabel";
        final String betterName;

        GLMMEventClassLabel(String betterName) {
            this.betterName = betterName;
        }

        private String getLocalizedLabel(Locale locale) {
            return ModelViewerInternationalization.getLocalizedMessage(GLMM_CLASSIFICATION_LABEL + betterName, locale);
        }

        /**
         * Keeps the order and length of the input: for ["event", "yes"], "event" becomes its
         * localized message and "yes" is passed through unchanged.
         */
        public static String[] getLocalizedClassLabels(String[] englishLabels, Locale locale) {
            List<String> list = new ArrayList<String>();
            for (String label : englishLabels) {
                GLMMEventClassLabel label_t = null;
                try {
                    // valueOf throws for any name that is not a constant, and for null, so such
                    // labels reach the null branch below and are copied as they are.
                    label_t = valueOf(label);
                } catch (Exception e) {
                    // not an event label; the raw value is kept
                }
                if (null == label_t) {
                    list.add(label);
                    continue;
                }
                list.add(label_t.getLocalizedLabel(locale));
            }
            return list.toArray(new String[0]);
        }
    };

    /**
     * Created on the first palette request and reused afterwards, so later calls hand out the same
     * instance.
     */
    private ComboBoxPalette<CommonClassificationViewStyle> stylePalette;// style combo box palette
    private GLMMModel glmmModel;

    /**
     * Returns null for a single target that is not categorical, so no classification table is
     * offered for it; every other target gets the view.
     */
    public static View makeView(DataModel model) {
        final GLMMTarget target = model.getGLMMModel().getTarget();
        if (target.isSingleTarget() && !target.isCategorical()) {
            return null;
        }
        return new GLMMClassificationTableView(model);
    }

    GLMMClassificationTableView(DataModel model) {
        super(ViewType.GLMM_CLASSIFICATION_TABLE, model);
        glmmModel = model.getGLMMModel();
        // The target field name is the key used later to find the model quality entry and the
        // field's values.
        observedField = glmmModel.getTarget().getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName);
    }

    /**
     * get a list of customizable palettes
     *
     * @param list a list of the customizable palette
     */
    @Override
    public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(List<ViewCustomPaletteComponent> list) {
        list.clear();
        if (stylePalette == null) {
            stylePalette = new ComboBoxPalette<CommonClassificationViewStyle>(dataModel, ComboBoxPalette.ComboBoxLabelRKey.CommonViewStyleLabel, styleModule);
        }
        // The style palette is offered only when hasMoreCategory, which construct sets, is false.
        if (!hasMoreCategory)
            list.add(stylePalette);
        return list;
    }

    @Override
    protected boolean construct(Locale locale) {
        // The quality entry, its partition and its confusion matrix are all looked up by the
        // observed field; the matrix rows are used as they are, and only the labels are localized.
        PredictiveModelQuality pmq = glmmModel.getModelQualitys().get(observedField);
        DataModel.DataSet dataUsage = pmq.getDataUsage();
        ConfusionMatrix c = pmq.getConfusionMatrix();
        String[] labels = GLMMEventClassLabel.getLocalizedClassLabels(c.getClassLabels(), locale);
        List matrix = c.getMatrix().getRowList();
        // The fields below are assigned after the base construct call, so within this call they
        // are the last values written.
        super.construct(locale);

        List fieldx = dataModel.getField(observedField).getValues();
        // A new map with a single entry, keyed by the partition the quality data came from,
        // replaces any earlier table set.
        classificationTables = new HashMap<>();
        classificationTables.put(dataUsage, new ConfusionMatrixTable(matrix, labels));
        training = ModelViewerInternationalization.getLocalizedMessage("partitionBuilding", locale);
        holdout = ModelViewerInternationalization.getLocalizedMessage("partitionOverfit", locale);
        // More than 100 distinct values marks the field as having too many categories; with 101
        // values the style palette is withheld, with 100 it is offered.
        hasMoreCategory = fieldx.size() > 100;

        return Boolean.valueOf(true);
    }

    // 试图标题
    @Override
    protected FrameSpecification[] createTitleFrames(VisualizationSpecification spec, Locale locale) {
        String name = glmmModel.getTarget().getDisplayName();
        // The percent correct is read from the training set entry of the overall percent map and
        // formatted in the data model's output locale.
        String correct = FormatUtil.calculateFormattedPercent(dataModel.getOutputLocale(), getOverallPercentCorrects().get(DataModel.DataSet.TRAINING_SET), 100, 1, 1);
        String title = ViewType.GLMM_CLASSIFICATION_TABLE.getLocalizedName(locale);
        String label = ModelViewerInternationalization.getLocalizedMessage("GLMMClassificationCorrect", new Object[] {correct}, locale);
        String content = ModelViewerInternationalization.getLocalizedMessage("GLMMClassificationTargetIs", new Object[] {name}, locale);
        // Each label is attached at the top to the previous one, chaining the accuracy line, the
        // target line and the title; only the title gets a 400 px width limit, and it is returned
        // first.
        LabelFrameSpecification lable1 = ViewUtil.addLabel(spec, null, LocationPartType.TOP, LabelPurposeType.SUB_TITLE, label, null, false);
        LabelFrameSpecification lable2 = ViewUtil.addLabel(spec, lable1, LocationPartType.TOP, LabelPurposeType.SUB_TITLE, content, null, false);
        LabelFrameSpecification lable3 = ViewUtil.addLabel(spec, lable2, LocationPartType.TOP, LabelPurposeType.TITLE, title, null, false);
        LocationSpecification location = ViewUtil.createLocationSpecification(LocationPartType.WIDTH, null);
        location.setMax(new Length(400f, UnitType.PX));
        lable3.addLocation(location);
        return new FrameSpecification[] {lable3, lable1, lable2};
    }

    @Override
    protected String getFieldValueLabel(String fieldValue) {
        // for a non-single target with binomial distribution the category value is used as the category label
        final GLMMTarget target = glmmModel.getTarget();
        final CommonDistribution distribution = glmmModel.getDistribution();
        // The base label is used unless the target is not single and the distribution is binomial;
        // only in that case is the raw category value shown.
        if (target.isSingleTarget() || CommonDistribution.binomial != distribution) {
            return super.getFieldValueLabel(fieldValue);
        }
        return fieldValue;
    }

}
