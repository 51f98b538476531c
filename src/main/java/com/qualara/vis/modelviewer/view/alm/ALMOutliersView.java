/*
 * Builds a table of the regression outlier cases. Each outlier becomes two table cases that share
 * its case ID as the row: one holds the target field's formatted value and the other its Cook's
 * distance. makeView decides whether the view can exist. getSource feeds at most 100 outliers into
 * an ArraySource, and customizeTable and customizeTableForThumbnail label the rows, columns and
 * footnote. getSelectedItemsByHitInfo maps clicks back to outlier items through the
 * two-cases-per-outlier layout. Both getSelectedCases, which reports the chosen outliers' target
 * values, and updateDrawSelectionShape, which paints the selected rows, rely on it. The mouse
 * listener draws a highlight band over the row under the pointer.
 */
package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.Source;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.component.Controller;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.alm.ALMFormatUtil;
import com.qualara.vis.modelviewer.datamodel.alm.OutliersModel;
import com.qualara.vis.modelviewer.datamodel.alm.OutliersModel.Type;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.interaction.BrushSelectionControllerData;
import com.qualara.vis.modelviewer.datamodel.interaction.VisualizationShape;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.interactivity.DrawBrushSelectionController;
import com.qualara.vis.modelviewer.interactivity.DrawSelectionShapeUpdater;
import com.qualara.vis.modelviewer.interactivity.HighlightController;
import com.qualara.vis.modelviewer.interactivity.ViewListener;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.HitInfoUtils;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.modelviewer.view.selection.CanSelectCase;
import com.qualara.vis.modelviewer.view.selection.SelectedCases;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.interaction.SelectionModeType;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * The outlier view
 */
@Copyright
public class ALMOutliersView extends TableBasedView implements CanSelectCase, DrawSelectionShapeUpdater {

	/*
	 *  row, col and cell names
	 */
	final static String[] names = { "row", "column", "cell" };

	/*
	 * Resource key for titles, etc.
	 */
	final static String RESOURCEKEYPREFIX = "ALMOutliers";

	/*
	 * maximum number of outliers shown in the table
	 */
	final static int MAXNUMBER = 100;

	/*
	 * Check existence of outlier info and instantiate the view
	 */
	public static View makeView(DataModel dataModel) {

		// Without StatXML no view is produced at all; null is returned rather than a placeholder.
		StatXML statXML = dataModel.getStatXML();
		if (statXML == null) {
			return null;
		}

		OutliersModel outliersModel = dataModel.getAlmModel().getOutliersModel();
		// With no outlier data a placeholder view showing a message is returned. The methods below
		// that read getOutliersModel() without a null check rely on this.
		if (outliersModel == null) {
			// no outliers available
			return new ALMDummyView(ViewType.ALM_OUTLIERS, dataModel, "ALMOutliersMessageForNoOutliers",
					"ALMOutliersTitle");
		}

		return new ALMOutliersView(dataModel);

	}

	/*
	 * Constructor of view
	 */
	private ALMOutliersView(DataModel model) {
		// The dimension names "row", "column" and "cell" match the three entries of names that
		// getSource uses for its ArraySource columns.
		super(ViewType.ALM_OUTLIERS, model, new String[] { "row" },
				new String[] { "column" }, new String[] { "cell" },
				new VariableType[] { VariableType.SET });

	}

	/*
	 * Get the available source for outliers
	 */
	@Override
	protected Source getSource(Locale locale) throws VisualizationException {
		// The target field's display name labels the value case of each outlier.
		String dependant = dataModel.getAlmModel().getTarget();

		String fieldName = dataModel.getField(dependant).getDisplayName();

		// The same localized label is used in customizeTable as a column header, so the column
		// values written here must equal that header text.
		String label = getI18nString("CooksDistance", locale);

		OutliersModel outliersModel = dataModel.getAlmModel().getOutliersModel();

		String caseID, fieldValue, distanceValue;

		// Each outlier adds two entries, so n outliers give 2*min(n,100) entries. For example, 3
		// outliers give entries 0 to 5, and outlier k sits at 2k and 2k+1. The integer division in
		// getSelectedItemsByHitInfo and the count of 2 in updateDrawSelectionShape both depend on
		// this layout.
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = 0; i < outliersModel.getOutlierItems().size(); i++) {
			// Stops after MAXNUMBER outliers; customizeTable adds a footnote with the full count
			// when this cap applies.
			if (i == MAXNUMBER) {
				break;
			}
			ImmutableItem item = outliersModel.getOutlierItems().get(i);
			// Attributes are cast to String. The case ID is the row key, which customizeTable may
			// relabel through the record ID map.
			caseID = (String) item.getAttribute(OutliersModel.Type.CaseID);
			fieldValue = (String) item.getAttribute(OutliersModel.Type.Value);
			// The raw value is formatted by the target field's format rules before display.
			fieldValue = dataModel.getFieldFormatHelper().formatTableSource(
					dependant, fieldValue);

			// format the Cook's distance
			distanceValue = FormatUtil.getFormattedValue(dataModel
					.getOutputLocale(), item
					.getAttribute(OutliersModel.Type.CooksDistance), 3, 3);

			// First case of the pair, placed in the target-name column.
			String[] row1 = { caseID, fieldName, fieldValue };
			rows.add(row1);
			// Second case, with the same case ID so both cases land on the same table row.
			String[] row2 = { caseID, label, distanceValue };
			rows.add(row2);

		}

