/*
 * Bar charts comparing each category's value with a group mean, for simple and deviation contrasts
 * supplied by subclasses. `getSources` calls the abstract `getContrastFields` and
 * `getDeviationData`, writes two source rows per category, and records in `usedCode` which
 * significance codes appeared. `getSpecification` loads a template, relabels value, category and
 * facet variables, prunes facet levels by the number of contrast fields, adds one mean guide line
 * per data group and rebuilds the color cycle from `usedCode`. The cycle only matches the data
 * when `getSources` ran just before `getSpecification`. `DeviationData` and
 * `CategoryDeviationValue` carry the subclass data into this pipeline.
 */
package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.CrossSpecification;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.style.CycleSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * This class represents as the base view for different deviation and contrast category based views.
 *
 */
@Copyright
public abstract class DeviationContrastView extends View
{
    /**
     * Id of the single `ArraySource` produced by `getSources`.
     */
    private static final String ID_source = "source";
    /**
     * Source column order: positions 0, 1, 3 and 4 are also the template variable ids looked up in
     * `relabelSourceVariables`.
     */
    private static final String[] names = {"value", "category", "type", "facet1", "facet2", "confMargin", "tooltip"};

    /**
     * Codes written into the `type` column: not significant, significant, and significance
     * unknown.
     */
    private static final String Code_NonSigBar = "0";
    private static final String Code_SigBar = "1";
    private static final String Code_MissSigBar = "2";
    /**
     * Bar colors matched to the three codes in `resetColorCycle`.
     */
    private static final Color Color_NonSigBar = Color.decode("#4382c3");
    private static final Color Color_SigBar = Color.decode("#f0c001");
    private static final Color Color_MissSigBar = Color.lightGray;
		
    /**
     * Shared between `getSources`, which fills it, and `resetColorCycle`, which reads it during
     * `getSpecification`.
     */
    private Set<String> usedCode = new HashSet<String>(3);

    /**
     * Constructs a new <code>DeviationContrastView</code>
     * @param name               Name of the contrast table to display.
     * @param dataModel          The data model. 
     */
    public DeviationContrastView(ViewType name, DataModel dataModel)
    {
        super(name, dataModel);
    }
    
