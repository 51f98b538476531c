/*
 * Draws the one-sample Kolmogorov-Smirnov chart on top of the histogram built by
 * NparHistogramChartView. It supplies the interval table for the first field of the selected
 * algorithm and then edits the chart specification. modifySpecification adds a fitted distribution
 * line, the axis labels and a top-right label listing the test's parameters. All of these follow
 * the algorithm's condition key, which distributionMap turns into a DistributionType. Parameter
 * values arrive as strings from the algorithm's full parameter list, at index 1 and, for
 * two-parameter distributions, index 2. Each is parsed on its own, so one bad value drops only its
 * own part.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.FieldInfo;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.datamodel.common.Value;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.statistic.DistributionStatisticSpecification;
import com.qualara.vis.specification.statistic.DistributionType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The Kolmogorov-Smirnov Test View.
 *
 */
@Copyright
public class OneSampleKolmogorovSmirnovTestView extends NparHistogramChartView {
	/**
	 * Condition keys the selected algorithm may report; each picks a distribution type, the
	 * parameters that are read and the label lines that are shown.
	 */
	private static String KEY_UNIFORM = "UniformDistribution_O_KolmogorovSmirnov_3";
	private static String KEY_NORMAL = "NormalDistribution_O_KolmogorovSmirnov_3";
	private static String KEY_POISSON = "PoissonDistribution_O_KolmogorovSmirnov_2";
	private static String KEY_EXPONENTIAL = "ExponentialDistribution_O_KolmogorovSmirnov_2";
	
	/**
	 * Shared by all instances and only filled in the static block; a key not listed here yields a
	 * null DistributionType, both for the line statistic and in the top-right label key.
	 */
	private static Map<String, DistributionType> distributionMap = new HashMap<String, DistributionType>();	
	static {
		distributionMap.put(KEY_UNIFORM, DistributionType.UNIFORM);
		distributionMap.put(KEY_NORMAL, DistributionType.NORMAL);
		distributionMap.put(KEY_POISSON, DistributionType.POISSON);
		distributionMap.put(KEY_EXPONENTIAL, DistributionType.EXPONENTIAL);
	}
	
	/**
	 * Set once the categorical interval codes have been replaced by labels, so later calls do not
	 * look up those labels again as if they were codes.
	 */
	private boolean isTrans = false;
	
	public OneSampleKolmogorovSmirnovTestView(DataModel dataModel) {
		super(ViewType.NPAR_ONESAMPLETEST, dataModel, "OKolmogorovSmirnovTitle");
	}

	/**
	 * Returns the Interval table of the field's distribution structured table, preferring
	 * ContinuousDistribution and falling back to CategoricalDistribution; returns null if the
	 * field info, its table map or both distribution tables are absent.
	 */
	@Override
	protected SimpleTable getIntervalTable() {
		SimpleTable intervalTable = null;
		String fieldName = nparModel.getSelectedAlgorithm().getFieldParameterValueList().get(0);
		FieldInfo fieldInfo = dataModel.getNparModel().getFieldInfo(fieldName);
		if (null == fieldInfo) {
			return null;
		}
		
		Map<String, StructuredTable> structuredTables = fieldInfo.getStructuredTables();
		if (null == structuredTables) {
			return null;
		}

		// For Scale(continuous), use ContinuousDistribution structured table. 
		// For Nominial & Ordinal, use CategoricalDistribution structured table
		StructuredTable structuredTable = structuredTables.get("ContinuousDistribution");
		if (null == structuredTable) {
			structuredTable = structuredTables.get("CategoricalDistribution");
		}
		if (null == structuredTable) {
			return null;
		}
		
		intervalTable = structuredTable.getSimpleTableByName("Interval");
		
		// Do this operation for only one time
		DataField dataField = dataModel.getDataField(fieldName, true);
		if (!isTrans && dataField.isCategorical()) {
			Map<String, Value> valueMap = dataField.getValueMap();
			// Inverts the label-to-value map so each value index finds its label; if two labels
			// share an index, the one iterated last wins.
			Map<Object, String> inverseMap = new HashMap<Object, String>();
			for (String label : valueMap.keySet()) {
				inverseMap.put(valueMap.get(label).getIndex(), label);
			}
			
			String[] codeValues = intervalTable.getRowList().get(1);
			if (null != codeValues) {
				// A code with no entry in the inverse map becomes null, since HashMap.get returns
				// null for a missing key.
				for (int valueIndex = 0; valueIndex < codeValues.length; valueIndex++) {
					codeValues[valueIndex] = inverseMap.get(codeValues[valueIndex]);
				}
			}
			
			isTrans = true;
		}
		
		return intervalTable;
	}
	
