/*
 * Handles mouse and keyboard input on the split detail table for SplitDetailView. Moving the
 * pointer highlights the cell under it, and a left double-click selects that row and launches its
 * model through the view's action. Enter launches the current selection, and the up and down keys
 * scroll it into view. The row is found by dividing the hit case index by the view's column count,
 * as the view does itself.
 */
package com.qualara.vis.modelviewer.view.modelSplit;

import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.interaction.VisualizationShape;
import com.qualara.vis.modelviewer.interactivity.TableSelectionHandler;
import com.qualara.vis.modelviewer.interactivity.ViewListener;
import com.qualara.vis.modelviewer.util.HitInfoUtils;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPopupMenu;

/**
 * Customizes the view listener to handle mouse and keyboard events.
 * 
 */
@Copyright
class SplitDetailViewerListener extends ViewListener {

  private static final long serialVersionUID = 7167865056695649920L;

  /**
   * Tells whether hits can be handled as a table selection and exposes the target hit; click and
   * move handling both use it.
   */
  private TableSelectionHandler selectionHandler = new TableSelectionHandler(2);

  public SplitDetailViewerListener(SplitDetailView view, ModelViewerUIComponentImpl appLevel) {
    super(view, appLevel);

  }

  /**
   * Sets the selected model and updates the interaction data model for highlighting a
   * selected model.
   * 
   * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
   */
  @Override
  public void mouseClicked(MouseEvent e) {
    // A right-click goes to the base listener, whose context menu this class extends with the
    // launch action.
    if (e.getButton() == MouseEvent.BUTTON3) {

      super.mouseClicked(e);

    } else if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
      computeHitInfos(e.getPoint());
      HitInfo[] hits = getHitInfo();
      // A double-click off a handled cell, or on one without cases, clears the row to -1, disables
      // the action and repaints the overlay.
      if (hits == null || !selectionHandler.canHandle(hits) || selectionHandler.getTargetHit().getCases()==null) {
    	  ((SplitDetailView) view)
          .getDataModel().getModelSplitModel().setSelectedRow(-1);
          ((SplitDetailView) view).getAction().setEnabled(false);
          this.visComp.repaintOverlay();
    	  return;
      }
      // The row comes from the first case index divided by the column count; it is selected and
      // the action enabled, then the model opens right away.
      int selectedRow = selectionHandler.getTargetHit().getCases()[0]
          / ((SplitDetailView) view).getColumns();
      ((SplitDetailView) view)
          .getDataModel().getModelSplitModel().setSelectedRow(selectedRow);
      ((SplitDetailView) view).getAction().setEnabled(true);
      ((SplitDetailView) view).getAction().actionPerformed(null);

    }


  }

  /**
   * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
   */
  @Override
  public void mouseMoved(MouseEvent e) {
    computeHitInfos(e.getPoint());
    // Off a handled cell, an existing highlight is removed, and the overlay repaints only if there
    // was one.
    if(!selectionHandler.canHandle(hitInfos)){
    	if(null!=view.getDataModel().getHighlightShape()){
    		view.getDataModel().setHighlightShape(null);
    		this.visComp.repaintOverlay();
    	}
    	return;
    }
    
    // The target cell's bounds are expanded against the bounds of all current hits, and the result
    // is stored as the table highlight shape.
    Rectangle r = HitInfoUtils.getGraphRect(Arrays.asList(hitInfos));
    Rectangle bounds = selectionHandler.getTargetHit().getShapes()[0].getBounds();
    Shape shape = HitInfoUtils.expandToGraphRect(bounds, r,true);
    VisualizationShape vis = new VisualizationShape(VisualizationShape.COLOR_TABLE_ROW_COLUMN_HIGHLIGHT, shape);
    
    view.getDataModel().setHighlightShape(vis);
    this.visComp.repaintOverlay();
  }

  @Override
  public void keyPressed(KeyEvent e) {
    int code = e.getKeyCode();
    // Enter launches the current selection; the action itself does nothing when no row is
    // selected.
    if (code == KeyEvent.VK_ENTER) {
      ((SplitDetailView) view).getAction().actionPerformed(null);
    } else if (code == KeyEvent.VK_UP || code == KeyEvent.VK_DOWN) {
      // The arrow keys scroll the first selection shape into view; with no selection shapes they
      // do nothing.
      List<VisualizationShape> shapes = view.getDataModel().getSelectionShapes();
      if (null == shapes || shapes.size() <= 0)
        return;
      Rectangle r = shapes.get(0).getShape().getBounds();
      this.visComp.getJComponent().scrollRectToVisible(r);
    }
  }

  @Override
  protected JPopupMenu createContextMenu(Point position) {
    JPopupMenu menu = super.createContextMenu(position);
    // The launch action is added to the base menu and follows its enabled state.
    menu.add(((SplitDetailView) view).getAction());
    return menu;
  }


}
