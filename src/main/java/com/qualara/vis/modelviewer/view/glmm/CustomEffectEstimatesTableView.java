/*
 * Builds the estimates table for one custom estimated-means data group: a faceted table whose rows
 * nest up to three factor variables and whose columns show mean, standard error and the lower and
 * upper confidence bounds. getSource flattens the group's estimates data into a long-format
 * ArraySource with one record per factor-level position and statistic. As a side effect it stores
 * the factor field names in instance fields. customizeTable relies on those fields to label or
 * hide the row levels, so getSource must run before customizeTable on the same instance.
 * customizeTable also adds the covariate label, right-aligns the mean and standard-error cells,
 * marks the interval columns as numbers and adds the estimates subtitle.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.Source;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.CoordinatesGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.DataGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.Label;
import com.qualara.vis.modelviewer.datamodel.statxml.MultivariateData;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Class for GLMM Custom Effect Estimated Means Table View.
 * This Table View shows up to three nested factor rows with mean, std error and confidence interval columns.
 */
@Copyright
class CustomEffectEstimatesTableView extends TableBasedView {
    /**
     * Source column names, in the same order as each record built in getSource: three row
     * dimensions, two column dimensions, then the cell value.
     */
    private final static String[] names = new String[]{"row", "row1", "row2", "column", "column1", "value"};

    private final MultivariateData multiData;
    /**
     * Null when the data group has no label; in that case no covariate line is drawn.
     */
    private final CustomEMmeansCovariatesLabel label;
    /**
     * Set by getSource from the first, second and third factor coordinates. They stay null when
     * there are fewer factors, which tells customizeTable to hide the unused row levels.
     */
    String field1 = null;
    String field2 = null;
    String field3 = null;

    /**
     * Returns null when the group has no estimates data; when there are several entries, only the
     * first is used.
     */
    static CustomEffectEstimatesTableView makeView(final DataModel datamodel, final DataGroup dg) {
        // get MVData
        List<MultivariateData> mdList = dg.getMultiDataList(CustomEffectEstimatedMeansView.Description_MultivariateData_Estimates);
        if (null != mdList && mdList.size() != 0) {
            // Not empty - data exists
            // create new table view
            return new CustomEffectEstimatesTableView(datamodel, mdList.get(0), dg.getLabel());
        }
        return null;
    }

    /**
     * Declares three row dimensions, two column dimensions and one SET-typed value, matching the
     * six names of each source record.
     */
    private CustomEffectEstimatesTableView(final DataModel datamodel, final MultivariateData multiData, final Label label) {
        super(ViewType.GLMM_CUSTOM_EMEANS, datamodel
                , new String[]{"row", "row1", "row2"}
                , new String[]{"column", "column1"}
                , new String[]{"value"}
                , new VariableType[]{VariableType.SET});
        this.multiData = multiData;
        this.label = (null == label) ? null : new CustomEMmeansCovariatesLabel(label, datamodel);
    }