	/**
	 * Adds the line first because addLine reads the template's value and count variables;
	 * formatting of the value variable is applied last and is skipped when the field cannot be
	 * found.
	 */
	@Override
	protected void modifySpecification(VisualizationSpecification visSpec, Locale locale) {	
		addLine(visSpec, locale);
		setAxisLabel(visSpec, locale);
		setTopRightLabel(visSpec, locale);
		
		String fieldName = nparModel.getSelectedAlgorithm().getFieldParameterValueList().get(0);
		DataField dataField = dataModel.getDataField(fieldName, true);
		if (null == dataField) {
			return;
		}
		
		SourceVariableSpecification valueSpec = (SourceVariableSpecification) visSpec.getSpecification("value");
		dataModel.getFieldFormatHelper().configSourceVariableSpecification(dataField.getName(), valueSpec);
	}
	
	/**
	 * Attaches the line to the first GraphSpecification found below the root, plotting the fitted
	 * distribution against the same value and count variables the histogram uses.
	 */
	private void addLine(VisualizationSpecification visSpec, Locale locale) {
		Algorithm algorithm = nparModel.getSelectedAlgorithm();
		String key = algorithm.getConditionKey();
		
		GraphSpecification graphSpec = visSpec.findTrueDescendantsOfType(GraphSpecification.class)[0];
		LineSpecification lineSpec = new LineSpecification();
				
		lineSpec.addStatistic(getDistributionStatistic(algorithm, key, locale));
		lineSpec.setX((VariableSpecification) visSpec.getSpecification("value"));
		lineSpec.setY((VariableSpecification) visSpec.getSpecification("count"));
		
		graphSpec.addElement(lineSpec);
	}
	
	/**
	 * The primary parameter is set only when index 1 parses; any exception, whether a parse
	 * failure or a list too short, leaves it NaN and the statistic keeps its defaults.
	 */
	private DistributionStatisticSpecification getDistributionStatistic(Algorithm algorithm, String key, Locale locale) {
		// default stat
		DistributionStatisticSpecification statSpec = new DistributionStatisticSpecification(distributionMap.get(key));
		String fieldName = algorithm.getFieldParameterValueList().get(0);
		DataField dataField = dataModel.getDataField(fieldName, true);
		double parameter = Double.NaN;
		try {
			parameter = Double.parseDouble(algorithm.getAllParameterValueList().get(1));
		} catch (Exception e) {
		}
		
		if (!Double.isNaN(parameter)) {
			// For the exponential key the value is inverted before use, so a parameter of 4
			// becomes 0.25; a parameter of 0 gives Infinity, which is not NaN and is still set.
			if (key.equals(KEY_EXPONENTIAL)) {
				parameter = 1 / parameter;
			}
			statSpec.setParameter(new DataValue(dataModel.getFieldFormatHelper().formatPointParameter(dataField.getName(), parameter)));
		}
		// Only uniform and normal take a second parameter, read from index 2 and formatted with
		// the period formatter rather than the point formatter.
		if (key.equals(KEY_UNIFORM) || key.equals(KEY_NORMAL)) {
			double secondaryParameter = Double.NaN;
			try {
				secondaryParameter = Double.parseDouble(algorithm.getAllParameterValueList().get(2));
			} catch (Exception e) {
			}
			
			if (!Double.isNaN(secondaryParameter)) {
				statSpec.setSecondaryParameter(new DataValue(dataModel.getFieldFormatHelper().formatPeriodParameter(dataField.getName(), secondaryParameter)));
			}
		}
		
		return statSpec;
	}
	
