/*
 * Builds the field detail panel for the field currently linked from the ADP fields main view. It
 * pairs an upstream original field with its transformed field, found in the data model's reversed
 * transforming list. For each side it builds array sources for the distribution, the missing-value
 * counts and the predictive power. These are joined with a processing table taken from
 * ProcessingTableView and a template specification. The result is then pruned, relabelled and
 * localized for the sides that have data. getSources and getSpecification share one toggling
 * constructed flag, so a pair of calls yields one construction. needsRebuildForChange tracks the
 * linked field name so that a new link forces a rebuild.
 */
package com.qualara.vis.modelviewer.view.adp;

import com.qualara.vis.Source;
import com.qualara.vis.action.general.AddVisualizationAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Action;
import com.qualara.vis.modelviewer.datamodel.Array;
import com.qualara.vis.modelviewer.datamodel.ContStats;
import com.qualara.vis.modelviewer.datamodel.Counts;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.DiscrStats;
import com.qualara.vis.modelviewer.datamodel.FieldExtendedInfo;
import com.qualara.vis.modelviewer.datamodel.Hyperlink;
import com.qualara.vis.modelviewer.datamodel.NumericInfo;
import com.qualara.vis.modelviewer.datamodel.StepSummary;
import com.qualara.vis.modelviewer.datamodel.UnivariateStats;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.format.DateTimeType;
import com.qualara.vis.specification.format.DayRepresentationType;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.HourRepresentationType;
import com.qualara.vis.specification.format.MonthRepresentationType;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The field detail view for a field on ADP FieldMainView
 *
 */

@Copyright
public class FieldLinkView extends View {

	// Constants
	private static final String ID_SOURCE_DISTLEFT = "distLeftSource";
	/**
	 * Source ids given to the ArraySource objects built below; the template's source variables
	 * refer to them.
	 */
	private static final String ID_SOURCE_DISTRIGHT = "distRightSource";
	private static final String ID_SOURCE_MISSING = "missingSource";
	private static final String ID_SOURCE_PREDICTIVEPOWER = "ppSource";
	
	private static final String ID_SOURCEVARIABLE_DISTRIBUTIONLEFT = "distributionLeft";
	private static final String ID_SOURCEVARIABLE_DISTRIBUTIONRIGHT = "distributionRight";
	private static final String ID_SOURCEVARIABLE_MISSINGPANEL = "missingPanel";
	
	/**
	 * Spec ids looked up in the template by removeUnavailable, internationalizeLabels and
	 * removeSpecificationIfExist; an id that is absent from the spec makes getSpecification return
	 * null.
	 */
	private static final String ID_CONTAINER_MAIN = "mainContainer";
	private static final String ID_CONTAINER_PP = "ppContainer";
	
	private static final String ID_GRAPH_FACETTITLE = "facetTitleGraph";
	private static final String ID_GRAPH_DISTGRAPHLEFT = "distGraphLeft";
	private static final String ID_GRAPH_DISTGRAPHRIGHT = "distGraphRight";
	
	private static final String ID_ELEMENT_DISTRIBUTIONLINELEFT = "distLineLeft";
	private static final String ID_ELEMENT_DISTRIBUTIONLINERIGHT = "distLineRight";
	
	private static final String ID_LINEGUIDE_DISTRIBUTIONLEFT = "distLineGuideLeft";
	private static final String ID_LINEGUIDE_DISTRIBUTIONRIGHT = "distLineGuideRight";
	
	private static final String ID_LABELFRAME_TITLE = "titleLabelFrame";
	private static final String ID_LABELFRAME_DISTRIBUTIONTITLE = "distLabelFrame";
	private static final String ID_LABELFRAME_DISTLEFTLABELUP = "distLeftLabelUp";
	private static final String ID_LABELFRAME_DISTLEFTLABELDOWN = "distLeftLabelDown";
	private static final String ID_LABELFRAME_DISTRIGHTLABELUP = "distRightLabelUp";
	private static final String ID_LABELFRAME_DISTRIGHTLABELDOWN = "distRightLabelDown";
	private static final String ID_LABELFRAME_MISSINGTITLE = "missingLabelFrame";
	private static final String ID_LABELFRAME_MISSINGLEFTLABEL = "missingLeftLabel";
	private static final String ID_LABELFRAME_MISSINGRIGHTLABEL = "missingRightLabel";
	private static final String ID_LABELFRAME_PREDICTIVEPOWER = "ppLabelFrame";
	private static final String ID_LABELFRAME_TABLETITLE = "tableTitleLabelFrame";
	
	private static final String ID_POPUP_DISTLEFT = "distLeftPopup";
	private static final String ID_POPUP_DISTRIGHT = "distRightPopup";
	private static final String ID_POPUP_MISSING = "missingPopup";
	private static final String ID_POPUP_PREDICTIVEPOWER = "ppPopup";	
	
	/**
	 * Shared formats, set up once in the static block: dates use the full year, a numeric month
	 * and day of month; times use a 24-hour clock with padded hours, minutes and seconds.
	 */
	private static FormatSpecification dateFormat = new FormatSpecification();
	private static FormatSpecification timeFormat = new FormatSpecification();	
	static
	{
		dateFormat.setBaseFormat(DateTimeType.DATE);
		dateFormat.setYearAbbreviation(false);
		dateFormat.setMonth(MonthRepresentationType.NUMBER);
		dateFormat.setDayType(DayRepresentationType.MONTH);
		
		timeFormat.setBaseFormat(DateTimeType.TIME);
		timeFormat.setHourFormat(HourRepresentationType.AS_24);
		timeFormat.setHourPadding(true);
		timeFormat.setMinutePadding(true);
		timeFormat.setSecondPadding(true);
	}
	
	
	//Used for equality check when needs rebuild
	private String recentLinkField;
	
	// Whether the spec is already constructed
	private boolean constructed = false;
	/**
	 * Both are replaced by construct and handed out by getSpecification and getSources; in the
	 * no-link state sources is an empty list.
	 */
	private VisualizationSpecification spec;
	private List<Source> sources;
	
	/**
	 * Replacement value reported by ProcessingTableView, appended to the transformed side's
	 * missing-value label when it is not null.
	 */
	private String replacement;
	