    /**
     * Builds the table data for this view.
     * @param   locale                The locale.
     * @return  The table data.
     * @throws  VisualizationException If the view fails to be built.
     */
    @Override
    public List<Source> getSources(Locale locale) throws VisualizationException
    {
        usedCode.clear();//make sure this is cleared for each Specification generation.
        List<String[]> result = new ArrayList<String[]>();

        String[] facetFieldNames = getContrastFields();
        // A null or empty list yields a source with no rows.
        List<DeviationData> dataList = getDeviationData();

        String variableDisplayName = dataModel.getGLMMModel().getTarget().getDisplayName();
        
        if(null != dataList && dataList.size() > 0)
        {
            for(DeviationData data : dataList)
            {        
                double mean = data.meanValue;
                String[] facetValues = data.facetValues;
                Map<String, CategoryDeviationValue> map = data.categoryValueMap;
                if(null != map && map.size() > 0)
                {
                    for(Map.Entry<String, CategoryDeviationValue> entry : map.entrySet())
                    {
                        String categoryName = entry.getKey();
                        // The category label comes from the first contrast field, so subclasses
                        // must return at least one field name.
                        String displayCategory = dataModel.getFieldValueLabel(facetFieldNames[0], categoryName); 
                        CategoryDeviationValue categoryValue = entry.getValue();
        
                        //estimate value format
                        String dataValue_estimate = dataModel.getFieldFormatHelper().formatGraphSource(getValueField(), mean + "");
                        // The mean and the category value are both formatted with the value
                        // field's graph format.
                        String dataValue_reference = dataModel.getFieldFormatHelper().formatGraphSource(getValueField(), categoryValue.value + "");
                        // Missing facet values become empty strings, so each row always has five
                        // leading columns.
                        String facet1Value = facetValues != null && facetValues.length > 0? facetValues[0] : "";
                        String facet2Value = facetValues != null && facetValues.length > 1? facetValues[1] : "";
                        String categoryInTooltip = getReferenceValueInTooltip();
                        
                        // False when the value is null or equal to the mean; then a significant
                        // result uses the "lower" wording.
                        boolean isGreater = null != categoryValue.value && categoryValue.value - mean > 0;
                        
                        String[] tooltipFormat = null;
                        String tooltipKey = null;
                        
                        // Simple contrasts pass three arguments including the reference value;
                        // deviation contrasts pass two. In both cases a null `sig` gives no key,
                        // `true` picks higher or lower, and `false` picks not-significant.
                        if(isSimpleContrast())
                        {
                            tooltipFormat = new String[] {variableDisplayName, displayCategory, categoryInTooltip};
                            if(null == categoryValue.sig)
                            {
                                tooltipKey = null;
                            }
                            else
                            {
                                if(categoryValue.sig)
                                {
                                    if(isGreater)
                                    {
                                        tooltipKey = "GLMMViewCustomEMeamsSimpleTooltipSighigher";
                                    }
                                    else
                                    {
                                        tooltipKey = "GLMMViewCustomEMeamsSimpleTooltipSigLower";
                                    }
                                }
                                else
                                {
                                    tooltipKey = "GLMMViewCustomEMeamsSimpleTooltipNotSig";
                                }
                            }
                        }
                        else
                        {
                            tooltipFormat = new String[] {displayCategory, variableDisplayName};
                            if(null == categoryValue.sig)
                            {
                                tooltipKey = null;
                            }
                            else
                            {
                                if(categoryValue.sig)
                                {
                                    if(isGreater)
                                    {
                                        tooltipKey = "GLMMViewCustomEMeamsDeviationTooltipSighigher";
                                    }
                                    else
                                    {
                                        tooltipKey = "GLMMViewCustomEMeamsDeviationTooltipSigLower";
                                    }
                                }
                                else
                                {
                                    tooltipKey = "GLMMViewCustomEMeamsDeviationTooltipNotSig";
                                }
                            }
                        }
                
                        // With no key the tooltip is an empty string rather than a localized
                        // message.
                        String tooltip = null == tooltipKey ? "" : ModelViewerInternationalization.getLocalizedMessage(tooltipKey, tooltipFormat, locale);
                
                        // Null `sig` gives code 2, `true` gives code 1, and `false` keeps code 0.
                        String typeValue = Code_NonSigBar;
                        if(null == categoryValue.sig)
                        {
                            typeValue = Code_MissSigBar;
                        }
                        else if(categoryValue.sig)
                        {
                            typeValue = Code_SigBar;
                        }
                        // Each category then adds two rows with the same category, code, facets
                        // and tooltip. The first holds the mean and `lowConf`; the second holds
                        // the category value and `highConf`; null bounds become "". Example: mean
                        // 5.0, value 7.2, bounds 6.1 and 8.3, `sig` true: rows (5.0, code 1, 6.1)
                        // and (7.2, code 1, 8.3).
                        usedCode.add(typeValue);
                        
                        //value format
                        //1 estimate
                        result.add(new String[]{dataValue_estimate, categoryName, typeValue, facet1Value, facet2Value, categoryValue.lowConf == null ? "" : categoryValue.lowConf+"", tooltip});                
                        //2 reference
                        result.add(new String[]{dataValue_reference, categoryName, typeValue, facet1Value, facet2Value, categoryValue.highConf == null ? "" : categoryValue.highConf+"", tooltip});                
                    }
                }
            }
        }

        // All rows go into one source, returned as a single-element list.
        ArraySource as = new ArraySource(names, result, ID_source);
        List<Source> results = new ArrayList<Source>(1);
        results.add(as);

        return results;
    }

    /**
     * Constructs the specification. 
     * @param locale          The locale the graph will be displayed in.
     * @return                The visualization specification.
     * @throws VisualizationException  If the view fails to be built.  
     */
    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException
    {
        // Get the arraySpecification from view template.
        VisualizationSpecification visSpec = ViewUtil.makeSpecFromResource(ViewTemplateID.DeviationContrast, null);
        
        // get back data fielddata
        String[] facetFieldNames = getContrastFields();
        // Fetched again rather than reused from `getSources`, for the guide lines below.
        List<DeviationData> dataList = getDeviationData();

        // Sets the display labels and value relabelings before any facet specification is removed.
        relabelSourceVariables(visSpec, facetFieldNames);

        // Beautify the view if either of the facets have no values.
        if (facetFieldNames.length == 2)
        {
            // remove macro facet variable
            removeFacetLevel2(visSpec);
        }
        // With the check above: two fields drop the second facet level, one field drops faceting
        // entirely, and zero or three or more fields leave the template facets untouched.
        if( facetFieldNames.length == 1 )
        {
            // remove Facets
            removeFacets(visSpec);
        }

        // The color cycle is rebuilt last, from the codes recorded by the preceding `getSources`
        // call.
        addLineGuide(visSpec, dataList);
        //reset color cycle.
        resetColorCycle(visSpec);


        return visSpec;
    }

