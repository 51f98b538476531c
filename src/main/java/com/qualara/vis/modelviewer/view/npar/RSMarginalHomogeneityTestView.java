/*
 * Facet chart for the marginal homogeneity test that extends the superclass specification with a
 * title, a color, a size and a tooltip. The second interval element is colored, with
 * "legendLabel0" mapped to a fixed color, and the "graphStyle2" box gets bounded width and height.
 * A source variable is defined from the "ObservedTooltip" column, and a popup on that same
 * interval shows it next to a localized label. makeRowCellValues supplies the per-row value for
 * that single tooltip column.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.aesthetic.SetAestheticAction;
import com.qualara.vis.action.variable.DefineSourceVariableAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.specification.BoundedLength;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.util.StringUtilities;

import java.util.Locale;

@Copyright
public class RSMarginalHomogeneityTestView extends NparFacetChartView
{

	private static final String TOOLTIP_SOURCE_NAME = "ObservedTooltip";
    /**
     * The tooltip columns; makeRowCellValues fills exactly one entry, so its array length follows
     * this list.
     */
    private static final String TOOLTIPSOURCENAMES [] ={"ObservedTooltip"};


	public RSMarginalHomogeneityTestView( DataModel dataModel)
	{
		super(dataModel, TOOLTIPSOURCENAMES);
	}

	@Override
	protected void modifySpecification(VisualizationSpecification spec, Locale locale) throws VisualizationException
	{
		// The superclass changes are applied first, because the steps below look up elements it
		// provides.
		super.modifySpecification(spec, locale);
		
		ViewUtil.i18nLabelTextFromResource(spec, locale, "titleForGraph", "RMarginalHomogeneityGraphTitle");
		GraphSpecification graphSpec = ActionHelper.getDefaultTargetGraph(spec);
		// Index 1 selects the second interval element in descendant order, so the specification
		// must contain at least two.
		IntervalSpecification shape = spec.findDescendantsOfType(IntervalSpecification.class)[1];

		// The color aesthetic is driven by the "category" variable.
		SetAestheticAction colorAction = new SetAestheticAction(AestheticType.COLOR, "category", false);
		colorAction.addMapping("legendLabel0", ColorNaming.toColor("#0054a5"));
		colorAction.modifyElement(shape, graphSpec, spec);


		StyleSpecification graphStyle2 = (StyleSpecification) spec.getSpecification("graphStyle2");
		
		graphStyle2.setWidth(BoundedLength.makeLength("20%,100pt,30%"));
		graphStyle2.setHeight(BoundedLength.makeLength("60%,100pt,80%"));
		
		//add tooltip
		(new DefineSourceVariableAction(TOOLTIP_SOURCE_NAME, true, "embeddedSource", "observedtooltip")).modify(spec);
		// The source variable must be defined before getVariableByID looks up "observedtooltip"
		// below.
		PopupSpecification popup = new PopupSpecification();
		// The popup targets the same second interval element that was colored above.
		IntervalSpecification interval = spec.findDescendantsOfType(IntervalSpecification.class)[1];
		

		VariableSpecification varCounts = ActionHelper.getVariableByID(spec, "observedtooltip");

		
		String newLabel = ModelViewerInternationalization.getLocalizedMessage("FacetChartlegendLabel0", locale);
		popup.setTarget(interval);
		// The popup shows the localized legend label, then "=", then the value mapped to token 0.
		popup.setOutputTemplate(newLabel+"=$[0]$");
		
		popup.addTokenMapping(new TokenMappingSpecification(varCounts, "0"));

		
		spec.addInteraction(popup);

		
	}
	
	@Override
	protected String[] makeRowCellValues( SimpleTable table, Integer row, Integer checkID)
    {

	    String checkValues[] = new String[TOOLTIPSOURCENAMES.length];
		// The cell at column checkID is parsed and re-rendered as Java double text, so a parsed
		// value of 3 becomes "3.0".
		checkValues[0] = String.valueOf( Double.valueOf(StringUtilities.parseDouble(table.getRowList().get(row)[checkID])) );
		return checkValues;
    }
}
