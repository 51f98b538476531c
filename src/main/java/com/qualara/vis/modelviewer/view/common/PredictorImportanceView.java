/*
 * Draws a bar chart of predictor importance whose rows, transparency range and scrolling window
 * are worked out from subclass-supplied data. getSources takes rows from getRowList, sorts them by
 * importance and then by variable type, and records the importance range in min and max. It also
 * reorders the rows into six display columns and may store a ten-row window in start and end.
 * getSpecification then reads those fields to set the transparency range and animation window, and
 * clears start and end once they are used. Subclasses supply the rows, the targets list and the
 * message key for the no-view case.
 */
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
import com.qualara.vis.modelviewer.view.resource.ViewResource;
import com.qualara.vis.modelviewer.view.resource.ViewResourceFactory;
import com.qualara.vis.modelviewer.view.resource.images.ViewImageID;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.ImageAestheticSpecification;
import com.qualara.vis.specification.aesthetic.TransparencyAestheticSpecification;
import com.qualara.vis.specification.axis.GridlineSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.interaction.AnimationSpecification;
import com.qualara.vis.specification.label.TextSpecification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

@Copyright
public abstract class PredictorImportanceView extends View {

	/**
	 * Nodes values that bound the animation window; null means no window is applied.
	 */
	private String start = null;
	private String end = null;
	/**
	 * Importance range used for transparency; these defaults stay in effect until getSources finds
	 * data, and they must parse as doubles.
	 */
	private String max = "0.9";
	private String min = "0.1";
	protected boolean showTypeIcon = false;
	protected List<Field> targets = new ArrayList<Field>();
	/**
	 * Column order of the display source; getRowList rows fill columns 0 to 4 and getSources
	 * derives NodeLabel, column 5, from NodeTooltip.
	 */
	protected final static String[] VAR_NAMES = new String[] {
		"graphType", "Importance", "NodeTooltip", "variableType", "Nodes", "NodeLabel"};
	
	protected PredictorImportanceView(ViewType type, DataModel dataModel, boolean showTypeIcon) {
		super(type, dataModel);
		this.showTypeIcon = showTypeIcon;
		// Turns off the navigation, property and categories palette entries for every subclass.
		paletteBehavior.put("navigation", GraphboardToolBar.Behavior.UNAVAILABLE);
		paletteBehavior.put("property", GraphboardToolBar.Behavior.UNAVAILABLE);
		paletteBehavior.put("categories", GraphboardToolBar.Behavior.UNAVAILABLE);
	}
	
	/** Common for all sub views **/
	
