/*
 * Turns mouse events into a selection shape for LASSO, RECTANGLE or HOVER mode. In RECTANGLE and
 * LASSO modes a press starts a preview in screen coordinates, drags grow it, and a release
 * converts it through the component's navigation into visualization coordinates as the selection.
 * In HOVER mode each mouse move replaces the selection with a tiny rectangle around the pointer,
 * and a click does the same in any mode. The getters pick the lasso path or the rectangle
 * according to the current mode. clearAll discards shapes on press, exit and mode change.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.specification.interaction.SelectionModeType;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;

/**
 * This class keeps track of the current selection shape for the current
 * selection mode (LASSO, RECTANGLE or HOVER).
 */
@Copyright
class ShapeSelectionHandler extends MouseAdapter implements MouseListener, MouseMotionListener
{
    /**
     * Pixel threshold used when tiny shapes are allowed.
     */
    private static final int LARGE_MINIMUM_SIZE = 4;  // in screen units
    /**
     * Default pixel threshold.
     */
    private static final int MINIMUM_SIZE = 2;  // in screen units
    private static final SelectionModeType DEFAULT_SELECTION_MODE = SelectionModeType.RECTANGLE;
    
    private VisualizationComponent component;
    private Rectangle selectionRectangleShape = null;
    private Rectangle selectionRectanglePreviewShape = null;
    private GeneralPath selectionPreviewShape;
    private Shape selectionShape;
    private SelectionModeType selectionMode = DEFAULT_SELECTION_MODE;
    /**
     * Used both to decide when a rectangle preview starts resizing during a drag and whether a
     * release is accepted as a selection.
     */
    private int minimumSelectionSize = MINIMUM_SIZE;
    
    ShapeSelectionHandler(VisualizationComponent component)
    {
        this.component = component;
    }
    
    /**
     * true selects LARGE_MINIMUM_SIZE (4) and false selects MINIMUM_SIZE (2).
     */
    public void setAllowTinyShapes(boolean shouldAllow)
    {
        if(shouldAllow)
        {
            minimumSelectionSize =  LARGE_MINIMUM_SIZE;
        } 
        else
        {
            minimumSelectionSize = MINIMUM_SIZE;
        }
    }
    
    /**
     * Sets the selection type for the tool of this handler and clears the
     * current selection.
     * @param focusType the new selection mode; null selects the default mode
     */
    public void setSelectionMode(SelectionModeType focusType)
    {
        if(focusType == null)
        {
            focusType = DEFAULT_SELECTION_MODE;
        }
        this.selectionMode = focusType;
        // The getters switch on mode, so clearing stops a shape built under the old mode from
        // lingering under the new one.
        clearAll();
    }
    
    /**
     * @return the current selection mode.
     */
    public SelectionModeType getSelectionMode()
    {
        return selectionMode;
    }
    
    /**
     * Returns the shape that defines the current focus.  For lasso shaped
     * selection, the closed lasso path is returned; otherwise the selection
     * rectangle is returned.
     * 
     * @return the shape that describes the current focus; Returns null if no 
     * focus is defined
     */
    public Shape getSelectedShape()
    {
        return SelectionModeType.LASSO == selectionMode ? 
                selectionShape : selectionRectangleShape;
    }
    
    /**
     * Preview shapes stay in screen coordinates, unlike the selected shape, which has been mapped
     * to visualization coordinates; null while no drag is in progress.
     */
    public Shape getSelectionPreviewShape()
    {
        return SelectionModeType.LASSO == selectionMode ? 
                selectionPreviewShape : selectionRectanglePreviewShape;
    }
    
    @Override
    public void mouseDragged(MouseEvent event)
    {
        // The lasso only grows while the left button is held, tested with BUTTON1_MASK on the
        // event modifiers.
        if(selectionMode == SelectionModeType.LASSO && 
                (event.getModifiers() & InputEvent.BUTTON1_MASK) > 0)
        {
            Point pt = event.getPoint();
            if (pt == null)
            {
                return;
            }
            // Without a path started by a press, the drag begins a new path at the current point
            // instead of drawing a segment.
            if(selectionPreviewShape == null)
            {
                selectionPreviewShape = new GeneralPath();
                selectionPreviewShape.moveTo(pt.x, pt.y);
            }
            else
            {
                selectionPreviewShape.lineTo(pt.x, pt.y);     
            }
            
            component.repaintOverlay();
            event.consume();
        }
        else if (selectionMode == SelectionModeType.RECTANGLE)
        {
            Point pt = event.getPoint();
            if (pt == null)
            {
                return;
            }
            
            // No preview means the press was not handled (component not ready), so the drag is
            // ignored.
            if(selectionRectanglePreviewShape == null)
            {
                return;
            }
            //only resize the preview once the drag reaches the minimum size
            int diffWidth = pt.x - selectionRectanglePreviewShape.x;
            int diffHeight = pt.y - selectionRectanglePreviewShape.y;
            // Example with minimum 2 and press at (10,10): a drag to (11,15) gives diffWidth 1 and
            // diffHeight 5, so the preview becomes 1 by 5; a drag to (11,11) leaves it at its last
            // size.
            if( diffWidth >= minimumSelectionSize || diffHeight >= minimumSelectionSize)
            {
                    selectionRectanglePreviewShape.width = pt.x
                        - selectionRectanglePreviewShape.x;
                    selectionRectanglePreviewShape.height = pt.y
                        - selectionRectanglePreviewShape.y;
                    component.repaintOverlay();
                    event.consume();
            }
        }
        else
        {
            // In HOVER mode a drag drops both the rectangle selection and its preview.
            selectionRectangleShape = null;
            selectionRectanglePreviewShape = null;
        }
    }
    