	/**
	 * Set by makePPSource and read by removeUnavailable, so makePPSource must run first; construct
	 * resets it to false before each build.
	 */
	private boolean hasPredictivePower;
	
	/**
	 * The original side drives the left graph and the transformed side the right one; any of these
	 * may be null when that side is absent, and each null changes what removeUnavailable strips
	 * out.
	 */
	private FieldExtendedInfo originalFieldInfo;
	private FieldExtendedInfo transformedFieldInfo;
	private Field originalField;
	private Field transformedField;
	private UnivariateStats originalStats;
	private UnivariateStats transformedStats;
	
	/**
	 * SCROLL for a normal detail view; construct switches it to SIZE_TO_FIT while no field is
	 * linked.
	 */
	private ComponentNavigation.Method method = ComponentNavigation.Method.SCROLL; 
	/**
	 * Group keys written into the missing and predictive-power sources and matched again in
	 * internationalizeLabels to swap in localized names.
	 */
	private final String Value_Original = "orig";
	private final String Value_Transformed = "trans";	
    /**
     * Reversed transforming list for the linked field: index 0 is the linked field itself and the
     * last entry is the furthest upstream one. It is dropped in needsRebuildForChange when the
     * link changes.
     */
    private List<FieldExtendedInfo> infoList;
	
	/**
	 * Private; instances come from makeView. The constructor marks four palette tool groups
	 * unavailable for this view.
	 */
	private FieldLinkView(ViewType type, DataModel model)
	{
		super(type, model);
		
		// disable a few palette tools for ADP views
		paletteBehavior.put("coordinates", GraphboardToolBar.Behavior.UNAVAILABLE);
		paletteBehavior.put("properties", GraphboardToolBar.Behavior.UNAVAILABLE);
		paletteBehavior.put("navigation", GraphboardToolBar.Behavior.UNAVAILABLE);
		paletteBehavior.put("interactions", GraphboardToolBar.Behavior.UNAVAILABLE);		
	}
	
	public static FieldLinkView makeView(DataModel model)
	{
		return new FieldLinkView(ViewType.ADP_FIELDLINK, model);
	}
	
	/**
	 * Only a call made while constructed is false runs construct, and it then sets the flag. The
	 * next call returns the cached sources and clears the flag. A getSources plus getSpecification
	 * pair therefore shares one build, but a lone repeated call alternates between rebuilding and
	 * reusing.
	 */
	@Override
	public List<Source> getSources(Locale locale) throws VisualizationException {
		if(!constructed)
		{
			construct(locale);
			constructed = true;
		}
		else
		{
			constructed = false;
		}
		return sources;
	}

	/**
	 * Uses the same toggle as getSources, so whichever of the two is called first does the build.
	 */
	@Override
	public VisualizationSpecification getSpecification(Locale locale)
			throws VisualizationException {
		if(!constructed)
		{
			construct(locale);
			constructed = true;
		}
		else
		{
			constructed = false;
		}
		return spec;
	}
	
	/**
	 * Only field clicks and field filters on the fields main view are checked here. For example, a
	 * link change from "age" to "income" stores "income", discards the old infoList and asks for a
	 * NORMAL rebuild. Clicking the same field again falls through to the base class decision.
	 */
	@Override
	public RebuildMethod needsRebuildForChange(DataModelChangeType changeType) {
	    if(DataModelChangeType.CLICK_FIELD_ON_FIELDMAINVIEW == changeType || 
	    		DataModelChangeType.FILTER_FIELD_ON_FIELDMAINVIEW == changeType)
	    {
	        String recentField = getHyperlinkContent();
	        if(recentLinkField == null || !recentLinkField.equals(recentField))
	        {
	            recentLinkField = recentField;
	            if (this.infoList != null) {
					this.infoList.clear();
					this.infoList = null;
				}
	        	return RebuildMethod.NORMAL;
	        }
	    }
	    return super.needsRebuildForChange(changeType);
	}
	
	@Override
	public ComponentNavigation.Method getMethod(){
		return method;
	}
	
	@Override
	public boolean needAddTooltipForTableCellIfBeenTrimmed(){
		return true;
	}
	
