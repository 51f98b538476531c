/*
 * Draws a histogram-style chart of one field's distribution, where the field is chosen from the
 * fields the selected npar algorithm uses as parameters. Each instance is fixed to either
 * categorical or continuous fields by isCategorical, which decides the eligible fields, the
 * structured table ("CategoricalDistribution" or "ContinuousDistribution"), the resource keys and
 * which template edits apply. getSelectedDataField keeps the shared nparModel selection consistent
 * with this view, writing a new choice back when needed. getIntervalTable reads that field's
 * "Interval" table. getSpecification falls back to a localized "no field" chart when nothing fits;
 * otherwise modifySpecification edits the template in a fixed order.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.FieldInfo;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.util.format.Formatter;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.LabelInsideType;
import com.qualara.vis.specification.style.RelativeLocationType;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Field Information View
 * This class is used to support two types of views - one for categorical
 * fields, one for continuous fields.  The distinguishing factor for the two
 * use cases is where the data is obtained from inside the anchor model.
 */
@Copyright
public class FieldInformationView extends NparHistogramChartView {

    private static final String STRUCTUREDTALBESUFFIX = "StructuredTable";
    /**
     * Set once at construction; it selects which measurement type of field this instance shows and
     * gates every categorical-only edit below.
     */
    private boolean isCategorical;  // true if categorical views
    /**
     * The algorithm seen on the last getSelectedDataField call. It starts as null, so the first
     * call with any selected algorithm counts as a change and resets the field selection.
     */
    private Algorithm selectedAlgorithm = null;

    /*
        public methods
    */
    public static FieldInformationView makeView(
        DataModel dataModel,
        boolean isCategorical) {

        // Each flavour pairs its view type with its title resource key; the constructor is
        // private, so this factory is the only way to build one.
        ViewType viewType;
        String titleStrId;

        if (isCategorical) {
            viewType = ViewType.NPAR_CATEGORICALFIELD;
            titleStrId = "nparCategoricalFieldTitle";
        } else {
            viewType = ViewType.NPAR_CONTINUOUSFIELD;
            titleStrId = "nparContinuousFieldTitle";
        }
        return new FieldInformationView(dataModel, isCategorical, viewType, titleStrId);
    }

    private FieldInformationView( DataModel dataModel, boolean isCategorical, final ViewType viewType, final String titleStrId ) {
        super(viewType, dataModel, titleStrId);
        this.isCategorical = isCategorical;
    }

    @Override
    public RebuildMethod needsRebuildForChange(DataModelChangeType type) {
        // A label toggle or a field-info change always forces a normal rebuild; all other change
        // types are decided by the superclass.
        if (type == DataModelChangeType.NPAR_SHOWLABEL || type == DataModelChangeType.NPAR_CHANGE_FIELDINFO) {
            return RebuildMethod.NORMAL;
        }
        return super.needsRebuildForChange(type);
    }

    @Override
    protected SimpleTable getIntervalTable() {
        // This call can change nparModel's selected field as a side effect (see
        // getSelectedDataField).
        DataField selectedField = getSelectedDataField();

        // A field of the other measurement type yields null, which makes getSpecification show the
        // "no field" message.
        if (null == selectedField || selectedField.isCategorical() != isCategorical) {
            return null;
        } else {
            FieldInfo fieldInfo = dataModel.getNparModel().getFieldInfo(selectedField.getIndex());
            if (fieldInfo != null) {
                Map<String, StructuredTable> structuredTables = fieldInfo.getStructuredTables();
                if (structuredTables == null) {
                    return null;
                }
                // Each step can come up empty (no field info, no table map, no table of this
                // view's name), and each returns null rather than a partial table.
                StructuredTable structuredTable = structuredTables.get(getStructuredTableName());
                if (structuredTable == null) {
                    return null;
                }
                return structuredTable.getSimpleTableByName("Interval");
            } else {
                return null;
            }
        }
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        // Both checks go through getSelectedDataField; if the selection was reset, the first call
        // does it and the second finds it already consistent.
        if (isAvailable() && getIntervalTable() != null) {
            return super.getSpecification(locale);
        } else {
            return makeNoViewSpecification(ModelViewerInternationalization.getLocalizedMessage(getNoFieldRsKey(), locale));
        }
    }

