/*
 * Draws a histogram for the selected related-samples algorithm from every structured table that
 * contains an "Interval" table. getSources flattens these tables into one four-column embedded
 * source and records each row's type and mean-of-rank label in fields. getSpecification reads
 * those fields to size facets and add relabelings, so getSources must run first for the labels to
 * match the current algorithm. The title depends on the algorithm, the category order comes from a
 * "Condition" table, and only a change of the selected algorithm triggers a rebuild.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.SimpleSortSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Copyright
public class RSHistogramChartView extends View
{

	private static final String VAR_COUNTS = "COUNTS";
	private static final String VAR_MEANS = "MEANS";
	private static final String VAR_TYPES = "TYPES";
	private static final String VAR_LABELNAME = "LABELNAME";

	/**
	 * The order matches the row arrays built in getSources: count, mean, type, label.
	 */
	private static final String[] SOURCE_VAR_NAMES = new String[]{ VAR_COUNTS, VAR_MEANS,VAR_TYPES,VAR_LABELNAME};
	private static final String SOURCE_NAME = "embeddedSource";
	/**
	 * Set by both getSources and getSpecification; setTitle and setCategoricalDomain read it, so
	 * they assume it is non-null.
	 */
	private Algorithm algorithm = null;
	/**
	 * Both lists hold one entry per emitted source row, so values repeat within them.
	 */
	private List<String> labelNames = new ArrayList<String>();
	private List<String> types = new ArrayList<String>();


	public RSHistogramChartView( DataModel dataModel) {
		super( null, dataModel);
	}

	@Override
	// get Sources
	public List < Source > getSources(Locale locale) throws VisualizationException {
		algorithm = dataModel.getNparModel().getSelectedAlgorithm();
		List < Source > sources = new ArrayList < Source > ();
		if (algorithm == null)
			return sources;
		Map < String, StructuredTable > stables = algorithm.getStructuredTables();
		if( stables == null ) return sources;
		// Cleared so that repeated calls do not accumulate rows from earlier selections.
		labelNames.clear();
		types.clear();
		List < String[] > rows = new ArrayList < String[] > ();

		for (Map.Entry < String, StructuredTable > entry:stables.entrySet()) {
			SimpleTable st = entry.getValue().getSimpleTableByName("Interval");
			// Structured tables without an Interval table contribute nothing.
			if( st == null ) continue;
			String type = entry.getValue().getAttributeValueByName("GroupIndex");
			String labelName = entry.getValue().getAttributeValueByName("MeanOfRank");
			List<String []> simpleRows = st.getRowList();
			// Each column i of Interval becomes one source row, with the count from row 0 and the
			// mean from row 1. For example, a 3-column Interval produces 3 rows, each tagged with
			// the table's GroupIndex and MeanOfRank. Row 1 must be at least as long as row 0.
			for (int i = 0;i < simpleRows.get(0).length;++i) {
				String[] row = new String[4];
				row[0] = simpleRows.get(0)[i];
				row[1] = simpleRows.get(1)[i];
				row[2] = type;
				row[3]=labelName;
				rows.add(row);
				types.add(type);
				labelNames.add(labelName);
			}

		}
		ArraySource source = new ArraySource(SOURCE_VAR_NAMES, rows, SOURCE_NAME);
		// Only counts and means are typed as numbers; types and labels keep the source's default
		// type.
		source.setVariableType(VAR_COUNTS, VariableType.NUMBER);
		source.setVariableType(VAR_MEANS, VariableType.NUMBER);
		sources.add(source);
		return sources;

	}

	/**
	 * Counts distinct values by list membership, so a null entry counts as one value;
	 * ["a","b","a"] gives 2.
	 */
	private int getDistinctCat(List<String> values)
	{
		if(values == null)return 0;

		List<String> distincts= new ArrayList<String>();
		for(String type : values)
		{
			if(distincts.contains(type))
				continue;
			distincts.add(type);
		}
		return distincts.size();
	}

	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {

		algorithm = dataModel.getNparModel().getSelectedAlgorithm();
		// This fallback text is not localized.
		if (algorithm == null || algorithm.getStructuredTables() == null)
			return makeNoViewSpecification("No Views!");
		VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.NPARRelatedSamplesHistogram, null);
		setTitle(spec, locale);
		// With more than 8 distinct types, each facet cell is narrowed to 40%, based on the types
		// recorded by the last getSources call.
		if(getDistinctCat(types) > 8){
			GraphSpecification graph = ViewUtil.findGraphSpecification(spec, 0);
			graph.getFacetLayoutChild().setCellSize(new Length("40%"));
		}


		ViewUtil.i18nLabelTextFromResource(spec, locale, "xTitle", "MannWhitneyUTestCounts");
		ViewUtil.i18nLabelTextFromResource(spec, locale, "yTitle0", "FriedmansTwoWayRank");
		ViewUtil.i18nLabelTextFromResource(spec, locale, "yTitle1", "FriedmansTwoWayRank");


		FormatSpecification format = ((SourceVariableSpecification) spec.getSpecification("labelname")).getDisplayFormatChild();
		// labelNames has one entry per row, so the same raw label may get several identical
		// relabelings, each shown as the localized mean-of-rank text with the formatted value.
		for(int i = 0 ;i<labelNames.size();i++){
			String label = labelNames.get(i);

			String formatedLabel = FormatUtil.getFormattedValue( dataModel.getOutputLocale(), label, 2,2);
			String i18nLabel = ModelViewerInternationalization.getLocalizedMessage("FriedmansTwoWayMeanOfRank",new String[]{formatedLabel}, locale);

			format.addRelabeling( new RelabelSpecification(label, i18nLabel) );
		}

		FormatSpecification typeFormat = ((SourceVariableSpecification) spec.getSpecification("types")).getDisplayFormatChild();
		for(int i = 0 ;i<types.size();i++){
			String type = types.get(i);
			// The type is looked up as a field name; a type naming no field keeps its raw value.
			DataField field = dataModel.getDataField(type, true);

			if (field != null)
				typeFormat.addRelabeling( new RelabelSpecification(type, field.getDisplayName()) );
		}
		// Removed after relabeling; removeSpec does nothing if the template lacks it.
		removeSpec("subLabel", spec);
		setCategoricalDomain(spec);
		return spec;
	}

	void removeSpec(String name,VisualizationSpecification spec)
	{

		Specification titleSpec = spec.getSpecification(name);
		// Only a specification that is found and attached to a parent is removed.
		if( titleSpec != null && titleSpec.getParent()!=null ) {
			titleSpec.getParent().remove(titleSpec);
		}
	}

	private void setCategoricalDomain(VisualizationSpecification spec)
	{
		// With no "Condition" table, or an empty "%0" attribute, the template's category order is
		// kept.
		StructuredTable st = algorithm.getStructuredTables().get("Condition");
		if(st ==null) return;
		String result = st.getAttributeValueByName("%0");

		    if (result != null && result.length()>0) {
		    	CategoricalDomainSpecification c = (CategoricalDomainSpecification) spec.getSpecification("domain");
		    	SimpleSortSpecification simple = (SimpleSortSpecification) c.getSortChild();
		    	// The attribute holds categories separated by semicolons; "A;B;C" orders the
		    	// domain A, B, C. The casts assume the template's "domain" is categorical with a
		    	// simple sort child.
		    	simple.setCategoryOrder(result.split(";"));

		    }
	}
	private void setTitle(VisualizationSpecification spec, Locale locale)
	{
	    // Only these two algorithm names set a title; any other keeps the template's title.
	    if (algorithm.getName() == Algorithm.AlgorithmName.RFriedmansTwoWayByRanks) {
	    	ViewUtil.i18nLabelTextFromResource(spec,locale,"viewTitle","FriedmansTwoWayTitle");

	    }
	    else if (algorithm.getName() == Algorithm.AlgorithmName.RKendallsCoefficient) {
	    	ViewUtil.i18nLabelTextFromResource(spec,locale,"viewTitle","KendallsCoefficientTitle");
	    }
	}
	// view refresh
	@Override
	public RebuildMethod needsRebuildForChange(DataModelChangeType change)
	{
		// Only a change of the selected algorithm rebuilds; every other change is ignored.
		if(DataModelChangeType.NPAR_CHANGE_SELECTED.equals(change))
			return RebuildMethod.NORMAL;
		return RebuildMethod.NONE;
	}


	@Override
	public ComponentNavigation.Method getMethod()
	{
		return ComponentNavigation.Method.SCROLL;
	}



}
