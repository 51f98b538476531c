/*
 * Extends the box plot for the independent-samples median test with hidden interval elements whose
 * tooltips give, per group, the counts above and below the median, and with a blue guide line and
 * label at the grand median. createRowValues runs once per group table and adds two rows to
 * intervalRowList. getSources hands those rows over as the "intervalSource" source and then clears
 * the list, so rows are only emitted if the group tables were processed first. modifySpecification
 * then defines the x, highy and lowy variables on that source, draws the grand-median line and
 * adds the tooltip intervals that read the source.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.Source;
import com.qualara.vis.action.CompositeAction;
import com.qualara.vis.action.variable.DefineSourceVariableAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.UserSourceSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.util.NamedColor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * IMedianTestView is responsible for laying out the results of the independent-samples median test
 */
@Copyright

public class IMedianTestView extends BoxPlotView {
    
    /**
     * the rows of the interval source
     */
    private List<String[]> intervalRowList = new ArrayList<String[]>();
    
    /**
     * the column names of the interval source
     */
    private String [] names = {"Category", "highValue", "GTmean", "lowValue", "STmean"};
    
    /**
     * Constructs an IMedianTestView using the data model.
     * 
     * @param dataModel the data model
     */
    public IMedianTestView(DataModel dataModel) {
        super(dataModel);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<com.qualara.vis.Source> getSources(Locale locale) throws VisualizationException {
        // The parent's sources come first, and the interval source is appended after them.
        List<Source> sources = super.getSources(locale);
        sources.add(new ArraySource(names, intervalRowList, "intervalSource"));
        // Clearing the list means the next round of group tables starts from no rows instead of
        // stacking onto this round's rows.
        intervalRowList.clear();
        return sources;
    }
    
    /**
     * Creates the data for the box in a box plot.
     * 
     * @param table The structured table
     * @return a new row value
     */
    @Override
    protected String[] createRowValues(StructuredTable table, Locale locale) {
        String groupIndex = table.getAttributeValueByName("GroupIndex");
        String gtMed = table.getAttributeValueByName("GTMedian");
        // Integer.parseInt throws NumberFormatException if the GTMedian attribute is not a whole
        // number, and the same holds for STMedian below.
        String gtMedianFormatted = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), Integer.parseInt(gtMed), 0, Integer.MAX_VALUE, 0, 3);
        String stMed = table.getAttributeValueByName("STMedian");
        String stMedianFormatted = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), Integer.parseInt(stMed), 0, Integer.MAX_VALUE, 0, 3);
        // Only the first row of the "Box" table is read, and only its positions 0, 2 and 4 are
        // used.
        String[] boxValues = table.getSimpleTableByName("Box").getRowList().get(0);
        String minV = dataModel.getFieldFormatHelper().formatGraphSource(yVariable.getName(), boxValues[0]);
        String grandMed = dataModel.getFieldFormatHelper().formatGraphSource(yVariable.getName(), boxValues[2]);
        String maxV = dataModel.getFieldFormatHelper().formatGraphSource(yVariable.getName() ,boxValues[4]);
        // Each group adds two rows with the same counts. The first runs from maxV down to minV,
        // and the second has both ends at grandMed. For example, group "1" with box row [2, 3, 5,
        // 7, 9], GTMedian 4 and STMedian 3 gives, before formatting, {"1","9","4","2","3"} and
        // {"1","5","4","5","3"}.
        intervalRowList.add(new String[]{groupIndex, maxV, gtMedianFormatted, minV, stMedianFormatted});
        intervalRowList.add(new String[]{groupIndex, grandMed, gtMedianFormatted, grandMed, stMedianFormatted});
        // The box plot itself gets only the group index as its row value, and the counts go solely
        // to the interval rows.
        return new String[]{groupIndex};
    }
    
    /**
     * Adds the title, the grand median line and its label, and the tooltip intervals to the box plot.
     * 
     * @param specification the visualization specification
     * @param locale the locale (for translation)
     * @throws VisualizationException if the visualization specification is invalid
     */
    @Override
    protected void modifySpecification(VisualizationSpecification specification, Locale locale) throws VisualizationException {
        ViewUtil.i18nLabelTextFromResource(specification, locale, "titleText", "MedianTestView");
        // Replaces the group index values in Category with the x field's value labels.
        FormatUtil.setVariableRelabeling(specification, "Category", dataModel.getFieldValueIndexLabelMap(xVariable.getName()));
        
        // Taking [0] assumes the specification holds at least one graph, and an empty result
        // throws ArrayIndexOutOfBoundsException.
        GraphSpecification gs = specification.findDescendantsOfType(GraphSpecification.class)[0];
        StructuredTable boxPlotTable = dataModel.getNparModel().getSelectedAlgorithm().
                getStructuredTables().get("BoxPlotInfo");
        StyleSpecification ss1 = new StyleSpecification();
        ss1.setColor(NamedColor.getColor("blue"));
        String boxValue = boxPlotTable.getAttributeValueByName("GrandMedian");
        // Double.parseDouble throws NumberFormatException if GrandMedian is missing or not
        // numeric, and this happens before anything is added to the graph.
        double grandMedian = Double.parseDouble(boxValue);
        LineGuideSpecification lineguide = new LineGuideSpecification();
        lineguide.setStyle(ss1);
        // The line's position is formatted with formatPointParameter, while the label text on the
        // next line uses formatMean, so the two can be formatted differently.
        lineguide.setY(new DataValue(dataModel.getFieldFormatHelper().formatPointParameter(yVariable.getName(), grandMedian)));
        String grandMedianFormat = dataModel.getFieldFormatHelper().formatMean(yVariable.getName(), grandMedian);
        gs.addGuide(lineguide);
        LabelFrameSpecification labelFrame = new LabelFrameSpecification();
        LabelSpecification labelSpecification = new LabelSpecification();
        // The localized "GrandMedian" message receives the formatted grand median as its only
        // argument.
        labelSpecification.addText(ModelViewerInternationalization.getLocalizedMessage("GrandMedian", 
                new Object[]{grandMedianFormat}, locale));
        ss1.setFontBold(false);
        labelSpecification.setStyle(ss1);
        labelFrame.setLabelChild(labelSpecification);
        // The frame is placed 35% up from the bottom and positioned against the graph on its right
        // side, and its width is left unset.
        labelFrame.addLocation(ViewUtil.createLocationSpecification(LocationPartType.WIDTH, null));
        labelFrame.addLocation(ViewUtil.createLocationSpecification(LocationPartType.BOTTOM, new Length("35%")));
        labelFrame.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.RIGHT, gs, false));
        specification.addFrame(labelFrame);
           
        // The id "intervalSource" has to match the name given to the ArraySource in getSources, or
        // these variables have no data.
        UserSourceSpecification userSourcespecification = new UserSourceSpecification("intervalSource");
        specification.addData(userSourcespecification);
        List definitions = new LinkedList();
        // The ids "x", "highy" and "lowy" defined here are the ones that addIntervalForTooltips
        // and the relabeling below look up by id, so they must exist before those calls.
        definitions.add(new DefineSourceVariableAction("Category", true, "intervalSource", "x"));
        definitions.add(new DefineSourceVariableAction("highValue", false, "intervalSource", "highy"));
        definitions.add(new DefineSourceVariableAction("lowValue", false, "intervalSource", "lowy"));
       
        CompositeAction definitionsAction = new CompositeAction(definitions);      
        // Applying the composite action is what adds all three variable definitions to the
        // specification.
        definitionsAction.modify(specification);
        
        String nString = ModelViewerInternationalization.getLocalizedMessage("labelForN",  locale);
        // One interval reaches up to highy and shows the GTmean column, and the other reaches down
        // to lowy and shows STmean. Both tooltips are prefixed with the localized N label.
        addIntervalForTooltips(specification, "intervalSource", "x", "highy", "GTmean", nString);
        addIntervalForTooltips(specification, "intervalSource", "x", "lowy", "STmean", nString);
        
        PopupSpecification[] popupArray = specification.findTrueDescendantsOfType(PopupSpecification.class);
        
        // Removes every summary-statistic child from each popup's first token mapping only, so
        // popups show the source values rather than a computed statistic.
        for(PopupSpecification popup: popupArray){
            TokenMappingSpecification tokenMapping = popup.getTokenMappings()[0];
            for (Specification child : tokenMapping.getChildren()) {
                if(child instanceof SummaryStatisticSpecification){
                    tokenMapping.remove(child);
                }              
            }            
        }
        // "x" is relabeled the same way as Category, because it is a second variable over the same
        // column.
        FormatUtil.setVariableRelabeling(specification, "x", dataModel.getFieldValueIndexLabelMap(xVariable.getName()));
        // The interval values were preformatted with formatGraphSource, so for date or time y
        // fields both endpoint variables are configured to read them as the y field's type.
        if(yVariable.getDataTypeAsObject().isDateOrTime()){
            SourceVariableSpecification sSpec = (SourceVariableSpecification) specification.getSpecification("highy");
            dataModel.getFieldFormatHelper().configSourceVariableSpecification(yVariable.getName(), sSpec);
            sSpec = (SourceVariableSpecification) specification.getSpecification("lowy");
            dataModel.getFieldFormatHelper().configSourceVariableSpecification(yVariable.getName(), sSpec);
        }
        
    }
    
    /**
     * Adds an invisible RANGE interval over the given x and y variables to the first graph, and
     * attaches a tooltip that reads the valueVarId column from sourceId. The x and y ids must
     * already be defined in the specification, because they are looked up and cast to
     * VariableSpecification.
     */
    private void addIntervalForTooltips(VisualizationSpecification specification,
                                        String sourceId,
                                        String xSrcVarId,
                                        String ySrcVarId,
                                        String valueVarId,
                                        String namePart) throws VisualizationException {
        IntervalSpecification intervalSpecification = new IntervalSpecification();  
        intervalSpecification.setX((VariableSpecification)specification.getSpecification(xSrcVarId));
        intervalSpecification.setY((VariableSpecification)specification.getSpecification(ySrcVarId));
        StyleSpecification styleSpecification = new StyleSpecification();
        // Transparent primary and secondary colors keep the interval from being drawn, so it
        // exists only to carry the tooltip.
        styleSpecification.setColor(NamedColor.getColor("transparent"));
        styleSpecification.setSecondaryColor(NamedColor.getColor("transparent"));
        intervalSpecification.setStyle(styleSpecification);
        intervalSpecification.addStatistic(new SummaryStatisticSpecification(SummaryType.RANGE));
        specification.findDescendantsOfType(GraphSpecification.class)[0].addElement(
                intervalSpecification);
        
        // The variable id reuses the column name, so calling this twice with the same valueVarId
        // defines the same id twice.
        DefineSourceVariableAction defineAction = new DefineSourceVariableAction(valueVarId, true, sourceId, valueVarId);
        
        // The template puts namePart before the placeholder, which gives the tooltip text "<N
        // label>=" followed by the value.
        String template = namePart + "=$[1]$";
        ViewUtil.addTooltipsForTarget(new DefineSourceVariableAction[]{defineAction}, template, intervalSpecification, specification);
            
    }
}
