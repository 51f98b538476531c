/*
 * Draws the neural network diagram in coefficients style, where each edge carries the destination
 * neuron's weight for its source. The constructor sets up a point model for COEFFICIENTS_STYLES.
 * construct records any categorical target with more than 100 values. When one is found,
 * getSpecification returns a no-view specification with a localized message naming that target
 * instead of the diagram. createEdges adds one edge row for each source point and each non-bias
 * destination, with a weight and an importance. modifySpec then adds a weight popup, relabels the
 * legend ticks and colours edges on a scale symmetric around zero.
 */
package com.qualara.vis.modelviewer.view.nn;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkModel;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkPoint;
import com.qualara.vis.modelviewer.datamodel.Neuron;
import com.qualara.vis.modelviewer.datamodel.common.CommonViewStyle;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorScaleType;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.element.EdgeSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

@Copyright
public class NetworkCoefficientsStyleView extends NetworkStyleView {
    /**
     * Set by construct and read by getSpecification, so construct must run first for the message
     * to appear.
     */
    private Field fieldWithMoreCategories;

    private NeuralNetworkModel neuralNetworkModel;

    public NetworkCoefficientsStyleView(DataModel dataModel, MVPropertyModule<CommonViewStyle> styleModule) {
        super(dataModel, styleModule);
        neuralNetworkModel = dataModel.getNeuralNetworkModel();
        this.networkPointModel = new NeuralNetworkPointModel(NeuralNetworkModel.DiagramStyle.COEFFICIENTS_STYLES, dataModel);
    }

    @Override
    protected Boolean construct(Locale locale) {
        // Reset first so that a target found in an earlier construct does not linger.
        fieldWithMoreCategories = null;
        boolean constructed = super.construct(locale);
        if (constructed) {
            List<Field> targetList = neuralNetworkModel.getTargets();
            // The first categorical target with more than 100 values is kept and the search stops
            // there.
            for (Field field : targetList) {
                if (field.isCategorical() && field.getValues().size() > 100) {
                    fieldWithMoreCategories = field;
                    break;
                }
            }
        }
        // Returns true exactly when no target over that limit was recorded.
        return null == fieldWithMoreCategories;
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        if (fieldWithMoreCategories != null) {
            String displayName = fieldWithMoreCategories.getDisplayName();
            String errorMsg = ModelViewerInternationalization.getLocalizedMessage("NNCoefficientsDiagramCategories", new String[]{displayName}, locale);
            return makeNoViewSpecification(errorMsg);
        } else {
            return super.getSpecification(locale);
        }
    }


    @Override
    protected void createEdges(NeuralNetworkPointModel pointModel, Collection<NeuralNetworkPoint> fromPoints,
                               Collection<NeuralNetworkPoint> toPoints,
                               List<String[]> edgeList) {
        Neuron neuron = null;
        for (NeuralNetworkPoint fromPoint : fromPoints) {
            for (NeuralNetworkPoint toPoint : toPoints) {
                // Bias points never receive edges, so they are skipped as destinations.
                if (toPoint.isBias()) continue;
                // Weights are stored on the destination neuron, so it is looked up by the
                // destination point's id.
                neuron = neuralNetworkModel.getSpecifiedNeuron(toPoint.getId());
                String weight = "";
                // A bias source takes the neuron's bias value, and any other source takes the
                // connection weight stored for the source's id.
                if (fromPoint.isBias()) {
                    weight = neuron.getBias();
                } else {
                    weight = neuron.getConWeight(fromPoint.getId());
                }
                // Points with no data field name keep importance "0"; the others read importance
                // from the mining schema entry for their field.
                String importance = "0";
                if (fromPoint.getDataFieldName() != null) {
                    importance = dataModel.getMiningSchema().get(fromPoint.getDataFieldName()).getImportance().toString();
                }
                // One row per pair; for example, three inputs plus a bias feeding four non-bias
                // neurons give 16 rows.
                fillEdgeSource(edgeList, pointModel.getPointXYPosition(fromPoint),
                        pointModel.getPointXYPosition(toPoint), weight, importance);
            }
        }
    }

    @Override
    protected void modifySpec(VisualizationSpecification viz, Locale locale) throws VisualizationException {
        super.modifySpec(viz, locale);
        // The popup and the colour aesthetic below are attached only to the first edge
        // specification found.
        EdgeSpecification[] edgeSpecification = viz.findTrueDescendantsOfType(EdgeSpecification.class);

        // set up popups
        String info = ModelViewerInternationalization.getLocalizedMessage("NNEdgeWeight", locale);
        VariableSpecification varSpec = ActionHelper.getVariableByID(viz, "weight");
        PopupSpecification popup = new PopupSpecification(varSpec);
        popup.setTarget(edgeSpecification[0]);
        // The popup text puts the localized weight label in front of the value from the weight
        // variable.
        popup.setOutputTemplate(info + "=$[1]$");
        viz.addInteraction(popup);

        MajorTicksSpecification majorTicksSpecification = (MajorTicksSpecification) viz.getSpecification("majorTicksForLegend");
        FormatSpecification formatSpecification = new FormatSpecification();
        String negativeLabel = ModelViewerInternationalization.getLocalizedMessage("NNLegendNegativeLabel", locale);
        // Ticks at 0 and 100 get the localized negative and positive labels, and the tick spacing
        // of 100 below puts ticks on those values.
        formatSpecification.addRelabeling(new RelabelSpecification("0", negativeLabel));
        String positiveLable = ModelViewerInternationalization.getLocalizedMessage("NNLegendPositiveLabel", locale);
        formatSpecification.addRelabeling(new RelabelSpecification("100", positiveLable));
        majorTicksSpecification.setLabelFormatChild(formatSpecification);
        double delta = 100;
        majorTicksSpecification.setDelta(new Double(delta));

        ViewUtil.i18nLabelTextFromResource(viz, locale, "legendTitleText", "NNLegendTitle");

        varSpec = ActionHelper.getVariableByID(viz, "weight");
        Double maxWeight = neuralNetworkModel.getHighestWeight();
        // The domain is symmetric, so with a highest weight of 2.5 the scale runs from -2.5 at the
        // low colour to 2.5 at the high colour.
        IntervalDomainSpecification domain = new IntervalDomainSpecification(-maxWeight.doubleValue(), maxWeight.doubleValue());
        ColorAestheticSpecification cas = new ColorAestheticSpecification(varSpec);
        String negative = "#FE9610";
        String positiveStr = "#345CB8";
        cas.setLow(ColorNaming.toColor(negative));
        cas.setHigh(ColorNaming.toColor(positiveStr));
        cas.setScale(ColorScaleType.BIPOLAR_LIGHTGRAY);
        cas.setDomain(domain);
        edgeSpecification[0].addAesthetic(cas);
        // The same domain object is also registered on the visualization itself.
        viz.addDomain(domain);
    }
}
