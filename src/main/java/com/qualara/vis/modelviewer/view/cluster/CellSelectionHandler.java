/*
 * Handles selection of table cells in the clusters main view. A mouse hit or key event picks a
 * cell hit, a ClusterCellInfo for it is built from the view's array sources and stored in the
 * clustering model, and the view switcher then shows the cluster cell distribution view. The
 * inherited targetHit holds the current cell: keyboard moves start from it through the hit
 * detector's neighbor lookup, and the selection outline is drawn around its rectangle. Cells are
 * hits whose specification id is "textElement".
 */
package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.Source;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitDetector;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.component.ViewSwitcher;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ClusterCellInfo;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.datamodel.interaction.VisualizationShape;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.HitInfoUtils;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.element.IntervalSpecification;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

@Copyright
class CellSelectionHandler extends SelectionHandler {

	/**
	 * Supplies the data model, sources, locale and cluster view type used to name the selected
	 * cell.
	 */
	protected ClustersMainView view ;
	
	public CellSelectionHandler(ClustersMainView view) {
		this.view = view;
	}
	
	/**
	 * Restores a selection: targetHit becomes the hit matching selectedInfo, or null when none
	 * matches.
	 */
	public CellSelectionHandler(ClustersMainView view, Collection<HitInfo> hitItems, ClusterCellInfo selectedInfo) {
		this.view = view;
		targetHit = getCellTargetInfo(hitItems, selectedInfo);
	}
	
	boolean handle(VisualizationComponent visComp, HitInfo[] hitsAtPoint,
			MouseEvent me, ViewSwitcher viewSwitcher) {
		// When the hits are rejected the clustering model is left untouched and false is returned.
		if (!super.canHandle(hitsAtPoint))
			return false;
		
		// If no suitable source is found, getRowColumnNames yields null and null is stored as the
		// cell info.
		view.getDataModel().getClusteringModel().setClusterCellInfo(getRowColumnNames(view, targetHit));
		viewSwitcher.showView(ViewType.CLUSTER_CELL_DISTRIBUTION.getName(), false, RebuildMethod.NORMAL);
		visComp.repaintOverlay();
		return true;
	}
	
	boolean handle(VisualizationComponent visComp, KeyEvent ke, ViewSwitcher viewSwitcher) {
		HitInfo selectHit = null;
		// A null key event selects the default cell; any other event moves from the current
		// targetHit.
		if (null == ke) {
			//no key event: pick a default hit item to highlight
			selectHit = getDefaultCellToSelect(visComp.getHitDetector().getItems());
		} else {
			selectHit = getNextCell(ke, targetHit, visComp.getHitDetector());
		}
		// When no cell is found, targetHit keeps its value and false is returned so the caller can
		// treat the event as unhandled.
		if (null != selectHit) {
			targetHit = selectHit; //change the target hit to the selected one
			//search cellInfo
			view.getDataModel().getClusteringModel().setClusterCellInfo(getRowColumnNames(view, selectHit));
			viewSwitcher.showView(ViewType.CLUSTER_CELL_DISTRIBUTION.getName(), false, RebuildMethod.NORMAL);
			// A keyboard move can land outside the viewport, so the new cell is scrolled into
			// view.
			visComp.getJComponent().scrollRectToVisible(HitInfoUtils.getRect(selectHit));
			visComp.repaintOverlay();
			return true;
		}
		return false;
	}

	VisualizationShape getSelectionShape() {
		// No outline is drawn while nothing is selected or the hit has no rectangle.
		if (null == targetHit)
			return null;
		Rectangle r = HitInfoUtils.getRect(targetHit);
		if (null != r) {
			return new VisualizationShape(VisualizationShape.COLOR_TABLE_CELL_SELECTION,
					VisualizationShape.STROKE_TABLE_CELL_OUTLINE, r);
		}
		return null;
	}

	VisualizationShape getHighlightShape(HitInfo[] hitsAtPoint) {
		// Hover highlighting uses the inherited findTargetInfo on the hits under the pointer and a
		// highlight colour distinct from the selection colour.
		HitInfo selectHit = findTargetInfo(hitsAtPoint);
		if (null == selectHit)
			return null;
		VisualizationShape shape = new VisualizationShape(VisualizationShape.COLOR_TABLE_CELL_HIGHLIGHT,
				VisualizationShape.STROKE_TABLE_CELL_OUTLINE, HitInfoUtils.getRect(selectHit));
		return shape;
	}
	
	static HitInfo getCellTargetInfo(Collection<HitInfo> hitItems, ClusterCellInfo selectedInfo) {
		if (hitItems == null || selectedInfo==null) {
			return null;
		}
		if(selectedInfo.getDataCases()==null){
			return null;
		}
		// A hit matches when it has the same number of cases and the same first case, and the
		// first such "textElement" hit wins. For example, selected cases {4, 9, 12} match a hit
		// with cases {4, 7, 8}.
		for (HitInfo pHit : hitItems) {
			int[] pCases = pHit.getCases();
			// compare the cases with the selected cell info
			if (pCases != null && pCases.length > 0
					&& pCases.length == selectedInfo.getDataCases().length
					&& selectedInfo.getDataCases()[0] == pCases[0]) {
				if("textElement".equals(pHit.getSpecification().getId())){
					return pHit;
				}
			}
		}
		return null;
	}