	/**
	 * Rebuilds the spec and sources from scratch in a fixed order. It picks the two sides, loads
	 * their fields and stats, and builds the sources. It then merges the processing table into the
	 * template and finally prunes and labels the result. Each later step depends on the state left
	 * by the earlier ones.
	 */
	private void construct(Locale locale) throws VisualizationException{
		
		recentLinkField = getHyperlinkContent();
		// With no linked field the view shows only a localized note, with empty sources, and
		// returns before any per-field state is touched.
		if (null == recentLinkField)
		{			
			spec = makeNoViewSpecification(ModelViewerInternationalization.getLocalizedMessage("fieldsDetailsNote", locale));
			// Create empty sources for no view state
			sources = new ArrayList<Source>();		
			
			method = ComponentNavigation.Method.SIZE_TO_FIT;
			
			return;
		}
		
		method = ComponentNavigation.Method.SCROLL;
		
		// Clears every per-field value so nothing from the previously linked field survives into
		// this build.
		hasPredictivePower = false;
		replacement = null;
		originalFieldInfo = null;
		transformedFieldInfo = null;
		originalField = null;
		transformedField = null;
		originalStats = null;
		transformedStats = null;
		
		
		infoList = dataModel.getFieldTransformingReversedList(recentLinkField);		
		// A single entry is placed on one side only, by its derived flag. With two or more
		// entries, the linked field becomes the transformed side and the last upstream entry
		// becomes the original side.
		if (infoList.size() == 1) //upstream field doesn't be transformed
		{
			FieldExtendedInfo info = infoList.get(0);
			if (info.isDerived())
			{
				originalFieldInfo = null;
				transformedFieldInfo = info;
			}
			else
			{
				originalFieldInfo = info;
				transformedFieldInfo = null;
			}
		}
		else
		{
			transformedFieldInfo = infoList.get(0);
			originalFieldInfo = infoList.get(infoList.size() - 1);
		}
		
		
		//now we have the first tow field transforming info in field transforming list
		if (null != originalFieldInfo)
		{
			// An original side whose first action is a date/time feature step is dropped, leaving
			// only the transformed graph.
			List<Action> actions = originalFieldInfo.getActions();
			
			if (null != actions && actions.size() > 0 &&	actions.get(0).getStepKey() == StepSummary.StepKey.DateAndTimeFeatures)
			{
				originalFieldInfo = null;
			}
			else
			{
				//check if there's CheckType action in the field transforming list
				FieldExtendedInfo info = null;
				// The loop keeps overwriting info, so of all entries whose first action is a type
				// check, the one furthest down the list becomes the original side.
				for (FieldExtendedInfo varInfo :infoList)
				{
					actions = varInfo.getActions();
					if (actions.size() > 0 &&  actions.get(0).getStepKey() == StepSummary.StepKey.CheckType)
					{
						info = varInfo;
					}
				}
				
				if (null != info)
				{
					originalFieldInfo = info;
				}
			}
			
		}
		
		// If both sides ended up as the same object, only one graph is kept: a derived entry stays
		// as the transformed side, anything else as the original side. When both are null the else
		// branch only re-nulls the transformed side.
		if (originalFieldInfo == transformedFieldInfo)
		{
			if(null != originalFieldInfo && originalFieldInfo.isDerived())
			{
				originalFieldInfo = null;
			}
			else
			{
				transformedFieldInfo = null;
			}
		}
		
		// The original side is looked up with getField and the transformed side with
		// getDerivedField. Stats come from the univariate map by variable name and may be null,
		// which later hides that side's graph.
		if (null != originalFieldInfo)
		{
			originalField = dataModel.getField(originalFieldInfo.getVariableName());
			originalStats = dataModel.getUnivarStatsMap().get(originalFieldInfo.getVariableName());
		}
		
		if (null != transformedFieldInfo)
		{
			transformedField = dataModel.getDerivedField(transformedFieldInfo.getVariableName());
			transformedStats = dataModel.getUnivarStatsMap().get(transformedFieldInfo.getVariableName());
		}

		// Sources are added in this order: left distribution, right distribution, missing,
		// predictive power, then the first table source. makeDistSource returns a source with no
		// rows rather than failing when its side has no data.
		sources = new ArrayList<Source>();
		
		// Create the various sources
		Source distSourceLeft = makeDistSource(true, locale);
		if (null != distSourceLeft)
			sources.add(distSourceLeft);

		Source distSourceRight = makeDistSource(false, locale);
		if (null != distSourceRight)
			sources.add(distSourceRight);
		sources.add(makeMissingSource(locale));
		sources.add(makePPSource(locale));		
		
		// The template carries all graph, label and popup ids; everything after this edits or
		// removes parts of it.
		spec = ViewUtil.makeSpecFromResource(ViewTemplateID.ADPFieldLink, null);	

		// The table view receives the same chosen pair, so its action rows match the two graphs.
		// Its action count sets the layout split, and its replacement value feeds the
		// missing-value label.
		ProcessingTableView view = new ProcessingTableView(null, dataModel, originalFieldInfo, transformedFieldInfo);
		List<Source> preSources = view.getSources(locale);
		VisualizationSpecification preSpec = view.getSpecification(locale);
		
		int adjustLayout = 0; 
		int actionNum = view.getActionNum();
		replacement = view.getReplacement();
		sources.add(preSources.get(0));
		
		adjustLayout =1;
		// With no actions the template is used as is, with no table spec merged in. The table
		// source is still added to sources.
		if (actionNum > 0)
		{			
			//do we have frequency or mean/sd or skewness that can be put into the graph
			if (null == originalStats && null == transformedStats)
			{
				//special case =>remove all existing facet related spec and put the table to top
				removeSpecificationIfExist(ID_GRAPH_FACETTITLE, 
						ID_CONTAINER_MAIN, ID_CONTAINER_PP,
						ID_POPUP_DISTLEFT, ID_POPUP_DISTRIGHT, ID_POPUP_MISSING, ID_POPUP_PREDICTIVEPOWER);
				adjustLayout = 0; 

				AddVisualizationAction addViewAction = new AddVisualizationAction(spec, LocationPartType.TOP, new Length(10 * actionNum, UnitType.PERCENT), false);
				VisualizationSpecification newSpec = (VisualizationSpecification) addViewAction.modifyWhole(preSpec);
				spec = newSpec;	
			}
			else
			{				
				// Table share: 25% for up to 2 actions, else 12% per action, plus 10 when both
				// sides are shown. For example, 4 actions with both sides give 48 + 10 = 58, so
				// 42% is passed as the TOP length.
				int tablePercent = actionNum > 2 ? 12 * actionNum : 25;
				if (null != originalFieldInfo && null != transformedFieldInfo)
				{
					tablePercent += 10;
				}				
				AddVisualizationAction addViewAction = new AddVisualizationAction(spec, LocationPartType.TOP, new Length(100 - tablePercent, UnitType.PERCENT), false);
				VisualizationSpecification newSpec = (VisualizationSpecification) addViewAction.modifyWhole(preSpec);
				spec = newSpec;	
			}
		}
		
		// removeUnavailable runs first because the later steps look ids up again and skip those it
		// removed. The format step would dereference a null field if a graph without data were
		// still present.
		if (adjustLayout != 0)
		{	
			// First remove unavailable ones	
			removeUnavailable();
			
			// Reflect the display value if necessary
			relabelForDisplayValues();		
			addFormatSpecificationForDistGraphs();
			
			// Internationlize all labels
			internationalizeLabels(locale);
			
		}
		
		// A NviznModelException is swallowed, so construct still finishes. If the tooltip step
		// throws, setFontOfPopup is skipped for this build.
		try {
			ViewUtil.addTooltipForTrimmedTableCell(spec, sources, locale);
			setFontOfPopup();
		} catch (NviznModelException e) {
		}	
			
	}	
		
	
	/**
	 * Applies each field's display formatting to the source variable of a distribution graph, only
	 * for the graphs that removeUnavailable left in the spec.
	 */
	private void addFormatSpecificationForDistGraphs(){
		SourceVariableSpecification svs;
		
		if (null != spec.getSpecification(ID_GRAPH_DISTGRAPHLEFT))
		{
			//configure original field formatting
			svs = (SourceVariableSpecification)spec.getSpecification(ID_SOURCEVARIABLE_DISTRIBUTIONLEFT);			
			dataModel.getFieldFormatHelper().configSourceVariableSpecification(originalField.getName(), svs);
		}
		
		if (null != spec.getSpecification(ID_GRAPH_DISTGRAPHRIGHT))
		{
			//configure transformed field formatting
			svs = (SourceVariableSpecification)spec.getSpecification(ID_SOURCEVARIABLE_DISTRIBUTIONRIGHT);			
			dataModel.getFieldFormatHelper().configSourceVariableSpecification(transformedField.getName(), svs);
		}
	}
	
