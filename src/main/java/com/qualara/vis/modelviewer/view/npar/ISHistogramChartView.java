/*
 * Builds a two-group histogram chart for the nonparametric algorithm currently selected in the
 * data model. getSources turns the "Interval" tables of the "Group0" and "Group1" structured
 * tables into rows of count, mean and group label. getSpecification loads a chart template and
 * fills in the title, axis texts and a per-group legend label. getSources stores the selected
 * algorithm and both resolved group labels in fields that makeData, makeLabels and
 * getSpecification read. getSpecification uses groupIndex0 and groupIndex1 but only getSources
 * sets them, so sources must be built first for the legend relabeling to match the data.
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
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.ReflectionCoordinateSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.dimension.DimensionType;
import com.qualara.vis.specification.dimension.ScaleSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Copyright
public class ISHistogramChartView extends View {

	private static final String VAR_COUNTS       = "COUNTS";
	private static final String VAR_MEANS        = "MEANS";
	private static final String VAR_TYPES        = "TYPES";
	private static final String VAR_LABELNAME    = "LABELNAME";

	/**
	 * Order matters: makeData fills each row by position 0..3, which must line up with the names
	 * here.
	 */
	private static final String[] SOURCE_VAR_NAMES = new String[] {VAR_COUNTS, VAR_MEANS, VAR_TYPES, VAR_LABELNAME};
	private static final String SOURCE_NAME      = "embeddedSource";

	/**
	 * Resolved group labels, null until getSources runs; they are both the TYPES/LABELNAME values
	 * and the relabel keys used by makeLabels.
	 */
	private String groupIndex0 = null;
	private String groupIndex1 = null;

	/** currently selected algorithm */
	private Algorithm algorithm = null;

	public ISHistogramChartView(DataModel dataModel){
		super(null, dataModel);
	}

	/**
	 * @see com.qualara.vis.modelviewer.view.View#getSources(java.util.Locale)
	 */
	@Override
	public List<Source> getSources(Locale locale) throws VisualizationException {
		// Re-read on every call so the view follows the current selection; makeData reads this
		// field.
		algorithm = dataModel.getNparModel().getSelectedAlgorithm();
		List<Source> sources = new ArrayList<Source>();
		// With no algorithm or no structured tables, an empty source list is returned and nothing
		// else is touched.
		if(algorithm == null){
			return sources;
		}
        Map<String, StructuredTable> structuredTables= algorithm.getStructuredTables();
		if(structuredTables == null){
			return sources;
		}
        StructuredTable group0StructuredTable = structuredTables.get("Group0");
        StructuredTable group1StructuredTable = structuredTables.get("Group1");
        SimpleTable group0SimpleTable = group0StructuredTable.getSimpleTableByName("Interval");
        SimpleTable group1SimpleTable = group1StructuredTable.getSimpleTableByName("Interval");
		//get GroupIndex string
		List<String> fields = algorithm.getFieldParameterValueList();
        groupIndex0 = group0StructuredTable.getAttributeValueByName("GroupIndex");
		groupIndex1 = group1StructuredTable.getAttributeValueByName("GroupIndex");
        // The second field parameter and the raw GroupIndex attribute are parsed as integers and
        // the group code is replaced by the label the data model returns for them; a non-numeric
        // value throws NumberFormatException.
        groupIndex0 = this.dataModel.getFieldValueLabel(Integer.parseInt(fields.get(1)), Integer.parseInt(groupIndex0));
        groupIndex1 = this.dataModel.getFieldValueLabel(Integer.parseInt(fields.get(1)), Integer.parseInt(groupIndex1));

		List<String[]> dataList = new ArrayList<String[]>();
		// Group0 rows are added before Group1 rows into one list, so a single source carries both
		// groups, told apart by the TYPES column.
		makeData(dataList, group0SimpleTable, groupIndex0);
		makeData(dataList, group1SimpleTable, groupIndex1);

		ArraySource source = new ArraySource(SOURCE_VAR_NAMES, dataList, SOURCE_NAME);
		// Only COUNTS is marked numeric here; MEANS may hold text formatted by the field format
		// helper.
		source.setVariableType(VAR_COUNTS, VariableType.NUMBER);
		sources.add(source);

		return sources;
	}

	/**
	 * Row 0 of the interval table holds counts and row 1 the means, one column per bin, and each
	 * column becomes one source row; e.g. rows [[3,5],[1.5,2.5]] with label "A" give {3,1.5,A,A}
	 * and {5,2.5,A,A}, before any mean formatting. A null table or null row list adds nothing.
	 */
	private void makeData(List<String[]> dataList,SimpleTable simpleTable,String groupIndex){
		if(simpleTable == null ||simpleTable.getRowList() == null){
			return;
		}
		List<String[]> rows = simpleTable.getRowList();
        String fieldName = null;
        // The field named by the Condition table's "%0" attribute decides mean formatting: if the
        // data model finds it, means go through formatGraphSource, otherwise the raw strings are
        // kept.
        Map<String, StructuredTable> structuredTables= algorithm.getStructuredTables();
        if(null != structuredTables){
        	StructuredTable condition= structuredTables.get("Condition");
        	String name = condition.getAttributeValueByName("%0");
        	DataField field = dataModel.getDataField(name, true);
        	if(null != field){
        		fieldName = field.getName();
        	}
        }
		// The bin count comes from row 0, so row 1 must have at least as many entries.
		for(int j = 0;j < rows.get(0).length; j++){
			String[] dataRow = new String[SOURCE_VAR_NAMES.length];
			dataRow[0] = rows.get(0)[j]; //VAR_COUNTS
            dataRow[1] = (null == fieldName) ? rows.get(1)[j] : dataModel.getFieldFormatHelper().formatGraphSource(fieldName, rows.get(1)[j]); //VAR_MEANS
			// The same label fills TYPES and LABELNAME; TYPES separates the groups while LABELNAME
			// is later relabeled to the N text by makeLabels.
			dataRow[2] = groupIndex; //VAR_TYPES
			dataRow[3] = groupIndex; //VAR_LABELNAME
			dataList.add(dataRow);
		}
	}

	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
		algorithm = dataModel.getNparModel().getSelectedAlgorithm();
		VisualizationSpecification specification;
        // Text handed to makeNoViewSpecification when there is no algorithm or no structured
        // tables.
        String noValuesText = "No this view";
        if(algorithm == null){
        	return makeNoViewSpecification(noValuesText);
        }

        Map<String,StructuredTable> structuredTables = algorithm.getStructuredTables();
        if(structuredTables == null){
        	return makeNoViewSpecification(noValuesText);
        }
        // Kolmogorov-Smirnov gets its own template; every other algorithm uses the related-samples
        // histogram template.
        if(Algorithm.AlgorithmName.IKolmogorovSmirnov == algorithm.getName()){
        	specification = ViewUtil.makeSpecFromResource(ViewTemplateID.NPARKolmogorovSmirnov, null);
        }else{
        	specification = ViewUtil.makeSpecFromResource(ViewTemplateID.NPARRelatedSamplesHistogram, null);
        }

        StructuredTable group0StructuredTable = structuredTables.get("Group0");
        StructuredTable group1StructuredTable = structuredTables.get("Group1");

        // setTitle only sets the title for three algorithm names; any other keeps the template's
        // title text.
        setTitle(specification, locale);

        //Instruct ViewUtil to replace xTitle with data specific text
        ViewUtil.i18nLabelTextFromResource(specification, locale, "xTitle",
        																"MannWhitneyUTestCounts");

        // "%0" supplies the y-axis titles and mean formatting, "%1" the subtitle; a key the data
        // model cannot resolve leaves a null field and the later getDisplayName calls fail.
        String testVariableKey = structuredTables.get("Condition").getAttributeValueByName("%0");
        String groupingVariableKey = structuredTables.get("Condition").getAttributeValueByName("%1");

        DataField testVariableField = dataModel.getDataField(testVariableKey, true);
        DataField groupingVariableField = dataModel.getDataField(groupingVariableKey, true);

        //subtitle for flattened sample
        TextSpecification specSubTitle = (TextSpecification) specification.getSpecification("subTitle");
        specSubTitle.setText(groupingVariableField.getDisplayName());
        //Y0 axis title
        TextSpecification specYTitle0 = (TextSpecification) specification.getSpecification("yTitle0");
        specYTitle0.setText(testVariableField.getDisplayName());
        //Y1 axis title
        TextSpecification specYTitle1 = (TextSpecification) specification.getSpecification("yTitle1");
        specYTitle1.setText(testVariableField.getDisplayName());

        // For every template except Kolmogorov-Smirnov, the reflection transform alternates along
        // Y and the scale is kept uninverted.
        if(Algorithm.AlgorithmName.IKolmogorovSmirnov != algorithm.getName()){
	    	//configure the reflection coordinate
	        ReflectionCoordinateSpecification rcs = (ReflectionCoordinateSpecification) specification.getSpecification("reflectionTransform");
	        rcs.setAlternating(true);
	        rcs.setDimension(DimensionType.Y);

	        //do not invert scale
	        ScaleSpecification scale = (ScaleSpecification) specification.getSpecification("scale");
	        scale.setInvert(false);
	        DimensionSpecification dimensionSpec = (DimensionSpecification) specification.getSpecification("dimension0");
	        dimensionSpec.setUpperMargin(new Length("1%"));
	        dimensionSpec.setUpperMargin(new Length("18%"));
        }else{
        	// For Kolmogorov-Smirnov with its show-label option off, the line style becomes
        	// transparent so that line is not visible.
        	if(!dataModel.getNparModel().getShowLabel(Algorithm.AlgorithmName.IKolmogorovSmirnov.name())){
        		StyleSpecification lineStyleSpec = (StyleSpecification) specification.getSpecification("lineStyle");
        		lineStyleSpec.setColor(ColorNaming.toColor("transparent"));
        	}
        }
        // Uses the group labels stored by the last getSources call; each group's legend entry is
        // relabeled from its label to its N text.
        makeLabels(group0StructuredTable, groupIndex0, specification, locale);
        makeLabels(group1StructuredTable, groupIndex1, specification, locale);

        SourceVariableSpecification meansSpec = (SourceVariableSpecification) specification.getSpecification("means");
        // Configures the means variable with the test field's format so axis values match the
        // formatted MEANS source values.
        dataModel.getFieldFormatHelper().configSourceVariableSpecification(testVariableField.getName(), meansSpec);
		return specification;
	}

	@Override
	public RebuildMethod needsRebuildForChange(DataModelChangeType changeType) {
		// Only a change of the selected npar entry triggers a normal rebuild; every other change
		// type needs none.
		if(DataModelChangeType.NPAR_CHANGE_SELECTED.equals(changeType)){
			return RebuildMethod.NORMAL;
		}
		return RebuildMethod.NONE;
	}
	@Override
	public ComponentNavigation.Method getMethod() {
		return ComponentNavigation.Method.SCROLL;
	}

	/**
	 * Builds one group's legend text from its attributes and registers it as a relabeling of that
	 * group's label. Mann-Whitney U formats "N" with arguments 0,0 and "MeanOfRank" with 2,2 into
	 * the MannWhitneyUTestNAndMeanOfRank message; every other algorithm, Wald-Wolfowitz runs
	 * included, gets the KolmogorovSmirnovN message with N only.
	 */
	private void makeLabels(StructuredTable groupStructuredTable,
							String groupIndex,
							VisualizationSpecification specification,
							Locale locale){
		String keyStr = null;
		String value = null;
		//get N
		String n_value = groupStructuredTable.getAttributeValueByName("N");
		String n_valueStr = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), n_value, 0, 0);
		if(algorithm.getName() == Algorithm.AlgorithmName.IMannWhitneyU) {
			//get Mean of Rank
			String absoluteValue = groupStructuredTable.getAttributeValueByName("MeanOfRank");
			String absoluteValueStr = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), absoluteValue, 2, 2);
			keyStr = "MannWhitneyUTestNAndMeanOfRank";
	    	value = ModelViewerInternationalization.getLocalizedMessage(keyStr, new String[]{n_valueStr,absoluteValueStr}, locale);
		} else {
			keyStr = "KolmogorovSmirnovN";
			value = ModelViewerInternationalization.getLocalizedMessage(keyStr, new String[]{n_valueStr}, locale);
		}
		SourceVariableSpecification labelnameSpec = (SourceVariableSpecification) specification.getSpecification("labelname");
		labelnameSpec.getDisplayFormatChild().addRelabeling(new RelabelSpecification(groupIndex, value));
	}

	/**
	 * Picks the localized title key by algorithm name for Mann-Whitney U, Kolmogorov-Smirnov and
	 * Wald-Wolfowitz runs.
	 */
	private void setTitle(VisualizationSpecification specification, Locale locale) {
		if(algorithm.getName() == Algorithm.AlgorithmName.IMannWhitneyU) {
			ViewUtil.i18nLabelTextFromResource(specification, locale, "viewTitle", "MannWhitneyUTestTitle");
		}else if(algorithm.getName() == Algorithm.AlgorithmName.IKolmogorovSmirnov){
			ViewUtil.i18nLabelTextFromResource(specification, locale, "viewTitle", "KolmogorovSmirnovTitle");
		}else if(algorithm.getName() == Algorithm.AlgorithmName.IWaldWolfowitzRuns) {
			ViewUtil.i18nLabelTextFromResource(specification, locale, "viewTitle", "WaldWolfowitzRunsTitle");
		}
	}
}
