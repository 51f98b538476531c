package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.Source;
import com.qualara.vis.action.CompositeAction;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.general.RemoveTargetAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.TransparencyAestheticSpecification;
import com.qualara.vis.specification.axis.GridlineSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.interaction.AnimationSpecification;
import com.qualara.vis.specification.label.TextSpecification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * An abstract superclass of the predictor importance views.
 **/
@Copyright
public abstract class PredictorImportanceView2 extends View {
	
	/**
	 * Column order of every row handed to the ArraySource: the first three come from getRowList,
	 * then rank ("Row") and the constant column ("Column").
	 */
	protected static final String[] VAR_NAMES = {"Nodes", "NodeLabel", "Importance", "Row", "Column"};
	
	//Range of the top ten fields, set in getSources and consumed by showTopTenFields
	private String start = null;
	private String end = null;
	//Importance range, set in getSources and used for the transparency
    private String max = "0.9";
    private String min = "0.1";
    
    protected List<Field> targets = new ArrayList<Field>();
    
    /**
     * Create a PredictorImportanceView2.
     * @param type the view type
     * @param dataModel the data model
     */
    public PredictorImportanceView2(ViewType type, DataModel dataModel) {
        super(type, dataModel);
        paletteBehavior.put("navigation",  GraphboardToolBar.Behavior.UNAVAILABLE);
        paletteBehavior.put("property",  GraphboardToolBar.Behavior.UNAVAILABLE);
        paletteBehavior.put("categories",  GraphboardToolBar.Behavior.UNAVAILABLE);
    }
    
    /**
     * Resets start and end on every call so a shorter row list cannot leave a stale top-ten range
     * behind for showTopTenFields.
     */
    @Override
    public List<Source> getSources(Locale locale)
            throws VisualizationException {
    	//Clear these variables
    	start = null;
    	end = null;

        List<Source> sources = new java.util.ArrayList<Source>();

        List<String[]> rowList = getRowList(locale);
        if (rowList != null && rowList.size() != 0) {
        	/*----------------------------------------------------------------------- 
        	 * Fill the arrays for the ArraySource, sorted by importance.
        	 * The first three columns are copied from each row; "Row" gets the rank
        	 * and "Column" is always 1.
        	* ---------------------------------------------------------------------*/
        	Collections.sort(rowList, ViewUtil.getStringArrayComparator(2, true));
        	//Set max and min; access appropriate elements of string arrays                
        	min = rowList.get(0)[2];
        	// After the ascending sort the first row holds the lowest importance and the last the
        	// highest; both must parse as doubles later.
        	max = rowList.get(rowList.size() - 1)[2];
        	
        	List<String[]> newList = new ArrayList<String[]>();
        	// Rank counts down from the row count, so the most important row (last after the sort)
        	// gets rank 1; with 4 rows the ranks are 4, 3, 2, 1.
        	int rank = rowList.size();
        	for (String[] rowSource : rowList) {
        		String[] newElement = new String[5];
        		// Only indexes 0 to 2 are copied, so getRowList must supply at least three entries
        		// per row; any extra entries are dropped.
        		System.arraycopy(rowSource, 0, newElement, 0, 3);
        		newElement[3] = String.valueOf(rank); //row column
        		newElement[4] = "1"; //column
        		newList.add(newElement);
        		rank--;
        	}
        	ArraySource source = new ArraySource(VAR_NAMES, newList, "embeddedSource");
        	String[][] data = source.getData();
        	//rows are sorted by ascending importance, so the last 10 are the top 10
        	if (null != data && data[0].length > 10) {
        		int topTen = data[0].length - 10;
        		this.start = data[0][topTen];
        		this.end = data[0][data[0].length - 1];
        	}
        	sources.add(source);
        }
        
        return sources;
    }
    
    @Override
    public VisualizationSpecification getSpecification(Locale locale)
            throws VisualizationException {
        //check for no-view
        if (!isAvailable()) {
            return makeNoViewSpecification(ModelViewerInternationalization.getLocalizedMessage(
                    getNoViewMessageResourceKey(), locale));
        }
        
        // The order matters: modifyTransparency reads max and min, and showTopTenFields reads
        // start and end, all of which getSources must have filled before this point.
        VisualizationSpecification vizSpec = ViewUtil.makeSpecFromResource(ViewTemplateID.PredictorImportance2, null);
        modifyTitle(vizSpec, locale);
        modifyTransparency(vizSpec);
        showTopTenFields(vizSpec);
        
        
        ((TextSpecification)vizSpec.getSpecification("leastLabel")).setText(
                ModelViewerInternationalization.getLocalizedMessage("PILeast", locale));
        ((TextSpecification)vizSpec.getSpecification("mostLabel")).setText(
                ModelViewerInternationalization.getLocalizedMessage("PIMost", locale));
        
        //-- Tooltips
        String template = "$[1]$\n" + getTooltipPrefix(locale) + "=$[2]$";
        // Tooltip importance is shown with exactly two decimals, e.g. 0.12345 appears as 0.12.
        FormatSpecification fs = new FormatSpecification();
        fs.setMinimumFractionDigits(2);
        fs.setMaximumFractionDigits(2);
        // Token names "1" and "2" match the $[1]$ and $[2]$ placeholders in the template above.
        TokenMappingSpecification t0 = ViewUtil.createPopupToken(vizSpec, "nodeLabel", null, "1");
        TokenMappingSpecification t1 = ViewUtil.createPopupToken(vizSpec, "importance", fs, "2");
        vizSpec.addInteraction(ViewUtil.createElementPopup(vizSpec, IntervalSpecification.class, 1, template, 
        		t0, t1));

        return vizSpec;
    }
    
