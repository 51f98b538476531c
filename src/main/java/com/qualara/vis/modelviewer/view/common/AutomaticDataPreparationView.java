/*
 * Builds the automatic data preparation view, a table in which every shown field gets two rows,
 * its role and the preparation actions taken on it, in row/column/cell form for TableBasedView.
 * The data model's ADP condition type decides what is drawn. NORMAL and
 * ALL_PREDICTORS_ARE_CONSTANTORMISSING produce the table. Any other condition produces no source
 * and a message-only specification instead. getSource, getSpecification and
 * getSpecificationForThumbnail each check that condition on their own, so the three must stay in
 * step. The target field is resolved once at construction and is then used both for the role
 * column and for the subtitle.
 */
package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ADPModel;
import com.qualara.vis.modelviewer.datamodel.Action;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.FieldExtendedInfo;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.datamodel.common.DerivedField;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.common.TransformationDictionary;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.SimpleSortSpecification;
import com.qualara.vis.specification.domain.SortMethodType;
import com.qualara.vis.specification.facet.TableLayoutSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Automatic Data Preparation View
 */
@Copyright
public class AutomaticDataPreparationView extends TableBasedView {
    /**
     * The target field.
     */
    private Field target;
    /**
     * The source name array table.
     */
    private static final String[] NAMES = {"row", "column", "cell"};
    
    //////
    // View factory method
    //////////

    public static View makeView(final DataModel dataModel, final String targetName) {
        // The target is identified by name and resolved inside the constructor through the data
        // model.
        return new AutomaticDataPreparationView(dataModel, targetName);
    }

    /**
     * Constructor.
     * @param dataModel The data model.
     * @param targetName The target field name.
     */
    protected AutomaticDataPreparationView(DataModel dataModel, String targetName) {
        // Rows come from the "row" variable, columns from "column" and cell contents from "cell".
        // The single type given is SET.
        super(ViewType.AUTOMATICDATAPREPARATION, dataModel, new String[] {NAMES[0]}, new String[] {NAMES[1]}, new String[] {NAMES[2]},
           new VariableType[] {VariableType.SET});
        // Later role checks compare names against this field, and the subtitle shows it.
        this.target = dataModel.getField(targetName);
        // The whole table is built in one piece without paging, which fits the fixed SCROLL
        // navigation below.
        this.needPaging = false;
    }

    /**
     * The pageinated argument is ignored.
     */
    @Override
    public ComponentNavigation.Method getMethodToUse(boolean pageinated) {
        // This view always scrolls.
        return ComponentNavigation.Method.SCROLL;
    }

    @Override
    protected Source getSource(Locale locale) throws VisualizationException {
        // Only these two conditions yield table data. Every other condition returns null, which
        // matches the message-only specification that getSpecification builds for those
        // conditions.
        ADPModel.ADPConditionType conditionType = dataModel.getAdpConditionType();
        if (conditionType == ADPModel.ADPConditionType.ALL_PREDICTORS_ARE_CONSTANTORMISSING ||
            conditionType == ADPModel.ADPConditionType.NORMAL) {
            return makeTableSource(locale);
        } else {
            return null;
        }
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        // The full-size view always asks for the title and subtitle.
        return getSpecification(locale, true);
    }

    /**
     * Gets the specification with or without title/subtitle.
     * @param locale The target locale.
     * @param withTitle true if with title/subtitle.
     * @return the visualization specification
     * @throws VisualizationException if any error occurs.
     */
    public VisualizationSpecification getSpecification(Locale locale, boolean withTitle) throws VisualizationException {
        ADPModel.ADPConditionType conditionType = dataModel.getAdpConditionType();
        if (conditionType == ADPModel.ADPConditionType.ALL_PREDICTORS_ARE_CONSTANTORMISSING ||
            conditionType == ADPModel.ADPConditionType.NORMAL) {
            // In the table branch withTitle has no effect here. The title comes from
            // customizeTable, and the thumbnail path goes through customizeTableForThumbnail,
            // which adds no title.
            return super.getSpecification(locale);
        } else {
            // The message replaces the table entirely. The title and subtitle are stacked on top
            // only when requested.
            VisualizationSpecification specification = makeNoViewSpecification(getMessages(locale, conditionType));
            if (withTitle) {
                addTitleAndSubtitle(specification, locale);
            }
            return specification;
        }
    }

