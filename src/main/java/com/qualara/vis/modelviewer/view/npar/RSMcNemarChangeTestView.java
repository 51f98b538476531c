/*
 * Builds the McNemar change-test chart on top of the facet chart view. It adds tooltip rows for
 * table cells, turns success and fail index lists into category labels, and styles the chart
 * specification. makeRowCellValues pairs each off-diagonal cell with the mean of that cell and its
 * mirror cell, and fillRowList appends those pairs as source rows. modifySpecification defines two
 * tooltip source variables whose column names match TOOLTIPSOURCENAMES and maps them into a popup
 * on the second interval element. The names, variable ids and popup tokens must therefore stay in
 * step.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.CompositeAction;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.aesthetic.SetAestheticAction;
import com.qualara.vis.action.variable.DefineSourceVariableAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.specification.BoundedLength;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.util.StringUtilities;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Copyright
public class RSMcNemarChangeTestView extends NparFacetChartView {

	/**
	 * Column names of the two tooltip values in each row; order matters, since index 0 is the
	 * observed count and index 1 the hypothesized count, both in makeRowCellValues and in the
	 * popup template.
	 */
	private static final String[] TOOLTIPSOURCENAMES =  new String[]{ "ObservedTooltip", "HypothesizedTooltip"};
	 
	public RSMcNemarChangeTestView(DataModel dataModel) {
		super(dataModel, TOOLTIPSOURCENAMES);
	}
	
	@Override
	protected void fillRowList(SimpleTable table, Integer tableId, Integer fieldId,
			List<String[]> rowList, Locale locale) {
		
		// The parent's rows come first; the extra tooltip row is only added for off-diagonal
		// cells, where tableId and fieldId differ.
		super.fillRowList(table, tableId, fieldId, rowList, locale);
		
		try {
			if (!tableId.equals(fieldId)) {
				String[] source = makeSourceRow(tableId, fieldId, makeRowCellValues(table, tableId, fieldId), true, locale);
				rowList.add(source);
			}
		} catch (NumberFormatException e) {
			String[] source = makeSourceRow(fieldId, tableId, new String[]{}, true, locale);
			rowList.add(source);
		}
	}

	@Override
	protected String[] makeRowCellValues(SimpleTable table, Integer tableId, Integer fieldId) {
		// Sized from TOOLTIPSOURCENAMES so each tooltip column has a slot; on the diagonal slot 1
		// is left null.
		String[] cellValues = new String[TOOLTIPSOURCENAMES.length];
		List<String[]> values = table.getRowList();
		// pro is the cell at row tableId, column fieldId, and reversePro is its mirror across the
		// diagonal, at row fieldId, column tableId.
		Double pro = StringUtilities.parseDouble(values.get(tableId)[fieldId]);
		Double reversePro = StringUtilities.parseDouble(values.get(fieldId)[tableId]);
		if(tableId.equals(fieldId)) {
			cellValues[0] = String.valueOf(pro);
		} else {
			cellValues[0] = String.valueOf(pro);
			// The hypothesized value is the mean of the two mirrored cells, e.g. 10 at (0,1) and 6
			// at (1,0) give observed 10.0 and hypothesized 8.0.
			cellValues[1] = String.valueOf((pro + reversePro) / 2.0);
		}
		return cellValues;
	}
	
	@Override
	protected Map<String, String> retriveFieldValueMap(
			StructuredTable structuredTable, Boolean rolePrimary) {
		// The primary role reads the row-side attributes, the other role the column-side ones.
		String sizeTag = rolePrimary ? "RowNames" : "ColumnNames";
		String successTag = rolePrimary ? "RowSuccessList" : "ColumnSuccessList";
		String failTag = rolePrimary ? "RowFailList" : "ColumnFailList";
		String failiFieldTag = rolePrimary ? "RowValsNotInTheCategoreis" : "ColValsNotInTheCategoreis";
		String success = structuredTable.getAttributeValueByName(successTag);
		String fail = structuredTable.getAttributeValueByName(failTag);
		StructuredTable failiField = structuredTable.getStructuredTableByName(failiFieldTag);
		DataField dataField = dataModel.getDataField(structuredTable.getAttributeValueByName(sizeTag), true);
		// Unless both a success and a fail list are present and non-empty, the parent's mapping is
		// used instead.
		if (success == null || success.length() == 0 || fail == null || fail.length() == 0) {
			return super.retriveFieldValueMap(structuredTable, rolePrimary);
		}
		// Key 0 holds the comma-joined labels of the success list and key 1 those of the fail
		// list.
		Map<String, String> map = new HashMap<String, String>();
		map.put("0", constructFieldValue(dataField, success, failiField));
		map.put("1", constructFieldValue(dataField, fail, failiField));
		return map;
	}
	
	/**
	 * Turns a semicolon-separated list of value indices into comma-separated labels. An index
	 * inside the field's value range takes the data model's label. Any other index takes the next
	 * entry of st, looked up by a counter named 0, 1, 2 and so on that rises only for such
	 * out-of-range indices, or the index itself if that entry is absent. For example, "0;7" with
	 * three field values gives the label of value 0, then st's entry "0" or else "7". A
	 * non-numeric entry makes Integer.parseInt throw NumberFormatException.
	 */
	protected String constructFieldValue(DataField df, String a, StructuredTable st) {
		List<String> s = Arrays.asList(a.split(";"));
		StringBuffer sb = new StringBuffer();
		Integer failiSeq = new Integer(0);
		for (int i = 0; i < s.size(); i++) {
			String attName = null;
			int index = Integer.parseInt(s.get(i));
			if (index >= 0 && index < df.getValues().size()) {
				attName = dataModel.getFieldValueLabel(df.getName(), index);
			} else {
				attName = st.getAttributeValueByName(String.valueOf(failiSeq++));
				attName = attName == null ? index + "" : attName;
			}
			sb.append(attName);
			sb.append(i == s.size() - 1 ? "" : ",");
		}
		return String.valueOf(sb);
	}
	
	@Override
	protected void modifySpecification(VisualizationSpecification spec, Locale locale) throws VisualizationException{
		super.modifySpecification(spec, locale);
		
		// Graph title
		ViewUtil.i18nLabelTextFromResource(spec, locale, "titleForGraph", "RMcNemarGraphTitle");
		
		// target graph
		GraphSpecification target = ActionHelper.getDefaultTargetGraph(spec);
		// The second interval element is the one coloured here and given the popup below; the
		// first is left untouched.
		IntervalSpecification barElement = spec.findDescendantsOfType(IntervalSpecification.class)[1];
		
		// set color
		SetAestheticAction aaAction = new SetAestheticAction(AestheticType.COLOR, "category");
		// Fixed colours keyed by the category values legendLabel0 and legendLabel1, so these keys
		// must match the values the chart's category variable produces.
		aaAction.addMapping("legendLabel0", ColorNaming.toColor("#0054a5"));
		aaAction.addMapping("legendLabel1", ColorNaming.toColor("#00a650"));
		aaAction.modifyElement(barElement, target, spec);
		
		// i18n relabeling
		RelabelSpecification[] relabelSpec = ((SourceVariableSpecification)ActionHelper.getAestheticVariableFromElement(barElement, 0)).getDisplayFormatChild().getRelabeling();
		// Each relabel target becomes the localized message whose key is FacetChart followed by
		// the original label, e.g. a from value of legendLabel0 looks up FacetChartlegendLabel0,
		// the same key the popup template uses.
		for (RelabelSpecification rs : relabelSpec) {
			String oldLabel = rs.getFrom();
			rs.setTo(ModelViewerInternationalization.getLocalizedMessage("FacetChart"+oldLabel, locale));
		}
		
		// i18n legend title
		LegendTargetSpecification lts = spec.findDescendantsOfType(LegendTargetSpecification.class)[0];
		lts.getAesthetic().getVariable().setLabel(ModelViewerInternationalization.getLocalizedMessage("FacetChartLegendTitle", locale));
		
		// The cast assumes the template defines graphStyle2 as a style specification.
		StyleSpecification styleSpec = (StyleSpecification) spec.getSpecification("graphStyle2");
		styleSpec.setWidth(BoundedLength.makeLength("100%,100pt,150pt")); 
		styleSpec.setHeight(BoundedLength.makeLength("90%"));
		
		// Register sources
		DefineSourceVariableAction observed  = new DefineSourceVariableAction("ObservedTooltip", true, "embeddedSource", "observedtooltip");
		DefineSourceVariableAction hypothesized = new DefineSourceVariableAction("HypothesizedTooltip", true, "embeddedSource", "hypothesizedtooltip");
		
		// The sources must be defined here, before getVariableByID below can find observedtooltip
		// and hypothesizedtooltip.
		new CompositeAction(new SpecificationAction[]{observed, hypothesized}).modify(spec);
		
		// Construct the popup interaction
		PopupSpecification ps = new PopupSpecification();
		IntervalSpecification popupTarget = spec.findDescendantsOfType(IntervalSpecification.class)[1];
		
		VariableSpecification observedTooltip= ActionHelper.getVariableByID(spec, "observedtooltip");
		VariableSpecification hypothesizedTooltip= ActionHelper.getVariableByID(spec, "hypothesizedtooltip");

		String displayLegend0 = ModelViewerInternationalization.getLocalizedMessage("FacetChartlegendLabel0",  locale);
		String displayLegend1 = ModelViewerInternationalization.getLocalizedMessage("FacetChartlegendLabel1",  locale);
		ps.setTarget(popupTarget);
		// Tokens $[0]$ and $[1]$ are filled by the two mappings below, observed then hypothesized,
		// each on its own line after its localized legend label.
		ps.setOutputTemplate(displayLegend0 + "=$[0]$ \n" + displayLegend1 + "=$[1]$");

		ps.addTokenMapping(new TokenMappingSpecification(observedTooltip, "0"));
		ps.addTokenMapping(new TokenMappingSpecification(hypothesizedTooltip, "1"));
		spec.addInteraction(ps);
	}
}
