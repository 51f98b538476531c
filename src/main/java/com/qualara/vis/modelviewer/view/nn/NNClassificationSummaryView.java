package com.qualara.vis.modelviewer.view.nn;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.CompositeAction;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.aesthetic.SetAestheticAction;
import com.qualara.vis.action.aesthetic.SetLabelAestheticAction;
import com.qualara.vis.action.facet.FacetDimensionAssignment;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.action.variable.DefineSourceVariableAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.aesthetic.TransparencyAestheticSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * View that creates a classification table for the model building set
 * for a neural networks model.
 * 
 */
@Copyright
public class NNClassificationSummaryView extends TableBasedView {
	/** Provide overall correct percentage for this view */
	private Map<DataModel.DataSet, String> overallCorrect;

	/**
	 * Construct the classification summary view.
	 * 
	 * @param dataModel
	 *            the data model
	 * @param percentCorrectMap
	 *            the overall correct percentage per data set
	 */
	protected NNClassificationSummaryView(DataModel dataModel,
			Map<DataModel.DataSet, String> percentCorrectMap) {
		super(ViewType.NN_CLASSIFICATIONTABLE, dataModel, new String[] { "rowVar1" },
				new String[] { "colVar1" }, new String[] { "cellValue" },
				new VariableType[] { VariableType.SET });
		this.overallCorrect = percentCorrectMap;
	}

	/**
	 * Gets the source for this table.
	 * 
	 * @param locale
	 *            the language of this table
	 * @return the retrieved source
	 */
	@Override
	protected Source getSource(Locale locale) throws VisualizationException {
		// "percentValue" is not a table dimension; it carries the raw percentage that drives cell
		// transparency and label color.
		String[] names = new String[] { "rowVar1", "colVar1", "cellValue", "percentValue" };
		List<String[]> tableRows = new ArrayList<String[]>();
		// This local is never read.
		String testPercscoreRow1 = null;
		// construct table for the overall correct percentage
		String tablePercscoreRow1 = overallCorrect
				.get(DataModel.DataSet.TRAINING_SET);
		// The denominator of 100 treats the stored training value as a percentage; it is formatted
		// with one decimal place.
		int percscoreRow1 = Integer.valueOf(100);
		tableRows.add(new String[] { "row1", "col1",
				ModelViewerInternationalization.getLocalizedMessage(
						"NNModelBuildingSet", locale), "50" });
		tableRows.add(new String[] { "row1", "col2", FormatUtil
				.calculateFormattedPercent(dataModel.getOutputLocale(),
						tablePercscoreRow1, percscoreRow1, 1, 1),
				tablePercscoreRow1 });
		return new ArraySource(names, tableRows, "o_tableSource");
	}