    @Override
    public void mouseMoved(MouseEvent event) 
    {
        // Outside hover mode, moving the mouse discards the rectangle preview and the lasso preview.
        if(selectionMode != SelectionModeType.HOVER)
        {
            selectionRectanglePreviewShape = null;
            selectionPreviewShape = null;
        }
        else
        {
            Point pt = event.getPoint();
            if (pt == null)
            {
                return;
            }
            // The hover selection is replaced on each move with a point, without a repaint
            // request.
            selectionRectangleShape = makeSelectionShapeAtPoint(pt);
            
            event.consume();
        }
        
    }
    
    /**
     * Builds a 2-by-2 screen rectangle starting one pixel up and left of the point, e.g. (50,30)
     * gives x 49, y 29, and converts it to visualization coordinates.
     */
    public Rectangle makeSelectionShapeAtPoint(Point pt)
    {
        Rectangle passiveShape = new Rectangle(pt.x - 1, pt.y - 1, 2, 2);
        
        return component.getNavigation().fromScreenToVis(passiveShape);
    }
    
    @Override
    public void mouseClicked(MouseEvent event)
    {
        // Clicks before the component is ready leave the selection untouched.
        if(!component.ready())
        {
            return;
        }
        Point pt = event.getPoint();
        if (pt == null)
        {
            return;
        }
        // Set in any mode; in LASSO mode getSelectedShape returns selectionShape instead of this
        // rectangle.
        selectionRectangleShape = makeSelectionShapeAtPoint(pt);      
        event.consume();         
    }
    
    @Override
    public void mouseExited(MouseEvent event) 
    {
        // lose the current focus, not just the preview
        clearAll();
        // Only the dragging modes show previews, so only they repaint and consume the exit.
        if(selectionMode == SelectionModeType.RECTANGLE 
                || selectionMode == SelectionModeType.LASSO)
        {
            component.repaintOverlay();
            event.consume(); 
        }
    }
    
    @Override
    public void mousePressed(MouseEvent event) 
    {
        // Runs before the readiness check, so a press drops the previous selection even when the
        // component is not ready.
        clearAll();
        if(!component.ready())
        {
            return;
        }
        Point pt = event.getPoint();
        if (pt == null)
        {
            return;
        }
        if(selectionMode == SelectionModeType.RECTANGLE)
        {
            // The preview starts as 1 by 1 at the press point; mouseDragged resizes it from this
            // corner.
            selectionRectanglePreviewShape = new Rectangle(pt.x, pt.y, 1, 1);
            event.consume();
        }
        else if(selectionMode == SelectionModeType.LASSO)
        {
            selectionPreviewShape = new GeneralPath();
            selectionPreviewShape.moveTo(pt.x, pt.y);
            event.consume();
        }
    }
    
    @Override
    public void mouseReleased(MouseEvent event)
    {
        if(!component.ready())
        {
            return;
        }
        if(selectionMode == SelectionModeType.RECTANGLE)
        {
            if(selectionRectanglePreviewShape == null)
            {
                return;
            }
            
            // Both sides must be under the minimum for a rejection: with minimum 2 a 1-by-5
            // preview is accepted, while an undragged 1-by-1 preview is cleared.
            if(selectionRectanglePreviewShape.width < minimumSelectionSize
                    && selectionRectanglePreviewShape.height < minimumSelectionSize)
            {
                clearAll();
                return;
            }
            
            selectionRectangleShape = component.getNavigation().
                    fromScreenToVis(selectionRectanglePreviewShape);
            // After a release, getSelectionPreviewShape returns null and getSelectedShape returns
            // the mapped rectangle.
            selectionRectanglePreviewShape = null; //reset the preview shape
            component.repaintOverlay();
            event.consume();
        }
        else if(selectionMode == SelectionModeType.LASSO)
        {
            if(selectionPreviewShape == null)
            {
                return;
            }
            
            Point pt = event.getPoint();
            // The release point adds a final segment when present; closePath then joins the path
            // back to the press point.
            if (pt != null)
            {
                selectionPreviewShape.lineTo(pt.x, pt.y);
            }
            selectionPreviewShape.closePath();
            // Stored in visualization coordinates, like the rectangle selection.
            selectionShape = component.getNavigation().fromScreenToVis(selectionPreviewShape);
            selectionPreviewShape = null; //reset the preview shape
            component.repaintOverlay();
            event.consume();
        }
    }
    
    /** Resets all current selection and preview shapes. */
    
    private void clearAll()
    {
        selectionRectanglePreviewShape = null;
        selectionShape = null;
        selectionRectangleShape = null;
        selectionPreviewShape = null;
    }
    
}