	@Override 
	protected boolean isWantedHit(HitInfo hitInfo) {
		boolean ok = false;
		// A cell is an element hit with cases, an IntervalSpecification, id "textElement" and any
		// subtype other than "Labeling".
		if(hitInfo.getCases()!= null && hitInfo.isElement() // no cases, can not be a cell
					&& hitInfo.getSpecification() instanceof IntervalSpecification
					&& (hitInfo.getSubType()==null
							|| !hitInfo.getSubType().equals("Labeling")) //label
				&& "textElement".equals(hitInfo.getSpecification().getId())) {
			ok = true;
		}
		return ok;
	}
	
	/**
	 * Find the row names and column names of the target cell
	 */
	private ClusterCellInfo getRowColumnNames(ClustersMainView view, HitInfo selectHit) {
		ClusterCellInfo rectInfo = null;
		if (null == selectHit)
			return rectInfo;
		int[] selectCases = selectHit.getCases();
		if (null == selectCases || selectCases.length == 0)
			return rectInfo;
		// Absolute and relative views read the "textData" source and take the value from row 7,
		// while basic and minimal views read "tableData" and take it from row 2. Other view types
		// leave the result null. On a VisualizationException the trace is printed and whatever was
		// found so far is returned.
		try {
			for (Source s : view.getSources(view.sourceLocale)) {
				if (! (s instanceof ArraySource))
					continue;
				String[][] tableData = ((ArraySource) s).getData();
				if (view.getClusterViewType() == DataModel.ClusterViewType.cellsAbsolute
						|| view.getClusterViewType() == DataModel.ClusterViewType.cellsRelative) {
					if ("textData".equals(s.getName())) {	//pattern table related data
						// Data is indexed as [row][column], and the first case of the hit gives
						// the column. Row 5 holds the display name.
						String displayName = tableData[5][selectCases[0]];
						String name = this.displayName2Name(view, displayName);
						rectInfo = new ClusterCellInfo(name, displayName, 
								tableData[7][selectCases[0]], view.getClusterViewType(), selectCases);
						break;
					}
				} else if (view.getClusterViewType() == DataModel.ClusterViewType.cellsBasic || 
						view.getClusterViewType() == DataModel.ClusterViewType.cellsMinimal) {
					if ("tableData".equals(s.getName())) {							// from the basic table
						String displayName = tableData[5][selectCases[0]];
						String name = this.displayName2Name(view, displayName);
						rectInfo = new ClusterCellInfo(name, displayName, 
								tableData[2][selectCases[0]], view.getClusterViewType(), selectCases);
						break;
					}
				}
			}
		} catch (VisualizationException e) {
			e.printStackTrace();
		}
		return rectInfo;
	}
	
	private String displayName2Name(ClustersMainView view, String displayName) {
		String dataFieldName = displayName;
		// Linear search over the data dictionary where the first field with an equal display name
		// wins. If none matches, the display name itself is returned. Every value is cast to
		// DataField.
		Iterator<? extends Map.Entry<?, ?>> it = view.getDataModel().getDataDictionary().entrySet().iterator();
		while (it.hasNext()) {
			DataField field = (DataField) it.next().getValue();
			if (field.getDisplayName().equals(displayName)) {
				dataFieldName = field.getName();
				break;
			}
		}
		return dataFieldName;
	}
	
	/**
	 * Get the default cell to select. The cell is the top-left most cell
	 */
	private HitInfo getDefaultCellToSelect(Collection<HitInfo> hitItems) {
		if (hitItems == null) {
			return null;
		}
		HitInfo defaultHit = null;
		int index = 0;
		for (HitInfo pHit : hitItems) {
			int[] pCases = pHit.getCases();
			if (pCases != null && pCases.length > 0
					&& "textElement".equals(pHit.getSpecification().getId())) { // must have cases, otherwise not a case/table cell
				Rectangle margin = HitInfoUtils.getRect(pHit);
				// index counts only qualifying hits, so the first qualifying hit seeds defaultHit.
				if (index == 0) {
					defaultHit = pHit;
				}
				Rectangle defaultMargin = HitInfoUtils.getRect(defaultHit);
				//When find a new rect that is at left-most and top-most side, reset the default hit
				if (margin.x < defaultMargin.x || margin.y < defaultMargin.y) { 
					defaultHit = pHit;
				}
				index++;
			}
		}
		return defaultHit;
	}
	
	private HitInfo getNextCell(KeyEvent ke, HitInfo targetHit, HitDetector hitDetector) {
		// NORTH is also the direction used for any key other than the four arrows.
		HitDetector.Direction direct = HitDetector.Direction.NORTH;
		int keyCode = ke.getKeyCode();
		if (keyCode == KeyEvent.VK_UP) {
			direct = HitDetector.Direction.NORTH;
		} else if (keyCode == KeyEvent.VK_RIGHT) {
			direct = HitDetector.Direction.EAST;
		} else if (keyCode == KeyEvent.VK_LEFT) {
			direct = HitDetector.Direction.WEST;
		} else if (keyCode == KeyEvent.VK_DOWN) {
			direct = HitDetector.Direction.SOUTH;
		}
		// The neighbor may be null, which makes handle return false.
		return hitDetector.getNeighbor(targetHit, direct);
	}
}
