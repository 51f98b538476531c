/*
 * Shows how many base models of an ensemble use each input field as a predictor. getSources walks
 * the mining schema of every segment, skipping target fields, and produces one (segment, field
 * name, display name) row per use. setStart then appends the usage count, sorts the rows by count
 * and name, and records the fields that bound the ten most frequent. getSpecification loads a
 * template, sets its animation range to those bounds and localizes its texts, so getSources must
 * run first or no range is applied.
 */
package com.qualara.vis.modelviewer.view.ensemble;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.Segment;
import com.qualara.vis.modelviewer.datamodel.Segmentation;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.interaction.AnimationSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.util.StringUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class displays the percentage of models using each variable as a predictor. It 
 * pertains to ensemble models.
 */
@Copyright
public class EnsemblePredictorFrequencyView extends View {

	/**
	 * Names of the first three values in each source row. setStart appends the usage count as a
	 * fourth value.
	 */
	private static final String[] variableNames = new String[] {"model", "predictor", "predictor_label"} ;
	private static final String sourceName = "embeddedSource";
	/** Predictor field name of the first of the ten most frequent fields **/
	private String start = null;
	/** Predictor field name of the most frequent field **/
	private String end = null;
	
	private EnsemblePredictorFrequencyView(DataModel dataModel) {
		super(ViewType.ENSEMBLE_PREDICTORFREQUENCY, dataModel);
	}

	/**
	 * No view is offered when the StatXML is missing, when only the reference model can be
	 * computed, or when predictor frequency is not to be shown.
	 */
	public static View makeView(DataModel dataModel) {
		if (dataModel.getStatXML() == null || EnsembleViewUtil.onlyReferenceModelCanBeComputed(dataModel.getStatXML())
				|| !EnsembleViewUtil.displayPredictorFrequency(dataModel)) {
			return null;
		}
		return new EnsemblePredictorFrequencyView(dataModel);
	}

