/*
 * Builds the summary table of a social network analysis model from the first PMML model in the
 * data model's StatXML, with one row per statistic, a name column "t0" and a value column "t1". At
 * construction, init collects the whole-model statistics and the per-measure means into two maps
 * sorted by a fixed rank. It then numbers them into summaryMap with case ids offset by
 * LINK_CASEID. getSource emits the table rows and splits the case ids into measures that become
 * hyperlinks (those with a numeric mean) and names shown as disabled text. customizeTable and
 * getUserController read that split, so they depend on getSource having filled it.
 */
package com.qualara.vis.modelviewer.view.sna;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.component.Controller;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.Hyperlink;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.PredictiveSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.UnivariateData;
import com.qualara.vis.modelviewer.interactivity.HyperlinkListener;
import com.qualara.vis.modelviewer.interactivity.HyperlinkPanel;
import com.qualara.vis.modelviewer.interactivity.HyperlinkPanelModel;
import com.qualara.vis.modelviewer.interactivity.TableCellComponentController;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.modelviewer.view.common.WhereCondition4CellProperty;
import com.qualara.vis.specification.BoundedLength;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComponent;

/**
 * This view shows the SNA model Summary Table
 */
@Copyright
public class SNAMainView extends TableBasedView {

	/**
	 * Placeholder stored for any statistic that is null or cannot be read. A measure whose mean
	 * equals it gets no link, and SNAStatisticTableView uses it for missing values too.
	 */
	public static final String MISSINGVALUE = ".";

	/**
	 * Number of whole-model statistics plus measures, fixed in init. Case ids in summaryMap start
	 * at this value, and a case id modulo this count gives back its table row id.
	 */
	private int LINK_CASEID ;

	/**
	 * Maps the column values "t0" and "t1" to message keys that become their localized headers.
	 */
	private final Map<String, String> columnPane2RelabelMap = new LinkedHashMap<String, String>();

	/**
	 * Case id to statistic name: every whole-model statistic, then every measure, each group in
	 * the rank order of its value map.
	 */
	private final Map<Integer, String> summaryMap = new LinkedHashMap<Integer, String>();

	// the key is case_id while value is actual Name
	private final Map<Integer, String> linkClassificationMap = new LinkedHashMap<Integer, String>();
	
	/**
	 * Case ids whose names are shown disabled: names absent from kpiMeanValueMap and measures
	 * whose mean is MISSINGVALUE.
	 */
	private final Map<Integer, String> nonLinkClassificationMap = new LinkedHashMap<Integer, String>();

	/**
	 * Whole-model statistics from the predictive summary, keyed by statistic enum constant name,
	 * with values as Double text or MISSINGVALUE, sorted by forSort rank.
	 */
	private Map<String, String> totalMeanValueMap;

	/**
	 * Mean of each measure taken from the model diagnostics, keyed by measure name and sorted by
	 * forSort rank.
	 */
	private Map<String, String> kpiMeanValueMap;
	
	/**
	 * Display rank of each known name. Every key put into the two value maps must appear here,
	 * because the comparator unboxes both ranks.
	 */
	private final Map<String, Integer> forSort = new HashMap<String, Integer>();

	public SNAMainView(DataModel dataModel) {
		super(ViewType.SNA_MAINVIEW, dataModel, new String[] { "row" },
				new String[] { "column" }, new String[] { "value" },
				new VariableType[] { VariableType.SET });

		// Only the algorithm names "GA" and "DA" pass; any other stops construction before init
		// reads the StatXML.
		String algo = getPredictiveSummary().getAlgorithmName();
		if (!"GA".equals(algo) && !"DA".equals(algo)) {
			throw new IllegalArgumentException("invalid statxml");
		}

		init();
	}

