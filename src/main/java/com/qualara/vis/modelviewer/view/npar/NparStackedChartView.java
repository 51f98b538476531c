package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NparModel;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.format.FormatSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base class of views showing a stacked bar chart of the two class comparison of the selected algorithm.
 */
@Copyright
public abstract class  NparStackedChartView extends View{
	
	/**
	 * The column order of every row built in getSources: category, type, value, tooltip.
	 */
	protected static final String[] names = {"categories","type", "value", "tooltip"};
	
	/**
	 * The model of nonparametric.
	 */
	protected NparModel nparModel;
	Integer TotalN;
	private String titleResourceKey;

	/**
	 * Constructor of {@link NparStackedChartView}
	 * @param type, the view type
	 * @param dataModel, the data model this view will based on.
	 * @param titleResourceKey, the Key in resource file for title of the view
	 */
	public NparStackedChartView(ViewType type, DataModel dataModel,	String titleResourceKey) {
		super(type, dataModel);
		this.nparModel = dataModel.getNparModel();
		this.titleResourceKey = titleResourceKey;
	}
	
	/**
	 * {@inheritDoc}
	 * <p>Note, the unit of the source data is percent
	 */
	@Override
	public List<Source> getSources(Locale locale) throws VisualizationException {
		List<Source> sourceList = new ArrayList<Source>();
		final Algorithm alg = nparModel.getSelectedAlgorithm();
		// Assumes a StatisticsResult table with a numeric TotalN; otherwise getTotal throws.
		TotalN = getTotal(alg);

		//get the table contains all the data of Stacked Bar Chart
		StructuredTable tlbTwoClassComparison = alg.getStructuredTables().get("TwoClassComparison");
		// An empty source list when either table is missing leaves the chart with no data.
		if(tlbTwoClassComparison == null){//the table for this algorithm is not exist
			return sourceList;
		}
		SimpleTable tlb = tlbTwoClassComparison.getSimpleTableByName("Content");
		if(tlb == null){
			return sourceList;
		}

		//get category values
		List<String[]> rows = new ArrayList<String[]>();
		String [] catagories = tlb.getRowNames();

		String[] columns = tlb.getColumnNames();
		
		// Gives one bar per row and one stacked segment per column, with every segment of a bar
		// sharing the same full tooltip.
		for(int i=0;i<catagories.length;i++){
			String catagory = getCategoryValue( catagories[i] , locale);
			
			String toolTip = "";
			for(String column : columns){
				toolTip += getTypeValue( column , locale) + " ";
				String value = tlb.getColumnByName(column)[i];
				// The values are treated as percentages and formatted with no decimals for the
				// tooltip; the raw value is still what is plotted.
				value = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), value, 0, Integer.MAX_VALUE, 0, 0);
				toolTip += value + "%\n";
			}
			// drop the trailing line break
			if (toolTip.length() > 0) {
				// Removes the last newline; for example "A 40%\nB 60%\n" becomes "A 40%\nB 60%".
				toolTip = toolTip.substring(0, toolTip.length() - 1);
			}
			
			for(String column : columns){
				String[] row = new String[4];
				row[0] = catagory;
				row[1] = getTypeValue( column , locale);
				row[2] = tlb.getColumnByName(column)[i];
				row[3] = toolTip;
				rows.add(row);
			}
		}
		
		sourceList.add(new ArraySource(names,rows,"embeddedSource"));
		return sourceList;
	}

	
	@Override
	public VisualizationSpecification getSpecification(Locale locale)
			throws VisualizationException {			
		VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.NPARStackedBar, null);
		ViewUtil.i18nLabelTextFromResource( spec, locale,  "titleText", titleResourceKey);

		setAxis( spec,  locale);
		
		// Subclasses adjust the spec after the common title and axis are set, so they can override
		// both.
		modifySpecification( spec,  locale);
	
		return spec;
	}
	
    
	private void setAxis(VisualizationSpecification spec, Locale locale) {
		ViewUtil.i18nLabelTextFromResource( spec, locale,  "yAxisText",  "nparFrequency");
		// Scales the axis to counts: with TotalN 200 the factor is 0.5, so 40% reads as 20. A
		// TotalN of zero would give an infinite factor.
		if(this.TotalN != null){
			final FormatSpecification yAxisFormatSpecification = (FormatSpecification) spec.getSpecification("yAxisFormat");
			yAxisFormatSpecification.setScalingFactor((double)100/TotalN);
		}
	}

	
	/**
	 * Gets the number of regarded data in this group.
	 * @param alg: the algorithm to be analyzed.
	 * @return Integer totalN, total number of cases that are used in the calculation.
	 */
	Integer getTotal(Algorithm alg){
		StructuredTable statisticsTable = alg.getStructuredTables().get("StatisticsResult");
		String strTotalN = statisticsTable.getAttributeValueByName("TotalN");
		return Integer.parseInt(strTotalN);
	}
	
	/**
	 * @param spec the <code>VisualizationSpecification</code> for the stacked bar chart view
	 * @param locale the locale
	 */
	protected abstract void modifySpecification(VisualizationSpecification spec, Locale locale);
	
	/**
	 * @param catagory, the catagory in the data
	 * @param locale the locale
	 * @return String, category value for the catagory.
	 */
	protected abstract String getCategoryValue(String catagory, Locale locale);
	
	/**
	 * @param column, the column in the data
	 * @param locale the locale
	 * @return String, type value for the column.
	 */
	protected abstract String getTypeValue(String column, Locale locale);

}
