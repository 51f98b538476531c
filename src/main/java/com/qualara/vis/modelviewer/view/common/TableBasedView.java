/*
 * Builds a table visualization from the SimpleTable template, with row and column variables as
 * nested facets and value variables as label aesthetics; subclasses supply the data source and may
 * customize the result. getSpecification and getSpecificationForThumbnail run the same four steps
 * in one order: value variables, faceting, the customization hook, then the unified style, which
 * reads the facet levels that faceting created. getSources takes the subclass source and, unless
 * needPaging is false, wraps it for paging by a forced column count or by the column variable
 * names. Protected helpers let subclasses add titles, subtitles, footnotes, a location and
 * sort-controller padding, with the isTitle2 flag choosing between two placements.
 */
package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.aesthetic.SetAestheticAction;
import com.qualara.vis.action.facet.AddNestVariableAction;
import com.qualara.vis.action.guide.SetGraphTitleAction;
import com.qualara.vis.action.guide.SetPageTitleAction;
import com.qualara.vis.action.variable.DefineSourceVariableAction;
import com.qualara.vis.action.variable.SetVariableSortAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.PagingSourceBuilder;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.styles.ViewStyleID;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.SpecificationConverter;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.domain.SortMethodType;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;
import com.qualara.vis.specification.style.TextStyle;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Table based view is a basic class for views built on a table data source.
 */
@Copyright
public abstract class TableBasedView extends View {

	/**
	 * Source name for all the scrolling table view
	 */
	protected static final String SOURCE_NAME = "tableSource";
	
	/**
	 * Row field variable names.
	 */
	private String[] rowVars;
	
	/**
	 * Column field variable names
	 */
	private String[] columnVars;
	
	/**
	 * Variables for value.
	 */
	private String[] valueVars;
	
	/**
	 * Measurement level types for each value variable.
	 */
	private VariableType[] valueType;
	
	/**
	 * Force the total number of columns for paging. -1 default means not to force.
	 */
	protected int totalColumn = -1;
	
	/**
	 * Whether the source is wrapped for paging.
	 */
	protected boolean needPaging = true;
	
	/**
	 * Constructor for TableBasedView.
	 * @param type
	 * @param dataModel
	 */
	protected TableBasedView(ViewType type, DataModel dataModel, String[] rowVars, String[] colVars, String[] valueVars, VariableType[] valueType) {
		super(type, dataModel);
		// These asserts run only when assertions are enabled. valueType must pair index-for-index
		// with valueVars, and both facet arrays need an entry because addFaceting reads index 0 of
		// each.
		assert(valueType.length == valueVars.length);
		assert(rowVars.length > 0);
		assert(colVars.length > 0);
		// The arrays are stored as given, not copied, so later changes by the caller show up in
		// the next specification build.
		this.rowVars = rowVars;
		this.columnVars = colVars;
		this.valueVars = valueVars;
		this.valueType = valueType;
	}

    /**
     * addFaceting reads rowVars on every build, so the new array applies from the next
     * getSpecification call; it still needs at least one entry for rowVars[0].
     */
    public void setRowVars(String[] rowVars) {
        this.rowVars = rowVars;
    }

    /* (non-Javadoc)
	 * @see com.qualara.vis.modelviewer.view.View#getSources(java.util.Locale)
	 */
	@Override
	public List<Source> getSources(Locale locale) throws VisualizationException {
		// A null source from the subclass yields an empty list, never null.
		LinkedList<Source> sources = new LinkedList<Source>();
		Source s = getSource(locale);
		// Any non-null source must be an ArraySource, because it is cast before the needPaging
		// check, even when no wrapping is done.
		if(null != s){
			//put the source builder here, as it is the same for all the table view
			ArraySource as = (ArraySource)s;
			if (needPaging) {
			    // Only a positive totalColumn forces the count; the default -1, or 0, falls back
			    // to paging by the column variable names.
			    if (totalColumn > 0) {
			        sources.add(PagingSourceBuilder.build(as, totalColumn));
			    } else {
			        sources.add(PagingSourceBuilder.build(as, columnVars));
			    }
			} else {
			    // With paging off, the subclass source is returned unwrapped.
			    sources.add(s);
			}
		}
		
		return sources;
	}
	
