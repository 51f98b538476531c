/*
 * Builds the data source and the chart specification for a one-sample chi-square test. getSources
 * reads the "Content" table of the "TwoClassComparison" result. It has one row per category, with
 * the observed count at index 0 and the hypothesized count at index 1. For each category it emits
 * two rows tagged "a" and "b", so the chart draws observed and hypothesized bars side by side.
 * getSources also stores the test field, which getSpecification reads for the axis label and popup
 * text, so getSources must run first.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The Class OneSampleChi_SquareTestView is the view of the 'One Sample Chi-Square Test' view.
 */
@Copyright
public class OneSampleChi_SquareTestView extends View {
    
    /** The names of column. */
    private static final String names[] = {"Category", "Frequency", "Observered", "Hypothesized", "Type", "Residual"};
    
    /** The ordinal column name for distinguish colors in the chart. */
    private final String orderOfObserved = "a";
    
    /** The ordinal column name for distinguish colors in the chart. */
    private final String orderOfHypothesized = "b";
    
    /**
     * Set on each getSources call from the first field parameter; it stays null until then.
     */
    private DataField field;

    /**
     * Instantiates a new one sample chi square test view.
     * @param dataModel the Data Model.
     */
    public OneSampleChi_SquareTestView(DataModel dataModel) {
        // Only the view type is passed; the title is set later from a resource in
        // getSpecification.
        super(ViewType.NPAR_ONESAMPLETEST, dataModel);
    }

    /*
     * (non-Javadoc)
     * @see com.qualara.vis.modelviewer.view.View#getSources(java.util.Locale)
     */
    @Override
    public List<Source> getSources(Locale uiLocale) throws VisualizationException {
        // The list stays empty when the algorithm has no "TwoClassComparison" table or that table
        // has no "Content" table.
        final List result = new ArrayList();
        
        //get the field
        final Algorithm selectedAlgorithm = dataModel.getNparModel().getSelectedAlgorithm();
        field = dataModel.getDataField(selectedAlgorithm.getFieldParameterValueList().get(0), true);
        
        //get the table
        final StructuredTable table = selectedAlgorithm.getStructuredTables().get("TwoClassComparison");
        if (table == null) {
            return result;
        }
        final SimpleTable simpleTable = table.getSimpleTableByName("Content");
        if (simpleTable != null) {
            final List contents = new ArrayList();
            
            final String[] categoryList = simpleTable.getRowNames();
            final List observedEtc = simpleTable.getRowList();
            // Each row name must pair with one row of values, since both are read with the same
            // index i.
            assert (observedEtc.size() == categoryList.length);
            // Counts the rows named "-1" seen so far; the nth such row takes attribute "n"
            // (starting at "0") from the values-not-in-categories table, and the label is empty
            // when that table is absent.
            int lastCategoryNotInData = 0;
            
            //get the category not in data.
            final StructuredTable categoryNotInDataTable = selectedAlgorithm. //
                    getStructuredTables().get("ValsNotInTheCategoreis");
            for (int i = 0; i < categoryList.length; i++) {
                final String[] line1 = new String[6];
                final String[] line2 = new String[6];                
                final String categoryStr;
                if (categoryList[i].equals("-1")) {
                    if (null != categoryNotInDataTable) {
                        categoryStr =categoryNotInDataTable. //
                        getAttributeValueByName(lastCategoryNotInData + "");
                        lastCategoryNotInData++;
                    } else {
                        categoryStr = "";
                    }
                } else {
                    // Other row names are integer category indexes resolved to the field's value
                    // labels; a non-numeric name throws NumberFormatException.
                    categoryStr =dataModel.getFieldValueLabel(field.getName(),Integer.parseInt(categoryList[i]));
                }
                
                //Category
                line1[0] = categoryStr; 
                line2[0] = categoryStr;                 
                
                //Frequency
                line1[1] = ((String[])observedEtc.get(i))[0];
                // The frequency column carries the bar height, so the first line uses the observed
                // count and the second the hypothesized count.
                line2[1] = ((String[])observedEtc.get(i))[1];
                
                //Observered 
                line1[2] = ((String[])observedEtc.get(i))[0];
                // Both lines carry observed and hypothesized values so the popup can show both on
                // either bar.
                line2[2] = ((String[])observedEtc.get(i))[0];
                
                //Hypothesized
                line1[3] = ((String[])observedEtc.get(i))[1];
                line2[3] = ((String[])observedEtc.get(i))[1];
                
                //Type
                line1[4] = orderOfObserved;
                // The tags "a" and "b" group the bars by type and are relabelled to localized
                // names in getSpecification.
                line2[4] = orderOfHypothesized;
                
                //Residual
                final Double residual = Double.parseDouble(((String[])observedEtc.get(i))[0]) //
                    - Double.parseDouble(((String[])observedEtc.get(i))[1]);
                // Residual is observed minus hypothesized; for example observed "12" and
                // hypothesized "10" give 2.0, formatted for the output locale and shared by both
                // lines.
                final String formatedResidual = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), residual, 0, 2);
                line1[5] = formatedResidual;
                line2[5] = formatedResidual;
                
                // Both lines are added together, so the source has two rows per category in
                // row-name order.
                contents.add(line1);
                contents.add(line2);                
            }
            
            final ArraySource source = new ArraySource(names, contents, "embeddedSource");
            result.add(source);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public VisualizationSpecification getSpecification(Locale uiLocale) throws VisualizationException {
        // Uses the field stored by the latest getSources call; calling this first fails on the
        // null field.
        final VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.NPARChiSquareTest, null);
        final  String xAxisDisplay = field.getDisplayName();
        ViewUtil.i18nLabelTextFromResource(spec, uiLocale, "titleText", "nparChi_SquareTestTitle");
        ViewUtil.setLabelText(spec, "xAxisText", xAxisDisplay);    
        ViewUtil.i18nLabelTextFromResource(spec, uiLocale, "yAxisText", "nparFrequency");                
        ViewUtil.i18nLabelTextFromResource(spec, uiLocale, "legendTitle", "nparFrequency");        
        
        final String localizedObservered = ModelViewerInternationalization.getLocalizedMessage("nparObserved", uiLocale);
        final String localizedHypothesised = ModelViewerInternationalization.getLocalizedMessage("nparHypothesized", uiLocale);
        final String localizedResidual = ModelViewerInternationalization.getLocalizedMessage("Residual", uiLocale);
        //display
        final String outputTemplate = xAxisDisplay + "=$[category]$\n" + localizedObservered + "=$[observered]$\n"
                + localizedHypothesised + "=$[hypothesized]$\n" + localizedResidual + "=$[residual]$";
        // The placeholders name source columns, so each popup shows the category, both counts and
        // the residual.
        PopupSpecification popupSpec = (PopupSpecification) spec.getSpecification("popup");
        popupSpec.setOutputTemplate(outputTemplate);
        //legend
        final Map map = new HashMap();
        // The keys match the type tags written by getSources, so the legend shows localized names
        // instead of "a" and "b".
        map.put(orderOfObserved, localizedObservered);
        map.put(orderOfHypothesized, localizedHypothesised);
        FormatUtil.setVariableRelabeling(spec, "type", map);
        
        return spec;
    }    
}