	@Override
	public List<Source> getSources(Locale locale) throws VisualizationException {
		// Reset so that a range from an earlier call is not reused when there are ten or fewer
		// fields.
		start = null;
		end = null;
		List<Segmentation> segmentations = dataModel.getMiningModel().getSegmentations();
		List<String[]> component = new ArrayList<String[]>();
		Map<String, Integer> segmentFields = new HashMap<String, Integer>();
		for (Segmentation segmentation : segmentations) {
			List<Segment> segmentList = segmentation.getSegment();
			for (Segment segment : segmentList) {
				String segmentId = segment.getId();
				Map<String, MiningField> miningFields = segment.getMiningSchema();
				for (MiningField miningField : miningFields.values()) {
					if (miningField.getUsageType() == MiningField.FieldUsageType.target) {
						continue;
					}
					// The data model field, looked up by the mining field's name, supplies the
					// display name.
					Field field = dataModel.getField(miningField.getName());
					component.add(new String[] {segmentId, field.getName(), field.getDisplayName()});
				}
			}
		}
		Source source = new ArraySource(variableNames, setStart(component, segmentFields), sourceName);
		List<Source> sources = new ArrayList<Source>();
		sources.add(source);
		return sources;
	}

	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
		VisualizationSpecification visSpec = ViewUtil.makeSpecFromResource(ViewTemplateID.EnsemblePredicator, null);
		showTopTenFields(visSpec);
		customizeTitle(visSpec, locale);
		return visSpec;
	}
	
	private void customizeTitle(VisualizationSpecification visSpec, Locale locale) {
		String hTitle =  ModelViewerInternationalization.getLocalizedMessage("EnsemblePredictorFrequencyHAxis", locale);
		TextSpecification hTextSpec = (TextSpecification)visSpec.getSpecification("hText");
		hTextSpec.setText(hTitle);
		String title =   ModelViewerInternationalization.getLocalizedMessage("EnsemblePredictorFrequencyTitle", locale);
		TextSpecification titleSpec = (TextSpecification)visSpec.getSpecification("title");
		titleSpec.setText(title);
		String leastFqntLabel = ModelViewerInternationalization.getLocalizedMessage("EnsemblePredicotrFrequencyLeastFrequent", locale);
		TextSpecification leastFqntLabelSpec = (TextSpecification)visSpec.getSpecification("leastLabel");
		leastFqntLabelSpec.setText(leastFqntLabel);
		String mostFqntLabel = ModelViewerInternationalization.getLocalizedMessage("EnsemblePredicotrFrequencyMostFrequent", locale);
		TextSpecification mostFqntLabelSpec = (TextSpecification)visSpec.getSpecification("mostLabel");
		mostFqntLabelSpec.setText(mostFqntLabel);
	}
	
	private void showTopTenFields(VisualizationSpecification visSpec)  {
		// Applies the range only when setStart found more than ten fields. It then clears the
		// range, so a later call without new sources leaves the template default.
		if (null != start && null != end) {
			AnimationSpecification animNode = visSpec.findTrueDescendantsOfType(AnimationSpecification.class)[0];
			animNode.setStart(new DataValue(start));
			animNode.setEnd(new DataValue(end));
			start = null;
			end = null;
		}
	}
	
	@Override
	public VisualizationSpecification getSpecificationForThumbnail(Locale locale) throws VisualizationException {
		VisualizationSpecification spec = super.getSpecificationForThumbnail(locale);
		// Assumes the thumbnail template has a popup. The popup is removed and the named label and
		// tick styles are hidden.
		PopupSpecification popupNode = spec.findTrueDescendantsOfType(PopupSpecification.class)[0];
		spec.remove(popupNode);
		hide(spec, "subSubFootnote");
		hide(spec, "labelStyle");
		hide(spec, "labelStyle2");
		hide(spec, "labelStyle5");
		hide(spec, "labelStyle6");
		hide(spec, "majorTicksStyle");
		hide(spec, "majorTicksStyle2");
		return spec;
	}
	
	private void hide(VisualizationSpecification visSpec, String name) {
		// Names that are missing, or that are not styles, are ignored.
		Specification spec = visSpec.getSpecification(name);
		if (spec != null && spec instanceof StyleSpecification) {
			((StyleSpecification)spec).setVisible(false);
		}
	}
	
	/**
	 * Counts rows per field name. For example, field A used by segments 1, 2 and 3 gets a count of
	 * 3 in all three of its rows.
	 */
	private List<String[]> setStart(List<String[]> component, Map<String, Integer> segmentFields) {
		List<String[]> data = new ArrayList<String[]>();
		List<String[]> fields = new ArrayList<String[]>();
		String name;
		for (String[] row : component) {
			name = row[1];
			if (segmentFields.containsKey(name)) {
				segmentFields.put(name, segmentFields.get(name) + 1);
			} else {
				segmentFields.put(name, 1);
			}
		}
		for (String[] row : component) {
			String segmentID = row[0];
			name = row[1];
			String displayName = row[2];
			data.add(new String[]{segmentID, name, displayName, segmentFields.get(name).toString()});
		}

		/* sort by usage count, then alphabetically by display name */
		Collections.sort(data, new StringArrayComparatorForTwoColumns(3, 2));
		// tempMap is the same map as segmentFields, so the decrements below change the counts in
		// place. The count column in data is already text and keeps its values, and
		// segmentFields.size() stays the number of distinct fields.
		Map<String,Integer> tempMap = segmentFields; 
		String[] temp;
		// A field is added to fields only at its last row in the sorted list, so fields holds the
		// distinct fields in ascending count order.
		for (String[] values : data) {
			name = values[1];
			if (tempMap.get(name) > 1) {
				tempMap.put(name, tempMap.get(name) - 1);
			} else {
				temp = new String[2];
				temp[0] = name;
				temp[1] = values[2];
				fields.add(temp);
			}
		}
		// With 12 distinct fields, start is the field at index 2 and end is the one at index 11,
		// the most frequent.
		if (segmentFields.size() > 10) {
			start = fields.get(fields.size() - 10)[0];
			end = fields.get(fields.size() - 1)[0];
		}
		return data;
	}
	
	/**
	 * Sorts string arrays ascending by the numeric value of one column, then by the text of another column
	 */
	final class StringArrayComparatorForTwoColumns implements Comparator<String[]> {
		
		private int column1;
		private int column2;

		StringArrayComparatorForTwoColumns(int column1, int column2) {
			this.column1 = column1;
			this.column2 = column2;
		}

		/**
		 * Unparseable values become Double.MIN_VALUE, the smallest positive double, so they sort
		 * after 0 and before any count of 1 or more. Ties fall back to case-sensitive
		 * String.compareTo on the second column.
		 */
		public int compare(String[] str1, String[] str2) {
			double d1, d2;
			try {
				d1 = StringUtilities.parseDouble(str1[column1]);
			} catch (NumberFormatException parseException) {
				d1 = Double.MIN_VALUE;
			}
			try {
				d2 = StringUtilities.parseDouble(str2[column1]);
			} catch (NumberFormatException parseException) {
				d2 = Double.MIN_VALUE;
			}
			if (d1 < d2) {
				return -1;
			} else if (d1 > d2) {
				return 1;
			} else {
				return str1[column2].compareTo(str2[column2]);
			}
		}
	}
}