    /**
     * Adds one style per used code in fixed code order. Example: if only codes 1 and 2 occurred,
     * the cycle holds the significant color followed by the unknown-significance color.
     */
    private void resetColorCycle(VisualizationSpecification visSpec)
    {
        StyleCycleSpecification styleCycle = (StyleCycleSpecification)visSpec.getSpecification("cycle");
        com.qualara.vis.specification.style.CycleSpecification specStyleCycle = new CycleSpecification();
        
        if(usedCode.contains(Code_NonSigBar))
        {
            StyleSpecification style = new StyleSpecification();
            style.setColor(Color_NonSigBar);
            specStyleCycle.addStyle(style);
        }
        if(usedCode.contains(Code_SigBar))
        {
            StyleSpecification style = new StyleSpecification();
            style.setColor(Color_SigBar);
            specStyleCycle.addStyle(style);
        }
        if(usedCode.contains(Code_MissSigBar))
        {
            StyleSpecification style = new StyleSpecification();
            style.setColor(Color_MissSigBar);
            specStyleCycle.addStyle(style);
        }
        // The new cycle is appended as a child of the template's `cycle` specification.
        styleCycle.addCycleChild(specStyleCycle);
    }
    
    /**
     * Chooses between the simple and the deviation tooltip texts and arguments.
     */
    protected abstract boolean isSimpleContrast();

	/**
	 * Field whose graph format is applied to both the mean and the category values.
	 */
	protected abstract String getValueField();

    /**
     * The first name is the category field; the second and third relabel `facet1` and `facet2`.
     * The array length decides which facets are removed.
     */
    protected abstract String[] getContrastFields();
    /**
     * Third tooltip argument, used only for simple contrasts.
     */
    protected abstract String getReferenceValueInTooltip();

    /**
     * Data groups, one per facet combination, read by both `getSources` and `getSpecification`.
     */
    protected abstract List<DeviationData> getDeviationData();
    
    /**
     * Removes the template specifications with ids `confPoint` and `confLine`.
     */
    protected void removeConfMargin(VisualizationSpecification visSpec)
    {
        ViewUtil.removeSpecification(visSpec, "confPoint");//$NON-NLS-1$
        ViewUtil.removeSpecification(visSpec, "confLine");//$NON-NLS-1$
    }
    /**
     * One group gets a single guide at its mean. Otherwise each group's guide uses
     * `invisibleStyle` wherever the facet differs, so each panel shows only its own mean. Example:
     * facets {A, X} give the condition facet1!="A"||facet2!="X". An empty second value adds no
     * `facet2` clause.
     */
    private void addLineGuide(VisualizationSpecification visSpec, List<DeviationData> dataList)
    {
        GraphSpecification gSpec = ViewUtil.findGraphSpecification(visSpec, 0);
        StyleSpecification invisibleStyle = (StyleSpecification) visSpec.getSpecification("invisibleStyle");

        if(dataList.size() == 1)
        {
            ViewUtil.addLineGuide(gSpec, null, new String[] {dataList.get(0).meanValue + ""}, null);
        }
        else
        {
            for(DeviationData data : dataList)
            {
                String[] facetValues = data.facetValues;
                StringBuilder conditionValue = new StringBuilder();
                if(facetValues.length >= 1)
                {
                    conditionValue.append("facet1!=\"").append(facetValues[0]).append("\"");
                    
                }
                if(facetValues.length >= 2 && !facetValues[1].equals(""))
                {
                    conditionValue.append("||facet2!=\"").append(facetValues[1]).append("\"");
                }
                
                
                ViewUtil.addLineGuide(gSpec, null, new String[] {data.meanValue + ""}, new ConditionalStyleSpecification(invisibleStyle, conditionValue.toString()));
            }
            
        }
        
    }

    /**
     * Drops both the faceting and the facet layout specifications, leaving a single panel.
     */
    private void removeFacets(VisualizationSpecification visSpec) throws VisualizationException
    {
        ViewUtil.removeSpecification(visSpec, FacetingSpecification.class);
        ViewUtil.removeSpecification(visSpec, FacetLayoutSpecification.class);
    }

    /**
     * Removes the second child of the cross expression, which is the `facet2` level.
     */
    private void removeFacetLevel2(VisualizationSpecification visSpec)
    {
        CrossSpecification expressionChild = (CrossSpecification)ViewUtil.findGraphSpecification(visSpec, 0).getFacetingChild().getExpressionChild();
        expressionChild.remove(expressionChild.getChildren()[1]);
    }