    @Override
    public VisualizationSpecification getSpecificationForThumbnail(Locale locale)
            throws VisualizationException {
    	VisualizationSpecification vizSpec = super.getSpecificationForThumbnail(locale);
        GridlineSpecification[] gridlines = vizSpec.findTrueDescendantsOfType(GridlineSpecification.class);
        if (null != gridlines && gridlines.length > 0) {
        	List<SpecificationAction> actions = new LinkedList<SpecificationAction>();
        	for (GridlineSpecification gridspec : gridlines) {
        		actions.add(new RemoveTargetAction(gridspec));
        	}
        	//The axis label is removed as well
        	actions.add(new RemoveTargetAction(vizSpec.getSpecification("tickGraph")));
            CompositeAction modifiedGrids = new CompositeAction(actions);
            modifiedGrids.modify(vizSpec);
        }
        return vizSpec;
    }
    
    /**
     * Get the key to look up in {@link ModelViewerInternationalization} to get the text
     * to show indicating why this view is not available.
     * @return the key to look up
     */
    protected abstract String getNoViewMessageResourceKey();
    
    /**
     * Modify the title region of the spec to match the current locale. Assumes
     * the spec has a frame of id "title" and one of id "subTitle".
     * @param vizSpec spec to modify
     * @param locale the locale for the title
     */
    private void modifyTitle(VisualizationSpecification vizSpec, Locale locale) {
        ((TextSpecification)vizSpec.getSpecification("title")).setText(getTitle(locale));
        ((TextSpecification)vizSpec.getSpecification("subTitle")).setText(getTargetTitle(locale));
    }
    
    /**
     * Maps importance in [0,1] onto [0.1,0.9] so neither end is fully transparent or opaque; for
     * example 0.5 becomes 0.5 and 1.0 becomes 0.9. Index 0 assumes the template always contains a
     * transparency aesthetic.
     */
    private void modifyTransparency(VisualizationSpecification vizSpec) {
    	TransparencyAestheticSpecification ts = vizSpec.findTrueDescendantsOfType(TransparencyAestheticSpecification.class)[0];
    	ts.setHigh(Double.parseDouble(max) * 0.8 + 0.1);
    	ts.setLow(Double.parseDouble(min) * 0.8 + 0.1);
    	
    }
    
    /**
     * Get the tooltip prefix, taking into account the language.
     * @param locale the current locale
     * @return the prefix
     */
    protected String getTooltipPrefix(Locale locale) {
    	return ModelViewerInternationalization.getLocalizedMessage("TitlePredictorImportance", locale);
    }
    
    /**
     * Get the title, taking into account locale.
     * @param locale the locale to use
     * @return the title
     */
    protected String getTitle(Locale locale) {
        return ModelViewerInternationalization.getLocalizedMessage("TitlePredictorImportance", locale);
    }
    
    /**
     * Get the target title, which depends on the number of targets.
     * @param locale the locale to use
     * @return the target title
     */
    protected String getTargetTitle(Locale locale) {
    	String[] targetNames = getTargets();
    	if (targetNames == null || targetNames.length == 0) return "";
    	if (targetNames.length == 1) {
    		return ModelViewerInternationalization.getLocalizedMessage(
    				"PredictorImportanceTarget", 
    				new Object[]{targetNames[0]}, locale);
    	}
    	// msg is never read.
    	String msg = "";
    	StringBuffer sb = new StringBuffer();
    	for (String target : targetNames) {
    		sb.append(target + ", ");
    	}
    	// Drops the trailing ", " of the last target, so "A, B, " becomes "A, B".
    	String targetStr = sb.substring(0, sb.length() - 2);
    	return ModelViewerInternationalization.getLocalizedMessage(
    			"PredictorImportanceTargets", 
    			new Object[]{targetStr}, locale);
    }
    
    /**
     * Clears start and end after use, so a second getSpecification call without a new getSources
     * leaves the animation range at the template default.
     */
    private void showTopTenFields(VisualizationSpecification vizSpec) {
    	if (null != this.start && null != this.end) {
    		AnimationSpecification aSpec = vizSpec.findTrueDescendantsOfType(AnimationSpecification.class)[0];
    		aSpec.setStart(new DataValue(this.start));
    		aSpec.setEnd(new DataValue(this.end));
    		this.start = null;
    		this.end = null;
    	}
    }
       
    /**
     * Get the target names.
     * @return the target names
     * */
    protected String[] getTargets() {
    	// Returns null, not an empty array, when there are no targets; getTargetTitle handles
    	// both.
    	if (targets == null || targets.size() == 0) return null;
    	String[] targetNames = new String[targets.size()];
    	for (int i = 0; i < targetNames.length; i++) {
    		targetNames[i] = targets.get(i).getDisplayName();
    	}
    	return targetNames;
    }
    
    /**
     * Returns the list of model information for each node; the first three
     * entries of each array are used, with the importance at index 2.
     * @throws VisualizationException 
     */
    protected abstract List<String[]> getRowList(Locale locale) throws VisualizationException;
    
}