    @Override
    public boolean isAvailable() {
        DataField selectedField = getSelectedDataField();
        // This checks only that field info exists; getSpecification also requires the Interval
        // table, so a field can be available yet still get the "no field" chart.
        return null != selectedField && selectedField.isCategorical() == isCategorical && dataModel.getNparModel().getFieldInfo(selectedField.getIndex()) != null;
    }

    @Override
    protected void modifySpecification( VisualizationSpecification specSpecification, Locale locale ) {
        // Each step looks up named parts of the template ("value", "interval", "xAxis", ...), so
        // these names must match the base specification; the categorical-only steps do nothing for
        // continuous views.
        setXVariable( specSpecification, locale );
        setAxis( specSpecification, locale );
        setTopRightLabel( specSpecification, locale );
        setGraphLabel( specSpecification, locale );
        addOrdinalTreatedAsContinuousFootnote(specSpecification, locale);
    }

    private void addOrdinalTreatedAsContinuousFootnote(VisualizationSpecification specSpecification, Locale locale){
    	
        GraphSpecification graphSpec = ViewUtil.findGraphSpecification(specSpecification, 0);
        Algorithm algo = nparModel.getSelectedAlgorithm();
        
        DataField selectedField = getSelectedDataField();
        
        // The && short-circuits, so continuous views never query the algorithm; only a categorical
        // field that the algorithm treats as continuous gets the footnote.
        Boolean treatAsConType = isCategorical && algo.isOrdinalTreatedAsContinuous(selectedField.getIndex());
        
        if(treatAsConType){
        	String footnote = selectedField.getDisplayName()+" "+
        			ModelViewerInternationalization.getLocalizedMessage("ORDINAL_AS_CON", new String[]{FormatUtil.getFormattedValue(dataModel.getOutputLocale(), null, 0,0,0,0)}, locale);
        	ViewUtil.addFootnote(specSpecification, graphSpec, footnote);
        }
    }
    
    private void setXVariable( VisualizationSpecification specSpecification, Locale locale ) {
        // "value" is the source variable that feeds the chart's x position.
        SourceVariableSpecification sourceVarSpec = (SourceVariableSpecification) specSpecification.getSpecification("value");

        // Categorical fields are marked categorical and their value indexes are relabeled with the
        // field's value labels. The bin and summary statistics are then detached from the interval
        // element, so category values are not binned.
        if (isCategorical) {
            sourceVarSpec.setCategorical(isCategorical);
            Map<String, String> map = dataModel.getFieldValueIndexLabelMap(getSelectedDataField().getName());
            FormatUtil.setVariableRelabeling( specSpecification, "value", map);
            IntervalSpecification interval = (IntervalSpecification) specSpecification.getSpecification( "interval" );

            BinStatisticSpecification bins = (BinStatisticSpecification) specSpecification.getSpecification( "binStatistic" );
            SummaryStatisticSpecification yStat = (SummaryStatisticSpecification) specSpecification.getSpecification( "summaryStatistic" );
            interval.remove(bins);
            interval.remove(yStat);
        } else {
            // Continuous fields instead get their formatting from the field format helper, keyed
            // by field name.
            dataModel.getFieldFormatHelper().configSourceVariableSpecification(getSelectedDataField().getName(), sourceVarSpec);
        }
    }

    private void setAxis( VisualizationSpecification specSpecification, Locale locale ) {
        // The y title key is "nparCount" for categorical views and "nparFrequency" for continuous
        // ones; the x title is the field's display name.
        ViewUtil.i18nLabelTextFromResource( specSpecification, locale, "yAxisText", getYAxisRsKey() );
        ViewUtil.setLabelText( specSpecification, "xAxisText", getSelectedDataField().getDisplayName() );

        // For categorical views, the numeric format specs are removed from both axes' major ticks.
        if (isCategorical) {
            MajorTicksSpecification majorTicks = (MajorTicksSpecification) specSpecification.getSpecification("xAxis");
            FormatSpecification targetFormat = (FormatSpecification) specSpecification.getSpecification("xAxisFormat");
            majorTicks.remove(targetFormat);

            majorTicks = (MajorTicksSpecification) specSpecification.getSpecification("yAxis");
            targetFormat = (FormatSpecification) specSpecification.getSpecification("yAxisFormat");
            majorTicks.remove(targetFormat);

        }
    }
    
    
    
