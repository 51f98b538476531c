/*
 * Supplies the cluster quality chart: a one-row bar source holding the model's AverageSilhouette
 * goodness value, and a template specification whose title, band labels and popup are localized.
 * getSources and getSpecification each read the model quality separately, so with no model quality
 * the specification becomes a plain text message while the source still carries a value of 0.
 */
package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.Goodness;
import com.qualara.vis.modelviewer.datamodel.ModelQuality;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.label.TextSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Class that represents the view specification for a Cluster Quality subview.
 */
@Copyright
class ClusterQualitySubView extends View {

    // -- FACTORY METHOD ------------------------------------------------------------------------

        /**
         * Factory method, return an instance of this view.
         */
        public static View makeView(DataModel dataModel) {
            // Returns null without a clustering model, so callers must cope with having no view.
            if (dataModel.getClusteringModel() == null) {
                return null;
            }
            return new ClusterQualitySubView(dataModel);
        }

    // -- CONSTRUCTORS  ---------------------------------------------------------------------

        /**
         * Constructor.
         */
        ClusterQualitySubView(DataModel dataModel) {
            // The view registers under the CLUSTERSUMMARYMAIN type instead of a type of its own.
            super(ViewType.CLUSTERSUMMARYMAIN, dataModel);
        }

    // -- OVERRIDDEN METHODS  ---------------------------------------------------------------------

        /**
         * Return the bar source.
         */
        @Override
        public List<Source> getSources(Locale locale) {
            List<Source> sources = new ArrayList<Source>();

            Source barSource = getBarSource(locale);
            sources.add(barSource);

            return sources;
        }

        /**
         * Return the full specification for this view.
         */
        @Override
        public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
            VisualizationSpecification spec = null;
            final ModelQuality modelQuality = dataModel.getModelQuality();
            // With model quality present, the template is loaded with the barDataset id, the same
            // id getBarSource gives its source.
            if (null != modelQuality) {
                // Get the resource specification, via the factory
                spec = ViewUtil.makeSpecFromResource(ViewTemplateID.ClusterQuality, "barDataset");

                // Get the Spec and edit it to make it specific
                final VariableSpecification qualityVar = (VariableSpecification)spec.getSpecification("Quality");
                // Each template element is localized only when present, so a template without one
                // of them still loads.
                if (qualityVar != null) {
                    qualityVar.setLabel(ModelViewerInternationalization.getLocalizedMessage("silhouetteMeasure", locale));
                }

                //formatting
                FormatUtil.applyNumericDisplayFormat(spec, qualityVar, Integer.valueOf(1), Integer.valueOf(1));

                final TextSpecification titleText = (TextSpecification)spec.getSpecification("text_1047");
                if (titleText != null) {
                    titleText.setText(ModelViewerInternationalization.getLocalizedMessage("clusterQuality", locale));
                }
                final TextSpecification goodId = (TextSpecification)spec.getSpecification("goodId");
                if (goodId != null) {
                    goodId.setText(ModelViewerInternationalization.getLocalizedMessage("good", locale));
                }
                final TextSpecification fairId = (TextSpecification)spec.getSpecification("fairId");
                if (fairId != null) {
                    fairId.setText(ModelViewerInternationalization.getLocalizedMessage("fair", locale));
                }
                final TextSpecification poorId = (TextSpecification)spec.getSpecification("poorId");
                if (poorId != null) {
                    poorId.setText(ModelViewerInternationalization.getLocalizedMessage("poor", locale));
                }
                final PopupSpecification popup = (PopupSpecification)spec.getSpecification("popup");
                if (popup != null) {
                    String newPopupdescription = ModelViewerInternationalization.getLocalizedMessage("AverageSilhouette", locale);
                    // The popup keeps the template's text when the AverageSilhouette message is
                    // missing or empty; otherwise it shows that label followed by the value
                    // placeholder.
                    if (newPopupdescription != null && newPopupdescription.length() > 0) {
                        popup.setOutputTemplate(newPopupdescription + "= $[1]$");
                    }
                }

            } else {
                // In no quality measure case, show a simple message instead.
                spec = ViewUtil.makeSpecFromTextMessage("Quality measure is unavailable/missing");
            }

            return spec;
        }

    // -- PRIVATE METHODS -----------------------------------------------------------------------

        /**
         * Return a source with the following columns:
         *  0 - Goodness Value
         *  1 - category ("1")
         */
        private Source getBarSource(Locale locale) {
            // Starts at 0, so the bar shows zero when there is no model quality or no goodness
            // described as AverageSilhouette; the loop stops at the first match.
            String qualityValue   = "0";
            ModelQuality modelQuality = dataModel.getModelQuality();
            if (modelQuality != null) {
                for (Object item : modelQuality.getGoodnesses()) {
                    // The cast requires every entry to be a Goodness; any other type throws
                    // ClassCastException.
                    Goodness goodness = (Goodness) item;
                    if ("AverageSilhouette".equals(goodness.getDescription())) {
                        qualityValue = goodness.getValue();
                        break;
                    }
                }
            }

            String [] varNames = {"Quality", "Category"};
            String id = "barDataset";
            List<String[]> dataValues = new ArrayList<String[]>();
            // A single row with the constant category 1, so the source holds exactly one bar
            // value.
            String [] values=    {qualityValue, "1"};
            dataValues.add(values);
            ArraySource source = new ArraySource(varNames,dataValues,id);
            return source;
        }

}
