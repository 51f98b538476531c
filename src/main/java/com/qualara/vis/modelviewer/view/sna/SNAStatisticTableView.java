/*
 * Shows the mean, standard deviation and skewness of the measure currently linked in the SNA main
 * view, as a table of names ("t0") and values ("t1"). init fills fixed maps from display names to
 * message keys and to statistic enum constants. getSource reads the selected measure name from the
 * data model's link state for SNA_MAINVIEW and takes the statistics of its first univariate entry
 * in the first model diagnostics. It then emits one row per statistic. customizeTable sets a
 * sub-title, localizes headers and names, puts names before values and sets the cell width.
 */
package com.qualara.vis.modelviewer.view.sna;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.action.guide.SetPageTitleAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.UnivariateData;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.specification.BoundedLength;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The view shows the descriptive statistics for the selected SNA measure
 */
@Copyright
public class SNAStatisticTableView extends TableBasedView {

	

	/**
	 * Maps the column values to the message keys of their localized headers.
	 */
	private final Map<String,String> columnPane2RelabelMap = new HashMap<String,String>();
	
	/**
	 * Each display name serves as its own message key for the "value" relabeling of the name
	 * cells.
	 */
	private final Map<String,String> summaryRelabelMap = new HashMap<String,String>();
	
	/**
	 * Insertion order fixes the row order as Mean, StdDev, Skewness; "StdDev" reads the SD
	 * constant.
	 */
	private final Map<String, StatXMLConstants.StatisticName> summaryNameMap = new LinkedHashMap<String, StatXMLConstants.StatisticName>();

	public SNAStatisticTableView(DataModel dataModel) {
		super(ViewType.SNA_LINKEDVIEW, dataModel, new String[]{"row"}, new String[]{"column"}, new String[]{"value"}, new VariableType[]{VariableType.SET});

		init();
	}

	private void init() {
		columnPane2RelabelMap.put("t0", "SNAName");
		columnPane2RelabelMap.put("t1", "SNAValue");
		
		summaryRelabelMap.put("Mean", "Mean");
		summaryRelabelMap.put("StdDev", "StdDev");
		summaryRelabelMap.put("Skewness", "Skewness");
		
		
		summaryNameMap.put("Mean", StatXMLConstants.StatisticName.Mean);
		summaryNameMap.put("StdDev", StatXMLConstants.StatisticName.SD);
		summaryNameMap.put("Skewness", StatXMLConstants.StatisticName.Skewness);
	}

	@Override
	protected void customizeTable(VisualizationSpecification spec, Locale locale) throws VisualizationException {
		super.customizeTable(spec, locale);
		// title 
		final String title = ModelViewerInternationalization.getLocalizedMessage("SNAModelSummaryTitle", locale);
		// The title is placed as a left-aligned page sub-title.
		SetPageTitleAction pageSubTitle = new SetPageTitleAction(title,LabelPurposeType.SUB_TITLE);
		pageSubTitle.setAlignment(TextAlignmentType.LEFT);
		pageSubTitle.modify(spec);
		
		FacetTableUtil.setNumberColumns(ViewUtil.findGraphSpecification(spec, Integer.valueOf(0)), new String[][]{{"t1"}});

		FormatUtil.setVariableRelabeling(spec, "column",
				FacetTableUtil.loadLocalizadMessageMap(columnPane2RelabelMap, locale));
		FormatUtil.setVariableRelabeling(spec, "value",
				FacetTableUtil.loadLocalizadMessageMap(summaryRelabelMap, locale));
		
		FacetTableUtil.setCustomVariableSort(spec, "column",
				Arrays.asList( new String[] { "t0", "t1" }));
		FacetTableUtil.hideAxis(spec, FacetType.ROW, 1);
		
		GraphSpecification defaultGraphSpec = ActionHelper.getDefaultTargetGraph(spec);

		StyleSpecification g_style = new StyleSpecification();
		g_style.setWidth(BoundedLength.makeLength("100%,100pt,320px"));
		defaultGraphSpec.setCellStyle(g_style);
		
		
	}

	/**
	 * Both loops walk summaryNameMap in insertion order and restart the row id at 0, so each name
	 * shares its row with its value. When the selected measure has no univariate data, the source
	 * keeps its three columns but has no rows.
	 */
	@Override
	protected Source getSource(Locale locale) throws VisualizationException {

		String[] columnNames = { "row", "column", "value" };
		// create the data object from statXML

		List<String[]> data = new ArrayList<String[]>();
		
		String viewSelectedKpi = dataModel.getSNAModel().getHyperlinkContent(ViewType.SNA_MAINVIEW);
		ModelDiagnostics modelDiagnostics = (dataModel
				.getStatXML().getPmmlModels().get(0)).getModelDiagnostics()
				.get(0);
		List<UnivariateData> univariateData = modelDiagnostics.getMapUnivariateData(viewSelectedKpi);
		if(univariateData!=null){
		// Only the first UnivariateData entry of the measure is read.
		Map<StatXMLConstants.StatisticName, Double> statisticMap = univariateData.get(0).getStatisticMap();
		int i=0;
		for (StatXMLConstants.StatisticName name : summaryNameMap.values()) {
			data.add(new String[] { String.valueOf(i), "t1",
					getValue(dataModel.getOutputLocale(), statisticMap, name) });
			i++;
		}
		i=0;
		for( String key:summaryNameMap.keySet()){
			data.add(new String[] { String.valueOf(i), "t0",
					key });
			i++;
		}
		}
		
		Source source = new ArraySource(columnNames, data, "tableSource");

		return source;
	}
	
	@Override
	public ComponentNavigation.Method getMethod() {
		return ComponentNavigation.Method.SCROLL;
	}
	
	
	/**
	 * Returns MISSINGVALUE when the statistic is absent; otherwise it formats the value with the
	 * digit arguments 2, 2.
	 */
	private String getValue(Locale locale,
			Map<StatXMLConstants.StatisticName, Double> map, StatXMLConstants.StatisticName kpiMeanKey) {
		Double value = map.get(kpiMeanKey);
		return  value == null? SNAMainView.MISSINGVALUE : FormatUtil
				.getFormattedValue(locale, value, 2, 2);
	}
	
	
	
}