	/**
	 * Value rows and name rows share row ids because both loops walk the same sorted maps in the
	 * same order: key runs on across both value maps, while i restarts at 0. With totals
	 * NumberOfNode and NumberOfLink and one measure DA_InDegree, rows 0 to 2 each get a "t1" value
	 * and a "t0" name, and summaryMap holds them under case ids 3 to 5.
	 */
	@Override
	protected Source getSource(Locale locale) throws VisualizationException {
		// Cleared on each call so a rebuild reclassifies from scratch instead of adding to the
		// previous split.
		linkClassificationMap.clear();
		nonLinkClassificationMap.clear();

		String[] columnNames = { "row", "column", "value" };
		// create the data object from statXML
		List<String[]> data = new ArrayList<String[]>();
		int key = 0;
		for (String summary : this.totalMeanValueMap.keySet()) {
			// Whole-model values use the digit arguments 0, 0 and measure means use 2, 2.
			data.add(new String[] { String.valueOf(key), "t1",
					FormatUtil.getFormattedValue(dataModel.getOutputLocale(),
							this.totalMeanValueMap.get(summary), 0, 0) });
			key++;
		}

		for (String kpi : this.kpiMeanValueMap.keySet()) {

			data.add(new String[] { String.valueOf(key), "t1",
					FormatUtil.getFormattedValue(dataModel.getOutputLocale(),
							this.kpiMeanValueMap.get(kpi), 2, 2) });
			key++;
		}

		int i = 0;
		for (Integer caseID : summaryMap.keySet()) {
			String summary = summaryMap.get(caseID);
			data.add(new String[] { String.valueOf(i), "t0",
					String.valueOf(summary) });
			// A name becomes a link only if it is a measure whose mean is not MISSINGVALUE.
			if (kpiMeanValueMap.containsKey(summary)) {
				if (MISSINGVALUE.equals(kpiMeanValueMap.get(summary))) {
					nonLinkClassificationMap.put(caseID, summary);
				} else {
					// The first linkable measure becomes the current link only when none is set
					// yet, so a link already chosen survives later rebuilds.
					if (linkClassificationMap.size() == 0&&dataModel.getSNAModel().getCurrentLink(ViewType.SNA_MAINVIEW)==null){
						dataModel.getSNAModel().setCurrentLink(ViewType.SNA_MAINVIEW,new Hyperlink(summary));
					}
					linkClassificationMap.put(caseID, summary);
				}
			} else {
				nonLinkClassificationMap.put(caseID, summary);
			}

			i++;
		}

		return new ArraySource(columnNames, data, "tableSource");
	}

	/**
	 * The link style is applied to cells in column "t0" whose row id comes from
	 * getAvailableSummaryLink. That list stays empty until getSource has filled
	 * linkClassificationMap.
	 */
	@Override
	protected void customizeTable(VisualizationSpecification spec, Locale locale)
			throws VisualizationException {
		super.customizeTable(spec, locale);

		setTitle(spec,
				ModelViewerInternationalization.getLocalizedMessage(
						"SNAModelSummaryTitle", locale), true);
		// HyperLink is applied to the first column of the body panel
	
		FacetTableUtil.setNumberColumns(
				ViewUtil.findGraphSpecification(spec, Integer.valueOf(0)),
				new String[][] { { "t1" } });

		FormatUtil.setVariableRelabeling(spec, "column",
				FacetTableUtil.loadLocalizadMessageMap(columnPane2RelabelMap,
						locale));
		// The "value" relabeling turns the statistic names held in the "t0" cells into localized
		// labels.
		FormatUtil.setVariableRelabeling(spec, "value",
				loadLocalizadMessageMap(locale));
		FacetTableUtil.setCustomVariableSort(spec, "column",
				Arrays.asList(new String[] { "t0", "t1" }));
		FacetTableUtil.hideAxis(spec, FacetType.ROW, 1);
		// link text for first column
		Map<StyleSpecification, List<WhereCondition4CellProperty>> map = new HashMap<StyleSpecification, List<WhereCondition4CellProperty>>();

		List<WhereCondition4CellProperty> conditions = new ArrayList<WhereCondition4CellProperty>();
		conditions.add(new WhereCondition4CellProperty("column",
				new String[] { "t0" }));
		conditions.add(new WhereCondition4CellProperty("row",
				getAvailableSummaryLink()));
		map.put(getHyperLinkStyle(false), conditions);
		FacetTableUtil.setValueCellProperty(spec, "labeling", map);
		GraphSpecification graphSpec = ActionHelper
				.getDefaultTargetGraph(spec);

		StyleSpecification style = new StyleSpecification();
		style.setWidth(BoundedLength.makeLength("100%,100pt,280px"));
		graphSpec.setCellStyle(style);


	}

	@Override
	public ComponentNavigation.Method getMethod() {
		return ComponentNavigation.Method.SCROLL;
	}

	/**
	 * Returns MISSINGVALUE instead of failing when the message lookup throws.
	 */
	private String getString(String key, Locale locale) {
		try {
			return ModelViewerInternationalization.getLocalizedMessage(key,
					locale);
		} catch (Exception e) {
			return MISSINGVALUE;
		}
	}

	/**
	 * Formats key's message with the localized key2 text as its single argument. If that throws, a
	 * measure name becomes the localized "SNAMean" text, a space and the name, and any other name
	 * is returned unchanged.
	 */
	private String getKeyString(String key, String key2, Locale locale) {
		try {
			return ModelViewerInternationalization.getLocalizedMessage(key,
					new String[] { getString(key2, locale) }, locale);
		} catch (Exception e) {
			if (kpiMeanValueMap.containsKey(key)) {
				String pre = ModelViewerInternationalization.getLocalizedMessage("SNAMean", locale);
				return pre + " "+ key;
			}
			return key;
		}
	}