    /**
     * Gets the messages for specified ADP condition.
     * @param locale The target locale.
     * @param conditionType The ADP condition type.
     * @return the messages for specified ADP condition.
     */
    protected String getMessages(Locale locale, ADPModel.ADPConditionType conditionType) {
        // Any condition without a case below leaves the message null.
        String message = null;
        switch (conditionType) {
            case NO_FIELDS_TRANSFORMED:
                message = ModelViewerInternationalization.getLocalizedMessage("NoFieldsTransformed", locale);
                break;
            case ORIGIANL_TARGET_IS_CONSTANTORMISSING:
                message = ModelViewerInternationalization.getLocalizedMessage("OriginalTargetInvalid", locale);
                break;
            case TRANSFORMED_TARGET_IS_CONSTANTORMISSING:
                message = ModelViewerInternationalization.getLocalizedMessage("TransformTargetInvalid", locale);
                break;
        }
        return message;
    }

    @Override
    protected void customizeTable(VisualizationSpecification spec, Locale locale) throws VisualizationException {
        // Steps run in this order: title and subtitle, then the row sort and corner label, then
        // footnotes attached below the first graph.
        addTitleAndSubtitle(spec, locale);

        updateTable(spec, locale);

        List<TextSpecification> footnotes = getFootnotes(locale);
        // The null and empty check lets getFootnotes, which is protected, return nothing. The
        // version here always returns exactly one entry.
        if (footnotes != null && footnotes.size() > 0) {
            ViewUtil.addFootNote(spec,
                    TextAlignmentType.LEFT,
                    ViewUtil.findGraphSpecification(spec, 0),
                    footnotes.toArray(new TextSpecification[footnotes.size()]));
        }
    }

    /**
     * Gets the footnotes.
     * @param locale The target locale.
     * @return the footnotes.
     */
    protected List<TextSpecification> getFootnotes(Locale locale) {
        List<TextSpecification> textSpecifications = new ArrayList<TextSpecification>();
        // The whole localized footnote text becomes a single TextSpecification.
        String footnotes =  ModelViewerInternationalization.getLocalizedMessage("SummaryFootnotes", locale);
        textSpecifications.add(new TextSpecification(footnotes));
        return textSpecifications;
    }

    @Override
    public VisualizationSpecification getSpecificationForThumbnail(Locale locale) throws VisualizationException {
        ADPModel.ADPConditionType conditionType = dataModel.getAdpConditionType();
        if (conditionType == ADPModel.ADPConditionType.ALL_PREDICTORS_ARE_CONSTANTORMISSING ||
            conditionType == ADPModel.ADPConditionType.NORMAL) {
            return super.getSpecificationForThumbnail(locale);
        } else {
            // Thumbnails of the message case skip the title and show only the message.
            return getSpecification(locale, false);
        }
    }

    @Override
    protected void customizeTableForThumbnail(VisualizationSpecification spec, Locale locale) throws VisualizationException {
        // Thumbnails get the same sort and corner label but no title, subtitle or footnotes.
        updateTable(spec, locale);
    }

    /**
     * Updates the table.
     * @param spec The visualization specification.
     * @param locale The target locale.
     */
    private void updateTable(VisualizationSpecification spec, Locale locale) {
        // This expects at least one table layout in the template and uses the first one found.
        TableLayoutSpecification[] tableSpecs = spec.findTrueDescendantsOfType(TableLayoutSpecification.class);
        TableLayoutSpecification tableLayoutSpec = tableSpecs[0];

        String fieldLabel = ModelViewerInternationalization.getLocalizedMessage("SummaryField", locale);
        // The row domain is switched to NATURAL sorting, so field rows follow the natural order of
        // their labels instead of the order in which they were added.
        CategoricalDomainSpecification rowDomain = (CategoricalDomainSpecification) ((SourceVariableSpecification) spec.getSpecification(NAMES[0])).getDomain();
        SimpleSortSpecification rowSortSpec = (SimpleSortSpecification) rowDomain.getSortChild();
        rowSortSpec.setSortMethod(SortMethodType.NATURAL);
        // The corner cell above the row labels is given the localized "Field" heading.
        tableLayoutSpec.setCornerLabelChild(new LabelSpecification(fieldLabel));
    }

