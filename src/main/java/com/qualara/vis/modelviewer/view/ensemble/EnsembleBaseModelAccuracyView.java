package com.qualara.vis.modelviewer.view.ensemble;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.PredictiveSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.TextSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The accuracy of each base model of a bagging or PSM ensemble, one point per component model.
 */
@Copyright
public class EnsembleBaseModelAccuracyView extends View {

    /**
     * Name under which the accuracy data is registered. The resource template looks up its
     * variables by this source name.
     */
    private static final String sourceName = "embeddedSource";

    /**
     * Column order of each row: the training accuracy, then the segment id of the base model.
     */
    private static final String[] variableNames = new String[] { "accuracy", "model" };

    private EnsembleBaseModelAccuracyView(DataModel dataModel) {
        super(ViewType.ENSEMBLE_BASEMODELACCURACY, dataModel);
    }

    /**
     * @param dataModel the data model to display
     * @return the view, or null if the model has no StatXML or only the reference model can be
     *         computed
     */
    public static View makeView(DataModel dataModel) {
        // Without StatXML there are no per-model summaries to plot.
        if (dataModel.getStatXML() == null)
            return null;

        // No view is made when only the reference model can be computed.
        if (EnsembleViewUtil.onlyReferenceModelCanBeComputed(dataModel.getStatXML())) {
            return null;
        }
        return new EnsembleBaseModelAccuracyView(dataModel);
    }

    /**
     * One row per base model (a StatXML model with a segment id) and training summary; a
     * missing accuracy gives no row.
     */
    public List<Source> getSources(Locale locale) throws VisualizationException {
        List<String[]> valuesList = new ArrayList<String[]>();
        // Models with a null or empty segment id are left out. Only segmented models count as base
        // models.
        for (PMMLModel pmmlModel : dataModel.getStatXML().getPmmlModels()) {
            String segmentId = pmmlModel.getSegmentID();
            if (segmentId == null || segmentId.length() == 0) {
                continue;
            }
            // Every training summary of a model can add a point, so a model with several training
            // summaries gives several points.
            for (PredictiveSummary predictiveSummary : pmmlModel.getPredictiveSummaries()) {
                if (predictiveSummary.getDataUsage() == StatXMLConstants.DataUsageType.training) {
                    // A missing entry gets null from the map. isNotMissing decides whether the
                    // value is kept. toString gives the Double form, such as "0.875".
                    Double accuracy = predictiveSummary.getStatisticMap().get(StatXMLConstants.StatisticName.accuracy);
                    if (EnsembleViewUtil.isNotMissing(accuracy)) {
                        valuesList.add(new String[] { accuracy.toString(), segmentId });
                    }
                }
            }
        }
        List<Source> sources = new ArrayList<Source>();
        // With no rows the source is still returned, so the view is drawn empty.
        sources.add(new ArraySource(variableNames, valuesList, sourceName));
        return sources;
    }

    /**
     * @see com.qualara.vis.modelviewer.view.View#getSpecification(java.util.Locale)
     */
    public VisualizationSpecification getSpecification(Locale loc) throws VisualizationException {
        // The template must define title, hAxis and vAxis as text specifications. Otherwise the
        // casts below fail.
        VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.EnsembleAccuracy, null);
        ((TextSpecification) spec.getSpecification("title")).setText(ModelViewerInternationalization.getLocalizedMessage("EnsembleBaseModelAccuracyTitle", loc));
        ((TextSpecification) spec.getSpecification("hAxis")).setText(ModelViewerInternationalization.getLocalizedMessage("EnsembleBaseModelAccuracyhAxis", loc));
        ((TextSpecification) spec.getSpecification("vAxis")).setText(ModelViewerInternationalization.getLocalizedMessage("EnsembleBaseModelAccuracyvAxis", loc));
        return spec;
    }

    /**
     * @see com.qualara.vis.modelviewer.view.View#getMethod()
     */
    public ComponentNavigation.Method getMethod() {
        return ComponentNavigation.Method.SIZE_TO_FIT;
    }
}