	/**
	 * Localized message for key, or the key itself when the lookup throws.
	 */
	private String getKeyString(String key, Locale locale) {
		try {
			return ModelViewerInternationalization.getLocalizedMessage(key,
					locale);
		} catch (Exception e) {

			return key;
		}
	}

	/**
	 * Whole-model names are looked up directly and measure names through the "SNAMean" argument
	 * form. A name present in both maps keeps its measure label because the second loop overwrites
	 * it.
	 */
	public Map<String, String> loadLocalizadMessageMap(Locale locale) {
		Map<String, String> localizadedMap = new HashMap<String, String>();
		for (String key : totalMeanValueMap.keySet()) {
			localizadedMap.put(key, getKeyString(
					key, locale));
		}
		for (String key : kpiMeanValueMap.keySet()) {
			localizadedMap.put(key, getKeyString(
					key, "SNAMean", locale));
		}

		return localizadedMap;
	}

	/**
	 * Turns each link case id back into its row id; with LINK_CASEID 3, case id 5 becomes row "2".
	 * LINK_CASEID is zero only when both value maps are empty, and then this map is empty too, so
	 * the modulo is never evaluated.
	 */
	private String[] getAvailableSummaryLink() {
		List<String> summaryLinks = new ArrayList<String>();
		for (Integer key : linkClassificationMap.keySet()) {
					summaryLinks
					.add(String.valueOf(key%(LINK_CASEID)));
		}
		return summaryLinks.toArray(new String[summaryLinks.size()]);
	}

	/**
	 * Order matters here: the rank table and comparator must exist before the value maps are
	 * filled, and LINK_CASEID needs both maps filled.
	 */
	private void init() {
		columnPane2RelabelMap.clear();
		summaryMap.clear();
		linkClassificationMap.clear();
		nonLinkClassificationMap.clear();
		
		forSort.put("NumberOfNode", 0);
		forSort.put("NumberOfLink", 1);
		forSort.put("NumberOfGroup", 2);
		forSort.put("DA_DiffusedEnergy", 3);
		forSort.put("DA_InDegree", 4);
		forSort.put("DA_OutDegree", 5);
		forSort.put("DA_WeightedInDegree", 6);
		forSort.put("DA_WeightedOutDegree", 7);
		forSort.put("GAG_Size", 8);
		forSort.put("GAG_Density", 9);
		forSort.put("GAG_CoreNodesFraction", 10);
		forSort.put("GAG_KernelDensity", 11);
		forSort.put("GAI_InDegree", 12);
		forSort.put("GAI_OutDegree", 13);
		Comparator<String> comparator = new Comparator<String>(){
			@Override
			public int compare(String o1, String o2) {
				return forSort.get(o1).compareTo(forSort.get(o2));
			}};
		kpiMeanValueMap = new TreeMap<String, String>(comparator);
		totalMeanValueMap = new TreeMap<String, String>(comparator);
		columnPane2RelabelMap.put("t0", "SNAName");
		columnPane2RelabelMap.put("t1", "SNAValue");

		getTotalMeanValueMap(dataModel.getOutputLocale());
		getKPIMeanValueMap(dataModel.getOutputLocale());
		
		// Offsets case ids past the row ids 0 to LINK_CASEID-1 so that the two ranges never
		// overlap; five statistics give case ids 5 to 9.
		LINK_CASEID = totalMeanValueMap.size()+kpiMeanValueMap.size();
		int key = LINK_CASEID;// total mean number + kpi case id
		for (String summary : totalMeanValueMap.keySet()) {
			this.summaryMap.put(key++, summary);
		}
		
		for (String summary : kpiMeanValueMap.keySet()) {
			this.summaryMap.put(key++, summary);
		}

	}

	/**
	 * Returns null when the StatXML has no model or summary, or when any step throws.
	 */
	private PredictiveSummary getPredictiveSummary() {
		PredictiveSummary predictiveSummary = null;
		try {
			PMMLModel pmmlModel = dataModel.getStatXML()
					.getPmmlModels().get(0);
			predictiveSummary = pmmlModel.getPredictiveSummaries().get(0);
		} catch (Exception e) {
		}
		return predictiveSummary;
	}

	/**
	 * Returns null when no diagnostics are present or any step throws.
	 */
	private ModelDiagnostics getModelDiagnostics() {
		ModelDiagnostics modelDiagnostics = null;
		try {
			modelDiagnostics = dataModel.getStatXML().getPmmlModels().get(0).getModelDiagnostics().get(0);
		} catch (Exception e) {
			return null;
		}
		return modelDiagnostics;
		
	}
	
