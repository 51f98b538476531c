/*
 * Keeps one focused table cell per visualization component in the shared interaction data and
 * draws a dashed outline around it. Focus is set by a click (the first table-cell hit under the
 * point), by a brush drag when an active brushing specification exists (the left-top-most cell
 * inside the dragged area), or by unmodified arrow keys that step between cells. Each change
 * stores the cell through getTableCellFocusData(component) and requests an overlay repaint.
 * paintOverlay reads the cell back and matches it against the current hit items. A listener on the
 * interaction data rebuilds the component's accessible description from the cell's headers and
 * text, and a specification replacement drops focus and any brush in progress.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitDetector;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.interaction.TableCellFocusControllerData;
import com.qualara.vis.modelviewer.util.HitInfoUtils;
import com.qualara.vis.modelviewer.util.ModelViewerSwingUtils;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.specification.SpecificationChangeEvent;
import com.qualara.vis.specification.interaction.BrushingSpecification;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * This is the controller that handles focus for table cell control.
 * <p/>
 * Here is the basic idea of this controller:
 * Whenever user performs selection, use <code>HitInfoUtils.getTableCellInfo()</code> to get the table cell
 * info and set it to <code>TableCellFocusControllerData</code>
 * <p/>
 */
@Copyright
public class TableCellFocusController extends ViewCommonController {
    /**
     * Dashed pen for the focus outline: 1.3 wide, with 3-unit dashes and 3-unit gaps starting at
     * phase 0. It is static, so all instances share it.
     */
    private static final BasicStroke stroke = new BasicStroke(1.3f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1.0f, new float[]{3, 3}, 0);

    /**
     * Screen-coordinate outline of a brush drag in progress. It is non-null only between a
     * mousePressed that found active brushing and the next mouseReleased or specification
     * replacement, and while it is null, drags and releases do nothing.
     */
    private GeneralPath brushPath;


    public TableCellFocusController(DataModel dataModel, VisualizationComponent component) {
        // The superclass constructor also registers this controller as a listener on the
        // component. 299 is passed through as the controller order.
        super(dataModel, component, 299);
        dataModel.getInteractionData().addTableCellFocusChangeListener(new TableCellFocusChangeListener() {
            public void focusChanged(View view, HitInfo selectItem) {
                // A null cell means focus was cleared, so the description is reset rather than
                // left describing the old cell.
                if (null == selectItem) {
                    ModelViewerSwingUtils.setAccessibleDescription(component.getJComponent(), null);
                    return;
                }

                // The description combines the column and row headers the hit detector finds for
                // the cell with the cell's text taken from all current hit items.
                HitDetector hitDetector = component.getHitDetector();
                List<String> columnHeaders = HitInfoUtils.getColumnHeaders(hitDetector, selectItem);
                List<String> rowHeaders = HitInfoUtils.getRowHeaders(hitDetector, selectItem);
                String cellStringContent = HitInfoUtils.getCellStringContent(hitDetector.getItems(), selectItem);
                String tableCellDescription = ModelViewerSwingUtils.buildAccessibleDescriptionForTableCell(columnHeaders, rowHeaders, cellStringContent);

                ModelViewerSwingUtils.setAccessibleDescription(component.getJComponent(), tableCellDescription);
            }
        });
    }

