/*
 * Builds a faceted table in which each row is a model item and each column is one of its
 * attributes. getSource flattens the items into long-format records of row name, attribute name,
 * super row, super column and formatted value. customizeTable then works on the template
 * specification. It sets the corner text and the column order and nesting, adds a popup on the
 * column ticks and relabels the columns with display names. Subclasses supply the attributes, the
 * items, the item info and the corner text, and may override the grouping hooks. getUserController
 * can add a header button that switches a boolean "full mode" property and refreshes the view.
 */
package com.qualara.vis.modelviewer.view.common.modelstructure;

import com.qualara.vis.Source;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.component.Controller;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.interactivity.TableHeadComponentController;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.border.BevelBorder;

@Copyright
public abstract class ModelStructureTableView extends TableBasedView
{

	/**
	 * Source column names. Their order must match the indexes 0 to 4 that getRow fills in.
	 */
	static final String[] names = new String[] { "rowName", "attribute",
			"superRow", "superColumn", "cellValue" };

	/**
	 * The first graph of the specification, stored by customizeTable. It is null until a table has
	 * been customized.
	 */
	protected FrameSpecification target;

	public ModelStructureTableView(DataModel dataModel, ViewType type)
	{
		// Rows are keyed by rowName nested under superRow, and columns by attribute nested under
		// superColumn. Each cell shows cellValue.
		super(type, dataModel, new String[] { "rowName", "superRow" },
				new String[] { "attribute", "superColumn" },
				new String[] { "cellValue" },
				new VariableType[] { VariableType.SET });
		needPaging = false;
	}
	
	@Override
	protected Source getSource(Locale locale)
			throws VisualizationException
	{
		// With no attribute list there is nothing to tabulate, so no source is built.
		List<Attribute.AttributeFormatable> afs = getAttributes();
		if (afs == null)
			return null;
		List<String[]> d = new ArrayList<String[]>();
		List<ImmutableItem<AttributeFormatable, Double>> items = getItems();
		for (ImmutableItem<AttributeFormatable, Double> e : items)
		{
			// Each item expands to one record per attribute. Example: 3 items and 4 attributes
			// give 12 records.
			List<String[]> oneRow = getRow(e, locale);
			if (oneRow != null && oneRow.size() > 0)
			{
				d.addAll(oneRow);
			}
		}
		return new ArraySource(names, d, "tableSource");
	}

	/**
	 * The row name uses the requested locale, while the cell value is formatted with the data
	 * model's output locale.
	 */
	protected List<String[]> getRow(
			ImmutableItem<AttributeFormatable, Double> item, Locale locale)
	{
		List<String[]> s = new ArrayList<String[]>();
		ModelStructureItemInfo<Double> info = getItemInfo();
		List<AttributeFormatable> afs = getAttributes();
		for (AttributeFormatable af : afs)
		{
			String[] thisRow = new String[names.length];
			String equalSign = af.getName();
			String con = af.getAttributeValueLabel(item.getAttribute(af),
					this.dataModel.getOutputLocale());
			thisRow[0] = info.getName(item, locale);
			thisRow[1] = equalSign;
			thisRow[2] = getSuperRow(item, locale);
			thisRow[3] = getSuperColumn(af);
			thisRow[4] = con;
			s.add(thisRow);
		}
		return s;
	}

	/**
	 * Returns an empty string by default, so all rows share a single super group until a subclass
	 * overrides this.
	 */
	protected String getSuperRow(ImmutableItem<AttributeFormatable, Double> item, Locale locale)
	{
		return "";
	}

	/**
	 * Returns an empty string by default, so all columns share a single super group until a
	 * subclass overrides this.
	 */
	protected String getSuperColumn(AttributeFormatable attributeFormatable)
	{
		return "";
	}

