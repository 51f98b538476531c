/*
 * Shows the Kruskal-Wallis test as a BoxPlotView with a mean-rank tooltip. createRowValues turns
 * each group's structured table into a group index and a locale-formatted mean rank.
 * modifySpecification sets the title, relabels categories with the x field's value labels and adds
 * a tooltip for the "Tooltips" variable. It then edits the first popup so that it shows the value
 * directly and attaches it to the box's median.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.action.variable.DefineSourceVariableAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.BoxPlotPartType;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;

import java.util.Locale;
import java.util.Map;

/**
 * Kruskal-Wallis test view class
 */
@Copyright
public class IKruskal_WallisTestView extends BoxPlotView {

    public IKruskal_WallisTestView( DataModel dataModel ) {
        super( dataModel );
    }

    @Override
    protected String[] getNames() {
        return new String[]{"Value", "Label", "Category",
                "Tooltips"};
    }

    @Override
    protected String[] createRowValues( StructuredTable structuredTable, Locale locale ) {
        // Each row pairs the group's index with its mean rank, read by attribute name from that
        // group's table.
        String dataValue = structuredTable.getAttributeValueByName( "GroupIndex");
        String meanOfRank = structuredTable.getAttributeValueByName( "MeanOfRank");
        // The mean rank is formatted with the model's output locale before it is stored, so the
        // tooltip shows it as text.
        meanOfRank = FormatUtil.getFormattedValue( dataModel.getOutputLocale(),meanOfRank, 2, 2 );
            
        String[]  rowValue = { dataValue, meanOfRank };
        return rowValue;
    } 

    @Override
    protected void modifySpecification( VisualizationSpecification specSpecification, Locale locale ) throws VisualizationException {
        ViewUtil.i18nLabelTextFromResource(specSpecification, locale, "titleText", "Kruskal_WallisTestView");
        Map<String, String> map = dataModel.getFieldValueIndexLabelMap( xVariable.getName());
        FormatUtil.setVariableRelabeling(specSpecification, "Category", map);
        //Add tooltip for mean rank
        String meanName = ModelViewerInternationalization.getLocalizedMessage( "MeanRank", locale);
        // The tooltip is driven by the "Tooltips" variable from "embeddedSource" and uses the
        // template "MeanRank label=$[1]$", built from the localized "MeanRank" text.
        DefineSourceVariableAction meanTooltip = new DefineSourceVariableAction("Tooltips", true,
            "embeddedSource", "Tooltips" );
            
        // The tooltip is attached to the first graph found in the specification.
        GraphSpecification graphSpec =  specSpecification.findDescendantsOfType( GraphSpecification.class)[0];
        
        ViewUtil.addTooltipsForTarget(new DefineSourceVariableAction[]{ meanTooltip }, meanName+"=$[1]$", graphSpec, specSpecification);
        PopupSpecification[] popups = specSpecification.findTrueDescendantsOfType( PopupSpecification.class);
        TokenMappingSpecification[] mappings = popups[0].getTokenMappings();
        // Every SummaryStatisticSpecification child is removed from the first popup's first token
        // mapping, so that token is shown without a summary statistic applied.
        Specification[] nodes = mappings[0].getChildren();
        for( Specification node : nodes )
            if( node instanceof SummaryStatisticSpecification )
                mappings[0].remove( node );
        PopupSpecification popup = popups[0];
        // The popup is tied to the median part of the box plot.
        popup.setPart( BoxPlotPartType.MEDIAN);
    }
}
