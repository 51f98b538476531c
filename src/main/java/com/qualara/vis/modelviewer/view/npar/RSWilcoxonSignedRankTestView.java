/*
 * Draws a binned chart of paired differences for the related-samples Wilcoxon signed-rank and sign
 * tests, from the selected algorithm's ContinuousDistribution results. getSources must run before
 * getSpecification, because it stores the selected algorithm in selectedAlgorithm; without that,
 * getSpecification returns a placeholder spec. getSources turns the Interval table into count and
 * value rows. getSpecification loads the template, localizes its labels, relabels the positive and
 * negative categories with the PositiveDifferences and NegativeDifferences values, and formats the
 * x axis like the first variable.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NparModel;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.format.DateTimeType;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Copyright
public class RSWilcoxonSignedRankTestView extends View {

	/**
	 * Category values of the template's type variable; makeVariableRelabelingMap uses them as
	 * relabeling keys, so they must match the values the template produces.
	 */
	private static final String TYPE_CATEGORY_NEGATIVE = "1negative";
	private static final String TYPE_CATEGORY_POSITIVE = "0positive";

	private static final String TITLE_FOR_GRAPH = "titleForGraph";
	private static final String LABEL_FOR_AXIS_Y = "labelForAxisY";
	private static final String LABEL_FOR_AXIS_X = "labelForAxisX";
	private static final String LABEL_FOR_LEGEND = "labelForLengend";

	private static final String SOURCE_ROW_MEAN = "value";
	private static final String SOURCE_ROW_COUNT = "count";

	private static final String DATA_SOURCE_ID = "embeddedSource";

	/**
	 * selectedAlgorithm is set only by getSources and read by getSpecification; algorithmName only
	 * picks the graph title key.
	 */
	private NparModel nparModel;
	private Algorithm selectedAlgorithm;
	private Algorithm.AlgorithmName algorithmName;

	public RSWilcoxonSignedRankTestView(DataModel dataModel, Algorithm.AlgorithmName algorithmName) {
		super(null, dataModel);
		this.nparModel = dataModel.getNparModel();
		this.algorithmName = algorithmName;
	}

	@Override
	public List<Source> getSources(Locale locale) throws VisualizationException {
		List<Source> sourceList = new ArrayList<Source>();
		selectedAlgorithm = nparModel.getSelectedAlgorithm();

		StructuredTable continueDistribution = selectedAlgorithm.getStructuredTables().get("ContinuousDistribution");
		StructuredTable condition = selectedAlgorithm.getStructuredTables().get("Condition");

		// Without an Interval table no source is added and the returned list stays empty.
		SimpleTable interval = continueDistribution.getSimpleTableByName("Interval");
		if (null != interval) {
			List<String[]> dataSet = new ArrayList<String[]>();
			String[] headers = new String[] { SOURCE_ROW_COUNT, SOURCE_ROW_MEAN };

			List<String[]> simpleTableData = interval.getRowList();
			// Values are formatted with the first condition variable (%0), the same field that
			// configures the x axis in getSpecification.
			DataField dataField = dataModel.getDataField(condition.getAttributeValueByName("%0"), true);

			// Row 0 holds counts and row 1 values; row 0's length sets the item count, so row 1
			// must be at least as long.
			for (int i = 0; i < simpleTableData.get(0).length; i++) {
				String[] dataSetItem = new String[2];

				dataSetItem[0] = simpleTableData.get(0)[i];
				// Each item is {count, formatted value}, matching the order of headers.
				dataSetItem[1] = dataModel.getFieldFormatHelper().formatGraphSource(dataField.getName(), simpleTableData.get(1)[i]);

				dataSet.add(dataSetItem);
			}
			sourceList.add(new ArraySource(headers, dataSet, DATA_SOURCE_ID));
		}

		return sourceList;
	}

	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
		// Only a previous getSources call sets this field, so calling this method first yields the
		// unavailable placeholder.
		if (null == selectedAlgorithm) {
			return makeNoViewSpecification("Related-Sample WicoxonPairsSignedRanks Test is unavailable");
		}

		StructuredTable condition = selectedAlgorithm.getStructuredTables().get("Condition");
		StructuredTable continuousDistribution = selectedAlgorithm.getStructuredTables().get("ContinuousDistribution");

		DataField variableOne = dataModel.getDataField(condition.getAttributeValueByName("%0"), true);
		DataField variableTwo = dataModel.getDataField(condition.getAttributeValueByName("%1"), true);
		// The Ties attribute is inserted into the legend label text.
		String tiesMean = continuousDistribution.getAttributeValueByName("Ties");
		
		String titleTagSuffix = "RsWilcoxonSignedTestGraphTitle";

		// RSign reuses this view and template and differs only in the title key.
		if (algorithmName == Algorithm.AlgorithmName.RSign)
			titleTagSuffix = "RsSignedTestGraphTitle";

		VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.NPARWilcoxonPairSignedRank, null);

		// set LocalizedText value
		ViewUtil.i18nLabelTextFromResource(spec, locale, LABEL_FOR_AXIS_X, "RsWilcoxonSignedTestAxisXLabel", new String[] { variableOne.getDisplayName(),
				variableTwo.getDisplayName() });
		ViewUtil.i18nLabelTextFromResource(spec, locale, LABEL_FOR_AXIS_Y, "RsWilcoxonSignedTestAxisYLabel");
		ViewUtil.i18nLabelTextFromResource(spec, locale, TITLE_FOR_GRAPH, titleTagSuffix);
		ViewUtil.i18nLabelTextFromResource(spec, locale, LABEL_FOR_LEGEND, "RsWilcoxonSignedTestLengendLabel", new String[] { tiesMean });

		// relabel the positive/negative difference categories
		FormatUtil.setVariableRelabeling(spec, "type", makeVariableRelabelingMap(continuousDistribution, locale));

		SourceVariableSpecification xSpec = (SourceVariableSpecification) spec.getSpecification("x");
		dataModel.getFieldFormatHelper().configSourceVariableSpecification(variableOne.getName(), xSpec);
		DateTimeType dateTimeType = dataModel.getFieldFormatHelper().getDateTimeType(variableOne.getName());
		
		// For date and datetime fields the bin statistic gets an explicit start value; other types
		// keep the template's default.
		if (DateTimeType.DATE.equals(dateTimeType) || DateTimeType.DATETIME.equals(dateTimeType)) {
			BinStatisticSpecification spc=(BinStatisticSpecification)spec.getSpecification("binStatistic");
			spc.setBinStart(new DataValue[]{new DataValue("1970-1-1")});
		}
		return spec;
	}

	/**
	 * Maps each category value to a localized label that embeds the matching attribute from
	 * structuredTable: the negative key gets NegativeDifferences and the positive key
	 * PositiveDifferences.
	 */
	private Map<String, String> makeVariableRelabelingMap(StructuredTable structuredTable, Locale locale) {
		Map<String, String> varRelabeling = new HashMap<String, String>();

		String positive = structuredTable.getAttributeValueByName("PositiveDifferences");
		String negative = structuredTable.getAttributeValueByName("NegativeDifferences");

		varRelabeling.put(TYPE_CATEGORY_NEGATIVE, ModelViewerInternationalization.getLocalizedMessage("RsWilcoxonSignedTestNegativeDiffsLabel",
				new String[] { negative }, locale));
		varRelabeling.put(TYPE_CATEGORY_POSITIVE, ModelViewerInternationalization.getLocalizedMessage("RsWilcoxonSignedTestPositiveDiffsLabel",
				new String[] { positive }, locale));

		return varRelabeling;
	}
}