	/* (non-Javadoc)
	 * @see com.qualara.vis.modelviewer.view.View#getSpecification(java.util.Locale)
	 */
	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
		// Order matters: variables and facets must exist before customizeTable can change them,
		// and applyUnifiedStyle comes last because it walks the facet levels that addFaceting set
		// up.
		VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.SimpleTable, null);
		addValueVariables(spec);
		addFaceting(spec);
		customizeTable(spec, locale);
		applyUnifiedStyle(spec);
		return spec;
	}

	@Override
	public VisualizationSpecification getSpecificationForThumbnail(Locale locale)
			throws VisualizationException {
		// Same steps as getSpecification except for the hook; customizeTableForThumbnail delegates
		// to customizeTable unless a subclass overrides it.
		VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.SimpleTable, null);
		addValueVariables(spec);
		addFaceting(spec);
		customizeTableForThumbnail(spec, locale);
		applyUnifiedStyle(spec);
		return spec;
	}

	/**
	 * After applying the Table style, treats the first getColumnLevelLength facet levels as column
	 * headers and centers them, then left-aligns every remaining level as a row header. Example:
	 * with 4 levels and 2 column levels, levels 0 and 1 are centered and levels 2 and 3 are
	 * left-aligned.
	 */
	private void applyUnifiedStyle(VisualizationSpecification spec) throws VisualizationException {
		ViewUtil.applyStyle(spec, ViewStyleID.Table);
		// One counter serves both loops, so the row loop starts where the column loop stopped.
		int estimatedNumOfColumn = 0;
		GraphSpecification aGraph = (GraphSpecification)spec.getSpecification("graph");
		int numberOfClmnLevel = FacetTableUtil.getColumnLevelLength(aGraph);
		
		FacetLevelSpecification[] fls = aGraph.getFacetLayoutChild().getFacetLevels();
		// Records every style object that was centered, so the row loop can spot a style it shares
		// with a column level.
		Set<TextStyle> clmnStyleSet = new HashSet<TextStyle>(fls.length);
		
		//apply center alignment to column header
		for(; estimatedNumOfColumn < numberOfClmnLevel && estimatedNumOfColumn < fls.length; estimatedNumOfColumn++){
			// Each level's header style is taken from the major ticks of its first axis.
			TextStyle clmnStyle = fls[estimatedNumOfColumn].getAxis()[0].getMajorTickChild().getStyle();
			clmnStyleSet.add(clmnStyle);
			clmnStyle.setTextAlignment(TextAlignmentType.CENTER);
		}
		
		//apply left alignment to row header
		for(; estimatedNumOfColumn < fls.length; estimatedNumOfColumn++){
			TextStyle rowStyle = fls[estimatedNumOfColumn].getAxis()[0].getMajorTickChild().getStyle();
			// If a row level shares its style with a column level, setting LEFT on that shared
			// object would also un-center the column header. The row level therefore gets its own
			// copy, which is registered with the spec and set on the ticks.
			if(clmnStyleSet.contains(rowStyle)){
				// The cast assumes the tick style is a StyleSpecification.
				rowStyle = new StyleSpecification((StyleSpecification) rowStyle);
				spec.addStyle((StyleSpecification) rowStyle);
				fls[estimatedNumOfColumn].getAxis()[0].getMajorTickChild().setStyle(rowStyle);
			}
			// LEFT is applied whether or not a copy was made.
			rowStyle.setTextAlignment(TextAlignmentType.LEFT);
		}
		
	}
	
	/**
	 * Add "value" variables.
	 * @param spec
	 * @throws VisualizationException
	 */
	private void addValueVariables(VisualizationSpecification spec) throws VisualizationException {
		// Value variable i gets id "value" for i 0 and "value"+i after that, and its label
		// aesthetic gets "labeling" or "labeling"+i. Example: three value variables give value,
		// value1, value2 and labeling, labeling1, labeling2.
		for (int i = 0; i < valueVars.length; i++) {
			String id = i == 0 ? "value" : "value" + i;
			defineVariable(valueVars[i], valueType[i], id, spec);
			// The variable must be defined first because the label aesthetic is mapped to its id;
			// the id is then set on the primary specification that the action returns.
			SpecificationConverter.setId((AbstractSpecification)new SetAestheticAction(AestheticType.LABEL, id, false, false).modify(spec).getPrimarySpecification(), i == 0 ? "labeling" : "labeling" + i); // assign a standard ID to the label aesthetic
		}
	}
	
	/**
	 * Define a variable.
	 * @param varName
	 * @param vt
	 * @param id
	 * @param spec
	 * @return the given id
	 * @throws VisualizationException
	 */
	private String defineVariable(String varName, VariableType vt, String id, VisualizationSpecification spec) throws VisualizationException
	{
		// Categorical preference and measurement level both come from vt; the remaining action
		// arguments are passed as null.
		VisualizationSpecification r = (new DefineSourceVariableAction(varName, vt.isPreferredCategorical(), vt.getMeasurementLevel(), null, id, null, null, null, null)).modify(spec);
		r.getPrimarySpecification().getId();
		// Returns the caller's id unchanged, which addFaceting uses as the nest parent and sort
		// target.
		return id;
	}
	
	/**
	 * Customize the table. (By default does nothing)
	 * @param spec
	 * @param locale
	 * @throws VisualizationException 
	 */
	protected void customizeTable(VisualizationSpecification spec, Locale locale) throws VisualizationException{
		//customization for specific table, do nothing as default implementation
	}
	
	/**
	 * Customize the table for thumbnail.
	 * @param spec
	 * @param locale
	 * @throws VisualizationException 
	 */
	protected void customizeTableForThumbnail(VisualizationSpecification spec, Locale locale) throws VisualizationException {
		// By default the thumbnail gets the same customization as the full table.
		customizeTable(spec, locale);
	}
	
	/**
	 * Get the source.
	 * @param locale
	 * @return
	 * @throws VisualizationException
	 */
	protected abstract Source getSource(Locale locale) throws VisualizationException;
	
	/**
	 * Add faceting.
	 * @param spec
	 * @throws VisualizationException
	 */
	private void addFaceting(VisualizationSpecification spec) throws VisualizationException
	{
		
		// Collects every facet variable id in definition order: row, column, then row1…, column1….
		Collection<String> sortedVars = new LinkedList<String>();
		
		// The first row and column variables get the fixed ids "row" and "column", both defined as
		// VariableType.SET.
		String prevVariableID = defineVariable(this.rowVars[0], VariableType.SET, "row", spec);
		String prevColumnVariableID = defineVariable(this.columnVars[0], VariableType.SET, "column", spec);
		
		sortedVars.add("row");
		sortedVars.add("column");
		
		// Each extra row variable is nested under the one before it. Example: rowVars {A, B, C}
		// gives A as "row", B as "row1" nested under "row", and C as "row2" nested under "row1".
		for (int i = 1; i<this.rowVars.length; i++) {
			String varID = defineVariable(this.rowVars[i], VariableType.SET, "row"+i, spec);
			sortedVars.add(varID);
			AddNestVariableAction addNestVariable = new AddNestVariableAction(prevVariableID, Boolean.TRUE);
			addNestVariable.setVariableID(varID);
			addNestVariable.modify(spec);
			// Advancing the parent keeps the nesting a chain rather than nesting everything under
			// the first variable.
			prevVariableID = varID;
		}
		// Column variables chain the same way, starting from "column".
		for (int i = 1; i<this.columnVars.length; i++) {
			String varID = defineVariable(this.columnVars[i], VariableType.SET, "column"+i, spec);
			sortedVars.add(varID);
			AddNestVariableAction addNestVariable = new AddNestVariableAction(prevColumnVariableID, Boolean.TRUE);
			addNestVariable.setVariableID(varID);
			addNestVariable.modify(spec);
			prevColumnVariableID = varID;
		}
		
		GraphSpecification aGraph;
		
		// Each facet variable, row and column alike, gets SortMethodType.DATA.
		for(String id : sortedVars){
			new SetVariableSortAction(id, SortMethodType.DATA).modify(spec);
		}
		
		// Takes the first graph in the spec and assumes one exists. ensureFacetLayout runs here,
		// before applyUnifiedStyle and setPaddingForSortController read the graph's facet layout
		// child.
		aGraph = (spec.findDescendantsOfType(GraphSpecification.class))[0];
		ActionHelper.ensureFacetLayout(aGraph);
		
		Specification[] multTicks = spec.findDescendantsOfType(MajorTicksSpecification.class);
		// Every major ticks specification anywhere in the spec gets label angle 0.0, not only
		// those on facet axes.
		for(Specification aSpecification: multTicks){
			MajorTicksSpecification ticksSpec = (MajorTicksSpecification)aSpecification;
			ticksSpec.setLabelAngle(0.0);
		}
	}
	
	/**
	 * @see com.qualara.vis.modelviewer.view.View#getMethod()
	 */
	@Override
	public ComponentNavigation.Method getMethod()
	{
		// All table views navigate with TABLE_SCROLL unless a subclass overrides this.
		return ComponentNavigation.Method.TABLE_SCROLL;
	}
	
	/**
	 * Set titles or subtitles.
	 * @param specification
	 * @throws VisualizationException
	 */
	protected void setTitle(VisualizationSpecification specification, String title, boolean isTitle2) throws VisualizationException {
		// When true, the title goes on the page and is centered; otherwise SetGraphTitleAction
		// places it with no alignment set.
		if(isTitle2){
			SetPageTitleAction action = new SetPageTitleAction(title, LabelPurposeType.TITLE);
			action.setAlignment(TextAlignmentType.CENTER);
			action.modify(specification);
		}else{
			SetGraphTitleAction action= new SetGraphTitleAction(title, LabelPurposeType.TITLE);
			action.modify(specification);
		}
	}
	
	/**
	 * Add a title.
	 * @param specification
	 * @throws VisualizationException
	 */
	protected void addTitle(VisualizationSpecification specification, String title, boolean isTitle2) throws VisualizationException {
		// The graph branch builds the frames by hand. The label is added at the graph's TOP, label
		// and graph are each packed into their own container, and the graph's TOP location moves
		// to the graph container, pointing at the label container.
		if(isTitle2){
			SetPageTitleAction action = new SetPageTitleAction(title, LabelPurposeType.TITLE);
			action.setAlignment(TextAlignmentType.CENTER);
			action.modify(specification);
		}else{
			GraphSpecification aGraph = ActionHelper.getDefaultTargetGraph(specification);
				
			LabelFrameSpecification lfs = ViewUtil.addLabel(specification, aGraph, LocationPartType.TOP, LabelPurposeType.TITLE, title, null, true);
			ContainerFrameSpecification labelContainer = ViewUtil.packFramesInContainer(true, true, lfs);
			ContainerFrameSpecification graphContainer = ViewUtil.packFramesInContainer(true, true, aGraph);
					
			//take off the TOP location from graph and put it to container
			aGraph.remove(aGraph.getLocation(LocationPartType.TOP));
			// The graph container is placed relative to the label container, so the title sits
			// above the table.
			LocationSpecification ls = ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, labelContainer, true);
			graphContainer.addLocation(ls);
					
			// Both containers are added to the specification as frames.
			specification.addFrame(labelContainer);
			specification.addFrame(graphContainer);
		}
	}
	
	/**
	 * Add title and sub title.
	 * @param specification
	 * @param title
	 * @param subtitle
	 * @param isTitle2
	 * @throws VisualizationException
	 */
	protected void addTitleAndSubtitle(VisualizationSpecification specification, String title, String subtitle, boolean isTitle2) throws VisualizationException {
		// The subtitle is attached to the top of the table frame and the title to the top of the
		// subtitle, giving title over subtitle over table.
		if(isTitle2){
			SetPageTitleAction action = new SetPageTitleAction(title, LabelPurposeType.TITLE);
			action.setAlignment(TextAlignmentType.CENTER);
			action.modify(specification);
		}else{
			//title is placed on the table frame first, then the frames are moved into containers
			FrameSpecification tableFrame = ActionHelper.getDefaultTargetGraph(specification);
			//without a graph, fall back to the first label frame
			if(tableFrame == null){
				// This fallback takes index 0, so it needs at least one label frame in the spec.
				tableFrame = (specification.findDescendantsOfType(LabelFrameSpecification.class))[0];
			}
			LabelFrameSpecification subTitleLabel = ViewUtil.addLabel(specification, tableFrame, LocationPartType.TOP, LabelPurposeType.SUB_TITLE, subtitle, null, false);
			LabelFrameSpecification titleLabel = ViewUtil.addLabel(specification, subTitleLabel, LocationPartType.TOP, LabelPurposeType.TITLE, title, null, false);
					
			// Title and subtitle share one container, and the table frame gets its own.
			ContainerFrameSpecification labelContainer = ViewUtil.packFramesInContainer(true, true, titleLabel, subTitleLabel);
			ContainerFrameSpecification graphContainer = ViewUtil.packFramesInContainer(true, true, tableFrame);
			// The table frame's TOP location is dropped here and replaced by the TOP location on
			// the graph container below.
			tableFrame.remove(tableFrame.getLocation(LocationPartType.TOP));
			
			//size the table frame to its content
			LocationSpecification absWidth = new LocationSpecification(LocationPartType.WIDTH);
			LocationSpecification absHeight = new LocationSpecification(LocationPartType.HEIGHT);
			absWidth.setSizeToContent();
			absHeight.setSizeToContent();
			tableFrame.addLocation(absWidth);
			tableFrame.addLocation(absHeight);
			
			// Ties the graph container's TOP to the label container, keeping the labels above the
			// table.
			LocationSpecification ls = ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, labelContainer, true);
			graphContainer.addLocation(ls);

			specification.addFrame(labelContainer);
			specification.addFrame(graphContainer);
		}
	}
	
	/**
	 * Set footnote.
	 * @param spec Specification
	 * @param footNotes footnotes
	 * @param isTitle2 boolean
	 * @throws VisualizationException
	 */
	protected void setFootNote(VisualizationSpecification spec, String footNotes, boolean isTitle2, TextAlignmentType testAlignment) throws VisualizationException{
		// The alignment argument is used only for the page footnote; the graph footnote goes on
		// the element with id "graph" through modifyGraph.
		if (isTitle2) {
			SetPageTitleAction action = new SetPageTitleAction(footNotes, LabelPurposeType.FOOTNOTE);
			action.setAlignment(testAlignment);
			action.modify(spec);
		} else{
			SetGraphTitleAction action= new SetGraphTitleAction(footNotes, LabelPurposeType.FOOTNOTE);
			GraphSpecification aGraph = (GraphSpecification)spec.getSpecification("graph");
			action.modifyGraph(aGraph, spec);
		}
	}
	
	/**
	 * Set table location.
	 * @param specification
	 * @param location
	 * @param isTitle2
	 */
	protected static void setLocation(VisualizationSpecification specification, LocationSpecification location, boolean isTitle2){
		// Without isTitle2 the location goes on the specification itself; with it, it goes on the
		// first graph, and nothing is added if there is no graph.
		if(!isTitle2){
			specification.addLocation(location);
		}else{
			Specification[] graphs = specification.findDescendantsOfType(GraphSpecification.class);
			if(null != graphs && graphs.length > 0){
				GraphSpecification aGraph = (GraphSpecification)graphs[0];
				aGraph.addLocation(location);
			}
		}
	}
	
	/**
	 * Set padding right on the first facet level for the sort controller
	 * @param specification
	 */
	protected void setPaddingForSortController(VisualizationSpecification specification) {
		// Pads the major ticks of the first axis on facet level 0 by 15px on the right. It reuses
		// an existing main style or creates one, and does nothing when there are no facet levels.
		GraphSpecification graph = (GraphSpecification)specification.getSpecification("graph");
		FacetLevelSpecification[] fls = graph.getFacetLayoutChild().getFacetLevels();
		if(null != fls && fls.length > 0){
			StyleSpecification mainStyle = fls[0].getAxis()[0].getMajorTickChild().getMainStyle();
			if(null != mainStyle){
				mainStyle.setPaddingRight(new Length("15px"));
			}else{
				StyleSpecification specStyle = new StyleSpecification();
				specStyle.setPaddingRight(new Length("15px"));
				fls[0].getAxis()[0].getMajorTickChild().setMainStyle(specStyle);
			}
		}
	}
}