    private void addTitleAndSubtitle(VisualizationSpecification spec, Locale locale) throws VisualizationException {
        // The subtitle fills the "targets" message with the target's label. A derived target is
        // shown in parentheses.
        super.addTitleAndSubtitle(spec,
                ModelViewerInternationalization.getLocalizedMessage("AutomaticDataPreparationTitle", locale),
                ModelViewerInternationalization.getLocalizedMessage("targets", new Object[]{parenthessDerivedField(target)}, locale),
                false);
   }

    /**
     * Generates a Source.
     * @param locale The target locale.
     * @return a generated Source.
     */
    private Source makeTableSource(Locale locale) {
        // Each row array must hold its three values in NAMES order: row label, column label, cell
        // text.
        List<String[]> allRows = getRowList(locale);
        return new ArraySource(NAMES, allRows, "tableSource");
    }

    /**
     * Gets the row list.
     * @param locale The target locale.
     * @return the row list.
     */
    protected List<String[]> getRowList(Locale locale) {
        // Data dictionary fields are gathered first and transformation dictionary fields after
        // them. Either dictionary may be null, and a null one is simply skipped.
        TransformationDictionary transformedDictionary = dataModel.getTransformationDictionary();

        // Get the list of fields.
        List<Field> listFields = new ArrayList<Field>();
        if (dataModel.getDataDictionary() != null) {
            listFields.addAll(dataModel.getDataDictionary().values());
        }
        if (transformedDictionary != null) {
            listFields.addAll(transformedDictionary.values());
        }


        // Get labels.
        String labelRole = ModelViewerInternationalization.getLocalizedMessage("SummaryRole", locale);
        String labelAction = ModelViewerInternationalization.getLocalizedMessage("SummaryActionsTaken", locale);
        String labelTarget = ModelViewerInternationalization.getLocalizedMessage("SummaryTarget", locale);
        String labelPredictor = ModelViewerInternationalization.getLocalizedMessage("SummaryPredictor", locale);

        List<String []> rowList = new ArrayList<String []>();
        for (Field field : listFields) {
            // A data field is shown only when ADP info exists for it and marks it excluded. A
            // derived field is shown only when info exists and its usage type is not "disable".
            // For example, a data field with no info is skipped, and a derived field whose usage
            // is "active" is kept.
            FieldExtendedInfo til = dataModel.getADPModel().getVariableInfo(field.getName());
            if (((field instanceof DataField) && (til == null || !til.isExcluded())) ||
                ((field instanceof DerivedField) && (til == null || "disable".equals(til.getUsageType())))) {
                continue;
            }
            // The role is Target when the field name equals the target name ignoring case, so
            // "Age" matches "age". Otherwise the role is Predictor.
            String role = field.getName().equalsIgnoreCase(target.getName()) ? labelTarget : labelPredictor;

            StringBuilder actionBuf = new StringBuilder();

            // The list is walked from its last entry to its first, so actions come out in the
            // reverse of the list's own order.
            List<FieldExtendedInfo> fieldsInOrderList = dataModel.getFieldTransformingReversedList(field.getName());
            for (int i = fieldsInOrderList.size() - 1; i >= 0; i--) {
                List<Action> actions = fieldsInOrderList.get(i).getActions();
                if (null != actions) {
                    for (Action action : actions) {
                        // Each action adds a leading newline; substring(1) removes the first one.
                        // If there are no actions the buffer is empty, and the actions cell
                        // is left empty.
                        actionBuf.append("\n");
                        // Each action's reason key picks the message text, and the action's
                        // arguments fill it in for the locale.
                        actionBuf.append(ModelViewerInternationalization.getLocalizedMessage(action.getReasonKey().toString(), action.getAugment(true), locale));
                    }
                }
            }

            // row 1 - role
            rowList.add(new String[] {parenthessDerivedField(field), labelRole, role});
            // row 2 - actions
            rowList.add(new String[] {parenthessDerivedField(field), labelAction, actionBuf.length() > 0 ? actionBuf.substring(1) : ""});
        }

        return rowList;
    }

    /**
     * Parentheses around derived fields.
     * @param field The  field.
     * @return the field name.
     */
    private static String parenthessDerivedField(Field field) {
        // A null field gives null. A derived field shows its raw name in parentheses, for example
        // "(x)". Any other field uses its display name.
        String ret = null;
        if (field != null) {
            if (field instanceof DerivedField) {
                ret = "(" + field.getName() + ")";
            } else {
                ret = field.getDisplayName();
            }
        }
        return ret;
    }
}
