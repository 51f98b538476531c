/*
 * Builds a confusion-matrix style table from observed-by-predicted count strings. It has one row
 * per target value, then an optional missing row and an overall-percent row, and one column per
 * target value plus a percent-correct column. The constructor stores the flags, builds both header
 * arrays and then fills every cell in one pass, so the getters read finished state. Row and column
 * totals are summed first and looked up by header value. Counts that don't parse add zero, and a
 * zero divisor yields zero.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.util.StringUtilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * this data model class is for classification decision tree model.
 *
 */
@Copyright
public class ModelQualityTable {
	public static final String OBSERVED_PERCENTCORRECT = "observedPercentCorrect"; //$NON-NLS-1$
	public static final String OBSERVED_OVERALLPERCENT = "observedOverallPercent"; //$NON-NLS-1$
	public static final String OBSERVED_MISSING = "observedMissing"; //$NON-NLS-1$
	
	private static final String EMPTY_STRING = ""; //$NON-NLS-1$
		
	private ModelQualityTableCell[][] data;
	private ModelQualityTableHeaderCell[] tableRows;
	private ModelQualityTableHeaderCell[] tableCols;
	/**
	 * Set while the bottom-right cell is built: unformatted percentages, or both empty when the
	 * diagonal counts sum to zero.
	 */
	private String percentIncorrect;
	private String percentCorrect;
	private Boolean hasMissingValue;
	private Boolean showRowPercent;
	/**
	 * Observed rows of count strings; row i lines up with tableRows[i] and entry j with
	 * tableCols[j].
	 */
	private List<String[]> rowList;
	private Locale locale = Locale.getDefault();

	public ModelQualityTable(List<String[]> tableList, String[] targetValues, Boolean isMissing, Boolean showRowPercent, Locale locale) {
		this.rowList = tableList;
		this.locale = locale;
		// Must be set before createQTRowNames runs, because that method reads it to decide whether
		// to add the missing row.
		this.hasMissingValue = isMissing;
		this.showRowPercent = showRowPercent;
		this.tableRows = createQTRowNames(targetValues);
		this.tableCols = createQTColumnNames(targetValues);
		createModelQualityTable();
	}

	/**
	 * Returns the locale used to format the output.
	 * @return the locale
	 */
	public Locale getLocale() {
		return locale;
	}
	
	private void createModelQualityTable() {

		Map<String, Double> rowsValueCount = computeRowsValueCount();
		Map<String, Double> colsValueCount = computeColsValueCount();
		
		// Grand total over every row of rowList, used as the base of the overall-percent row.
		Double totalCount = sum(rowsValueCount.values());
		
		data = new ModelQualityTableCell[tableRows.length][tableCols.length ];
		
		for (int i = 0; i < tableRows.length; i++) {
			for (int j = 0; j < tableCols.length; j++) {
				// Bottom-right cell, the overall percent correct. It sums the diagonal over the
				// target rows only and divides by the sum of those rows' totals. For diagonal
				// counts 40 and 30 with row totals 50 and 50, this gives 70.0 correct and 30.0
				// incorrect.
				if ((tableRows.length-1== i) && (tableCols.length-1 == j)) {
					List<Double> rowSum = new ArrayList<Double>();
					List<String> correctList = new ArrayList<String>();
					for (int iDiag = 0; iDiag < tableCols.length - 1; iDiag++) {
							Double a = rowsValueCount.get(tableRows[iDiag].getValue());
							rowSum.add(sum(Arrays.asList(a)));
							correctList.add(rowList.get(iDiag)[iDiag]);
					}
					
					Double numerator = sumStrVals(correctList); //correct
					Double denominator = sum(rowSum); //total
					
					// True when the diagonal sum is zero; the cell and both percent strings are
					// then left empty instead of showing 0.
					if (subtration(denominator, numerator)  == denominator){
						percentIncorrect = EMPTY_STRING;
						percentCorrect = EMPTY_STRING;
						data[i][j] = new ModelQualityTableCell(EMPTY_STRING, null);
					}else{
						percentCorrect = String.valueOf(calculatePercent(numerator, denominator));
						percentIncorrect = String.valueOf(calculatePercent(subtration(denominator, numerator), denominator));
						data[i][j] = new ModelQualityTableCell(FormatUtil.calculateFormattedPercent(locale, percentCorrect, 100, 1, 1), null);
					}
				}else if (tableRows.length -1 == i){
					Double a = colsValueCount.get(tableCols[j].getValue());
					Double b = sum(Arrays.asList(a));
					data[i][j] = new ModelQualityTableCell(FormatUtil.calculateFormattedPercent(locale, b, totalCount, 1, 1), null);						
				}else if (tableCols.length -1 == j){
					// With a missing row present, its index equals the number of targets, which is
					// also tableCols.length - 1, so that row's percent-correct cell stays empty.
					if (i == (tableCols.length -1)){//diagonal							
						data[i][j] = new ModelQualityTableCell(EMPTY_STRING, null);						
					}else{
						String numerator = rowList.get(i)[i];//diagonal data
						Double a = rowsValueCount.get(tableRows[i].getValue());
						Double denominator = sum(Arrays.asList(a));
						data[i][j] = new ModelQualityTableCell(FormatUtil.calculateFormattedPercent(locale, numerator, denominator, 1, 1), null);
					}
				}else{
					// Body cell: the count as a percent of its row total, so 30 in a row totalling
					// 40 gives 75.0. With showRowPercent the percent is also the displayed value;
					// otherwise the raw count is shown and the percent is kept only as rowPercent.
					Double numerator = calculatePercent(rowList.get(i)[j], sum(Arrays.asList(rowsValueCount.get(tableRows[i].getValue()))));
				    if (showRowPercent){
						data[i][j] = new ModelQualityTableCell(String.valueOf((numerator)), String.valueOf((numerator)));
				    }else{
						data[i][j] = new ModelQualityTableCell(rowList.get(i)[j], String.valueOf(numerator));
				    }
				}
			}
		}	
	}
	
