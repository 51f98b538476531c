/*
 * Builds the four-row model summary table and then adjusts the generated table specification.
 * getSource turns the target, the automatic data preparation setting, the selection method and the
 * AICC criterion into rows of the shape in names, and wraps them in an ArraySource called
 * "tableSource". customizeTable then hides column ticks, adds the title and a footnote caption,
 * and adds a tooltip read from cellLabel. It also right-aligns the Criterion row and may mark the
 * Method row with a superscript "a". That mark and the "a"-prefixed footnote messages depend on
 * the same two ALMMessages keys, so they appear together.
 */
package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.Source;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.action.variable.DefineSourceVariableAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.alm.ALMMessages;
import com.qualara.vis.modelviewer.datamodel.alm.ALMMessages.MessageKeys;
import com.qualara.vis.modelviewer.datamodel.alm.VarSelectionMethod;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.statxml.Message;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.format.AffixSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.label.TextPositionType;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Copyright
class ModelSummaryTableView extends TableBasedView {

    private final boolean isAvailable;
    private final String target;
    private final boolean Adp;
    private final Double criterionValue;
    private final Double accuracyValue;
    /**
     * Each tableData row must list its values in this order. The constructor binds only "type",
     * "number" and "cellValue" to row key, column key and cell; "cellLabel" is read only by the
     * tooltip action in customizeTable.
     */
    static final String[] names = new String[] { "type", "number", "cellValue", "cellLabel" };

    ModelSummaryTableView(DataModel dataModel, boolean isAvailable, String target, boolean Adp,
            Double criterionValue, Double accuracyValue) {
        // Rows are keyed by the localized label in "type", and every row uses "1" for "number", so
        // the table has a single value column.
        super(ViewType.NN_MODELSUMMARY, dataModel, new String[] { "type" }/* rowKeyNames */, new String[] { "number" } /* columnKeyNames */,
                new String[] {  "cellValue" } /* cellNames */, new VariableType[] { VariableType.SET } /* variableTypes */);
        this.isAvailable = isAvailable;
        this.target = target;
        this.Adp = Adp;
        this.criterionValue = criterionValue;
        this.accuracyValue = accuracyValue;
        // The table always has exactly four rows, so paging is switched off.
        this.needPaging = false;
    }

    @Override
    protected Source getSource(Locale locale) throws VisualizationException {
        final List<String[]> tableData = new ArrayList<String[]>();
        String targetName = target;
        // If the data model has no field for the target, the raw target name is shown instead of a
        // display name.
        if (null != dataModel.getField(target)) {
            targetName = dataModel.getField(target).getDisplayName();
        }
        // Row layout is label, column key, shown value and tooltip text; of the four rows, only
        // the Criterion row has a non-blank tooltip, the localized AICC name.
        tableData.add(new String[] { ModelSummaryView.getI18nString("Target", locale), "1", targetName, "" });
        String AdpValue = null;
        if (Adp) {
            AdpValue = ModelSummaryView.getI18nString("AdpOn", locale);
        } else {
            AdpValue = ModelSummaryView.getI18nString("AdpOff", locale);
        }
        tableData.add(new String[] { ModelSummaryView.getI18nString("Adp", locale), "1", AdpValue, "" });
        tableData.add(new String[] { ModelSummaryView.getI18nString("Method", locale), "1", getMethodString(locale), "" });
        // criterionValue can be null when no AICC statistic was found; it is formatted with the
        // model's output locale, not the locale passed in, and addCaption then adds the
        // missing-AICC note.
        tableData.add(new String[] { ModelSummaryView.getI18nString("Criterion", locale), "1", CommonStatisticsAttribute.AICC.getAttributeValueLabel(criterionValue, dataModel.getOutputLocale()),
                ModelSummaryView.getI18nString("AICC", locale)});
        return new ArraySource(names, tableData, "tableSource");
    }

    @Override
    protected void customizeTable(VisualizationSpecification specification, Locale locale) throws VisualizationException {
        FacetTableUtil.hideMajorTick(specification, FacetType.COLUMN, 1 /* dimensionIndex */);
        super.addTitle(specification, ModelSummaryView.getI18nString("Model Summary", locale), false);
        addCaption(specification, locale);
        // This relies on the generated specification holding at least one interval element; the
        // tooltip is attached to the first one.
        IntervalSpecification intervalSpecification = specification.findTrueDescendantsOfType(IntervalSpecification.class)[0];
        // The variable and column name "cellLabel" and the source name "tableSource" must match
        // the names used by the ArraySource built in getSource.
        DefineSourceVariableAction action = new DefineSourceVariableAction("cellLabel", true, "tableSource", "cellLabel");
        ViewUtil.addTooltips(new DefineSourceVariableAction[] { action }, intervalSpecification, specification);

        // The filter matches the row whose "row" value equals the localized Criterion label, so it
        // only works if getSource used the same locale to build that label.
        WhereSpecification whereSpecification = new WhereSpecification((VariableSpecification)specification.getSpecification("row"), ModelSummaryView.getI18nString("Criterion", locale));
        IntersectSpecification intersectSpecification = new IntersectSpecification();
        intersectSpecification.addWhere(whereSpecification);
        UnionSpecification unionSpecification = new UnionSpecification();
        unionSpecification.addIntersect(intersectSpecification);
        StyleSpecification style = new StyleSpecification();
        style.setTextAlignment(TextAlignmentType.RIGHT);
        final GraphSpecification gs = ViewUtil.findGraphSpecification(specification, 0);
        // Only the cells picked out by this one-condition union are right-aligned; the other rows
        // keep their default alignment.
        FacetTableUtil.setCellProperties(gs, unionSpecification,
                style, false, FacetTableUtil.findLabelingSpecification(gs, 0));
        addAffix(specification, locale);
    }