	/**
	 * Method for object-based modification.
	 * 
	 * @param visSpec
	 *            the visualization specification to be modified
	 * @param locale
	 *            the locale to be utilized during any internationalization
	 * 
	 * @throws VisualizationException
	 *             if any errors occur during customization
	 */
	@Override
	protected void customizeTable(VisualizationSpecification visSpec,
			Locale locale) throws VisualizationException {
		// call parent and create all default settings
		super.customizeTable(visSpec, locale);
		// get the graph spec
		GraphSpecification graphSpec = ActionHelper
				.getDefaultTargetGraph(visSpec);
		// hide and show axes
		FacetTableUtil.hideAxis(visSpec, FacetType.ROW, 1);
		// Both cells sit in one row, so the row axis and the column tick labels are hidden.
		FacetTableUtil.hideMajorTick(visSpec, FacetType.COLUMN, 1);
		// set the column dimension title
		FacetTableUtil.setColumnDimensionText(graphSpec,
				ModelViewerInternationalization.getLocalizedMessage(
						"NNClassificationTitle", locale));
		// get variables
		VariableSpecification columnVariable = new FacetDimensionAssignment(
				graphSpec.getFacetingChild()).getVariables(FacetType.COLUMN, 0)[0];
		LabelingSpecification labeling = FacetTableUtil
				.findLabelingSpecification(graphSpec, 0);
		ElementSpecification element = FacetTableUtil.findElementSpecification(
				graphSpec, 0);
		// overall default style is white.
		StyleSpecification mainStyle = new StyleSpecification();
		// White is the base fill; the column styles below override it for col1 and col2.
		mainStyle.setColor(Color.white);
		graphSpec.setMainStyle(mainStyle);
		// first column is gray
		StyleSpecification grayStyle = new StyleSpecification();
		UnionSpecification grayUnion = new UnionSpecification();
		// create gray color style
		grayStyle.setColor(Color.LIGHT_GRAY);
		IntersectSpecification intersect = new IntersectSpecification();
		// anything in the first column is gray
		WhereSpecification columnWhere = new WhereSpecification(columnVariable, new String[] { "col1" });
		intersect.addWhere(columnWhere);
		grayUnion.addIntersect(intersect);
		FacetTableUtil.setCellProperties(graphSpec, grayUnion, grayStyle,
				false, element);
		// second column is blue
		StyleSpecification blueStyle = new StyleSpecification();
		UnionSpecification blueUnion = new UnionSpecification();
		// create blue color style
		blueStyle.setColor(ColorNaming.toColor("#2b3a96"));
		intersect = new IntersectSpecification();
		// anything in the second column is blue
		WhereSpecification columnWhere2 = new WhereSpecification(columnVariable, new String[] { "col2" });
		intersect.addWhere(columnWhere2);
		blueUnion.addIntersect(intersect);
		FacetTableUtil.setCellProperties(graphSpec, blueUnion, blueStyle,
				false, element);
		// create a percent value aesthetic to hold the color information
		DefineSourceVariableAction dv = new DefineSourceVariableAction(
				"percentValue", false, "tableSource", "percentvalue");
		// Defining the variable and the transparency aesthetic in one composite keeps the
		// aesthetic from referring to a variable that does not exist yet.
		SetAestheticAction sparencyAction = new SetAestheticAction(
				AestheticType.TRANSPARENCY, "percentvalue", false);
		CompositeAction colorAction = new CompositeAction(
				new SpecificationAction[] { dv, sparencyAction });
		colorAction.modify(visSpec);
		// set the range of the transparency values.
		TransparencyAestheticSpecification transparencyAestheticSpec = (element
				.findTrueDescendantsOfType(TransparencyAestheticSpecification.class))[0];
		(transparencyAestheticSpec)
				.setHigh(1.0);
		(transparencyAestheticSpec)
				.setLow(0.0);
		VariableSpecification dvs = ActionHelper.getVariableByID(visSpec,
				"percentvalue");
		// A fixed 0 to 100 domain maps percentages straight to transparency, so 50 lies halfway
		// instead of being rescaled to the data.
		dvs.setDomain(new IntervalDomainSpecification(0.0, 100.0));
		// Values above 50 get white text and the rest black, so text stays readable on darker or
		// lighter fills; exactly 50, as in the label column, gives black.
		DerivedVariableSpecification blackTextColorSpec = new DerivedVariableSpecification(
				"percentvalue > 50?whiteColor:blackColor", true);
		visSpec.addVariable(blackTextColorSpec);
		SetLabelAestheticAction testAction = new SetLabelAestheticAction(
				AestheticType.COLOR, blackTextColorSpec.getId(),
				SummaryType.MODE, false);
		testAction.addMapping("whiteColor", Color.WHITE);
		testAction.addMapping("blackColor", Color.BLACK);
		testAction.modify(visSpec);
		// create bold style for the first column labels
		StyleSpecification blackStyle = new StyleSpecification();
		blackStyle.setFontBold(true);
		UnionSpecification blackUnion = new UnionSpecification();
		IntersectSpecification intersect2 = new IntersectSpecification();
		WhereSpecification columnWhere3 = new WhereSpecification(columnVariable, new String[] { "col1" });
		intersect2.addWhere(columnWhere3);
		blackUnion.addIntersect(intersect2);
		// The bold style goes on the labeling, not the element, so only the label text in col1
		// changes.
		FacetTableUtil.setCellProperties(graphSpec, blackUnion, blackStyle,
				false, labeling);
	}
}
