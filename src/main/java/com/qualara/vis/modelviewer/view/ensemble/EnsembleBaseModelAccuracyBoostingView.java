/*
 * Builds a view that plots cumulative accuracy against the number of boosting base models.
 * makeView returns no view when the model has no StatXML, or when only the reference model can be
 * computed. getSources takes the accuracy array of the top-level MiningModel and turns each
 * element into an accuracy and 1-based model number row of one ArraySource. getSources also sets
 * the enLargeSize flag that customizeTitle reads, so it must run before getSpecification for the
 * single-point style to take effect. The thumbnail drops a popup and hides the label and tick
 * styles.
 */
package com.qualara.vis.modelviewer.view.ensemble;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.statxml.Array;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.UnivariateData;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Copyright
public class EnsembleBaseModelAccuracyBoostingView extends View {

    private static final String sourceName = "embeddedSource";

    /**
     * Column order matches the rows built by setList: index 0 holds the accuracy and index 1 the
     * model number.
     */
    private static final String[] variableNames = new String[] { "accuracy", "model" };

    /**
     * Set only in getSources and never cleared, so once a single-row source has been built it
     * stays true for this view.
     */
    private Boolean enLargeSize = Boolean.valueOf(false);

    /**
     * Constructor
     *
     * @param dataModel the data model to display
     */
    private EnsembleBaseModelAccuracyBoostingView(DataModel dataModel) {
        super(ViewType.ENSEMBLE_BASEMODELACCURACYBOOSTING, dataModel);
    }

    /**
     * @param dataModel the data model to display
     * @return the view, or null if it cannot be shown for this model
     */
    public static View makeView(DataModel dataModel) {
        if (dataModel.getStatXML() == null)
            return null;

        if(EnsembleViewUtil.onlyReferenceModelCanBeComputed(dataModel.getStatXML())){
            return null;
        }
        return new EnsembleBaseModelAccuracyBoostingView(dataModel);
    }

    /**
     * @see com.qualara.vis.modelviewer.view.View#getSources(java.util.Locale)
     */
    public List<Source> getSources(Locale locale) throws VisualizationException {
        List sources = new ArrayList();
        List<String[]> valuesList = new ArrayList();
        List<PMMLModel> pmmlModels = dataModel.getStatXML().getPmmlModels();
        Array returnVal = null;
        // Only entries without a segment ID and of type MiningModel count. If several qualify, the
        // last one wins, because returnVal is overwritten. Only the first diagnostics entry, the
        // first univariate data and its first coordinate are read.
        for (PMMLModel pmmlModel : pmmlModels) {
            if (null == pmmlModel.getSegmentID()) {
                if ("MiningModel".equals(pmmlModel.getModelType())) {
                    List<ModelDiagnostics> modelDiagnostics = pmmlModel.getModelDiagnostics();
                    if ((null != modelDiagnostics) && (modelDiagnostics.size() > 0)) {
                        List<UnivariateData> accuracyLists = modelDiagnostics.get(0).getMapUnivariateData(StatXMLConstants.StatisticName.cumulativeAccuracy.toString());
                        if ((null != accuracyLists) && (accuracyLists.size() > 0)) {
                            List<Coordinates> coordinateList = accuracyLists.get(0).getCoordinates();
                            Coordinates arrayCoordinates = coordinateList.get(0);
                            returnVal = arrayCoordinates.getArray();
                        }
                    }
                }
            }
        }
        // When no array is found, or its type is neither INT nor REAL, valuesList stays empty and
        // the source has no rows.
        if (null != returnVal) {
            if (Array.ArrayType.INT == returnVal.getType()) {
                int[] intPipelineTime = returnVal.toIntArray();
                valuesList = setList(intPipelineTime);
            }
            if (Array.ArrayType.REAL == returnVal.getType()) {
                double[] realPipelineTime = null;
                realPipelineTime = returnVal.toDoubleArray();
                valuesList = setList(realPipelineTime);
            }
        }

        // A single point is drawn larger and in a fixed colour by customizeTitle, so that a lone
        // value stays visible.
        if ((null != valuesList) && (valuesList.size() == 1)) {
            enLargeSize = Boolean.valueOf(true);
        }

        ArraySource source = new ArraySource(variableNames, valuesList, sourceName);
        sources.add(source);
        return sources;
    }