		return new ArraySource(names, rows, "tableSource");
	}

	/*
	 * Get the localized string from SV keys for Outliers View
	 */
	static String getI18nString(final String string, Locale locale) {
		// Spaces are removed before the prefix is added, so "Cooks Distance" and "CooksDistance"
		// both resolve to ALMOutliersCooksDistance.
		String actualString = string.replaceAll(" ", "");
		return ModelViewerInternationalization.getLocalizedMessage(
				RESOURCEKEYPREFIX + actualString, locale);
	}

	/*
	 * Customize the table
	 */
	@Override
	protected void customizeTable(VisualizationSpecification vs, Locale locale)
			throws VisualizationException {
		/*
		 * Set Title
		 */
		ALMFormatUtil.setTitle(vs, dataModel, "ALMOutliersTitle", locale);

		/*
		 * Set row dimension header
		 */
		boolean hasRecordID = dataModel.getAlmModel().getOutliersModel()
				.isHasRecordID();
		// Without record IDs the row axis at level 1 is hidden. Otherwise its header reads Record
		// ID and case IDs are relabeled through getRecordIDMap.
		if (!hasRecordID) {
			FacetTableUtil.hideAxis(vs, FacetType.ROW, 1);
		} else {
			FacetTableUtil.setRowDimensionText(ViewUtil.findGraphSpecification(
					vs, 0), getI18nString("RecordID", locale), 1, true);
			FormatUtil.setVariableRelabeling(vs, "row",
					dataModel.getAlmModel()
							.getOutliersModel().getRecordIDMap());
		}

		/*
		 * Set number columns headers
		 */
		String dependant = dataModel.getAlmModel().getTarget();

		Field field = dataModel.getField(dependant);
		String fieldName = field.getDisplayName();

		// The two column headers must equal the column strings written by getSource, or the cells
		// will not line up under them.
		FacetTableUtil.setNumberColumns(ViewUtil.findGraphSpecification(vs,
				Integer.valueOf(0)), new String[] { fieldName },
				new String[] { getI18nString("CooksDistance", locale) });

		/*
		 * Set footnote
		 */

		String caption1 = getI18nString("Caption1", locale);
		OutliersModel outliersModel = dataModel.getAlmModel().getOutliersModel();
		// For example, 250 outliers show 100 table rows, and the second caption line receives
		// "250".
		if (outliersModel.getOutlierItems().size() > MAXNUMBER) {

			caption1 += "\n"
					+ ModelViewerInternationalization.getLocalizedMessage(
							"ALMOutliersCaption2",
							new String[] { outliersModel
									.getOutlierItems().size()
									+ "" }, locale);

		}

		// The combined caption is attached, left aligned, to the first graph specification.
		ViewUtil.addFootNote(vs, TextAlignmentType.LEFT, ViewUtil
				.findGraphSpecification(vs, 0),
				new TextSpecification(caption1));

	}

	/*
	 * Customize the table for the thumbnail view
	 */
	@Override
	protected void customizeTableForThumbnail(VisualizationSpecification vs,
			Locale locale) throws VisualizationException {
		// Sets the same row and column labels as customizeTable, but with no title, no record ID
		// relabeling and no footnote.
		String dependant = dataModel.getAlmModel().getTarget();

		Field field = dataModel.getField(dependant);
		String fieldName = field.getDisplayName();

		boolean hasRecordID = dataModel.getAlmModel().getOutliersModel()
				.isHasRecordID();
		if (!hasRecordID) {
			FacetTableUtil.hideAxis(vs, FacetType.ROW, 1);
		} else {
			FacetTableUtil.setRowDimensionText(ViewUtil.findGraphSpecification(
					vs, 0), getI18nString("RecordID", locale), 1, true);
		}

		FacetTableUtil.setNumberColumns(ViewUtil.findGraphSpecification(vs,
				Integer.valueOf(0)), new String[] { fieldName },
				new String[] { getI18nString("CooksDistance", locale) });
	}

	/*
	 * Installs user controllers to the graphboard
	 */
	@Override
	public java.util.List<Controller> getUserController(Locale locale,
			Graphboard graphboard) {
		// The controllers are created once and cached in userConts. Later calls return the same
		// list even when a different graphboard is passed.
		if (null == userConts) {
			userConts = new ArrayList<Controller>(2);
			userConts.add(new HighlightController(this, graphboard
					.getVisualizationComponent()));
			userConts.add(new DrawBrushSelectionController(this, graphboard
					.getVisualizationComponent(), SelectionModeType.CLICK));
		}
		return userConts;
	}

	/*
	 * Navigation method of the view
	 */
	@Override
	public ComponentNavigation.Method getMethod() {
		return ComponentNavigation.Method.SCROLL;
	}

	/*
	 * Get the highlighted item by the hitInfo
	 */
	private List<ImmutableItem<OutliersModel.Type, String>> getSelectedItemsByHitInfo(
			List<HitInfo> hitInfos) {

		// Holds distinct outlier items in the order they were first hit.
		List<ImmutableItem<Type, String>> selectedItems = new ArrayList<ImmutableItem<Type, String>>();

		OutliersModel outliersModel = dataModel.getAlmModel().getOutliersModel();
		// Missing or empty outlier data yields an empty list rather than null.
		if (outliersModel == null) {
			return selectedItems;
		}
		List<ImmutableItem<Type, String>> outliersItems = outliersModel.getOutlierItems();
		if (outliersItems == null || outliersItems.size() == 0) {
			return selectedItems;
		}

		for (HitInfo hitInfo : hitInfos) {
			ImmutableItem item = null;
			// Two kinds of hit are mapped: data cells through their case index, and row tick
			// labels through their case ID text. Other hits are ignored.
			if (HitInfoUtils.isTableCellHit(hitInfo)) {

				// coord[0] is the source case index. For example, case 5 is the Cook's distance
				// case of outlier 2 (5 / 2 = 2).
				int[] coord = hitInfo.getCases();

				// each outlier contributes two cases to the table source
				item = outliersItems.get(coord[0] / 2);

			} else if (HitInfoUtils.isMajorTickLabelHit(hitInfo)) {
				// The first tick is the row's case ID, which is looked up directly in the outliers
				// model.
				String[] majortickView = hitInfo.getFacetsAndTick().getTicks();
				item = outliersModel.getItemByCaseId(majortickView[0]);
			}

			// Clicking both cells of one row, or a cell and its row label, adds the item only
			// once.
			if (item != null && !selectedItems.contains(item)) {
				selectedItems.add(item);
			}

		}

		return selectedItems;
	}

	/*
	 * Get the selected cases of the view
	 */
	@Override
	public SelectedCases getSelectedCases(Graphboard graphboard) {

		// get all selected hitInfos
		BrushSelectionControllerData highlightController = dataModel
				.getInteractionData().getBrushSelectionData(
						graphboard.getVisualizationComponent());
		// Each missing piece of data or selection returns null, meaning there is no selection to
		// report.
		if (null == highlightController) {
			return null;
		}
		List<HitInfo> hitInfos = highlightController.getSelectItems();

		if (null == hitInfos || hitInfos.size() == 0) {
			return null;
		}

		if (dataModel.getAlmModel() == null
				|| dataModel.getAlmModel().getTarget() == null) {
			return null;
		}

		Field targetField = dataModel.getField(dataModel.getAlmModel()
				.getTarget());

		if (targetField == null) {
			return null;
		}

		OutliersModel outliersModel = dataModel.getAlmModel().getOutliersModel();
		if (outliersModel == null) {
			return null;
		}
		List<ImmutableItem<Type, String>> outliersItems = outliersModel.getOutlierItems();
		if (outliersItems == null || outliersItems.size() == 0) {
			return null;
		}

		List items = getSelectedItemsByHitInfo(hitInfos);
		if (items.size() == 0) {
			return null;
		}

		// Builds one String[] per selected outlier holding its target value. These are paired
		// below with the single target field name and its categorical flag.
		List selectedCaseList = new ArrayList();

		for (Iterator it = items.iterator(); it.hasNext();) {
			ImmutableItem theItem = (ImmutableItem) it.next();
			String fieldValue = (String) theItem
					.getAttribute(OutliersModel.Type.Value);

			selectedCaseList.add(new String[] { fieldValue });
		}

		return new SelectedCases(
				new String[] { dataModel.getAlmModel().getTarget() },
				new boolean[] { targetField.isCategorical() }, selectedCaseList);

	}

	/*
	 * Customize the draw selection shape
	 */
	@Override
	public void updateDrawSelectionShape(VisualizationComponent vc) {

		// All hit items of the component, searched below for the shapes of the selected rows.
		Collection items = vc.getHitDetector().getItems();

		List<HitInfo> hitInfos = dataModel
				.getInteractionData().getBrushSelectionData(vc)
				.getSelectItems();

		List<VisualizationShape> regions = new LinkedList<VisualizationShape>();

		List<Integer> rowIndice = new ArrayList<Integer>(1);
		// Without selection hit infos the stored selection shapes are left unchanged.
		if (hitInfos != null) {

			List selected = getSelectedItemsByHitInfo(hitInfos);

			for (Iterator iter = selected.iterator(); iter.hasNext();) {
				ImmutableItem item = (ImmutableItem) iter.next();

				// The item's position in the full outlier list serves as its table row index.
				rowIndice.add(Integer.valueOf(dataModel.getAlmModel()
						.getOutliersModel().getOutlierItems().indexOf(item)));

			}

			// each outlier contributes two cases to the table source
			int NUMBER_OF_VARIABLES = 2;
			// The count of 2 matches the two source cases per outlier, so row index k corresponds
			// to cases 2k and 2k+1.
			for (Iterator iter = HitInfoUtils.getTableRowShapeByCase(items,
					rowIndice, NUMBER_OF_VARIABLES).iterator(); iter.hasNext();) {
				Shape rowUnion = (Shape) iter.next();
				// Each returned shape becomes a filled row region, and after the loop the list
				// replaces the stored selection shapes.
				regions.add(new VisualizationShape(
						VisualizationShape.COLOR_TABLE_ROW_COLUMN_FILL,
						rowUnion));
			}

			// setting the draw selection regions
			dataModel.getInteractionData().setSelectionShapes(regions);

		}

	}

	/*
	 * Viewlistener to listen to user interactions in outliers view
	 */
	@Override
	public ViewListener getViewListener(ModelViewerUIComponentImpl mvui) {
		// A new listener is created on every call.
		return new OutliersViewListener(this, mvui);
	}

	/*
	 * The viewlistener to listen to user interactions in outliers view
	 */
	private final class OutliersViewListener extends ViewListener {

		public OutliersViewListener(View v, ModelViewerUIComponentImpl mvui) {
			super(v, mvui);
		}

		@Override
		public void mouseMoved(MouseEvent e) {

			// computeHitInfos fills hitInfos for the pointer position. Their combined graph
			// rectangle is used to expand a cell's bounds.
			computeHitInfos(e.getPoint());

			Rectangle graphRect = HitInfoUtils.getGraphRect(Arrays.asList(hitInfos));

			VisualizationShape hlShape = null;
			for (HitInfo hi : hitInfos) {
				// Over a cell, the cell's bounds expanded to the graph rectangle become the
				// highlight.
				if (hi.getSpecification() instanceof ElementSpecification) {
					Shape shp = HitInfoUtils.expandToGraphRect(hi.getShapes()[0]
							.getBounds(), graphRect, true);
					hlShape = new VisualizationShape(
							VisualizationShape.COLOR_TABLE_ROW_COLUMN_HIGHLIGHT,
							shp);
				}
				else if (hi.getSpecification() instanceof MajorTicksSpecification) {
					// Over a row label, the bounds of every cell and tick label whose top y
					// matches the label's within 0.0001 (the same row) are collected and joined.
					Collection items = visComp.getHitDetector().getItems();
					ArrayList rects = new ArrayList();

					for (Object object : items) {
						HitInfo checkingHitInfo = ((HitInfo) object);
						if ((HitInfoUtils.isTableCellHit(checkingHitInfo) || HitInfoUtils
								.isMajorTickLabelHit(checkingHitInfo))
								&& checkingHitInfo.getShapes()[0] != null) {
							if (Math.abs(hi.getShapes()[0].getBounds().getY()
									- checkingHitInfo.getShapes()[0].getBounds()
											.getY()) < 0.0001) {
								rects.add(checkingHitInfo.getShapes()[0]
										.getBounds());
							}
						}
					}
					// If nothing aligns, this hit info is skipped.
					if (rects.size() == 0) {
						continue;
					}
					hlShape = new VisualizationShape(
							VisualizationShape.COLOR_TABLE_ROW_COLUMN_HIGHLIGHT,
							HitInfoUtils.unionRects(rects));
				}
				// Each hit info that yields a shape replaces the highlight and repaints the
				// overlay, so with several hits the last one wins.
				if (hlShape != null) {
					// update the highlight shape
					view.getDataModel().setHighlightShape(hlShape);

					visComp.repaintOverlay();
				}
			}

		}

	}
}
