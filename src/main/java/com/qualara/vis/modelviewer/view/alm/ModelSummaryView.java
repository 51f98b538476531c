/*
 * Decides whether a linear-model summary can be shown and, if so, pairs a summary table with a
 * quality graph in one combined, scrolling view. makeView reads the variable selection method, the
 * AutoDataPreparation build parameter and the training diagnostics for the model's target. It
 * passes AICC and adjusted R-squared on to the two child views. getI18nString is the resource
 * lookup that the table view also uses. Thumbnails are drawn from the graph view alone, with its
 * data embedded.
 */
package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.Source;
import com.qualara.vis.action.source.ConvertToEmbeddedAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.alm.LinearRegressionModel;
import com.qualara.vis.modelviewer.datamodel.alm.VarSelectionMethod;
import com.qualara.vis.modelviewer.datamodel.statxml.BuildSettings;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.Parameter;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.AbstractedCombinedView;
import com.qualara.vis.modelviewer.view.CombineVisualizationAction;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

@Copyright
public class ModelSummaryView extends AbstractedCombinedView {

    View tableView, graphView;

    /**
     * Create a model summary view for the given model.
     * @param dataModel the data model used to create the view
     * @return a view if model is successfully built, or null otherwise.
     */
    public static View makeView(DataModel dataModel) {
        // Adjusted R-squared is read by getAccuracy through the same model-to-diagnostics chain,
        // but without the checks that makeView applies.
        final Double accuracyValue = getAccuracy(dataModel);
        String target = null;
        Boolean AdpUsed = null;
        Double criterionValue = null;
        LinearRegressionModel lrModel = dataModel.getAlmModel();
        if (lrModel != null) {
            final StatXML statXML = dataModel.getStatXML();
            VarSelectionMethod method = lrModel.getVarSelectionMethod();
            // A model with no selection method gets no summary at all.
            if (method == null)
                return null;
            if (statXML != null) {
                BuildSettings buildSetting = statXML.getBuildSettings();
                if (buildSetting != null) {
                    // "true" maps to true, "false" maps to false, and a missing parameter or null
                    // value maps to false. Any other string leaves AdpUsed null, which makes
                    // makeView return null. It also stays null when there are no build settings.
                    Parameter para = buildSetting.getMapParameter().get("AutoDataPreparation");
                    if (para != null) {
                        String str = para.getValue();
                        if (str != null) {
                            if (str.equals("true")) {
                                AdpUsed = true;
                            } else if (str.equals("false")) {
                                AdpUsed = false;
                            }
                        } else {
                            AdpUsed = false;
                        }
                    } else {
                        AdpUsed = false;
                    }
                }
                PMMLModel model = statXML.getPMMLModel(lrModel.getModelID());
                if (model != null) {
                    // target is set only when training diagnostics exist; criterionValue can still
                    // be null if the diagnostics have no AICC entry.
                    final ModelDiagnostics modelDiagnostics = model.getModelDiagnostics(lrModel.getTarget(), StatXMLConstants.DataUsageType.training);
                    if (modelDiagnostics != null) {
                        target = lrModel.getTarget();
                        criterionValue = modelDiagnostics.getStatisticMap().get(StatXMLConstants.StatisticName.AICC);
                    }
                }
            }
        }
        // Both the target and a resolved preparation flag are needed; if either is missing the
        // summary is skipped and null is returned.
        if ((target != null) && (AdpUsed != null)) {
            TableBasedView tableView = new ModelSummaryTableView(dataModel, true, target, AdpUsed, criterionValue, accuracyValue);
            View graphView = new ModelSummaryQualityView(dataModel, accuracyValue);
            final List<View> viewList = new LinkedList<View>();
            viewList.add(tableView);
            viewList.add(graphView);
            return new ModelSummaryView(dataModel, tableView, graphView);
        } else
            return null;
    }

    static final String RESOURCEKEYPREFIX = "ALMMS";
    /**
     * Removes only space characters and adds the prefix; for example, "Model Summary" becomes the
     * key "ALMMSModelSummary".
     */
    static String getI18nString(String key, Locale locale) {
        final String k = key.replaceAll(" ", "");
        return ModelViewerInternationalization.getLocalizedMessage(RESOURCEKEYPREFIX+k, locale);
    }

    /**
     * Prevent direct instantiation.
     * @param dataModel the data model
     * @param tableViewKey the table view
     * @param graphViewKey the graph view
     */
    private ModelSummaryView(DataModel dataModel, View tableViewKey,
            View graphViewKey) {
        // The child views are combined in the order table, then graph, using the last-container
        // attach strategy.
        super(ViewType.ALM_MODELSUMMARY, dataModel, Arrays.asList(new View[] { tableViewKey, graphViewKey }),
                CombineVisualizationAction.AttachedStrategy.LASTCONTAINER);
        tableView = tableViewKey;
        graphView = graphViewKey;
    }

    @Override
    public ComponentNavigation.Method getMethod() {
        return ComponentNavigation.Method.SCROLL;
    }

    @Override
    public VisualizationSpecification getSpecificationForThumbnail(Locale locale) throws VisualizationException {
        // The graph view's sources are fetched for the same locale as its thumbnail specification,
        // so the embedded data fits the thumbnail.
        List<Source> sources = graphView.getSources(locale);
        final VisualizationSpecification spec = graphView
                .getSpecificationForThumbnail(locale);
        // Embed the graph view's sources into the thumbnail specification.
        new ConvertToEmbeddedAction(sources).modifyWhole(spec);
        return spec;
    }

    /**
     * Returns null at the first missing link: no ALM model, no StatXML, no PMML model or no
     * training diagnostics for the target.
     */
    private static Double getAccuracy(final DataModel datamodel) {
        LinearRegressionModel lrModel = datamodel.getAlmModel();
        if (lrModel == null) {
            return null;
        }

        StatXML statXML = datamodel.getStatXML();
        if (statXML == null) {
            return null;
        }

        PMMLModel model = statXML.getPMMLModel(lrModel.getModelID());
        if (model == null) {
            return null;
        }

        ModelDiagnostics modelDiagnostics = model.getModelDiagnostics(lrModel.getTarget(), StatXMLConstants.DataUsageType.training);
        if (modelDiagnostics == null) {
            return null;
        }

        // This can still be null when the diagnostics have no adjusted R-squared entry; the value
        // is passed through as a Double without unboxing.
        return modelDiagnostics.getStatisticMap().get(StatXMLConstants.StatisticName.adjustedRSquare);
    }
}
