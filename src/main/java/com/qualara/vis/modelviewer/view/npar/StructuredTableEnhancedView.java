/*
 * Formats the cells of the selected algorithm's "StatisticsResult" table and adds footnotes and
 * superscript markers to the table visualization built from it. While formatting the
 * AsymptoticSig2Tailed cell, getCellValue stores the case total and several flags in fields.
 * customizeTable later reads those flags to choose footnotes, so the significance cell must be
 * formatted before customizeTable runs; otherwise the flags hold defaults or values from an
 * earlier table. Footnotes are label frames stacked under the graph and numbered by how many
 * already exist. Markers are superscript affixes applied through facet cell properties.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.facet.FacetDimensionAssignment;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NparModel;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTableAttribute;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.common.StructuredTableView;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.format.AffixSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextPositionType;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;
import com.qualara.vis.specification.style.TextStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@Copyright
public class StructuredTableEnhancedView extends StructuredTableView {
	private NparModel nparModel;
	/**
	 * TotalN of the selected algorithm as parsed by getTotal, refreshed each time the significance
	 * cell is formatted.
	 */
	private Integer TotalN = 0;
	/**
	 * Flags written by getCellValue and read by customizeTable and addFootnoteIndicator; they keep
	 * their last values between calls.
	 */
	private boolean isUseSample = false;
	private boolean isNormal = false;
	private boolean cantCompute = false;//is RowCount less then minimum value.
	private boolean hasLilliefors = false;
	private boolean hasLowerBound = false;

	protected StructuredTableEnhancedView(DataModel dataModel) {
		super(dataModel);
		this.nparModel = dataModel.getNparModel();
	}

	protected StructuredTable getStructuredTable(Locale locale) {
		// Fixed key; the result is null if the selected algorithm has no such table.
		Map<String,StructuredTable> structuredTables = nparModel.getSelectedAlgorithm().getStructuredTables();
		return structuredTables.get("StatisticsResult");
	}

	@Override
	protected String getCellValue(StructuredTableAttribute attr, Locale locale){
		String value=null;

		// Null or empty values are returned unformatted, and the significance flags keep their
		// previous values.
		if(attr.getValue() == null || attr.getValue().length() == 0)
			return attr.getValue();

		// Count-like attributes are formatted with 0 and 0 as the last two formatter arguments;
		// every other attribute uses 3 and 3.
		if (attr.getName().equals("DegreeOfFreedom")||attr.getName().equals("TotalN")||attr.getName().equals("NumberOfRuns")||
				attr.getName().equals("Span")){
			value = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), attr.getValue(), 0, Integer.MAX_VALUE, 0, 0);
		}else{
			if (attr.getName().equals("AsymptoticSig2Tailed")) {
				// All the flags are reset on every significance cell and then set from the
				// current selection.
				hasLilliefors = false;
				hasLowerBound = false;
				isUseSample = false;
				isNormal = false;
				cantCompute = false;
				// The Condition table is optional; without it isUseSample and isNormal stay false.
				StructuredTable conditionTable = nparModel.getSelectedAlgorithm().getStructuredTables().get("Condition");
				if (null !=conditionTable){
					String isUseSampleStr = conditionTable.getAttributeValueByName("isUseSample");
					// Matched case-insensitively, so "TRUE" also counts; a missing value or any
					// other text leaves the flag false.
					if (null != isUseSampleStr && isUseSampleStr.equalsIgnoreCase("true"))
						isUseSample = true;
					String conditionKey = conditionTable.getAttributeValueByName("ConditionKey");
					if (conditionKey.equals(Algorithm.ConditionKey.NormalDistribution_O_KolmogorovSmirnov_3.name()))
						isNormal = true;
				}

				// Integer.parseInt throws NumberFormatException if TotalN is missing or not
				// numeric.
				TotalN = getTotal(nparModel.getSelectedAlgorithm());
				//if normal distribution and use sample then set show ".200" in value instance of 0.20
				//if <5 can't compute then P-Value is "."
				if(TotalN<5){
					cantCompute = true;
					value = ".";
					//in following cases then need set value is ".",but need show "HypothesisTestSummaryFootNoteFisherCantCompute" message.
					isNormal = false;
					isUseSample = false;
					hasLilliefors = false;
					hasLowerBound = false;

				}else if(isNormal && isUseSample){
					// Whenever isNormal and isUseSample hold with at least five cases,
					// hasLilliefors is set, so customizeTable adds the Lilliefors footnote.
					hasLilliefors = true;
					if(attr.getName().equals("AsymptoticSig2Tailed") && attr.getValue().startsWith(">")){
						// A reported value such as ">.2" is shown as the fixed text ".200", and
						// the lower-bound footnote is requested.
						hasLowerBound = true;
						value =  ".200";
					}else{
						value = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), attr.getValue(), 0, Integer.MAX_VALUE, 3, 3);
					}
				}else{
					value = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), attr.getValue(), 0, Integer.MAX_VALUE, 3, 3);
				}
			}else{
				value = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), attr.getValue(), 0, Integer.MAX_VALUE, 3, 3);
			}
		}

		return value;
	}

	@Override
	protected void customizeTable(VisualizationSpecification vsSpec, Locale locale) throws VisualizationException {
		super.customizeTable(vsSpec,locale);

		ensureGoogLayout(vsSpec);
		GraphSpecification graphSpec = ViewUtil.findGraphSpecification(vsSpec, 0);
		// Collapses the facet table into the single column "col1".
		FacetTableUtil.setNumberColumns(graphSpec, new String[][]{{"col1"}});

		Algorithm selectedAlgorithm = this.nparModel.getSelectedAlgorithm();
		if (selectedAlgorithm.getName() == Algorithm.AlgorithmName.IWaldWolfowitzRuns) {
			//add footnote to IWaldWolfowitzRuns
			addFootnote(vsSpec, ModelViewerInternationalization.getLocalizedMessage("IWaldWolfowitzRunsFootnote", locale), locale);
			// false makes the marker target the row axis major ticks, not the significance labels.
			addFootnoteIndicator(vsSpec,false);

		}else if(selectedAlgorithm.getName() == Algorithm.AlgorithmName.IMoses){
			//add footnote to IMoses
			addFootnote(vsSpec, ModelViewerInternationalization.getLocalizedMessage("IMosesFootnote", locale), locale);
			addFootnoteIndicator(vsSpec,false);

		}
		// Only Kolmogorov-Smirnov reads the flags left by getCellValue; cantCompute takes
		// precedence because getCellValue clears the other flags when it is set.
		if(selectedAlgorithm.getName() == Algorithm.AlgorithmName.OKolmogorovSmirnov){
			if (cantCompute){
				addFootnote(vsSpec,ModelViewerInternationalization.getLocalizedMessage("HypothesisTestSummaryFootNoteFisherCantCompute",locale),locale);
				addFootnoteIndicator(vsSpec,true);

			}else if(isNormal && isUseSample){
				if (hasLilliefors) {
					addFootnote(vsSpec,ModelViewerInternationalization.getLocalizedMessage("HypothesisTestSummaryFootNoteFisherLillifors",locale),locale);
				}
				// The indicator is added after footnote 1 and before footnote 2, so its
				// superscript, built from hasLilliefors and hasLowerBound, reads "1" or "1,2" to
				// match the footnotes.
				addFootnoteIndicator(vsSpec,true);
				//add footnote to OKolmogorovSmirnov
				if (hasLowerBound) {
					addFootnote(vsSpec, ModelViewerInternationalization.getLocalizedMessage("HypothesisTestSummaryFootNoteFisherLowerBound", locale), locale);
				}


			}
		}


	}

	private void ensureGoogLayout(VisualizationSpecification vsSpec){
		GraphSpecification graphSpec = ActionHelper.getDefaultTargetGraph(vsSpec);
		// Places the default target graph 20 px from the top, with its bottom edge at 90 percent.
		graphSpec.addLocation(new LocationSpecification(LocationPartType.TOP,new Length(20,UnitType.PX)));
		graphSpec.addLocation(new LocationSpecification(LocationPartType.BOTTOM,new Length(90,UnitType.PERCENT)));
	}

	private void addFootnoteIndicator(VisualizationSpecification vs, boolean useSignificance){
		//add footnote indicator
		Map<String, String> variableRelabelMap = getVariableRelabelMap(vs,"row");
		List values = new ArrayList();
		for(Map.Entry<String,String> entry : variableRelabelMap.entrySet()){
			String id = entry.getKey();
			String name = entry.getValue();
			if(useSignificance && name.equals("AsymptoticSig2Tailed")){
				values.add(id);
				break;
			}
		}

		WhereSpecification where;
		where = new WhereSpecification((VariableSpecification)vs.getSpecification("row"),(String[])values.toArray(new String[values.size()]));
		IntersectSpecification intersect = new IntersectSpecification();

		UnionSpecification union = new UnionSpecification();
		FormatSpecification df = new FormatSpecification();
		intersect.addWhere(where);
		union.addIntersect(intersect);

		// The marker defaults to the current footnote count, for example "1" right after the first
		// footnote. With Lilliefors it is "1", with Lilliefors and a lower bound "1,2", and with a
		// lower bound alone "2".
		String supScript = String.valueOf(vs.findDescendantsOfType(LabelFrameSpecification.class).length);
		if(hasLilliefors)
			supScript = "1";
		if(hasLowerBound){
			if(hasLilliefors)
				supScript += ",2";
			else
				supScript = "2";
		}

		AffixSpecification affix = new AffixSpecification(supScript, true, TextPositionType.SUPERSCRIPT);
		df.addAffix(affix);
		GraphSpecification graphSpec = ViewUtil.findGraphSpecification(vs, 0);
		FacetTableUtil.setCellProperties(graphSpec, union, df, this.getCellPropertyTarget(vs,useSignificance));
	}

	private void addFootnote(VisualizationSpecification vs, String content, Locale locale) {
		FrameSpecification areaSpec = null;
		GraphSpecification[] graphSpecs = vs.findDescendantsOfType(GraphSpecification.class);
		// Requires at least one GraphSpecification, or indexing throws
		// ArrayIndexOutOfBoundsException. Each new footnote is anchored to the last existing
		// footnote, or to the last graph if there is none, so footnotes stack in the order added.
		areaSpec = graphSpecs[graphSpecs.length-1];
		LabelFrameSpecification[] existingAnnotations = vs.findDescendantsOfType(LabelFrameSpecification.class);
		if (existingAnnotations.length > 0) {
			areaSpec = existingAnnotations[existingAnnotations.length-1];
		}

		LabelFrameSpecification labelfs = null;
		labelfs = new LabelFrameSpecification();
		LabelSpecification ls = new LabelSpecification();

		// Footnote number is the count of existing label frames plus one: the first is 1, the
		// second 2.
		TextSpecification number = new TextSpecification(String.valueOf(existingAnnotations.length+1));
		number.setPosition(TextPositionType.SUPERSCRIPT);
		ls.addText(number);
		ls.addText(new TextSpecification(content));

		TextStyle style = new StyleSpecification();
		style.setTextAlignment(TextAlignmentType.LEFT);
		style.setFontBold(Boolean.valueOf(false));
		labelfs.setLabelChild(ls);

		ls.setStyle(style);

		// Top is placed relative to the anchor with the true flag, while left and width follow the
		// anchor, and height is left without a value.
		labelfs.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, areaSpec,true));
		labelfs.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.LEFT, areaSpec,false));
		labelfs.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.WIDTH, areaSpec,false));
		labelfs.addLocation(ViewUtil.createLocationSpecification(LocationPartType.HEIGHT, null));
		vs.addFrame(labelfs);
	}

	private Specification getCellPropertyTarget(VisualizationSpecification vs,boolean useSignificance){
		GraphSpecification graphSpec = ActionHelper.getDefaultTargetGraph(vs);


		if(useSignificance){
			// use the first labeling specification, if there is one
			LabelingSpecification[] allAnnotations = vs.findDescendantsOfType(LabelingSpecification.class);
			// Returns null when the spec has no labeling specification.
			if (null != allAnnotations && allAnnotations.length > 0){
				return allAnnotations[0];
			}else{
				return null;
			}
		}else{
			// otherwise target the major ticks of the row axis
			FacetDimensionAssignment assignment = new FacetDimensionAssignment(graphSpec.getFacetingChild());
			// variableToFacetIndex is 1-based, so a row variable at facet index 1 selects
			// getFacetLevels()[0].
			int rowIndex = assignment.variableToFacetIndex(ActionHelper.getVariableByID(graphSpec.getTop(), "row")).intValue();
			return graphSpec.getFacetLayoutChild().getFacetLevels()[(rowIndex - 1)].getAxis()[0].getMajorTickChild();
		}
	}

	Integer getTotal(Algorithm alg){
		Map<String,StructuredTable> ss = alg.getStructuredTables();
		// A missing StatisticsResult table makes the next call throw NullPointerException.
		StructuredTable statisticsResult = ss.get("StatisticsResult");
		String totalN = statisticsResult.getAttributeValueByName("TotalN");
		return Integer.parseInt(totalN);
	}
}
