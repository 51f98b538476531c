/*
 * Builds the SNA linked panel, shown only when the main view has a current hyperlink with content.
 * It builds a histogram view and a statistics table view, turns each into a specification with its
 * data embedded, and places the table at the bottom of the histogram specification. It then adds a
 * left-aligned footnote describing the selected measure. The view has no sources of its own and
 * rebuilds only on an SNASummary change.
 */
package com.qualara.vis.modelviewer.view.sna;

import com.qualara.vis.Source;
import com.qualara.vis.action.general.AddVisualizationAction;
import com.qualara.vis.action.guide.SetPageTitleAction;
import com.qualara.vis.action.source.ConvertToEmbeddedAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.Hyperlink;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * LinkedView for SNA model.
 */
@Copyright
public class SNALinkedView extends View
{
    public SNALinkedView(final DataModel dataModel)
    {
        // Uses the same view type as SNAHistogramView.
        super(ViewType.SNA_LINKEDVIEW, dataModel );
    }

    @Override
    public List<Source> getSources(final Locale locale) throws VisualizationException
    {
        // Empty because the child views' data is embedded into the specification by
        // convertToEmbeddedAction.
        return new ArrayList<Source>();
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException
    {
        Hyperlink pair = this.dataModel.getSNAModel().getCurrentLink(ViewType.SNA_MAINVIEW);
        // Without a current link or link content there is nothing to show, so a placeholder
        // specification is returned.
        if( pair == null || pair.getContent() == null )
        {
            return makeNoViewSpecification("no linked view");
        }
        // The histogram specification is the host; the table and the footnote are added into it.
        VisualizationSpecification viz = convertToEmbeddedAction(new SNAHistogramView(this.dataModel), locale);
        VisualizationSpecification tableSpec = convertToEmbeddedAction(new SNAStatisticTableView(this.dataModel), locale);
        
        // The table takes the bottom 40 percent of the host.
        AddVisualizationAction addTableAction = new AddVisualizationAction(tableSpec, LocationPartType.BOTTOM, new Length(40f, UnitType.PERCENT), true);
        addTableAction.modify(viz);
        
        String forward = this.dataModel.getSNAModel().getHyperlinkContent(ViewType.SNA_MAINVIEW);
        String detail = forward;
        // Stays empty if the _Meaning lookup below throws.
        String name = "";
        try
        {
            // Two separate lookups: forward plus _Meaning gives the explanation, and forward alone
            // gives the measure label. If the first throws, both keep their defaults; if only the
            // second throws, name is set but detail stays the raw key.
            name = ModelViewerInternationalization.getLocalizedMessage(forward + "_Meaning", locale);
            detail = ModelViewerInternationalization.getLocalizedMessage(detail, new String[] { "" }, locale).trim();
        }
        catch (Exception e)
        {
        }
        
        // The measure label is passed as the first argument and its meaning as the second.
        String desc = ModelViewerInternationalization.getLocalizedMessage("SNADescription", new String[] {detail, name}, locale);
        
        SetPageTitleAction descAction = new SetPageTitleAction(desc, LabelPurposeType.FOOTNOTE);
        descAction.setAlignment(TextAlignmentType.LEFT);
        descAction.modify(viz);
        
        return viz;
    }

    @Override
    public ComponentNavigation.Method getMethod()
    {
        return ComponentNavigation.Method.SCROLL;
    }

    @Override
    public RebuildMethod needsRebuildForChange(DataModelChangeType dataModelChange)
    {
        // Only a change of type SNASummary causes a rebuild; every other change leaves the view as
        // it is.
        if( DataModelChangeType.SNASummary == dataModelChange )
        {
            return RebuildMethod.NORMAL;
        }
        return RebuildMethod.NONE;
    }
    
    /**
     * Convert the input view to an embedded view
     * @return the embedded specification, or null if the view has no sources
     */
    private VisualizationSpecification convertToEmbeddedAction(View view, Locale locale) throws VisualizationException
    {
        // Sources are fetched before the specification so that a view without data returns null
        // and no specification is built for it.
        List<Source> sources = view.getSources(locale);
        if(sources == null || sources.size() == 0)
        {
            return null;
        }
        VisualizationSpecification spec = view.getSpecification(locale);
        ConvertToEmbeddedAction convertAction = new ConvertToEmbeddedAction(sources);
        // Changes spec in place, so the same object is returned.
        convertAction.modifyWhole(spec);
        return spec;
    }
}