    /**
     * Labels the value axis with the target's name and the category variable with the first
     * field's name and value labels. It then prefixes `facet1` and `facet2` values with their
     * field names, for example "Region = ".
     */
    private void relabelSourceVariables(VisualizationSpecification visSpec, String[] facetFieldNames)
    {
        VariableSpecification value = (VariableSpecification)visSpec.getSpecification(names[0]);
        String targetName = dataModel.getGLMMModel().getTarget().getDisplayName();
        FormatUtil.setVariableLabel(value, targetName);

        if(facetFieldNames.length>0)
        {
            VariableSpecification fact1 = (VariableSpecification)visSpec.getSpecification(names[1]);
            FormatUtil.setVariableLabel(fact1, dataModel.getField(facetFieldNames[0]).getDisplayName());
            FormatUtil.setVariableRelabeling(visSpec, names[1], dataModel.getFieldValueLabelMap(facetFieldNames[0]));
        }
        if(facetFieldNames.length>1)
        {
            // change facet lable to show which this facet for.
            // relabel facet 1
            FormatUtil.setVariableRelabeling(visSpec, names[3], dataModel.getFieldValueLabelMap(facetFieldNames[1]));
            VariableSpecification fact1 = (VariableSpecification)visSpec.getSpecification(names[3]);
            // Add a prefix to the table (formal) so as to show which variable this facet is for.
            FormatSpecification formatSpec = fact1.getDisplayFormatChild();
            // Creates a display format when the template has none, so the prefix can be set.
            if (null == formatSpec)
            {
                formatSpec = new FormatSpecification();
                fact1.setDisplayFormatChild(formatSpec);
            }
            String dName1 = dataModel.getField(facetFieldNames[1]).getDisplayName();
            String prefix = dName1+" = "; 
            formatSpec.setPrefix(prefix);
            String label = dName1;
            FormatUtil.setVariableLabel(fact1, label);
        }
        if(facetFieldNames.length>2)
        {
            // change facet lable to show which this facet for.
            // relabel facet 2
            FormatUtil.setVariableRelabeling(visSpec, names[4], dataModel.getFieldValueLabelMap(facetFieldNames[2]));
            VariableSpecification fact2 = (VariableSpecification)visSpec.getSpecification(names[4]);
            String dName2 = dataModel.getField(facetFieldNames[2]).getDisplayName();
            // Add a prefix to the table (formal) so as to show which variable this facet is for.
            FormatSpecification formatSpec = fact2.getDisplayFormatChild();
            // Same as for `facet1`: a missing format child is created before setting the prefix.
            if (null == formatSpec)
            {
                formatSpec = new FormatSpecification();
                fact2.setDisplayFormatChild(formatSpec);
            }
            String prefix=dName2+" = ";
            formatSpec.setPrefix(prefix);
            String label = dName2;
            FormatUtil.setVariableLabel(fact2, label);
        }
    }

    /**
     * One facet combination: its facet values, its mean, and the per-category results keyed by
     * category value.
     */
    protected static class DeviationData
    {
        private final String[] facetValues;
        private final double meanValue;
        private final Map<String, CategoryDeviationValue> categoryValueMap; 
        
        public DeviationData(String[] facetValues, double meanValue)
        {
            super();
            this.facetValues = facetValues;
            this.meanValue = meanValue;
            // A `HashMap`, so rows for one group are emitted in no fixed category order.
            this.categoryValueMap = new HashMap<String, DeviationContrastView.CategoryDeviationValue>();
        }
        public void addValue(String key, CategoryDeviationValue value)
        {
            // Null results are dropped, so `getSources` never reads a null entry; a repeated key
            // replaces the earlier value.
            if(null != value)// the value may be null
                categoryValueMap.put(key, value);
        }
        public double getMeanValue()
        {
            return meanValue;
        }
    }
    
    /**
     * Per-category result with boxed fields that may be null. A null `sig` yields code 2 and no
     * tooltip, and null bounds give an empty `confMargin`.
     */
    protected static class CategoryDeviationValue
    {
        private final Double value, lowConf, highConf;
        private final Boolean sig;
        
        public CategoryDeviationValue(Double value, Boolean sig, Double lowConf, Double highConf)
        {
            this.value = value;
            this.sig = sig;
            this.lowConf = lowConf;
            this.highConf = highConf;
        }
    }
}