	@Override
	public List<Source> getSources(
			Locale locale) throws VisualizationException {
		// initialize boundary values
		start = null;
		end = null;
		
		List<Source> sources = new ArrayList<Source>();
		List<String[]> data = getRowList(locale);
		
		if (data == null || data.size() == 0) {
			return sources;
		}
		// Collections.sort is stable, so the second sort groups rows by variable type while
		// keeping the importance order inside each group.
		Collections.sort(data, ViewUtil.getStringArrayComparator(1, true));
		Collections.sort(data, ViewUtil.getStringArrayComparator(3, false)); // sort by type
		// set domain values for transparency
		min = data.get(0)[1];
		if (!showTypeIcon) {
			max = data.get(data.size()-1)[1];
		}
		else {
			// With type icons and 8 rows, max is read from index 3, the last row of the first
			// half.
			max = data.get(data.size()/2-1)[1];
		}
		
		// get the data
		List<String[]> displayData = new ArrayList<String[]>();
		
		// Walks the sorted rows from last to first, so the display list is in reverse order.
		for (int n = data.size()-1; n >=0; n--) {
			String[] oldRow = data.get(n);
			String[] temp = new String[6]; // we need 6
			// Copies all of the row's values into a six-slot array; the only free slot filled here
			// is column 5.
			System.arraycopy(oldRow, 0, temp, 0, oldRow.length);
			// node label, truncated to 20 characters
			if (oldRow[2].length() > 20) {
				// A 25-character tooltip becomes its first 20 characters followed by "...".
				temp[5] = oldRow[2].substring(0,20) +  "...";	
			}
			else {
				temp[5] = oldRow[2];
			}
			displayData.add(temp);
		}
		
		String[] temp = null;
		// Swaps the two halves: with 8 rows, rows 0–3 trade places with rows 4–7. With 5 rows, 0
		// swaps with 2 and 1 with 3, and row 4 stays put.
		for (int n = 0; n < displayData.size()/2; n++) {
			temp = displayData.get(n);
			displayData.set(n, displayData.get(displayData.size()/2+n));
			displayData.set(displayData.size()/2+n, temp);
		}
		// set data source
		ArraySource src = new ArraySource(VAR_NAMES, displayData, "embeddedSource"); 
		
		// set boundary values
		String[][] srcStrData = src.getData();
		// A window is set only when there are more rows than this limit (20 with icons, 10
		// without). It covers ten Nodes values ending at index half−1: 30 rows with icons give
		// half 15, start at index 5 and end at index 14.
		int overlapSize = showTypeIcon ? 20 : 10;
		if (null != srcStrData && srcStrData[0].length > overlapSize) {
			int half = showTypeIcon ? srcStrData[4].length / 2 : srcStrData[4].length;
			start = srcStrData[4][half - 10];
			end = srcStrData[4][half - 1];
		}
		sources.add(src);
		return sources;
	}
	
	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException{
		// An unavailable view shows only the subclass's localized message, and none of the
		// data-driven settings are applied.
		if (!this.isAvailable()) 
			return makeNoViewSpecification(ModelViewerInternationalization.getLocalizedMessage(
					getNoViewMessageResourceKey(), locale)); 	
		VisualizationSpecification spec = ViewUtil
			.makeSpecFromResource(ViewTemplateID.PredictorImportance, null);
		
		if (showTypeIcon) {
			addStringMapping(spec, locale);
		}
		// modifyTransparency and showTopTenFields below read values left by getSources, so that
		// method should run first.
		modifyTitle(spec, locale);

		modifyTransparency(spec);
		showTopTenFields(spec);
		
		// Add 'Less Important' and 'More Important' text labels
		TextSpecification leastTS = (TextSpecification)spec.getSpecification("leastLabel"); 
		leastTS.setText(ModelViewerInternationalization.getLocalizedMessage("PILeast", locale));
		TextSpecification mostTS = (TextSpecification)spec.getSpecification("mostLabel"); 
		mostTS.setText(ModelViewerInternationalization.getLocalizedMessage("PIMost", locale));

		// Without type icons the faceting, facet layout and point element are removed, leaving
		// only the bars.
		if (!showTypeIcon) { // Without type icons, no panels and no point element are needed
			GraphSpecification graph = spec.findTrueDescendantsOfType(GraphSpecification.class)[0];							  
			graph.remove(graph.findTrueDescendantsOfType(FacetingSpecification.class)[0]);
			graph.remove(graph.findTrueDescendantsOfType(FacetLayoutSpecification.class)[0]);
			graph.remove(graph.findTrueDescendantsOfType(PointSpecification.class)[0]);
		}
		
		// Tokens $[1]$ and $[2]$ are filled by the nodeTooltip and importance mappings created
		// below, with the importance shown to exactly two decimals.
		String tooltip = "$[1]$" + "\n" + this.getTooltipPrefix(locale) + "=" + "$[2]$";
		// set format
		FormatSpecification format = new FormatSpecification();

		// Display only up to 2 decimal places.
		format.setMinimumFractionDigits(2);
		format.setMaximumFractionDigits(2);
		// set tooltip token id
		TokenMappingSpecification tokenNode = 
			ViewUtil.createPopupToken(spec, "nodeTooltip", null, "1");
		TokenMappingSpecification tokenDependent = 
			ViewUtil.createPopupToken(spec, "importance", format, "2");

		// set tool tip
		spec.addInteraction(ViewUtil.createElementPopup(spec, 
				IntervalSpecification.class, 0, tooltip, tokenNode, tokenDependent));
		return spec;
	}
	
	@Override
	public VisualizationSpecification getSpecificationForThumbnail(
			Locale locale) throws VisualizationException {	
		VisualizationSpecification sptc = super.getSpecificationForThumbnail(locale);
		// Every gridline in the inherited thumbnail is removed in one composite action; with none
		// found the thumbnail is unchanged.
		GridlineSpecification[] grids = sptc.findTrueDescendantsOfType(GridlineSpecification.class);
		if(null != grids) {
			if(grids.length > 0) {
				List<SpecificationAction> actList = new LinkedList<SpecificationAction>();
				for(GridlineSpecification grid: grids) {
					actList.add(new RemoveTargetAction(grid));
				}
				CompositeAction actAll  = new CompositeAction(actList);
				actAll.modify(sptc);
			}
		}	
		return sptc;
	}

	abstract protected String getNoViewMessageResourceKey();
	