    @Override
    protected Source getSource(final Locale outputLocale) throws VisualizationException {

        {
            // These header texts become cell keys in the source, and customizeTable later selects
            // cells by rebuilding the same texts, so the message keys and parameters used here and
            // there must stay identical.
            final String i18_mean = ModelViewerInternationalization.getLocalizedMessage(
                    "GLMMEstimatedMeansCustomEffectsTableHeader_Mean", outputLocale);
            final String i18_stdError = ModelViewerInternationalization.getLocalizedMessage(
                    "GLMMEstimatedMeansCustomEffectsTableHeader_StdError", outputLocale);
            // The confidence percentage is formatted with the data model's output locale, not the
            // outputLocale argument.
            final String percentCI = dataModel.getGLMMModel().getConfidenceLevelInPercent(dataModel.getOutputLocale());
            final String i18_pctCI = ModelViewerInternationalization.getLocalizedMessage(
                    "GLMMEstimatedMeansCustomEffectsTableHeader_PercentCI"
                    , new String[]{percentCI}
                    , outputLocale);
            final String i18_lower = ModelViewerInternationalization.getLocalizedMessage(
                    "GLMMEstimatedMeansCustomEffectsTableHeader_Lower", outputLocale);
            final String i18_upper = ModelViewerInternationalization.getLocalizedMessage(
                    "GLMMEstimatedMeansCustomEffectsTableHeader_Upper", outputLocale);

            List<String[]> rawList = new ArrayList<String[]>();
            String[] value1Array = null;
            String[] value2Array = null;
            String[] value3Array = null;
            String[] meanArray = null;
            String[] stderrArray = null;
            String[] lowerArray = null;
            String[] upperArray = null;

            // get data coordinatesgroup
            List<CoordinatesGroup> cgList = multiData.getCoordinatesGroupList("factors");
            // Only the first "factors" coordinates group is used, and at most its first three
            // coordinates; any further factors are ignored.
            List<Coordinates> coordinatesList = cgList.get(0).getCoordinates();
            // factorarray
            if (coordinatesList.size() > 0) {
                field1 = coordinatesList.get(0).getField();
                value1Array = coordinatesList.get(0).getArray().toStringArray();
            }
            if (coordinatesList.size() > 1) {
                field2 = coordinatesList.get(1).getField();
                value2Array = coordinatesList.get(1).getArray().toStringArray();
            }
            if (coordinatesList.size() > 2) {
                field3 = coordinatesList.get(2).getField();
                value3Array = coordinatesList.get(2).getArray().toStringArray();
            }

            // Statistic arrays are picked by name, and other statistics are skipped; each array
            // must be index-aligned with value1Array, because the loop below reads all of them at
            // the same position i.
            List<Coordinates> mdCoordinatesList = multiData.getCoordinates();
            for (Coordinates c : mdCoordinatesList) {
                if (c.getFeature() == Coordinates.CoordFeature.statistic) {
                    String statistic = c.getStatistic();
                    if ("mean".equals(statistic)) {
                        meanArray = c.getArray().toStringArray();
                    } else if ("stdErr".equals(statistic)) {
                        stderrArray = c.getArray().toStringArray();
                    } else if ("confIntervalLower".equals(statistic)) {
                        lowerArray = c.getArray().toStringArray();
                    } else if ("confIntervalUpper".equals(statistic)) {
                        upperArray = c.getArray().toStringArray();
                    }
                }
            }

            // Example: with factors A (a1, a2) and B (b1, b2) giving four positions, the loop adds
            // 4 × 4 = 16 records; a position where A is a2 and B is b1 yields rows ("", b1-label,
            // a2-label), since no third factor exists.
            for (int i = 0; i < value1Array.length; i++) {
                String valueLabel1 = getValueLabel(field1, value1Array[i]);
                // A missing factor passes "" as its value, which getValueLabel turns into an empty
                // row label.
                String valueLabel2 = getValueLabel(field2, (value2Array == null ? "" : value2Array[i]));
                String valueLabel3 = getValueLabel(field3, (value3Array == null ? "" : value3Array[i]));

                // The third factor goes into the outermost row column and the first factor into
                // the innermost. Mean and standard error get an empty second column key, while
                // both bounds carry the percent-CI header there, so they group under that header.
                rawList.add(new String[]{valueLabel3, valueLabel2, valueLabel1, i18_mean, "", formatStatisticValue(outputLocale, meanArray[i])
                });
                rawList.add(new String[]{valueLabel3, valueLabel2, valueLabel1, i18_stdError, "", formatStatisticValue(outputLocale, stderrArray[i])
                });
                rawList.add(new String[]{valueLabel3, valueLabel2, valueLabel1, i18_lower, i18_pctCI, formatStatisticValue(outputLocale, lowerArray[i])
                });
                rawList.add(new String[]{valueLabel3, valueLabel2, valueLabel1, i18_upper, i18_pctCI, formatStatisticValue(outputLocale, upperArray[i])
                });
            }
            return new ArraySource(names, rawList, "tableSource");
        }
    }
    /**
     * Must run after getSource, because field1 to field3 are only assigned there.
     */
    @Override
    protected void customizeTable(final VisualizationSpecification visSpec, final Locale outputLocale) throws VisualizationException {
        // The table has up to 3 nested rows
        GraphSpecification gs = ViewUtil.findGraphSpecification(visSpec, 0);
        // Row dimensions are numbered in reverse of the fields: field1 labels dimension 3 (source
        // column row2), field2 dimension 2, and field3 dimension 1 (the outermost).
        FacetTableUtil.setRowDimensionText(gs, dataModel.getField(field1).getDisplayName(), 3, true);
        if (null != field2) {
            FacetTableUtil.setRowDimensionText(gs, dataModel.getField(field2).getDisplayName(), 2, true);
        } else {
            // Without a second or third factor, that row level holds only empty labels and is
            // hidden instead of labelled.
            FacetTableUtil.hideAxis(visSpec, gs, FacetType.ROW, 2);
        }
        if (null != field3) {
            FacetTableUtil.setRowDimensionText(gs, dataModel.getField(field3).getDisplayName(), 1, true);
        } else {
            FacetTableUtil.hideAxis(visSpec, gs, FacetType.ROW, 1);
        }

        // Show covariate text above the table
        if (null != label) {
            // A null or empty localized covariate text adds no label.
            String localeString = label.getLocalizedLabel(outputLocale);
            if (null != localeString && localeString.length() > 0) {
                LabelFrameSpecification cl = ViewUtil.addLabel(visSpec, null, LocationPartType.TOP
                        , LabelPurposeType.FOOTNOTE, localeString, null, false);
                ViewUtil.setLocationAttach(cl, gs, LocationPartType.TOP, true);
            }
        }

        final StyleSpecification style = new StyleSpecification();
        style.setTextAlignment(TextAlignmentType.RIGHT);

        // Selects the column-level-1 categories whose text equals the Mean and Std Error headers;
        // any change to the header texts in getSource must be matched here or these cells lose
        // their right alignment.
        WhereSpecification where = FacetTableUtil.createWhereSpecificationWithIncludeCategories(FacetTableUtil.getFacetVariable(gs, FacetType.COLUMN, 1),
                new String[]{
                        ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_Mean", outputLocale),
                        ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_StdError", outputLocale)
                });
        // Right-align the mean and std error cells
        FacetTableUtil.setCellProperties(gs, FacetTableUtil.createUnionSpecification(where), style, false, FacetTableUtil.findLabelingSpecification(gs, 0));
        // Set the confidence interval upper and lower columns as number columns
        FacetTableUtil.setNumberColumns(gs, new String[]{ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_PercentCI", new String[]{
                dataModel.getGLMMModel().getConfidenceLevelInPercent(dataModel.getOutputLocale())}, outputLocale), ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_Upper", outputLocale)
        }, new String[]{ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_PercentCI", new String[]{
                dataModel.getGLMMModel().getConfidenceLevelInPercent(dataModel.getOutputLocale())}, outputLocale), ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_Lower", outputLocale)
        });

        // Get title and add the label
        final String i18_title = ModelViewerInternationalization.getLocalizedMessage(CustomEffectEstimatedMeansView.I18Key_Title_Estimates, outputLocale);
        // The estimates subtitle goes at the top, and the graph is attached to it, so the table
        // sits under the title while the covariate footnote stays attached to the graph.
        LabelFrameSpecification cl = ViewUtil.addLabel(visSpec, null, LocationPartType.TOP
                , LabelPurposeType.SUB_TITLE, i18_title, null, false);

        GraphSpecification graphSpec = ViewUtil.findGraphSpecification(visSpec, 0);
        ViewUtil.setLocationAttach(graphSpec, cl, LocationPartType.TOP, false);
    }

    /**
     * Null or "__MISSING__" becomes "."; any other value is formatted by FormatUtil for the output
     * locale.
     */
    private static String formatStatisticValue(final Locale outputLocale, String data) {
        if (null != data && !data.equals("__MISSING__")) {
            return FormatUtil.getFormattedValue(outputLocale, data, 3, 3);
        } else {
            return ".";
        }
    }

    /**
     * Returns "" when either the variable name or the value is absent or the value is empty;
     * otherwise it returns the data model's label for that field value.
     */
    private String getValueLabel(final String variableName, final String variableValue) {
        if (null != variableName && null != variableValue && !variableValue.equals("")) {
            return dataModel.getFieldValueLabel(variableName, variableValue);
        }
        return "";
    }
}