	public ModelQualityTableCell getValueByRowAndColumn(int row, int col) {
		return data[row][col];
	}
	
	/*
	 * generate map to record every row of the data list: row, column #      
	 * @return (row, column #) map
	 */
	private Map<String, Double> computeRowsValueCount() {
		// Keyed by row header value, so rows whose targets share a value overwrite each other and
		// the last sum is kept. Expects rowList to have no more rows than tableRows.
		Double a;
		Map<String, Double> rowsValueCount = new HashMap<String, Double>();

		for (int index = 0; index < rowList.size(); index++) {
			String[] rowData = rowList.get(index);
			a = sumStrVals(Arrays.asList(rowData));
			rowsValueCount.put(tableRows[index].getValue(), a);
		}		
		return rowsValueCount;
	}
	
	/*
	 * generate map to record every column of the data list: column, row # 
	 * @return (column, row #) map
	 */
	private Map<String, Double> computeColsValueCount() {
		// Takes the column count from the first row, so rowList must hold at least one row and
		// every row must be at least that wide.
		Double a;
		Map<String, Double> colsValueCount = new HashMap<String, Double>();
		for (int index = 0; index < rowList.get(0).length; index++) {
			String[] colData = new String[rowList.size()];
			for (int idata = 0; idata < rowList.size(); idata++) {
				colData[idata] = rowList.get(idata)[index];
			}
			a = sumStrVals(Arrays.asList(colData));
			colsValueCount.put(tableCols[index].getValue(), a);
		}
		return colsValueCount;
	}

	private Double sum(final Collection<Double> list) {
		double result = 0;

		for (Double num : list) {
			result = result + num;
		}
		return result;
	}

	/**
	 * Any exception while parsing counts as 0, so a cell such as "n/a" adds nothing to the total.
	 */
	private Double sumStrVals(final Collection<String> list) {
		double result = 0;
		
		double d;
		for (String num : list) {
			try {
				d = StringUtilities.parseDouble(num);
			}catch (Exception e){
				d = 0.0d;
			}
			result = result + d;
		}
		return result;
	}
	