	//Set popup font to Sans-serf.
	private void setFontOfPopup(){

		
		// Gives every popup in the spec the font family "Sans-serf". It creates a style for popups
		// that have none and leaves the spec untouched when no popup exists.
		PopupSpecification[] popups = spec.findDescendantsOfType(PopupSpecification.class);
		if (null == popups || popups.length == 0)//no popup specification to style
		{
			return;
		}
        
          	
	    StyleSpecification pst;
        for(PopupSpecification oneps : popups)
        {
            pst = oneps.getStyle();
            if (null == pst)
            {
            	pst = new StyleSpecification();
            }
            pst.setFontFamily("Sans-serf");
            oneps.setStyle(pst);
        }
	}
	
	/**
	 * Builds rows of category, count and percent for one side, with original choosing left over
	 * right. The source always gets the side's id, with no rows when the side has no info or no
	 * stats.
	 */
	private Source makeDistSource(boolean original, Locale locale)
	{
		String[] categories = {"distribution", "count", "percent"};
		List<String[]> data = new ArrayList<String[]>();
		
		FieldExtendedInfo fieldInfo;
		UnivariateStats stats;
		
		if (original)
		{
			fieldInfo = originalFieldInfo;
			stats = originalStats;
		}
		else
		{
			fieldInfo = transformedFieldInfo;
			stats = transformedStats;
		}

		if (null != fieldInfo && null != stats)
		{
			String[] cats; 
			int[] freqs;
			DiscrStats discrStats = stats.getDiscrStats();
			ContStats contStats = stats.getContStats();
			// Discrete stats give one row per category. For example, frequencies {30, 10} give a
			// total of 40 and percents 75.00% and 25.00%. The division is done in double, so a
			// zero total does not throw.
			if (discrStats != null)
			{
				freqs = discrStats.getFrequencyArray();
				int total = 0;
				for (int freq : freqs)
				{
					total += freq;
				}
				
				cats = discrStats.getCategoryArray();
				assert freqs.length == cats.length;
				double percent;
				for (int i = 0; i < freqs.length; i++)
				{
					percent = freqs[i] * 100.0 / total;
					data.add(new String[]{cats[i], freqs[i] + "", FormatUtil.getFormattedValue(dataModel.getOutputLocale(), percent, 2, 2) + "%"});
				}
			}
			else if (null != contStats)
			{ //not use histogram since it may not be in consistent with the intervals in transformation step 
				// For continuous stats, counts come from the first INT array and category values
				// from the first REAL array, paired by index, and the percent column is left
				// empty. The field is looked up with getField by variable name for either side.
				Field f = dataModel.getField(fieldInfo.getVariableName());

				List<Array> arrays = contStats.getArraysOfType(Array.ArrayType.INT);
				String[] contInts = arrays.get(0).toStringArray();
				
				arrays = contStats.getArraysOfType(Array.ArrayType.REAL);
				String[] contCats = arrays.get(0).toStringArray();
								
				//filter out 0 frequency column since there's no bar to be shown
				for (int i =0; i < contInts.length; i++)
				{
					if ("0".equals(contInts[i]))
					{
						continue;
					}
					
					//format the category with date/time format
					String genCat = dataModel.getFieldFormatHelper().formatGraphSource(f.getName(), contCats[i]);				
					data.add(new String[]{genCat, contInts[i], ""});
				}
			}
			
		}
		
		return new ArraySource(categories, data, original ? ID_SOURCE_DISTLEFT : ID_SOURCE_DISTRIGHT );
	}
	
	
	/**
	 * Each present side adds two rows: isMissing "1" carries the missing count and "0" the
	 * non-missing count. Both rows repeat the formatted missing count and the missing percent. For
	 * example, total 200 with 10 missing gives values "10.0" and "190.0", because the counts are
	 * doubles, and 5.00%.
	 */
	private Source makeMissingSource(Locale locale)
	{
		String[] categories = {"group", "isMissing", "value", "missing", "percent"};
		List<String[]> data = new ArrayList<String[]>();
		
		double missing, total;
		String percent;
		
		if (null != originalStats)
		{		
			Counts cs = originalStats.getCounts();
			total = cs.getTotalFreq();
			missing = cs.getMissingFreq();		
			percent = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), (missing * 100.0 / total), 2, 2) + "%";
			data.add(new String[]{Value_Original, "1", missing + "", FormatUtil.getFormattedValue(dataModel.getOutputLocale(), missing, 0, 0), percent});
			data.add(new String[]{Value_Original, "0", total - missing + "", FormatUtil.getFormattedValue(dataModel.getOutputLocale(), missing, 0, 0), percent});
			
		}
		
		if (null != transformedStats)
		{			
			Counts cs = transformedStats.getCounts();
			total = cs.getTotalFreq();
			missing = cs.getMissingFreq();
			percent = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), (missing * 100.0 / total), 2, 2) + "%";
			data.add(new String[]{Value_Transformed, "1", missing + "",  FormatUtil.getFormattedValue(dataModel.getOutputLocale(), missing, 0, 0), percent});
			data.add(new String[]{Value_Transformed, "0", total - missing + "",  FormatUtil.getFormattedValue(dataModel.getOutputLocale(), missing, 0, 0), percent});
		}
		
		return new ArraySource(categories, data, ID_SOURCE_MISSING);
	}
	
	
	/**
	 * Adds a row for each side whose info has a predictive power, and sets hasPredictivePower as
	 * soon as one row exists so removeUnavailable keeps the panel.
	 */
	private Source makePPSource(Locale locale)
	{
		String[] categories = {"group", "value"};
		List<String[]> data = new ArrayList<String[]>();
		
		if (null != originalFieldInfo && originalFieldInfo.getPredictivePower() != null)
		{
			data.add(new String[]{Value_Original, originalFieldInfo.getPredictivePower().toString()});
		}
		if (null != transformedFieldInfo && transformedFieldInfo.getPredictivePower() != null)
		{
			data.add(new String[]{Value_Transformed, transformedFieldInfo.getPredictivePower().toString()});
		}
		
		if (data.size() > 0)
		{
			hasPredictivePower = true;
		}
	
		return new ArraySource(categories, data, ID_SOURCE_PREDICTIVEPOWER);
	}
	
	
	/**
	 * Strips template parts for data that is not there and re-anchors what remains. Left-side
	 * removals come first, so the right-side block must null-check every left-side lookup.
	 */
	private void removeUnavailable()
	{
		//Predict power
		if (!hasPredictivePower)
		{
			// Without predictive power its container and popup go, and the main container is
			// stretched to 95% at the bottom to fill the space.
			removeSpecificationIfExist(ID_CONTAINER_PP, ID_POPUP_PREDICTIVEPOWER);			
			
			ContainerFrameSpecification containerSpec = (ContainerFrameSpecification)spec.getSpecification(ID_CONTAINER_MAIN);
			containerSpec.getLocation(LocationPartType.BOTTOM).setFixedValue(new Length(95, UnitType.PERCENT));
		}

		// Left graph and left related labels
		if (null == originalStats)
		{
			removeSpecificationIfExist(ID_GRAPH_DISTGRAPHLEFT, ID_LABELFRAME_DISTLEFTLABELUP, ID_LABELFRAME_DISTLEFTLABELDOWN, ID_POPUP_DISTLEFT);
			
			LabelFrameSpecification lfs = (LabelFrameSpecification)spec.getSpecification(ID_LABELFRAME_MISSINGTITLE);
			lfs.getLocation(LocationPartType.TOP).setAttachedTo((FrameSpecification)spec.getSpecification(ID_GRAPH_DISTGRAPHRIGHT));;	
			
			GraphSpecification gs = (GraphSpecification)spec.getSpecification(ID_GRAPH_DISTGRAPHRIGHT);
			gs.getLocation(LocationPartType.LEFT).setFixedValue(new Length(10, UnitType.PERCENT));	
			
			lfs = (LabelFrameSpecification)spec.getSpecification(ID_LABELFRAME_DISTRIGHTLABELUP);	
			lfs.getLocation(LocationPartType.RIGHT).setFixedValue(new Length(90, UnitType.PERCENT));
			
			lfs = (LabelFrameSpecification)spec.getSpecification(ID_LABELFRAME_DISTRIGHTLABELDOWN);	
			lfs.getLocation(LocationPartType.RIGHT).setFixedValue(new Length(90, UnitType.PERCENT));
			
			spec.remove(spec.getSpecification(ID_LABELFRAME_MISSINGLEFTLABEL));
			
			lfs = (LabelFrameSpecification)spec.getSpecification(ID_LABELFRAME_MISSINGRIGHTLABEL);	
			lfs.getLocation(LocationPartType.WIDTH).setFixedValue(new Length(90, UnitType.PERCENT));

		}
		else if (originalField.isCategorical())
		{
			//index label and line button label
			removeSpecificationIfExist(ID_LABELFRAME_DISTLEFTLABELUP, ID_LABELFRAME_DISTLEFTLABELDOWN, ID_ELEMENT_DISTRIBUTIONLINELEFT, ID_LINEGUIDE_DISTRIBUTIONLEFT);
		
			GraphSpecification gs = (GraphSpecification)spec.getSpecification(ID_GRAPH_DISTGRAPHLEFT);
			IntervalSpecification is = gs.findDescendantsOfType(IntervalSpecification.class)[0];
			Specification[] statis = is.findDescendantsOfType(StatisticSpecification.class);
			for (Specification stat : statis)
			{
				is.remove(stat);
			}
		}
		else
		{
			//set SourceVariableSpecification category to false since we are showing histogram
			SourceVariableSpecification svs = (SourceVariableSpecification)spec.getSpecification(ID_SOURCEVARIABLE_DISTRIBUTIONLEFT);
			svs.setCategorical(false);
			
			
			GraphSpecification gs = (GraphSpecification)spec.getSpecification(ID_GRAPH_DISTGRAPHLEFT);
			gs.getCoordinatesSpecifications()[0].getDimensionSpecifications()[0].getAxisSpecifications()[0].getMajorTickChild();
			
			LineGuideSpecification lgs = (LineGuideSpecification)spec.getSpecification(ID_LINEGUIDE_DISTRIBUTIONLEFT);
			NumericInfo ni = dataModel.getUnivarStatsMap().get(originalFieldInfo.getVariableName()).getNumericInfo();
			String value = Double.toString(ni.getMean());
			dataModel.getFormatterFactory().getFormatter(originalField.getName(), LineGuideSpecification.class).configSpecification(lgs, value);
		}
		
		
		//Right graph related labels
		if (null == transformedStats)
		{
			// Mirrors the left case; every left-side lookup is null-checked because the left graph
			// and labels may already be gone.
			removeSpecificationIfExist(ID_GRAPH_DISTGRAPHRIGHT, ID_LABELFRAME_DISTRIGHTLABELUP, ID_LABELFRAME_DISTRIGHTLABELDOWN, ID_POPUP_DISTRIGHT);
			
			GraphSpecification gs = (GraphSpecification)spec.getSpecification(ID_GRAPH_DISTGRAPHLEFT);
			if (null != gs) gs.getLocation(LocationPartType.RIGHT).setFixedValue(new Length(90, UnitType.PERCENT));	
			
			LabelFrameSpecification lfs = (LabelFrameSpecification)spec.getSpecification(ID_LABELFRAME_DISTLEFTLABELUP);
			if (null != lfs) {lfs.getLocation(LocationPartType.RIGHT).setFixedValue(new Length(90, UnitType.PERCENT));};	
				
			lfs = (LabelFrameSpecification)spec.getSpecification(ID_LABELFRAME_DISTLEFTLABELDOWN);
			if (null != lfs) lfs.getLocation(LocationPartType.RIGHT).setFixedValue(new Length(90, UnitType.PERCENT));
			
			spec.remove(spec.getSpecification(ID_LABELFRAME_MISSINGRIGHTLABEL));
			
			lfs = (LabelFrameSpecification)spec.getSpecification(ID_LABELFRAME_MISSINGLEFTLABEL);	
			if (null != lfs) lfs.getLocation(LocationPartType.WIDTH).setFixedValue(new Length(90, UnitType.PERCENT));

		}
		else if (transformedField.isCategorical())
		{
			//index label and line button label
			removeSpecificationIfExist(ID_LABELFRAME_DISTRIGHTLABELUP, ID_LABELFRAME_DISTRIGHTLABELDOWN, ID_ELEMENT_DISTRIBUTIONLINERIGHT, ID_LINEGUIDE_DISTRIBUTIONRIGHT);
		
			GraphSpecification gs = (GraphSpecification)spec.getSpecification(ID_GRAPH_DISTGRAPHRIGHT);
			IntervalSpecification is = gs.findDescendantsOfType(IntervalSpecification.class)[0];
			Specification[] statis = is.findDescendantsOfType(StatisticSpecification.class);
			for (Specification stat : statis)
			{
				is.remove(stat);
			}
		}
		else
		{
			//set SourceVariableSpecification category to false since we are showing histogram
			SourceVariableSpecification svs = (SourceVariableSpecification)spec.getSpecification(ID_SOURCEVARIABLE_DISTRIBUTIONRIGHT);
			svs.setCategorical(false);	
			
			// Unlike the left side, the right mean line is set directly from the numeric mean
			// without a field formatter.
			LineGuideSpecification lgs = (LineGuideSpecification)spec.getSpecification(ID_LINEGUIDE_DISTRIBUTIONRIGHT);
			NumericInfo ni = dataModel.getUnivarStatsMap().get(transformedFieldInfo.getVariableName()).getNumericInfo();			
			lgs.setX(new DataValue(ni.getMean()));
		}
		
		//remove facet label
		if (null == originalFieldInfo || null == transformedFieldInfo)
		{
			removeSpecificationIfExist(ID_GRAPH_FACETTITLE);
			
			ContainerFrameSpecification containerSpec = (ContainerFrameSpecification)spec.getSpecification(ID_CONTAINER_MAIN);
			containerSpec.getLocation(LocationPartType.TOP).setAttachedTo((FrameSpecification)spec.getSpecification(ID_LABELFRAME_TITLE));
		}
		
		if (null == originalFieldInfo)
		{
			removeSpecificationIfExist(ID_LABELFRAME_MISSINGLEFTLABEL);
		}
		if (null == transformedFieldInfo)
		{
			removeSpecificationIfExist(ID_LABELFRAME_MISSINGRIGHTLABEL);
		}		
	}
	
	
	/**
	 * Value labels are applied to the left distribution only, and only for a non-derived,
	 * categorical original field that has values; the right graph keeps raw category values.
	 */
	private void relabelForDisplayValues()
	{
		Field leftField = null;
		if (null != originalFieldInfo && !originalFieldInfo.isDerived())
		{
			leftField = originalField;
		}
		
				
		if (null != leftField && leftField.isCategorical())
		{
			if (leftField.getValues().size() != 0)
			{
				Map<String, String> obj = dataModel.getFieldValueLabelMap(leftField.getName());
				FormatUtil.setVariableRelabeling(spec, ID_SOURCEVARIABLE_DISTRIBUTIONLEFT, obj);
			}
		}
	}
	
	/**
	 * Fills every text and popup template left in the spec with localized strings. Each label
	 * lookup is null-checked because removeUnavailable may have deleted it.
	 */
	private void internationalizeLabels(Locale locale)
	{
		// Facet title
		LabelFrameSpecification lfs = (LabelFrameSpecification)spec.getSpecification(ID_LABELFRAME_TITLE);
		String fieldNameInTitle = getFieldNameInTitle();
		String label = ModelViewerInternationalization.getLocalizedMessage("fieldLinkTitle", new Object[]{dataModel.getDisplayName(fieldNameInTitle)}, locale);
		lfs.getLabelChild().getTextSpecifications()[0].setText(label);

		// Missing source for subtitle
		SourceVariableSpecification svs = 
			(SourceVariableSpecification)spec.getSpecification(ID_SOURCEVARIABLE_MISSINGPANEL);
		
		// Rewrites the missing panel's group labels: "orig" and "trans" from makeMissingSource
		// become the localized "Original" and "Transformed".
		for (RelabelSpecification rs : svs.getDisplayFormatChild().getRelabeling())
		{
			if (rs.getFrom().equals(Value_Original))
			{
				rs.setTo(ModelViewerInternationalization.getLocalizedMessage("Original", locale));
			}
			else if (rs.getFrom().equals(Value_Transformed))
			{
				rs.setTo(ModelViewerInternationalization.getLocalizedMessage("Transformed", locale));
			}			
		}
		
		
		//Labels	
		
		String skewnessLabel, sdLabel;
		// These stay null for absent sides, and skewness/SD stay null for categorical fields; a
		// null value blanks the matching label below.
		Double originalSkew, transStrDev, originalStrDev, transSkew, originalMissPercent, transMissPercent;
		originalSkew = transStrDev = originalStrDev = transSkew = originalMissPercent = transMissPercent = null;
		
		//Get info 
		if (null != originalStats)
		{
			if (!originalField.isCategorical())
			{
				NumericInfo ni = originalStats.getNumericInfo();	
				originalSkew = ni.getSkewness();
				originalStrDev = ni.getStandardDeviation();
			}
			// Stored as a fraction and scaled by 100 later, e.g. 10 missing of 200 gives 0.05,
			// shown as "5.0%".
			originalMissPercent = originalStats.getCounts().getMissingFreq() / originalStats.getCounts().getTotalFreq();
		}
		
		if (null != transformedStats)
		{
			if (!transformedField.isCategorical())
			{
				NumericInfo ni = transformedStats.getNumericInfo();			
				transSkew = ni.getSkewness();
				transStrDev = ni.getStandardDeviation(); 
			}			
			transMissPercent = transformedStats.getCounts().getMissingFreq() / transformedStats.getCounts().getTotalFreq();
		}
		

		
		//Left side labels
		LabelFrameSpecification lfsLeftUp = (LabelFrameSpecification)spec.getSpecification(ID_LABELFRAME_DISTLEFTLABELUP);
		if (null != lfsLeftUp)
		{
			TextSpecification ts = lfsLeftUp.getLabelChild().getTextSpecifications()[0];
			// Skewness is shown with exactly two decimals; the SD label below uses the
			// field-specific formatSD instead.
			if (null != originalSkew) 
			{				
				skewnessLabel = ModelViewerInternationalization.getLocalizedMessage("fieldLinkSkewness", 
						new String[]{FormatUtil.getFormattedValue(dataModel.getOutputLocale(), originalSkew, 2, 2)}, locale);
				ts.setText(skewnessLabel);
			}		
			else
			{			
				ts.setText("");
			}	
		}
		
		LabelFrameSpecification lfsLeftDown = (LabelFrameSpecification)spec.getSpecification(ID_LABELFRAME_DISTLEFTLABELDOWN);
		if (null != lfsLeftDown)
		{
			TextSpecification ts = lfsLeftDown.getLabelChild().getTextSpecifications()[0];
			if (null != originalStrDev) 
			{	
				String sdvalue = dataModel.getFieldFormatHelper().formatSD(originalField.getName(), originalStrDev);
				sdLabel = ModelViewerInternationalization.getLocalizedMessage("fieldLinkSD", 
						new String[]{sdvalue}, locale);
				ts.setText(sdLabel);
			}		
			else
			{			
				ts.setText("");
			}	
		}
			
		//Right side labels
		LabelFrameSpecification lfsRightUp = (LabelFrameSpecification)spec.getSpecification(ID_LABELFRAME_DISTRIGHTLABELUP);
		if (null != lfsRightUp)
		{
			TextSpecification ts = lfsRightUp.getLabelChild().getTextSpecifications()[0];
			if (null != transSkew) 
			{
				skewnessLabel = ModelViewerInternationalization.getLocalizedMessage("fieldLinkSkewness", 
								new String[]{FormatUtil.getFormattedValue(dataModel.getOutputLocale(), transSkew, 2, 2)}, locale);
				ts.setText(skewnessLabel);
			}		
			else
			{			
				ts.setText("");
			}	
		}
		
		LabelFrameSpecification lfsRightDown = (LabelFrameSpecification)spec.getSpecification(ID_LABELFRAME_DISTRIGHTLABELDOWN);		
		if (null != lfsRightDown)
		{
			TextSpecification ts = lfsRightDown.getLabelChild().getTextSpecifications()[0];
			
			if (null != lfsRightDown) 
			{
				String sdvalue = dataModel.getFieldFormatHelper().formatSD(transformedField.getName(), transStrDev);
				sdLabel = ModelViewerInternationalization.getLocalizedMessage("fieldLinkSD", 
						new String[]{sdvalue}, locale);
				ts.setText(sdLabel);
			}		
			else
			{			
				ts.setText("");
			}	
		}

		
		//Missing source sub title
		LabelFrameSpecification missingLeft = (LabelFrameSpecification)spec.getSpecification(ID_LABELFRAME_MISSINGLEFTLABEL);		
		if (null != missingLeft)
		{
			// One decimal here, unlike the two-decimal percents in the missing source. The right
			// label adds the replacement value on a second line when the table view reported one.
			String label1 = (FormatUtil.getFormattedValue(dataModel.getOutputLocale(), originalMissPercent * 100, 1, 1) + "%");
			missingLeft.getLabelChild().getTextSpecifications()[0].setText(label1);
		}
		
		LabelFrameSpecification missingRight = (LabelFrameSpecification)spec.getSpecification(ID_LABELFRAME_MISSINGRIGHTLABEL);		
		if (null != missingRight)
		{
			String label1 = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), transMissPercent * 100, 1, 1) + "%";
			if (null != replacement)
			{
				label1 += "\n" + ModelViewerInternationalization.getLocalizedMessage("fieldLinkReplacementValue", 
						new String[]{replacement}, locale);
			}
			missingRight.getLabelChild().getTextSpecifications()[0].setText(label1);
		}
		
		
		// Placeholder tokens in popup output templates; the categorical template reads "<label>:
		// $[1]$ ($[2]$)".
		final String ID_SUBLABEL_Source = "$[1]$";
		final String ID_SUBLABEL_ValueLabel = "$[2]$";
		
		//Popup labels
		String distCountLabelTem, distContVarLabel;		
		distCountLabelTem = ModelViewerInternationalization.getLocalizedMessage("fieldLinkPopupDist", locale) + ": " + ID_SUBLABEL_Source + " (" + ID_SUBLABEL_ValueLabel + ")";		
		distContVarLabel = ModelViewerInternationalization.getLocalizedMessage("fieldLinkPopupDistMean", locale) + ": ";
		
		// Continuous fields get a fixed popup text with the mean. The second token mapping is
		// removed and the first is summed, so the popup shows one aggregate count. The left mean
		// uses formatMean for DataField and falls back to two decimals when that yields null.
		if (null != originalField && null != originalStats)
		{	
			if (originalField.isCategorical())
			{				
				PopupSpecification distLeftPopup = (PopupSpecification)spec.getSpecification(ID_POPUP_DISTLEFT);
				if (null != distLeftPopup)
				{
					distLeftPopup.setOutputTemplate(distCountLabelTem);
				}
			}
			else
			{
				PopupSpecification distLeftPopup = (PopupSpecification)spec.getSpecification(ID_POPUP_DISTLEFT);
				if (null != distLeftPopup)
				{					
					double mean = originalStats.getNumericInfo().getMean();
					
					String meanValue = null;

					if (originalField instanceof DataField)
					{
					   meanValue = dataModel.getFieldFormatHelper().formatMean(originalField.getName(), mean);
					}
					if(meanValue == null)
					{
						meanValue = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), originalStats.getNumericInfo().getMean(), 2, 2);
					}
					distLeftPopup.setOutputTemplate(distContVarLabel + meanValue);
					
					TokenMappingSpecification[] tmsArray = distLeftPopup.getTokenMappings();
					distLeftPopup.remove(tmsArray[1]);
					
					tmsArray[0].setSummaryChild(new SummaryStatisticSpecification(SummaryType.SUM));
				}
			}
		}
		if (null != transformedField && null != transformedStats)
		{	
			if (transformedField.isCategorical())
			{				
				PopupSpecification distRightPopup = (PopupSpecification)spec.getSpecification(ID_POPUP_DISTRIGHT);
				if (null != distRightPopup)
				{
					distRightPopup.setOutputTemplate(distCountLabelTem);
				}
			}
			else
			{
				PopupSpecification distRightPopup = (PopupSpecification)spec.getSpecification(ID_POPUP_DISTRIGHT);
				if (null != distRightPopup)
				{
					// The right-side mean is always formatted with two decimals, without the
					// field-specific mean formatter.
					distRightPopup.setOutputTemplate(distContVarLabel +  FormatUtil.getFormattedValue(dataModel.getOutputLocale(), transformedStats.getNumericInfo().getMean(), 2, 2));
					
					TokenMappingSpecification[] tmsArray = distRightPopup.getTokenMappings();
					distRightPopup.remove(tmsArray[1]);
					
					tmsArray[0].setSummaryChild(new SummaryStatisticSpecification(SummaryType.SUM));
				}
			}
		}
		
		
		PopupSpecification missingPopUp = (PopupSpecification)spec.getSpecification(ID_POPUP_MISSING);
		if (null != missingPopUp)
		{
			missingPopUp.setOutputTemplate(ModelViewerInternationalization.getLocalizedMessage("fieldLinkMissingLabel", locale) + ": " + ID_SUBLABEL_Source + " (" + ID_SUBLABEL_ValueLabel + ")");
		}
		
		// The predictive-power popup shows a single token, forced to exactly two fraction digits.
		PopupSpecification ppPopup = (PopupSpecification)spec.getSpecification(ID_POPUP_PREDICTIVEPOWER);
		if (null != ppPopup)
		{
			ppPopup.setOutputTemplate(ModelViewerInternationalization.getLocalizedMessage("fieldLinkPPLabel", locale) + ": $[1]$");
			
			FormatSpecification fs = new FormatSpecification();
			fs.setMaximumFractionDigits(2);
			fs.setMinimumFractionDigits(2);
			
			TokenMappingSpecification[] tmsArray = ppPopup.getTokenMappings();
			tmsArray[0].setFormatChild(fs);
		}

		//Internationalize Predictive Power label
		LabelFrameSpecification ppLabel = (LabelFrameSpecification)spec.getSpecification(ID_LABELFRAME_PREDICTIVEPOWER);
		if (null != ppLabel)
		{
			ppLabel.getLabelChild().getTextSpecifications()[0].setText(
					ModelViewerInternationalization.getLocalizedMessage("fieldLinkPPLabel", locale));
		}
		
		//Internationalize bottom table title label
		LabelFrameSpecification labelSpec = (LabelFrameSpecification) spec.getSpecification(ID_LABELFRAME_TABLETITLE);
		if (null != labelSpec)
		{
			labelSpec.getLabelChild().getTextSpecifications()[0].setText(
					ModelViewerInternationalization.getLocalizedMessage("fieldLinkTableLabel", locale));
		}

		//Internationalize "Distribution" subtitle label
		LabelFrameSpecification lfSpec = (LabelFrameSpecification) spec.getSpecification(ID_LABELFRAME_DISTRIBUTIONTITLE);
		if (null != lfSpec)
		{
			lfSpec.getLabelChild().getTextSpecifications()[0].setText(
					ModelViewerInternationalization.getLocalizedMessage("fieldLinkDistLabel", locale));
		}

		//Internationalize "Missing Values" subtitle label		
		LabelFrameSpecification mfSpec = (LabelFrameSpecification) spec.getSpecification(ID_LABELFRAME_MISSINGTITLE);
		if (null != mfSpec)
		{
			mfSpec.getLabelChild().getTextSpecifications()[0].setText(
					ModelViewerInternationalization.getLocalizedMessage("fieldLinkMissingLabel", locale));
		}
	}
	
	 /**
	  * Reads the fields main view's current link and returns its content's toString. It returns
	  * null when there is no link or the link has no content, which construct treats as the
	  * no-view state.
	  */
	 private String getHyperlinkContent()
	 {
		Hyperlink hyperlink = dataModel.getADPModel().getCurrentLink(ViewType.ADP_FIELDSMAIN);
		if (null != hyperlink && hyperlink.getContent() != null) {
			String fieldName = hyperlink.getContent().toString();

			return fieldName;
		}
		else
		{			
			return null;
		}
	 }

	 
	 /**
	  * Get the field name of the most left one in transforming list which hasn't be trimmed by date/time actions 
	  * @return name
	  */
	 private String getFieldNameInTitle()
	 {
		 String fieldname;
		 
		 // Relies on infoList as set by construct. With one entry, or when the last entry's first
		 // action is a date/time feature step, the title uses the linked field's name; otherwise
		 // it uses the last entry's variable name.
		 if (infoList.size() == 1) //nothing derived
		 {
			 fieldname = recentLinkField;
		 }
		 else
		 {
			 List<Action> actions = infoList.get(infoList.size() - 1).getActions();
			 if (null != actions && actions.size() > 0 &&	actions.get(0).getStepKey() == StepSummary.StepKey.DateAndTimeFeatures)
			 {
				 fieldname = recentLinkField;
			 }
			 else
			 {
				 fieldname = infoList.get(infoList.size() - 1).getVariableName();
			 }
		 }
		 return fieldname;
	 }
	 
	 /**
	  * Removes each id's spec from its parent. Ids not found, or specs with no parent, are
	  * skipped, so repeated or template-absent ids cause no error.
	  */
	 private void removeSpecificationIfExist(String... sids)
	 {
		 Specification spec2Remove;
		 for (String sid : sids)
		 {
			spec2Remove = spec.getSpecification(sid);
			if (null != spec2Remove && spec2Remove.getParent() != null)
			{
				spec2Remove.getParent().remove(spec2Remove);
			}
		 }	
	 }	 
}
