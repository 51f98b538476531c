/*
 * Builds histogram data and chart specifications for the selected non-parametric algorithm from
 * its "ContinuousDistribution" structured table. getSources turns that table's "Interval" simple
 * table into one embedded array source. getSpecification loads the histogram template, sets its
 * title and passes it to the subclass. getAttributes gives subclasses the table's attribute
 * name-value pairs. Sources and attributes look up the selected algorithm at each call, so they
 * follow whatever NparModel currently selects.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NparModel;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTableAttribute;
import com.qualara.vis.modelviewer.datamodel.TableBaseNode;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Defines a base view for histograms for NPar algorithms.
 * 
 */
@Copyright
public abstract class NparHistogramChartView extends View
{
    /**
     * The currently selected non-parametric test model.
     */
    protected NparModel nparModel;

    /**
     * the key to look up the title string for this result.
     */
    private String titleResourceKey;

    /**
     * The title key is only stored here; it is resolved against the requested locale each time a
     * specification is built.
     */
    public NparHistogramChartView(ViewType viewType, DataModel dataModel, String titleResourceKey)
    {
        super(viewType, dataModel);
        nparModel = dataModel.getNparModel();
        this.titleResourceKey = titleResourceKey;
    }

    @Override
    public List<Source> getSources(Locale locale) throws VisualizationException
    {
        List<Source> sources = new ArrayList<Source>();

        // Without an interval table no source is produced, so the caller gets an empty list.
        SimpleTable interval = getIntervalTable();
        if (interval == null)
            return sources;

        Algorithm algo = nparModel.getSelectedAlgorithm();

        // Values are formatted for the field selected in NparModel when one is set, otherwise for
        // the algorithm's first field parameter.
        String field;
        if (dataModel.getNparModel().getSelectedField() != null)
            field = dataModel.getNparModel().getSelectedField().getIndex();
        else
            field = algo.getFieldParameterValueList().get(0);
        DataField dataField = dataModel.getDataField(field, true);
        String[] rowNames = interval.getRowNames();
        String[][] values = new String[rowNames.length][];
        for (int i = 0; i < rowNames.length; ++i)
        {
            // Rows are copied only when the interval table holds exactly two rows; for any other
            // count the loop stops at i = 0 and every entry of values stays null.
            if (interval.getRowList().size() == 2)
            {
                if(interval.getRowList().get(0) != null && 
                   interval.getRowList().get(0).length > 0)
                {
                    // When the first cell of row 0 parses to 0, every copied row loses its leading
                    // cell, so a row {0, 5, 10} becomes {5, 10}; otherwise the row is used
                    // unchanged.
                    if (Integer.parseInt(interval.getRowList().get(0)[0]) == 0)
                    {
                        values[i] = new String[ interval.getRowList().get(i).length - 1];
                        System.arraycopy(interval.getRowList().get(i), 1, values[i], 0,
                                interval.getRowList().get(i).length - 1);
                    }
                    else
                        values[i] = interval.getRowList().get(i);
                
                    // Only the row named "value" is reformatted with the field's format helper;
                    // other rows keep their raw strings.
                    if (rowNames[i].equals("value"))
                    {
                        values[i] = dataModel.getFieldFormatHelper().formatArrayGraphSource(
                                dataField.getName(), values[i]);
                    }
                }
            }
            else
                break;

        }

        // Each row name becomes a source variable paired with its row of values, under the same
        // embedded source name the facet chart views use.
        sources.add(new ArraySource(rowNames, values, NparFacetChartView.EMBEDDED_SOURCE));
        return sources;

    }

    /**
     * Extracts the appropriate Interval table from the content of the script.
     * 
     * @return interval
     */
    protected SimpleTable getIntervalTable()
    {
        // get structure table from selected Algorithm
        StructuredTable contTable = nparModel.getSelectedAlgorithm()
                .getStructuredTables().get("ContinuousDistribution");

        // Algorithms without a continuous distribution table have no histogram data.
        if (contTable == null)
            return null;

        // get interval simple table according to table name
        SimpleTable interval = contTable
                .getSimpleTableByName("Interval");
        return interval;
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale)
            throws VisualizationException
    {
        // The template is titled first and only then handed to the subclass, so subclass changes
        // are applied on top of the titled template.
        VisualizationSpecification spec = ViewUtil.makeSpecFromResource(
                ViewTemplateID.NPARHistogram, null);

        ViewUtil.i18nLabelTextFromResource(spec, locale, "titleText",
                titleResourceKey);

        modifySpecification(spec, locale);

        return spec;
    }

    /**
     * Modifies the given specification template to show the histogram view.
     * 
     * @param spec
     *            The specification to be modified
     * @param locale
     *            The locale
     */
    protected abstract void modifySpecification(VisualizationSpecification spec, Locale locale);

    /**
     * Accessor method for a list of attributes for this specified algorithm.
     * 
     * @return attributes
     */
    protected Map<String, String> getAttributes()
    {
        // Reads the table of the algorithm selected now; a missing table yields an empty map
        // through the static overload.
        StructuredTable contTable = nparModel.getSelectedAlgorithm()
                .getStructuredTables().get("ContinuousDistribution");
        
        return getAttributes(contTable);
    }
    
    /**
     * Collects the attributes of the given structured table.
     * @param contTable The structured table, may be null
     * @return The attribute names mapped to their values
     */
    public static Map<String, String> getAttributes(StructuredTable contTable){
        // A LinkedHashMap keeps attributes in the table's child order; when two attributes share a
        // name, the later value replaces the earlier one.
        Map<String, String> attributes = new LinkedHashMap<String, String>();

        if (contTable == null){
            return attributes;
        }
        for (TableBaseNode node : contTable.getChildList())
        {
            // Only attribute children contribute; every other kind of child node is skipped.
            if (node instanceof StructuredTableAttribute)
            {
                StructuredTableAttribute attr = (StructuredTableAttribute) node;
                attributes.put(attr.getName(), attr.getValue());
            }
        }
        
        return attributes;
    }
}