	/**
	 * Takes the first graph in the specification as both the target and the place for the corner
	 * text. The steps after that all work on the "column" and "row" variables of the same
	 * specification.
	 */
	@Override
	protected void customizeTable(VisualizationSpecification spec, Locale locale)
			throws VisualizationException
	{
		GraphSpecification graph = spec
				.findDescendantsOfType(GraphSpecification.class)[0];
		setCornerString(spec, locale, graph);
		target = graph;

		final List<String> customColumns = new ArrayList<String>();
		for (AttributeFormatable attributeFormatable : this.getAttributes())
		{
			customColumns.add(attributeFormatable.getName());
		}
		// Passes the attribute names, in list order, as the custom sort of the "column" variable.
		FacetTableUtil.setCustomVariableSort(spec, "column",
				customColumns);

		List<String[]> nestedColumn = new ArrayList<String[]>();

		for (AttributeFormatable attributeFormatable : this.getAttributes())
		{
			String[] s = new String[2];
			s[0] = getSuperColumn(attributeFormatable);
			s[1] = attributeFormatable.getName();
			nestedColumn.add(s);

		}
		// Each pair gives a column's super column and its attribute name, in the same order as the
		// sort above.
		FacetTableUtil.setNumberColumns(ViewUtil.findGraphSpecification(spec,
				0), nestedColumn);
		setTooltip(spec, locale);
		relabelColumnName(spec, locale);
	}

	protected void setCornerString(VisualizationSpecification spec, Locale locale,
			GraphSpecification graph)
	{
		String cornername = getCornerString(locale);
		FacetTableUtil.setRowDimensionText(graph, cornername, 1, true);
	}

	/*
	 * Set color for significiance cell
	 */
	protected void HighlightSigCells(VisualizationSpecification spec,
			AttributeFormatable af, String AlphaLevelString, Locale locale)
	{
		// The string is read as a confidence level, and alpha is 1 minus it. For example, "0.95"
		// gives about 0.05. Text that cannot be parsed as a number falls back to 0.05.
		Double DefaultAlpha = 0.05;
		ModelStructureItemInfo<Double> info = getItemInfo();
		Double AlphaLevel;
		try
		{
			AlphaLevel = 1 - Double.parseDouble(AlphaLevelString);
		}
		catch (NumberFormatException e)
		{
			AlphaLevel = DefaultAlpha;
		}
		ArrayList<String> RowsofAddedColor = new ArrayList<String>();

		List<ImmutableItem<AttributeFormatable, Double>> items = getItems();
		for (ImmutableItem<AttributeFormatable, Double> item : items)
		{
			Double SigValue = item.getAttribute(af);
			// A cell is marked only when its value is strictly below alpha. With alpha 0.05, a
			// value of 0.03 is marked and 0.05 is not. Null and NaN values are skipped.
			if (SigValue != null && !SigValue.isNaN() && !(SigValue >= AlphaLevel))
			{
				RowsofAddedColor.add(info.getName(item, locale));
			}
		}
		// No style is added when no row qualifies.
		if (RowsofAddedColor.size() > 0)
		{
			StyleSpecification addedColor = new StyleSpecification();
			addedColor.setColor(ColorNaming.toColor("#F0C001"));
			String tempEqualSing = af.getName();

			// Intersecting "column = this attribute" with "row in the qualifying names" limits the
			// colour to this attribute's cells in those rows.
			WhereSpecification ColumnWhere = new WhereSpecification(
					(VariableSpecification)spec.getSpecification("column"),
					new String[] { tempEqualSing });

			String[] RowArray = new String[RowsofAddedColor.size()];
			RowArray = RowsofAddedColor.toArray(RowArray);
			WhereSpecification RowWhere = new WhereSpecification(
					(VariableSpecification)spec.getSpecification("row"),
					RowArray);

			IntersectSpecification intersect = new IntersectSpecification();

			intersect.addWhere(ColumnWhere);
			intersect.addWhere(RowWhere);

			UnionSpecification uWhere = new UnionSpecification();
			uWhere.addIntersect(intersect);
			GraphSpecification graph = spec
					.findDescendantsOfType(GraphSpecification.class)[0];
			FacetTableUtil.setCellProperties(graph, uWhere, addedColor, false,
					FacetTableUtil.findElementSpecification(graph, 0));
		}
	}