    private void addAffix(VisualizationSpecification specification, Locale locale) {
        // Returns without change unless at least one of these two messages exists; these are the
        // same keys addCaption prints with a superscript "a", so the Method row is marked only
        // when a matching footnote is present.
        if (ALMMessages.getMessage(dataModel, ALMMessages.MessageKeys.TooManyEffectsForBestSubsets) == null &&
                ALMMessages.getMessage(dataModel, ALMMessages.MessageKeys.NotAllEffectsSelectedForNone) == null)
            return;
        FormatSpecification format = new FormatSpecification();
        AffixSpecification affix = new AffixSpecification("a", true, TextPositionType.SUPERSCRIPT);
        format.addAffix(affix);
        // Picks out the Method row by its localized label, in the same way customizeTable picks
        // the Criterion row.
        WhereSpecification whereSpecification = new WhereSpecification((VariableSpecification)specification.getSpecification("row"), ModelSummaryView.getI18nString("Method", locale));
        IntersectSpecification intersectSpecification = new IntersectSpecification();
        intersectSpecification.addWhere(whereSpecification);
        UnionSpecification unionSpecification = new UnionSpecification();
        unionSpecification.addIntersect(intersectSpecification);
        final GraphSpecification gs = ViewUtil.findGraphSpecification(specification, 0);
        FacetTableUtil.setCellProperties(gs, unionSpecification,
                format, FacetTableUtil.findLabelingSpecification(gs, 0));
    }

    private void addCaption(VisualizationSpecification specification, Locale locale) {
        GraphSpecification graph = specification.findDescendantsOfType(GraphSpecification.class)[0];
        List<TextSpecification> textSpecifications = new ArrayList<TextSpecification>();
        textSpecifications.add( new TextSpecification( ModelSummaryView.getI18nString("Caption", locale)));
        // The two checks exclude each other, so at most one of these notes is added. With a
        // PerfectFit message, known accuracy and no AICC, the perfect-fit note is shown. Without
        // that message and with no AICC, the missing-AICC note is shown.
        if (ALMMessages.getMessage(dataModel, ALMMessages.MessageKeys.PerfectFit) != null)
            if ((accuracyValue != null) && (criterionValue == null)) {
                textSpecifications.add( new TextSpecification("\n"));
                textSpecifications.add( new TextSpecification(ModelSummaryView.getI18nString("PerfectFit1", locale)));
            }
        if (ALMMessages.getMessage(dataModel, ALMMessages.MessageKeys.PerfectFit) == null)
            if (criterionValue == null) {
                textSpecifications.add( new TextSpecification("\n"));
                textSpecifications.add( new TextSpecification(ModelSummaryView.getI18nString("AICCIsMissing", locale)));
            }
        // NoEffectSelected has no superscript; the other two messages get the "a" marker that
        // links them to the Method row.
        addMessages(textSpecifications, ALMMessages.MessageKeys.NoEffectSelected, false, locale);
        addMessages(textSpecifications, ALMMessages.MessageKeys.TooManyEffectsForBestSubsets, true, locale);
        addMessages(textSpecifications, ALMMessages.MessageKeys.NotAllEffectsSelectedForNone, true, locale);
        ViewUtil.addFootNote(specification, TextAlignmentType.LEFT, graph,
                textSpecifications.toArray(new TextSpecification[textSpecifications.size()]));
    }

    /**
     * Adds nothing when the data model has no message for the key. Otherwise it adds a line break,
     * then an optional superscript "a", then the text. For NoEffectSelected the text comes from
     * this view's own resource string; for other keys it comes from the message itself.
     */
    private void addMessages(List<TextSpecification> textSpecifications, MessageKeys key, boolean isSuper, Locale locale) {
        Message message = ALMMessages.getMessage(dataModel, key);
        if (message != null) {
            textSpecifications.add(new TextSpecification("\n"));
            if (isSuper) {
                TextSpecification ts = new TextSpecification("a");
                ts.setPosition(TextPositionType.SUPERSCRIPT);
                textSpecifications.add(ts);
            }
            String messageText = null;
            if (key == MessageKeys.NoEffectSelected)
                messageText = ModelSummaryView.getI18nString("NoEffectSelected", locale);
            else
                messageText = message.getMessage(dataModel.getMessageLocProvider(), dataModel);
            textSpecifications.add(new TextSpecification(messageText));
        }
    }

    private String getMethodString(Locale locale) {
        // This assumes an ALM model exists, which makeView ensures before it creates this table.
        VarSelectionMethod method = dataModel.getAlmModel().getVarSelectionMethod();
        // Example: for bestSubsets with a TooManyEffectsForBestSubsets message, the key becomes
        // "MethodforwardStepwise", which getI18nString looks up as "ALMMSMethodforwardStepwise".
        if ((method == VarSelectionMethod.bestSubsets) &&
                (ALMMessages.getMessage(dataModel, MessageKeys.TooManyEffectsForBestSubsets) != null))
                method = VarSelectionMethod.forwardStepwise;
        return ModelSummaryView.getI18nString("Method"+method.name(), locale);
    }

    @Override
    public boolean isAvailable() {
        // makeView always passes true, so a table that gets built always reports itself as
        // available.
        return isAvailable;
    }
}