    public void paintOverlay(Graphics2D g) {
        // When no focus data exists for this component, nothing is drawn.
        TableCellFocusControllerData data = dataModel.getInteractionData().getTableCellFocusData(component);
        if (null != data) {
            HitInfo selectItem = data.getSelectItem();
            if (null != selectItem) {
                Collection<HitInfo> infos = component.getHitDetector().getItems();

                // The stored cell may come from an earlier layout. Matching it against the current
                // items gives its present geometry, and the stored hit is kept when nothing
                // matches.
                HitInfo currentCell = HitInfoUtils.getMatchedHitInfo(infos, selectItem);
                if (null != currentCell) {
                    selectItem = currentCell;
                }

                // Only the first shape of the hit is outlined. It is inset in visualization
                // coordinates before being converted to screen space.
                Shape beautyShape = beautyShape(selectItem.getShapes()[0]);
                Color color = HitInfoUtils.getMatchedColor(infos, selectItem);
                if (null == color) {
                    color = selectItem.getColor();
                }

                // The outline uses the RGB inverse of the cell color so it contrasts, e.g. a cell
                // of (200, 50, 0) gives (55, 205, 255). A fully transparent cell color uses black
                // instead, and the result is always opaque.
                g.setColor(color.getAlpha() == 0 ? Color.black : new Color(255 - color.getRed(), 255 - color.getGreen(), 255 - color.getBlue()));
                g.setStroke(stroke);
                g.draw(component.getNavigation().fromVisToScreen(beautyShape));
            }
        }
    }

    public void mouseClicked(MouseEvent e) {
        // The click point is converted to visualization coordinates before hit testing, and true
        // is passed to getTableCellInfo (the brush passes false). Only the first returned cell is
        // used, and a null or empty result leaves focus unchanged.
        List<HitInfo> hits = HitInfoUtils.getTableCellInfo(Arrays.asList(component.getHitDetector().getHits(component.getNavigation().fromScreenToVis(e.getPoint()))), true);
        if (null != hits && hits.size() > 0) {
            dataModel.getInteractionData().getTableCellFocusData(component).setSelectItem(hits.get(0));
            component.repaintOverlay();
        }
    }

    public void mousePressed(MouseEvent e) {
        // A brush starts only when the component is ready and an active brushing specification
        // exists. Otherwise the press is ignored, and later drags add nothing.
        if (needHandleBrush()) {
            brushPath = new GeneralPath();
            // Points stay in screen coordinates; the whole path is converted only on release.
            brushPath.moveTo(e.getPoint().x, e.getPoint().y);
        }
    }