	private void modifyTransparency(VisualizationSpecification spec) {
		TransparencyAestheticSpecification transparency = 
			spec.findTrueDescendantsOfType(TransparencyAestheticSpecification.class)[0];

		// Maps importance linearly into 0.1..0.9: max 1.0 gives 0.9, min 0.0 gives 0.1, and the
		// defaults give 0.82 and 0.18.
		transparency.setHigh(Double.parseDouble(max)*0.8+0.1);
		transparency.setLow(Double.parseDouble(min)*0.8+0.1);
	}

	private void modifyTitle(VisualizationSpecification spec, Locale locale) {
		TextSpecification titleTS = (TextSpecification)spec.getSpecification("title"); 
		titleTS.setText(getTitle(locale));
		TextSpecification targetTS = (TextSpecification)spec.getSpecification("subTitle");
		targetTS.setText(getTargetTitle(locale));
	}
	
	protected String getTooltipPrefix(Locale locale) {
		return ModelViewerInternationalization.getLocalizedMessage("TitlePredictorImportance", locale);
	}
	
	protected String getTitle(Locale locale) {
		return ModelViewerInternationalization.getLocalizedMessage("TitlePredictorImportance", locale);
	}
	
	/**
	 * Returns "" when there are no targets; otherwise uses the single-target message, or the
	 * plural one with names joined by ", ".
	 */
	protected String getTargetTitle(Locale locale) {
		String[] targets = getTargets();
		if(null != targets && targets.length != 0) {
			if(targets.length == 1) {
				return ModelViewerInternationalization.getLocalizedMessage(
						"PredictorImportanceTarget", new Object[] {targets[0]}, locale);
			}
			else {
				String rc = "";
				StringBuffer sb = new StringBuffer();
				for(String target: targets) {
					sb.append(target + ", ");
				}
				// Drops the trailing ", " left by the loop: targets A and B become "A, B".
				rc = sb.substring(0, sb.length() - 2);
				return ModelViewerInternationalization.getLocalizedMessage(
						"PredictorImportanceTargets", new Object[] {rc}, locale);
			}
		}
		return "";
	}
	
	/**
	 * Registers three value-to-image pairs (continuous, ordinal, categorical) on the first image
	 * aesthetic, carrying the returned aesthetic forward each time.
	 */
	private void addStringMapping(VisualizationSpecification spec, Locale locale) {
		
		ViewResourceFactory factory = ViewResourceFactory.getImageResourceInstance();
		ImageAestheticSpecification img = (
				spec.findTrueDescendantsOfType(ImageAestheticSpecification.class))[0];
		
		// 0 Add continuous (scale) image info
		String val1 = "continuous";
		ViewResource byteArray1 = factory.getViewResource(ViewImageID.DataTypeScale);
		img = ViewUtil.fillImageAesthetic(img, val1, byteArray1);
				
		// 1 Add ordinal image info
		String val2 = "ordinal";
		ViewResource byteArray2 = factory.getViewResource(ViewImageID.DataTypeOrdinal); 
		img = ViewUtil.fillImageAesthetic(img, val2, byteArray2);
		
		// 2 Add categorical (nominal) image info
		String val3 = "categorical";
		ViewResource byteArray3 = factory.getViewResource(ViewImageID.DataTypeNominal);
		img = ViewUtil.fillImageAesthetic(img, val3, byteArray3);
	}
	
	private void showTopTenFields(VisualizationSpecification spec) {
		// start and end are cleared after use, so a second getSpecification without a new
		// getSources call sets no animation window.
		if (null != start && null != end) {
			AnimationSpecification anim = (
					spec.findTrueDescendantsOfType(AnimationSpecification.class))[0];
			
			DataValue startValue = new DataValue(start);
			DataValue endValue = new DataValue(end);
			
			anim.setStart(startValue);
			anim.setEnd(endValue);
			start = null;
			end = null;
		}
	}
 
	protected String[] getTargets() {
		
		// Returns null rather than an empty array when there are no targets, and getTargetTitle
		// treats both the same way.
		if(targets == null || targets.size() == 0) {
			return null;
		}
		
		String[] nameArr = new String[targets.size()];
		for(int i = 0; i < nameArr.length; i++) {
			nameArr[i] = targets.get(i).getDisplayName();
		}
		return nameArr;
	}

	/**
	 * Each row needs an importance value at index 1 that parses as a double, a tooltip at index 2
	 * and a type at index 3. A null or empty list makes getSources return no source.
	 */
	protected abstract List<String[]> getRowList(Locale locale) throws VisualizationException;
}