    private List<String[]> setList(int[] intPipelineTime) {
        List<String[]> valuesList = new ArrayList();
        if ((null == intPipelineTime) || (intPipelineTime.length == 0)) {
            return valuesList;
        }
        // Each element keeps its position as the model number. For example, {5, 7} gives rows
        // ["5","1"] and ["7","2"].
        for (int i = 0; i < intPipelineTime.length; i++) {
            String[] values = new String[2];
            if (!"__MISSING__".equals(Integer.toString(intPipelineTime[i]))) {
                values[0] = Integer.toString(intPipelineTime[i]);
                values[1] = Integer.toString(i + 1);
                valuesList.add(values);
            }
        }
        return valuesList;
    }

    private List<String[]> setList(double[] realPipelineTime) {
        List<String[]> valuesList = new ArrayList();
        if ((null == realPipelineTime) || (realPipelineTime.length == 0)) {
            return valuesList;
        }
        for (int i = 0; i < realPipelineTime.length; i++) {
            String[] values = new String[2];
            // Every element is kept. For example, 0.85 gives "0.85", and NaN becomes the string
            // "NaN".
            values[0] = Double.toString(realPipelineTime[i]);
            values[1] = Integer.toString(i + 1);
            valuesList.add(values);
        }
        return valuesList;
    }

    /**
     * @see com.qualara.vis.modelviewer.view.View#getSpecification(java.util.Locale)
     */
    public VisualizationSpecification getSpecification(Locale loc) throws VisualizationException {
        // The layout comes from the template. Only the texts, and the point style for a single
        // point, are changed afterwards.
        VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.EnsembleAccurayBoosting, null);
        customizeTitle(spec, loc);
        return spec;
    }

    private void customizeTitle(VisualizationSpecification spec, Locale loc) {
        ((TextSpecification) spec.getSpecification("title")).setText(ModelViewerInternationalization.getLocalizedMessage("EnsembleBaseModelAccuracyBoostingTitle", loc));

        ((TextSpecification) spec.getSpecification("hAxis")).setText(ModelViewerInternationalization.getLocalizedMessage("EnsembleBaseModelAccuracyBoostinghAxis", loc));

        ((TextSpecification) spec.getSpecification("vAxis")).setText(ModelViewerInternationalization.getLocalizedMessage("EnsembleBaseModelAccuracyBoostingvAxis", loc));

        // This depends on getSources having already run on this instance. Otherwise the template's
        // point style is left as it is.
        if (enLargeSize.booleanValue()) {
            StyleSpecification pointStyle = (StyleSpecification) spec.getSpecification("pointStyle");
            pointStyle.setColor(new Color(1, 39, 96));
            pointStyle.setSize(new Length("3pt"));
        }
    }

    /**
     * @see com.qualara.vis.modelviewer.view.View#getSpecificationForThumbnail(java.util.Locale)
     */
    public VisualizationSpecification getSpecificationForThumbnail(Locale loc) throws VisualizationException {
        VisualizationSpecification vs = super.getSpecificationForThumbnail(loc);

        // Only the first popup found is removed, so the specification is expected to contain at
        // least one.
        PopupSpecification[] popups = vs.findTrueDescendantsOfType(PopupSpecification.class);
        vs.remove(popups[0]);

        hide(vs, "labelStyle");
        hide(vs, "labelStyle2");
        hide(vs, "labelStyle3");

        hide(vs, "majorTicksStyle");

        hide(vs, "majorTicksStyle2");

        return vs;
    }

    /**
     * @see com.qualara.vis.modelviewer.view.View#getMethod()
     */
    public ComponentNavigation.Method getMethod() {
        return ComponentNavigation.Method.SIZE_TO_FIT;
    }

    private void hide(VisualizationSpecification vs, String name) {
        Specification spec = vs.getSpecification(name);
        // Names that are absent or that are not style specifications are skipped silently.
        if ((spec != null) && (spec instanceof StyleSpecification))
            ((StyleSpecification) spec).setVisible(false);
    }
}