    public void mouseDragged(MouseEvent e) {
        if (null != brushPath) {
            brushPath.lineTo(e.getPoint().x, e.getPoint().y);
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (null != brushPath) {
            // Closing the path turns the drag into an area. That area is converted to
            // visualization coordinates and hit-tested, and the left-top-most hit cell becomes the
            // focus.
            brushPath.closePath();
            List<HitInfo> tableCellInfo = HitInfoUtils.getTableCellInfo(Arrays.asList(component.getHitDetector().getHits(component.getNavigation().fromScreenToVis(brushPath))), false);
            HitInfo theLeftTopMostCell = HitInfoUtils.getTheLeftTopMostCell(tableCellInfo);

            dataModel.getInteractionData().getTableCellFocusData(component).setSelectItem(theLeftTopMostCell);
            // Clearing the path ends the brush, so a drag without a fresh press adds nothing.
            brushPath = null;
            component.repaintOverlay();
        }
    }

    public KeyListener getKeyListener() {
        // Each call creates a new listener, but all of them read and write the same focus data in
        // the shared data model.
        return new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int keyCode = e.getKeyCode();
                // We only interested in normal direction navigation, not crossing lines navigation
                if (e.getModifiers() == 0
                        && (keyCode == KeyEvent.VK_LEFT
                        || keyCode == KeyEvent.VK_UP
                        || keyCode == KeyEvent.VK_RIGHT
                        || keyCode == KeyEvent.VK_DOWN)) {
                    // Navigation is bounded by the graph selection: the selected item, matched
                    // against the current hit items, supplies a rectangle. The arrows move only
                    // among cells inside that rectangle.
                    Collection<HitInfo> hitInfos = component.getHitDetector().getItems();
                    HitInfo selected = HitInfoUtils.getMatchedHitInfo(
                            hitInfos,
                            dataModel.getInteractionData().getGraphSelectionData(component).getSelectItem());

                    // we should have a selection, or directly quit.
                    if (null == selected) {
                        return;
                    }

                    // Cells are collected within the bounding box of the selection's first shape.
                    // If none fall inside, the key is ignored.
                    List<HitInfo> cellsWithinYRegion = HitInfoUtils.getCellsWithInRectangle(hitInfos, selected.getShapes()[0].getBounds());
                    if (null == cellsWithinYRegion || cellsWithinYRegion.size() == 0) {
                        return;
                    }

                    HitInfo newSelectItem = null;
                    // The current focus counts only if it lies inside that region. Otherwise the
                    // key press enters the region at a corner.
                    HitInfo current = HitInfoUtils.getMatchedHitInfo(cellsWithinYRegion,
                            dataModel.getInteractionData().getTableCellFocusData(component).getSelectItem());
                    if (null != current) {
                        // Each arrow asks HitInfoUtils for the neighbor in that direction among
                        // the region's cells. The default branch cannot be reached, because the
                        // outer test admits only the four arrows.
                        switch (keyCode) {
                            case KeyEvent.VK_LEFT:
                                newSelectItem = HitInfoUtils.getCellLeftOf(cellsWithinYRegion, current);
                                break;

                            case KeyEvent.VK_UP:
                                newSelectItem = HitInfoUtils.getCellUpOf(cellsWithinYRegion, current);
                                break;

                            case KeyEvent.VK_RIGHT:
                                newSelectItem = HitInfoUtils.getCellRightOf(cellsWithinYRegion, current);
                                break;

                            case KeyEvent.VK_DOWN:
                                newSelectItem = HitInfoUtils.getCellDownOf(cellsWithinYRegion, current);
                                break;

                            default:
                                break;
                        }
                    } else {
                        // On entry, left or up starts at the right-bottom-most cell and right or
                        // down starts at the left-top-most, as if arriving from the edge opposite
                        // the key.
                        if (keyCode == KeyEvent.VK_LEFT || keyCode == KeyEvent.VK_UP) {
                            newSelectItem = HitInfoUtils.getTheRightBottomMostCell(cellsWithinYRegion);
                        } else {
                            newSelectItem = HitInfoUtils.getTheLeftTopMostCell(cellsWithinYRegion);
                        }
                    }
                    // Whatever the lookup returned is stored with no null check here, and then the
                    // overlay is repainted.
                    dataModel.getInteractionData().getTableCellFocusData(component).setSelectItem(newSelectItem);
                    component.repaintOverlay();
                }
            }
        };
    }

    // The focus rectangle is drawn inside the cell's real bound
    // ---------------
    // |  ---------  |
    // | |        | |
    // | |        | |
    // |  ---------  |
    // ---------------
    private Shape beautyShape(Shape selectBound) {
        // Insets the bounding box by 2 on every side, so width and height shrink by 4: (10, 20,
        // 50, 30) gives (12, 22, 46, 26). Non-rectangular shapes are reduced to their bounding
        // box.
        Rectangle bound = selectBound.getBounds();

        return new Rectangle(bound.x + 2, bound.y + 2, bound.width - 4, bound.height - 4);
    }

    /**
     * Specification edits keep the focus; only a full replacement clears it.
     */
    public void specificationChanged(final SpecificationChangeEvent changeEvent) {

    }

    public void specificationWasReplaced() {
        // A new specification invalidates the old cell and any brush, so both are cleared before
        // repainting.
        dataModel.getInteractionData().getTableCellFocusData(component).setSelectItem(null);
        brushPath = null;
        component.repaintOverlay();
    }

    private boolean needHandleBrush() {
        if (!component.ready()) {
            return false;
        }

        // Any brushing specification anywhere in the tree counts. isActive returning null is
        // treated as active, so only an explicit false disables one.
        BrushingSpecification[] brushingSpecifications = component.getVisualization().getSpecification().findDescendantsOfType(BrushingSpecification.class);
        if (null == brushingSpecifications || brushingSpecifications.length == 0) {
            return false;
        }

        for (BrushingSpecification brushingSpecification : brushingSpecifications) {
            if (brushingSpecification != null && (null == brushingSpecification.isActive() || brushingSpecification.isActive())) {
                return true;
            }
        }

        return false;
    }
}
