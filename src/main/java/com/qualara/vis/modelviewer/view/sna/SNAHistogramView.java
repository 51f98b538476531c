/*
 * Builds a histogram of one SNA measure from the model's statistics. The measure key is the SNA
 * model's hyperlink content for the main view. makeDistSource reads that measure's univariate data
 * from the first PMML model's first diagnostics and turns it into value and count rows in an
 * ArraySource. getSpecification loads the sna template, labels the x axis with the localized
 * measure name and sets the popup text. getSources rebuilds its source list on each call.
 */
package com.qualara.vis.modelviewer.view.sna;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.UnivariateData;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.label.TextSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Histogram view
 */
@Copyright
public class SNAHistogramView extends View
{
    /**
     * Name given to the ArraySource built in makeDistSource.
     */
    private static final String HistogramSource = "HistogramSource";
    
    /**
     * The same list instance is returned by every getSources call, so a list from an earlier call
     * is cleared and refilled by the next call.
     */
    private List<Source> sources = new ArrayList<Source>();

    public SNAHistogramView(final DataModel dataModel)
    {
        super(ViewType.SNA_LINKEDVIEW, dataModel);
    }

    @Override
    public List<Source> getSources(final Locale locale) throws VisualizationException
    {

        // Clearing first keeps repeated calls from piling up duplicate sources; afterwards the
        // list always holds exactly one source.
        this.sources.clear();

        this.sources.add(this.makeDistSource(locale));

        return this.sources;
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException
    {

        String forward = this.dataModel.getSNAModel().getHyperlinkContent(ViewType.SNA_MAINVIEW);
        // If the lookup below throws, the raw hyperlink key is kept as the axis label.
        String name = forward;
        try
        {
            // Looks the key up with one empty argument and trims the result.
            name = ModelViewerInternationalization.getLocalizedMessage(name, new String[] { "" }, locale).trim();
        }
        catch (Exception e)
        {
        }
        // The casts below assume that the template's histogramX element is a TextSpecification and
        // its popup element is a PopupSpecification.
        VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.sna, null);
        ((TextSpecification) spec.getSpecification("histogramX")).setText(name);
        //Popup
        PopupSpecification popupSpec = (PopupSpecification) spec.getSpecification("popup");
        String content = ModelViewerInternationalization.getLocalizedMessage("SNAValue", locale);
        String measure = CommonStatisticsAttribute.count.getDisplayName(locale);
        // Builds two popup lines, the localized SNAValue label with $[1]$ and the count display
        // name with $[2]$, in the same order as the source's value and count columns.
        content += " = $[1]$\n" + measure + " = $[2]$";
        popupSpec.setOutputTemplate(content);

        return spec;
    }

    @Override
    public RebuildMethod needsRebuildForChange(DataModelChangeType dataModelChange)
    {
        // Every data model change triggers a normal rebuild.
        return RebuildMethod.NORMAL;
    }

    private Source makeDistSource(Locale locale)
    {

        // Column order of every row in bins: the value first, then the count.
        String[] metadata =
        { "value", "count" };
        List<String[]> bins = new ArrayList<String[]>();
        try
        {
            String measure = this.dataModel.getSNAModel().getHyperlinkContent(ViewType.SNA_MAINVIEW);
            // Only the first PMML model, its first diagnostics entry and the first univariate data
            // for the measure are used.
            PMMLModel model = this.dataModel.getStatXML().getPmmlModels().get(0);
            ModelDiagnostics diagnosis = model.getModelDiagnostics().get(0);
            UnivariateData uniData = diagnosis.getMapUnivariateData(measure).get(0);
            List<Coordinates> coordinates = uniData.getCoordinates();
            // Coordinate 0 holds the counts and coordinate 1 the values, the reverse of the
            // metadata order, so the loop below swaps them into value and count rows.
            Coordinates countCoordinate = coordinates.get(0);
            Coordinates valueCoordinate = coordinates.get(1);
            String[] valuesInString = valueCoordinate.getArray().toStringArray();
            String[] countsInString = countCoordinate.getArray().toStringArray();
            // The count array sets the loop length, and the value array is read at the same index.
            for (int ii = 0; ii < countsInString.length; ++ii)
            {
                String value = valuesInString[ii];
                String count = countsInString[ii];
                // For example, a value of 3 with a count of 12 becomes the row {"3", "12"}.
                bins.add(new String[]
                { value, count });
            }
        }
        catch (Exception e)
        {
        }

        // Reached even when extraction throws: any exception is ignored, rows added before it are
        // kept, and a source (possibly empty) is always returned.
        return new ArraySource(metadata, bins, HistogramSource);
    }

}