	private void setAxisLabel(VisualizationSpecification visSpec, Locale locale) {
		// Y - Frequency
		ViewUtil.i18nLabelTextFromResource(visSpec, locale, "yAxisText", "nparFrequency");
		
		String fieldName = nparModel.getSelectedAlgorithm().getFieldParameterValueList().get(0);
		DataField dataField = dataModel.getDataField(fieldName, true);
		// X 
		ViewUtil.setLabelText(visSpec, "xAxisText", dataField.getDisplayName());
	}
	
	/**
	 * Builds a multi-line label: a localized heading keyed by the algorithm name followed by the
	 * distribution type, then one line per parsed parameter. For example, a uniform key with
	 * values 0 and 10 yields the heading, a Minimum line and a Maximum line.
	 */
	private void setTopRightLabel(VisualizationSpecification visSpec, Locale locale) {
		Algorithm algorithm = nparModel.getSelectedAlgorithm();
		String key = algorithm.getConditionKey();
		
		String transKey = Algorithm.AlgorithmName.OKolmogorovSmirnov.name() + distributionMap.get(key);
		String topRightLabelText = ModelViewerInternationalization.getLocalizedMessage(transKey, locale) + "\n";
		
		String fieldName = algorithm.getFieldParameterValueList().get(0);
		DataField dataField = dataModel.getDataField(fieldName, true);
		
		if (key.equals(KEY_UNIFORM)) {
			String parameterMin = algorithm.getAllParameterValueList().get(1);
			String parameterMax = algorithm.getAllParameterValueList().get(2);
			// Only NumberFormatException is caught here, so an unparseable minimum omits its line
			// while the maximum line can still be added.
			try {
				String valueStr = dataModel.getFieldFormatHelper().formatMean(dataField.getName(), Double.parseDouble(parameterMin));
				topRightLabelText += (ModelViewerInternationalization.getLocalizedMessage("OKolmogorovSmirnovMinimum", locale) 
												+ " " + valueStr + "\n");				
			} catch (NumberFormatException nfe) {
                // Do nothing.
            }
			try {
                String valueStr = dataModel.getFieldFormatHelper().formatMean(dataField.getName(), Double.parseDouble(parameterMax));
				topRightLabelText += (ModelViewerInternationalization.getLocalizedMessage("OKolmogorovSmirnovMaximum", locale) 
						+ " " + valueStr);
			} catch (NumberFormatException nfe) {
                // Do nothing.
            }
		} else if (key.equals(KEY_NORMAL)) {
			String parameterMean = algorithm.getAllParameterValueList().get(1);
			String parameterStdDev = algorithm.getAllParameterValueList().get(2);
			try {
				String valueStr = dataModel.getFieldFormatHelper().formatMean(dataField.getName(), Double.parseDouble(parameterMean));
				topRightLabelText += (ModelViewerInternationalization.getLocalizedMessage("StructuredTableMean", locale) 
						+ " " + valueStr + "\n");
			} catch (NumberFormatException nfe) {
                // Do nothing.
            }
			
			try {
                String valueStr = dataModel.getFieldFormatHelper().formatSD(dataField.getName(), Double.parseDouble(parameterStdDev));
				topRightLabelText += (ModelViewerInternationalization.getLocalizedMessage("StructuredTableStdDev", locale) 
						+ " " + valueStr);				
			} catch (NumberFormatException nfe) {
                // Do nothing.
            }
		} else if (key.equals(KEY_POISSON) || key.equals(KEY_EXPONENTIAL)) {
			String parameterMean = algorithm.getAllParameterValueList().get(1);
			try {
				String valueStr = dataModel.getFieldFormatHelper().formatMean(dataField.getName(), Double.parseDouble(parameterMean));
				topRightLabelText += (ModelViewerInternationalization.getLocalizedMessage("StructuredTableMean", locale) 
						+ " " + valueStr);
			} catch (NumberFormatException nfe) {
                // Do nothing.
            }
		}
		
		ViewUtil.setLabelText(visSpec, "topRightLabelText", topRightLabelText);
	}
}