    private void setTopRightLabel(VisualizationSpecification specSpecification, Locale locale) {
        // Reads nparModel's selection directly, without the reset that getSelectedDataField
        // performs, and returns early on a type mismatch or missing field info.
        DataField selectedField = nparModel.getSelectedField();

        if (selectedField.isCategorical() != isCategorical) {
            return;
        }

        FieldInfo fieldInfo = dataModel.getNparModel().getFieldInfo(selectedField.getIndex());

        if (fieldInfo == null) {
            return;
        }
        String structuredTableName = getStructuredTableName();

        StructuredTable structuredTable =  fieldInfo.getStructuredTables().get(structuredTableName);
         

        // Each attribute of the distribution table becomes one "label = value" line of the
        // top-right label, in the map's iteration order.
        Map<String, String> map = getAttributes(structuredTable);

        StringBuffer buf = new StringBuffer("");

        Set entrySet = map.entrySet();

        for (Iterator it = entrySet.iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();

            // TotalN is labelled with "StructuredTableTotalN" for categorical fields or
            // "nparFieldInfoN" for continuous ones, and it is formatted through FormatUtil with
            // the output locale rather than the field formatter.
            if (key.equals("TotalN")) {
                if (isCategorical) {
                    buf.append(ModelViewerInternationalization.getLocalizedMessage("StructuredTable" + key, locale));
                } else {
                    buf.append(ModelViewerInternationalization.getLocalizedMessage("nparFieldInfoN", locale));
                }

                buf.append(" = ");
                buf.append(FormatUtil.getFormattedValue(dataModel.getOutputLocale(), entry.getValue(), 0, 0));
            } else {
                // Other keys take their label from the "StructuredTable" + key resource.
                buf.append(ModelViewerInternationalization.getLocalizedMessage("StructuredTable" + key, locale));

                buf.append(" = ");

                // If the key names a CommonStatisticsAttribute, that statistic's formatter for the
                // field replaces the field's general formatter.
                CommonStatisticsAttribute cstat = Attribute.from(CommonStatisticsAttribute.values(), key);

                Formatter formatter = dataModel.getFormatterFactory().getFormatter(selectedField.getName(), true);

                if (cstat != null) {
                    formatter = dataModel.getFormatterFactory().getFormatter(selectedField.getName(), cstat, true);
                }
                buf.append(formatter.format((String) entry.getValue()));
            }
            // Every line, including the last, gets a newline; the final one is cut off when the
            // label is set.
            buf.append("\n");
        }
        // An empty attribute map leaves the label text untouched. For example, "N = 120\nMean =
        // 4.2\n" becomes "N = 120\nMean = 4.2".
        if (buf.length() > 0) {
            ViewUtil.setLabelText(specSpecification, "topRightLabelText", buf.substring(0, buf.length() - 1));
        }
    }
    
    private void setGraphLabel(VisualizationSpecification specSpecification, Locale locale) {
        // Hover popups are only added for categorical views.
        if (!isCategorical) {
            return;
        }
        IntervalSpecification interval = (IntervalSpecification) specSpecification.getSpecification("interval");
        
        StyleSpecification textSpec = new StyleSpecification();
        textSpec.setTextInside(LabelInsideType.TRUE);
        textSpec.setTextLocationVertical(RelativeLocationType.POSITIVE);

        StyleSpecification spec = new StyleSpecification();
        spec.setColor(ColorNaming.toColor("transparent"));
        spec.setSecondaryColor(ColorNaming.toColor("transparent"));
        spec.setPaddingTop(new Length("10px"));
        
        // The popup on the interval shows three lines. $[0]$ is the x value relabeled by value
        // label and prefixed with "DisplayName=". $[1]$ is the y count, prefixed with the
        // localized N label. $[2]$ is y as a PERCENT summary with exactly one decimal and a "%"
        // suffix, such as 25.0%.
        PopupSpecification popup = new PopupSpecification();
        popup.setOutputTemplate("$[0]$\n$[1]$\n$[2]$");
        popup.setTarget(interval );

        TokenMappingSpecification mappingSpec = new TokenMappingSpecification(interval.getX(), "0");
        Map<String, String> map = dataModel.getFieldValueIndexLabelMap(getSelectedDataField().getName());
        FormatSpecification formatSpec = FormatUtil.CreateFormatSpecFromStrMap(map);
        
        formatSpec.setPrefix(getSelectedDataField().getDisplayName() + "=");
        mappingSpec.setFormatChild(formatSpec);
        popup.addTokenMapping(mappingSpec);

        TokenMappingSpecification mappingSpec1 = new TokenMappingSpecification(interval.getY(), "1");
        FormatSpecification formatSpec1 = new FormatSpecification();
        formatSpec1.setPrefix(ModelViewerInternationalization.getLocalizedMessage("nparFieldInfoN", locale) + "=");
        mappingSpec1.setFormatChild(formatSpec1);
        popup.addTokenMapping(mappingSpec1);

        TokenMappingSpecification mappingSpec2 = new TokenMappingSpecification(interval.getY(), "2");
        SummaryStatisticSpecification summaryStatisticSpecification = new SummaryStatisticSpecification(SummaryType.PERCENT);
        mappingSpec2.setSummaryChild(summaryStatisticSpecification);
        FormatSpecification formatSpec2 = new FormatSpecification();
        int fractionDigit = 1; //one decimal digits
        formatSpec2.setMaximumFractionDigits(fractionDigit);
        formatSpec2.setMinimumFractionDigits(fractionDigit);
        formatSpec2.setSuffix("%");
        mappingSpec2.setFormatChild(formatSpec2);
        popup.addTokenMapping(mappingSpec2);

        specSpecification.addInteraction(popup);
    }
    