	/**
	 * Each measure's mean comes from the first UnivariateData in its list. An empty list, a
	 * missing Mean or any other failure stores MISSINGVALUE, which later disables that measure's
	 * link.
	 */
	private void getKPIMeanValueMap(Locale locale) {
		
		Map<String, List<UnivariateData>> map = getModelDiagnostics().getMapUnivariateDatas();
		if (map == null)
			return;

			for (String key : map.keySet()) {
				List<UnivariateData> list = map.get(key);
				try {
					Double meanV = list.get(0)//first means for single SNA value
					.getStatisticMap().get(StatXMLConstants.StatisticName.Mean);
				 this.kpiMeanValueMap.put(key, meanV.toString());
				
				} catch (Exception e) {
				 this.kpiMeanValueMap.put(key, MISSINGVALUE);
				}
			}

	}

	/**
	 * Copies every statistic of the predictive summary under its enum constant name, storing
	 * MISSINGVALUE for null values. Nothing is added when the summary or its map is missing.
	 */
	private void getTotalMeanValueMap(Locale locale) {
		PredictiveSummary predictiveSummary = null;

		predictiveSummary = getPredictiveSummary();
		if (predictiveSummary == null)
			return;
		Map<StatXMLConstants.StatisticName, Double> statisticMap = predictiveSummary
				.getStatisticMap();
		if (statisticMap == null)
			return;
		for (Map.Entry<StatXMLConstants.StatisticName, Double> entry : statisticMap.entrySet()) {
			Double v = entry.getValue();
			if (v != null) {

			this.totalMeanValueMap
					.put(entry.getKey().name(), v.toString());
			} else {
				this.totalMeanValueMap
				.put(entry.getKey().name(), MISSINGVALUE);
			}
		}

	}

	/**
	 * All panels share one HyperlinkPanelModel, which records the selected panel. Panels are keyed
	 * by case id, enabled for linkable measures and disabled for the rest.
	 */
	@Override
	public List<Controller> getUserController(Locale locale, Graphboard board) {
		List<Controller> controllers = super.getUserController(locale, board);
		
		Map<Object, JComponent> componentMap = new HashMap<Object, JComponent>();
		TableCellComponentController componentController = new TableCellComponentController(this, board.getVisualizationComponent());
		HyperlinkPanelModel model = new HyperlinkPanelModel();
		
		//create component for link Panel
		fillComponentMap(board,model,componentMap,linkClassificationMap,true,locale);
		
		//create component for nonlink Panel
		fillComponentMap(board,model,componentMap,nonLinkClassificationMap,false,locale);
		
		// finish build the component map
		componentController.setComponentMap(componentMap);

		// add to list
		controllers.add(componentController);

		return controllers;
	}
	
	private void fillComponentMap(Graphboard board,HyperlinkPanelModel model,Map<Object, JComponent> componentMap, Map<Integer,String> classificationMap,Boolean enabled,Locale locale){
		JComponent component;
		Hyperlink link = dataModel.getSNAModel().getCurrentLink(ViewType.SNA_MAINVIEW);
		String linkContent=null;
		if (link!=null){
			linkContent = (String)link.getContent();
		} 
		for (Integer caseID: classificationMap.keySet()){
			String localizedKey= summaryMap.get(caseID);
			String key = getKeyString(localizedKey, "SNAMean",
					locale);
			//since NOD and LINK is different in different algos
			if(getPredictiveSummary().getAlgorithmName().equals("GA")){
				if(localizedKey.equals("NumberOfNode")||localizedKey.equals("NumberOfLink")){
					key = getKeyString(localizedKey+"_GA", "SNAMean",
							locale);
				}
			}
			String content = key;
			component = new HyperlinkPanel(content,model);
			if(enabled){
				((HyperlinkPanel)component).setHyperlinkListener(new HyperlinkListener(board,dataModel,DataModelChangeType.SNASummary,ViewType.SNA_MAINVIEW,summaryMap.get(caseID)));
			} else {
				component.setEnabled(false);
			}
				// The comparison is by identity. The link that getSource creates holds the same
				// String instance taken from summaryMap, so that summary's panel is marked
				// selected.
				if (linkContent!=null&&(linkContent == localizedKey)){
						model.setSelectedLinkPanel((HyperlinkPanel)component);
				}
			componentMap.put(caseID, component);
		}
	}

	/**
	 * No data model change makes this view rebuild.
	 */
	@Override
	public RebuildMethod needsRebuildForChange(DataModelChangeType type) {
		return RebuildMethod.NONE;
	}
	
	/**
	 * Pairs this view with the view of type SNA_LINKEDVIEW, which SNAStatisticTableView is built
	 * with.
	 */
	@Override
	public ViewType getLinkedView() {
		return ViewType.SNA_LINKEDVIEW;
	}
}
