package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.SchemaSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.style.CycleSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.util.NamedColor;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * IMosesTestView lays out the results of the Moses test
 */
@Copyright

public class IMosesTestView extends BoxPlotView {
    
    /**
     * control group and experiment group
     */
    private List<String> groups = new LinkedList<String>();
    
    /**
     * N values for control group and experiment group
     */
    private List<String> Nvalues = new LinkedList<String>();
    
    /**
     * mapping of group names to the display values of their categories
     */
    private Map<String, String> valueIndexMap = new HashMap<String, String>();
    
    /**
     * Constructs an IMosesTestView using the data model.
     *
     * @param dataModel the data model
     */
    public IMosesTestView(DataModel dataModel) {
        super(dataModel);
    }
    
    /**
     * Records the group name, its N and the display values of its categories.
     *
     * @param table The structured table
     *
     * @return a new rowValues where the 0th element is the group name
     */
    @Override
    protected String[] createRowValues(StructuredTable table, Locale locale) {
        // The table name is the group key. It is used both as the row category and as the key into
        // the relabel map.
        String groupVal = table.getName();
        groups.add(groupVal);
        // Stored in the same order as groups, so index i of Nvalues is the N of groups.get(i).
        Nvalues.add(table.getAttributeValueByName("N"));        
        
        String GroupIdx = table.getAttributeValueByName("GroupIndex");
        // GroupIdx is turned into a display string of the group's categories for the final
        // relabelling.
        String displayValue = NparSpecUtilities.getCategoriesDisplayValueListByIndexListFromField(
                dataModel, GroupIdx, xVariable, dataModel.getNparModel().getSelectedAlgorithm());
        // mapping of group name to the display values of its categories
        valueIndexMap.put(groupVal, displayValue);
        
        return new String[] {
            groupVal
        };
    }
    
    /**
     * Adds the labels, statistics, and legend to the specification
     * 
     * @param specification the visualization specification
     * @param locale the locale (for translation)
     * @throws VisualizationException if the visualization specification is invalid
     */
    @Override
    protected void modifySpecification(VisualizationSpecification specification, Locale locale) throws VisualizationException {
        ViewUtil.i18nLabelTextFromResource(specification, locale, "titleText", "MosesTestView");
        SchemaSpecification schema = (SchemaSpecification)specification.getSpecification("schema");
        // Labels are only added when the Moses settings ask for them; "Label" must already be a
        // defined variable then.
        boolean showLabel = dataModel.getNparModel().getShowLabel(Algorithm.AlgorithmName.IMoses.name());
        if (showLabel) {
            LabelingSpecification labelingSpecification = new LabelingSpecification();
            labelingSpecification.setVariable((VariableSpecification)specification.getSpecification("Label"));
            schema.addAesthetic(labelingSpecification);
        }
        
        // A derived copy of Category gives the colour aesthetic its own variable. That lets the
        // legend show control and experimental names while the axis keeps the category display
        // values.
        DerivedVariableSpecification newVar = new DerivedVariableSpecification();
        newVar.setValue("Category");
        specification.addVariable(newVar);
        
        // change variable name to control and experimental groups
        FormatUtil.setVariableRelabeling(specification,newVar.getId(), makeVariableRelabelingMap(locale));
        
        ColorAestheticSpecification colorSpec = new ColorAestheticSpecification();
        colorSpec.setAffect(ColorAffectType.MAIN);
        colorSpec.setVariable(newVar);
        StyleCycleSpecification styleCycleSpec = new StyleCycleSpecification();
        CycleSpecification cycleSpec = new CycleSpecification();
        StyleSpecification ss = new StyleSpecification();
        // The two styles cycle in group order: the first colour goes to the control group and the
        // second to the experimental group.
        ss.setColor(NamedColor.getColor("#0066cc"));
        cycleSpec.addStyle(ss);
        ss = new StyleSpecification();
        ss.setColor(NamedColor.getColor("#38ad30"));
        cycleSpec.addStyle(ss);
        styleCycleSpec.addCycleChild(cycleSpec);
        colorSpec.setCycle(styleCycleSpec);
        schema.addAesthetic(colorSpec);
        LegendSpecification legend = new LegendSpecification();
        GraphSpecification gs = specification.findDescendantsOfType(GraphSpecification.class)[0];
        
        // The legend sits from the graph's left edge, at the graph's top, with its natural width.
        legend.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.LEFT, gs, true));
        legend.addLocation(ViewUtil.createLocationSpecification(LocationPartType.WIDTH, null));
        legend.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, gs, false));
        legend.addLegendTarget(colorSpec);
        specification.addLegend(legend);
        // relabel categories with their display values
        FormatUtil.setVariableRelabeling(specification, "Category", valueIndexMap);
        // Cleared so a later layout starts with an empty map. This relies on setVariableRelabeling
        // having finished with the map by now.
        valueIndexMap.clear();
    }
    
    /**
     * Generates the map for changing the variable name to the control and experimental group labels.
     * The group labels are translated for the locale and include the formatted N of each group.
     * Assumes that group 0 is the control group and group 1 the experimental group.
     *
     * @param locale the locale
     * @return a map of the values from the field to the labels
     */
    private Map<String, String> makeVariableRelabelingMap(Locale locale) {
        // Requires at least two recorded groups, otherwise get(1) throws. N values must parse as
        // int.
        String Ngroup0 = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), Integer.parseInt(Nvalues.get(0)), 0, Integer.MAX_VALUE, 0, 3);
        String Ngroup1 = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), Integer.parseInt(Nvalues.get(1)), 0, Integer.MAX_VALUE, 0, 3);
        Map<String, String> map = new HashMap<String, String>();
        map.put(groups.get(0), ModelViewerInternationalization.getLocalizedMessage("ControlGroup",
                new Object[]{Ngroup0}, locale));
        map.put(groups.get(1), ModelViewerInternationalization.getLocalizedMessage("ExperimentalGroup",
                new Object[]{Ngroup1}, locale));
        // Clearing here means this method can run only once per round of createRowValues calls.
        groups.clear();
        Nvalues.clear();
        return map;
    }
}