    @Override
    public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(List<ViewCustomPaletteComponent> components) {
        // Inherited palette components are discarded; the field palette is added only when at
        // least one eligible field exists, so an empty field list leaves no palette at all.
        components.clear();
        List<DataField> fields = getDataFieldList();
        if( fields.size() != 0 )
            components.add(new NparInfoFieldPalette(dataModel, fields));
        return components;
    }

    @Override
    public ComponentNavigation.Method getMethod() {
        return ComponentNavigation.Method.SCROLL;
    }

    /* Utility Methods */

    /**
     * @return the resource key to use for getting the "no field" message
     */
    private String getNoFieldRsKey() {
        return isCategorical ? "nparNoCategoricalField" : "nparNoContinuousField";
    }

    /**
     * @return the custom structured table name specific to this object
     * using the anchor model data
     */
    private String getStructuredTableName() {
        return isCategorical ? "CategoricalDistribution" : "ContinuousDistribution";
    }

    /**
     * @return the details of the y-axis title
     */
    private String getYAxisRsKey() {
        return isCategorical ? "nparCount" : "nparFrequency";
    }

    /**
     * @return the currently selected data field object from the dataModel
     * <p>
     * If no field is selected, returns a default if available.
     * Note that field-section code is being driven by the fact that
     * this field controls the data source (it's a parameter) for the algorithm
     * If this group's view type is supported by the algorithm and we don't
     * have the same algorithm as last time, use the first available.  Otherwise
     * try to use the currently selected field.
     */
    private DataField getSelectedDataField() {
        // The selection is replaced in three cases: no field is selected, the algorithm differs by
        // reference from the last call, or the field is of the other type (for example, chosen in
        // the companion view). The replacement is the first eligible field, or null if there is
        // none, and it is written back to the shared nparModel so other views see it too.
        DataField selectedField = nparModel.getSelectedField();
        Algorithm algorithm = nparModel.getSelectedAlgorithm();

        if (null == selectedField ||  ( (algorithm != selectedAlgorithm) ) || ( (selectedField.isCategorical() != isCategorical) ) ) {
            List<DataField> fieldList = getDataFieldList();
            if (fieldList.size() > 0) {
                selectedField = fieldList.get(0);
                nparModel.setSelectedField(selectedField);
            } else {
                selectedField = null;
                nparModel.setSelectedField(null);
            }

            selectedAlgorithm = algorithm;
        }
        return selectedField;
    }

    /**
     * @return the list of data fields for which we can display this view
     * contains only fields used as parameters for algorithm and of matching measurement type
     */
    private List<DataField> getDataFieldList() {
        // Fields keep the order of the algorithm's field parameter list, which makes index 0 the
        // default choice. Names that don't resolve to a field, or whose optype has the other
        // categorical setting, are skipped.
        List<String> allowedFieldNames = this.dataModel.getNparModel().getSelectedAlgorithm().getFieldParameterValueList();
        List<DataField> appropriateFieldList = new ArrayList<DataField>();

        for (String fieldName : allowedFieldNames) {
            DataField field = this.dataModel.getDataField(fieldName, true);
            if (null != field && field.getOptypeAsObject().isCategorical() == isCategorical)
                appropriateFieldList.add(field);
        }
        return appropriateFieldList;
    }


}