	/**
	 * Returns a / b * 100 for String, Double, Float or Integer inputs; any other type reads as 0.
	 * A zero divisor or a parse failure gives 0 instead of an exception, and for 15 and 60 the
	 * result is 25.0.
	 */
	private Double calculatePercent(Object a, Object b) {
		double value = 0.0d;
		double percent = 0.0d;
		try {
			if (a instanceof String) {
				value = StringUtilities.parseDouble((String) a);
			} else if (a instanceof Double) {
				value = ((Double) a).doubleValue();
			} else if (a instanceof Float) {
				value = ((Float) a).floatValue();
			} else if (a instanceof Integer) {
				value = ((Integer) a).intValue();
			}
			if (b instanceof String) {
				percent = StringUtilities.parseDouble((String) b);
			} else if (b instanceof Double) {
				percent = ((Double) b).doubleValue();
			} else if (b instanceof Float) {
				percent = ((Float) b).floatValue();
			} else if (b instanceof Integer) {
				percent = ((Integer) b).intValue();
			}
			if (percent == 0) {
				return new Double(0);
			} else {
				return new Double(((value / percent) * 100));
			}
		} catch (Exception e) {
			return new Double(0);
		}
	}	
	
	/**
	 * Target values become columns in the given order, followed by the percent-correct column at
	 * index targets.length.
	 */
	private ModelQualityTableHeaderCell[] createQTColumnNames(String[] targets) {
		List<ModelQualityTableHeaderCell> list = new ArrayList<ModelQualityTableHeaderCell>();

		//column names = prediction values
		for (String target: targets){
			list.add(new ModelQualityTableHeaderCell(target, true));
		}
		
		list.add(new ModelQualityTableHeaderCell(OBSERVED_PERCENTCORRECT, false));
		
		return list.toArray(new ModelQualityTableHeaderCell[list.size()]);
	}
	
	/**
	 * Rows follow the targets, then the missing row only when hasMissingValue is true, and the
	 * overall-percent row always comes last.
	 */
	private ModelQualityTableHeaderCell[] createQTRowNames(String[] targets) {

		List<ModelQualityTableHeaderCell> rowTargets = new ArrayList<ModelQualityTableHeaderCell>();
		// row names = target(observed) values
		for (String target : targets) {
			rowTargets.add(new ModelQualityTableHeaderCell(target, true));
		}
		
		if (hasMissingValue){
			rowTargets.add(new ModelQualityTableHeaderCell(OBSERVED_MISSING, false));
		}
		
		rowTargets.add(new ModelQualityTableHeaderCell(OBSERVED_OVERALLPERCENT, false));

		return rowTargets.toArray(new ModelQualityTableHeaderCell[rowTargets.size()]);
	}

	/**
	 * 
	 * @param a 
	 * @param b 
	 * @return a and b subtration
	 */
	public static double subtration(Object a, Object b) {
		// Non-String arguments are cast to Double; a failed cast or parse returns 0.0, the same
		// result as two equal values.
		double value = 0.0d;
		double percent = 0.0d;
		try {
			if (a instanceof String) {
				value = StringUtilities.parseDouble((String) a);
			} else{
				value = ((Double) a).doubleValue();
			}
			if (b instanceof String) {
				percent = StringUtilities.parseDouble((String) b);
			} else {
				percent = ((Double) b).doubleValue();
			}
		} catch (Exception e) {
			return 0.0d;
		}

		return value - percent;
	}
	
	public ModelQualityTableHeaderCell[] getColumnNames() {
		return this.tableCols;
	}
	
	public ModelQualityTableHeaderCell[] getRowNames() {
		return this.tableRows;
	}

	public String getPercentIncorrect() {
		return percentIncorrect;
	}

	public String getPercentCorrect() {
		return percentCorrect;
	}
		
	
	/**
	 * Header label; isFieldValue is true for target values and false for the synthetic percent and
	 * missing labels.
	 */
	public final class ModelQualityTableHeaderCell {
		private String value;
		private Boolean isFieldValue;
		
		public ModelQualityTableHeaderCell(String value, Boolean isFieldValue){
			this.value = value;
			this.isFieldValue = isFieldValue;
		}
		
		public String getValue() {
			return value;
		}
	
		public Boolean getIsFieldValue() {
			return isFieldValue;
		}
	}
	
	/**
	 * value is what is displayed and rowPercent is the row percentage, which is null for every
	 * cell in the summary row and column.
	 */
	public final class ModelQualityTableCell {
		private String value;
		private String rowPercent;
		
		public ModelQualityTableCell(String newValue, String rowPercent){
			this.value = newValue;
			this.rowPercent = rowPercent;
		}
		
		public String getValue() {
			return value;
		}
		
		public void setValue(String value) {
			this.value = value;
		}
		
		public String getRowPercent() {
			return this.rowPercent;
		}
		
		public void setRowPercent(String value) {
			this.rowPercent = value;
		}
	}
}
