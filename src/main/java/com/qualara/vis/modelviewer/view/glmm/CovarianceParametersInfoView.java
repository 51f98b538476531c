/*
 * Builds the GLMM table of covariance parameter counts and design matrix column counts, adding a
 * common subjects row unless the model reduces to GZ. Each value comes from the statistic map of
 * the first diagnostics entry of the StatXML model that matches the GLMM model ID. The full table
 * then gets a numeric column and footnotes chosen by the same GZ flag, while the thumbnail gets
 * only the base styling.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTableAttribute;
import com.qualara.vis.modelviewer.datamodel.TableBaseNode;
import com.qualara.vis.modelviewer.datamodel.glmm.CovarianceParameterSingleModel;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.StructuredTableView;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.format.AffixSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.label.TextPositionType;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.util.Locale;

/**
 * Class which builds or provides access to the Covariance Parameters Info table.
 */
@Copyright
class CovarianceParametersInfoView extends StructuredTableView {

    /** The mining model corresponding to the view. */
    CovarianceParameterSingleModel currentModel;

    /** The names of the elements in the table. */
    enum NodeNames {
        /**
         * The two header constants carry no statistic; their names label the two sub-tables.
         */
        CovarianceParameters,
        DesignMatrixColumns,
        ResidualEffect(StatXMLConstants.StatisticName.numOfCovParamOfRepeated),
        /**
         * The random effects need two constants because each constant maps to one statistic: one
         * counts covariance parameters, the other counts design matrix columns.
         */
        RandomEffects1(StatXMLConstants.StatisticName.numOfCovParamOfRandom),
        RandomEffects2(StatXMLConstants.StatisticName.numOfColsOfRandom),
        FixedEffects(StatXMLConstants.StatisticName.numOfColsOfFixed),
        CommonSubjects(StatXMLConstants.StatisticName.numOfCommonSubjects);

        /**
         * Null for header constants; getValue turns that into NaN.
         */
        private StatXMLConstants.StatisticName statisticName = null;

        private NodeNames() {
        }

        private NodeNames(StatXMLConstants.StatisticName statName) {
            statisticName = statName;
        }
    }

    /**
     * The primary constructor.
     * 
     * @param dataModel
     *            the data model from which the information is derived
     */
    CovarianceParametersInfoView(DataModel dataModel) {
        super(ViewType.GLMM_COVARIANCE_PARAMETERS, dataModel);
    }

    private CovarianceParameterSingleModel getModel() {
        return currentModel;
    }

    /**
     * Set the mining model corresponding to the view.
     * 
     * @param model
     *            the mining model of which the view is an attribute
     */
    void setModel(CovarianceParameterSingleModel model) {
        currentModel = model;
    }

    private StructuredTableAttribute getAttribute(NodeNames label) {
        // The constant name is the row key and the value is stored as text. For example, 3.0
        // becomes "3.0" and a missing statistic becomes "NaN".
        return new StructuredTableAttribute(label.name(), Double.toString(getValue(label)));
    }

    /**
     * Header entries give NaN. A statistic absent from the first diagnostics entry also gives NaN.
     */
    private Double getValue(NodeNames label) {
        Double value = Double.NaN;
        if (label.statisticName != null) {
            // Expects the StatXML to hold a model with the GLMM model ID and at least one
            // diagnostics entry.
            value = dataModel.getStatXML().getPMMLModel(dataModel.getGLMMModel().getModelID()).getModelDiagnostics().get(0).getStatisticMap().get(label.statisticName);
            if (value == null) {
                value = Double.NaN;
            }
        }
        return value;
    }

    @Override
    protected String getCellValue(StructuredTableAttribute attribute, Locale locale) {
        return FormatUtil.getFormattedValue(locale, attribute.getValue(), 0, 0);
    }

    @Override
    protected StructuredTable getStructuredTable(Locale locale) {

        // Row order: the covariance parameters group, then the design matrix columns group, then,
        // optionally, common subjects.
        StructuredTable result = new StructuredTable("");
        result.add(getCPTable());
        result.add(getDMSTable());
        // setFootnotes branches on the same flag, so the table rows and the footnotes stay
        // consistent.
        if (!dataModel.getGLMMModel().isReduceToGZ()) {
            result.add(getAttribute(NodeNames.CommonSubjects));
        }

        return result;
    }

    private TableBaseNode getCPTable() {
        StructuredTable structuredTable = new StructuredTable(NodeNames.CovarianceParameters.name());
        structuredTable.add(getAttribute(NodeNames.ResidualEffect));
        structuredTable.add(getAttribute(NodeNames.RandomEffects1));
        return structuredTable;
    }

    private TableBaseNode getDMSTable() {
        StructuredTable structuredTable = new StructuredTable(NodeNames.DesignMatrixColumns.name());
        structuredTable.add(getAttribute(NodeNames.FixedEffects));
        structuredTable.add(getAttribute(NodeNames.RandomEffects2));
        return structuredTable;
    }

    @Override
    protected void customizeTable(VisualizationSpecification spec, Locale locale) throws VisualizationException {

        super.customizeTable(spec, locale);

        GraphSpecification graphSpec = ViewUtil.findGraphSpecification(spec, 0);

        // Declares col1 as a number column for the table styling.
        FacetTableUtil.setNumberColumns(graphSpec, new String[][] { { "col1" } });

        setFootnotes(spec, locale);

    }

    @Override
    protected void customizeTableForThumbnail(VisualizationSpecification spec, Locale locale) throws VisualizationException {

        // Calls the superclass version directly, so thumbnails get no number column and no
        // footnotes.
        super.customizeTable(spec, locale);

    }

    private void setFootnotes(VisualizationSpecification spec, Locale locale) {
        IntersectSpecification intersect;
        UnionSpecification union;
        FormatSpecification specialFormat;
        WhereSpecification where;
        TextSpecification caption;
        TextSpecification cellText;
        TextSpecification footnote;

        GraphSpecification graphSpec = ViewUtil.findGraphSpecification(spec, 0);
        if (dataModel.getGLMMModel().isReduceToGZ()) {
            // In the GZ case the footnote is only a newline, and no cell gets a marker.
            ViewUtil.addFootNote(spec, TextAlignmentType.LEFT, graphSpec, new TextSpecification("\n"));
        } else {
            specialFormat = new FormatSpecification();
            specialFormat.addAffix(new AffixSpecification("a", true, TextPositionType.SUPERSCRIPT));
            where = new WhereSpecification((VariableSpecification) spec.getSpecification("row"), new String[] { "dim0_3" });
            intersect = new IntersectSpecification();
            intersect.addWhere(where);
            union = new UnionSpecification();
            union.addIntersect(intersect);
            FacetTableUtil.setCellProperties(graphSpec, union, specialFormat, FacetTableUtil.findLabelingSpecification(graphSpec, 0));

            caption = new TextSpecification(ModelViewerInternationalization.getLocalizedMessage("GLMMCPCaption", locale) + "\n\n");
            footnote = new TextSpecification(ModelViewerInternationalization.getLocalizedMessage("GLMMCPFootnote", locale) + "\n\n");
            cellText = new TextSpecification("a");
            cellText.setPosition(TextPositionType.SUPERSCRIPT);
            // The footnote reads as the caption, then a superscript a matching the cell marker,
            // then the localized footnote text.
            ViewUtil.addFootNote(spec, TextAlignmentType.LEFT, graphSpec, caption, cellText, footnote);

        }

    }

}