	/**
	 * Builds a map from each item's row name to its display name. Attaches it as a popup on the
	 * column facet's major ticks, so that hovering a row label shows the longer name. Items that
	 * are null, or that have no name, are skipped. When two items share a row name, the later one
	 * wins.
	 */
	protected void setTooltip(VisualizationSpecification spec, Locale locale)
	{
		ModelStructureItemInfo<Double> info = getItemInfo();
		Map<String, String> map = new HashMap<String, String>();
		List<ImmutableItem<AttributeFormatable, Double>> items = getItems();
		for (ImmutableItem<AttributeFormatable, Double> e : items)
		{
			if (e == null || info.getName(e, locale) == null)
				continue;
			map.put(info.getName(e, locale), info.getDisplayName(e, locale));
		}
		// No popup is added when there is nothing to map.
		if (map.size() == 0)
			return;
		FormatSpecification mapFormat = FormatUtil
				.CreateFormatSpecFromStrMap(map);
		MajorTicksSpecification ticks = FacetTableUtil
				.findMajorTicksSpecification(spec
						.findDescendantsOfType(GraphSpecification.class)[0],
						FacetType.COLUMN, 3);
		PopupSpecification popup = new PopupSpecification();
		TokenMappingSpecification node = new TokenMappingSpecification();
		node.setVariable((SourceVariableSpecification)spec
				.getSpecification("row"));
		node.setFormatChild(mapFormat);
		popup.setTarget(ticks);
		popup.addTokenMapping(node);
		spec.addInteraction(popup);
	}

	/**
	 * Keeps the internal attribute names as the column values but shows getRelabelName's text in
	 * their place.
	 */
	private void relabelColumnName(VisualizationSpecification spec, Locale locale)
	{
		Map<String, String> names = new HashMap<String, String>();
		for (AttributeFormatable af : getAttributes())
		{
			names.put(af.getName(), getRelabelName(locale, af));
		}
		FormatSpecification columnNames = FormatUtil
				.CreateFormatSpecFromStrMap(names);
		((VariableSpecification)spec.getSpecification("column"))
				.setDisplayFormatChild(columnNames);
	}

	protected String getRelabelName(Locale locale, AttributeFormatable af)
	{
		return af.getDisplayName(locale);
	}

	protected abstract String getCornerString(Locale locale);

	protected abstract List<AttributeFormatable> getAttributes();

	protected abstract List<ImmutableItem<AttributeFormatable, Double>> getItems();

	public FrameSpecification getTarget()
	{
		return this.target;
	}

	public boolean needPISlider()
	{
		return true;
	}

	public boolean needSigSlider()
	{
		return true;
	}

	protected abstract String getFullModeCellName(Locale locale);

	protected abstract MVPropertyModule<Boolean> getFullModeModule();

	protected abstract ModelStructureItemInfo<Double> getItemInfo();

	protected abstract FacetType getFullModeFacetType();

	/**
	 * The controller list is created lazily and reused, so each call appends one more head
	 * controller when full mode is available. The button is added only when the cell name, facet
	 * type and module are all present.
	 */
	@Override
	public List<Controller> getUserController(Locale locale, Graphboard graphboard)
	{
		if (userConts == null)
		{
			userConts = new ArrayList<Controller>();
		}
		
		final String cellName = getFullModeCellName(locale);
		if (cellName != null && getFullModeFacetType() != null && getFullModeModule() != null)
		{
			JButton fullModeButton = new JButton();
			fullModeButton.setBorder(new BevelBorder(BevelBorder.RAISED));
			fullModeButton.setContentAreaFilled(false);
			fullModeButton.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Flips the stored boolean, then asks the data model to rebuild this view type
					// so the table reflects the new mode.
					boolean showFullMode = !getFullModeModule().getProperty();
					getFullModeModule().setProperty(showFullMode);
					dataModel.refreshView(getType());
				}
			});
			
			// The map key is the header cell name, so the button appears in the cell of that name
			// on the full-mode facet.
			TableHeadComponentController fullModeHeadController = new TableHeadComponentController(
					this, graphboard.getVisualizationComponent());
			fullModeHeadController.setFacetType(getFullModeFacetType());
			Map<Object, JComponent> guiComponentMap = new HashMap<Object, JComponent>();
			guiComponentMap.put(cellName, fullModeButton);
			fullModeHeadController.setComponentMap(guiComponentMap);
			userConts.add(fullModeHeadController);
		}
		
		return userConts;		
	}
	

}
