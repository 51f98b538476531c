/*
 * Builds display strings for the linear model's fields and coefficients, and places title labels
 * above the model's target graph. Coefficient names and labels find the predictor field by looking
 * up the item id in the coefficients' PP matrix map. Continuous predictors show only the field
 * name, while other predictors add "=" and the cell value. The intercept is recognised by identity
 * with the intercept item held in the coefficients model. The two formatting helpers at the end
 * hand their work to the data model's field format helper.
 */
package com.qualara.vis.modelviewer.datamodel.alm;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.common.Optype;
import com.qualara.vis.modelviewer.datamodel.common.PPCell;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.util.format.Formatter;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;

import java.util.Locale;

@Copyright
public class ALMFormatUtil {

    /**
     * Returns the enum constant name of the field's optype, for example "continuous".
     */
    public static String getTypeString(Field field) {
        return field.getOptypeAsObject().getOptype().name();
    }

    /**
     * Each line ends with a newline, and the display name is added only when it is non-null and
     * differs from the name. For example, "age" with display name "Age" gives "age\nAge\n", and
     * "age" with no distinct display name gives "age\n".
     */
    public static String getFieldNameTooltip(Field field) {
        StringBuilder builder = new StringBuilder();
        builder.append(field.getName());
        builder.append("\n");
        String displayName = field.getDisplayName();
        if (displayName != null && !field.getName().equals(displayName)) {
            builder.append(displayName);
            builder.append("\n");
        }
        return builder.toString();
    }

    /**
     * The intercept check uses reference equality, so only the exact item the builder stored as
     * intercept gets the localized "ALMCoefficientsIntercept" text. For any other item, the
     * predictor comes from the PP cell keyed by the item id. For example, a categorical predictor
     * "region" whose cell value is "north" yields "region=north".
     */
    public static String getCoefficientName(ImmutableItem<Attribute.AttributeFormatable, Double> item, DataModel dataModel, Locale locale) {
        CoefficientsModel coefficients = dataModel.getAlmModel().getCoefficients();
        if (item == coefficients.getInterceptItem()) {
            return ModelViewerInternationalization.getLocalizedMessage("ALMCoefficientsIntercept", locale);
        } else {
            String fieldName = coefficients.getPPMatrixMap().get(item.getId()).getPredictorName();
            Field field = dataModel.getField(fieldName);
            PPCell ppCell = coefficients.getPPMatrixMap().get(item.getId());
            if (field.getOptypeAsObject().getOptype() == Optype.TypeValue.continuous) {
                return fieldName;
            } else {
                return fieldName + "=" + ppCell.getValue();
            }

        }
    }

    /**
     * Returns an empty string for the intercept. Otherwise it returns the raw name, then a newline
     * and the display form when the two differ. For example, a continuous "age" with display name
     * "Age" gives "age\nAge".
     */
    public static String getCoefficientLabel(ImmutableItem<Attribute.AttributeFormatable, Double> item, DataModel dataModel) {
        CoefficientsModel coefficients = dataModel.getAlmModel().getCoefficients();
        if (item == coefficients.getInterceptItem()) {
            return "";
        } else {
            String fieldName = coefficients.getPPMatrixMap().get(item.getId()).getPredictorName();
            Field field = dataModel.getField(fieldName);
            PPCell ppCell = coefficients.getPPMatrixMap().get(item.getId());
            String displayName = field.getDisplayName();
            String combinedName = "";
            String combinedDisplayName = "";
            if (field.getOptypeAsObject().getOptype() == Optype.TypeValue.continuous) {
                combinedName = fieldName;
                combinedDisplayName = displayName;
            } else {
                combinedName = fieldName + "=" + ppCell.getValue();
                // Only the display side runs the category value through the field's formatter; the
                // raw side keeps the stored cell value.
                Formatter formatter = dataModel.getFormatterFactory().getFormatter(fieldName, true);
                    final String formattedValue = formatter.format(ppCell.getValue());
                    combinedDisplayName = displayName + "=" + formattedValue;
            }
            // When the raw and display forms are equal, a single line is returned so the label
            // does not repeat itself.
            if (combinedName.equals(combinedDisplayName)) {
              return  combinedName;
            }
            return combinedName+ "\n" +combinedDisplayName;
        }
    }

    /*
    * Places the title and target labels above the default target graph.
    */
    public static void setTitle(VisualizationSpecification viz, DataModel dataModel, String key, Locale locale) throws VisualizationException {
        // The target field's display name is filled into the "ALMTarget" message, and the title
        // text comes from the caller's key.
        Field field = dataModel.getField(dataModel.getAlmModel().getTarget());
        String title = ModelViewerInternationalization.getLocalizedMessage(key, locale);
        String target = ModelViewerInternationalization.getLocalizedMessage("ALMTarget", new String[]{field.getDisplayName()}, locale);

        FrameSpecification targetGraph = ActionHelper.getDefaultTargetGraph(viz);
        // With no default target graph, the first label frame found in the visualization is used
        // as the anchor instead.
        if (targetGraph == null) {
            LabelFrameSpecification[] textFrames = viz.findDescendantsOfType(LabelFrameSpecification.class);
            targetGraph = textFrames[0];
        }

        // The target label goes above the graph, and the title label is then placed above the
        // target label.
        LabelFrameSpecification target_text = ViewUtil.addLabel(viz, targetGraph, LocationPartType.TOP, LabelPurposeType.TITLE, target, null, false);
        LabelFrameSpecification label = ViewUtil.addLabel(viz, target_text, LocationPartType.TOP, LabelPurposeType.TITLE, title, null, false);
        // Both labels go into one container and the graph into another. The graph's own TOP
        // location is then dropped, so its vertical placement comes from its container, which is
        // positioned relative to the title container.
        ContainerFrameSpecification titleGraphFrame = ViewUtil.packFramesInContainer(true, true, label, target_text);
        ContainerFrameSpecification targetColumnsGraphFrame = ViewUtil.packFramesInContainer(true, true, targetGraph);
        targetGraph.remove(targetGraph.getLocation(LocationPartType.TOP));
        LocationSpecification widthLoc = new LocationSpecification(LocationPartType.WIDTH);
        LocationSpecification heightLoc = new LocationSpecification(LocationPartType.HEIGHT);
        // The graph is sized to its content in both directions. The title label gets a clone of
        // the width location rather than the same instance added to the graph.
        widthLoc.setSizeToContent();
        heightLoc.setSizeToContent();

        targetGraph.addLocation(widthLoc);
        targetGraph.addLocation(heightLoc);
        label.addLocation((LocationSpecification) widthLoc.clone());
        targetColumnsGraphFrame.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, titleGraphFrame, true));

        // The containers are added to the visualization only after their locations have been set.
        viz.addFrame(titleGraphFrame);
        viz.addFrame(targetColumnsGraphFrame);
    }

    /**
     * Formats a raw value for the named field through the data model's field format helper.
     */
    public static String getFormattedValue(DataModel dataModel, String field, String value){
        return dataModel.getFieldFormatHelper().formatGraphSource(field , value);
    }

    /**
     * Lets the field format helper configure the source variable specification for the named
     * field.
     */
    public static void updateVariableFormat(SourceVariableSpecification varSpec, DataModel dataModel, String field){
        dataModel.getFieldFormatHelper().configSourceVariableSpecification(field, varSpec);
    }

}
