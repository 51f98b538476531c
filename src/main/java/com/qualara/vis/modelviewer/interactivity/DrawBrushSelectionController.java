/*
 * Lets the user select items in a view by dragging or clicking, and paints both the selection
 * being drawn and the stored selection shapes over the component. Press, drag and exit events go
 * to a ShapeSelectionHandler, which builds the shape. On a left-button release or click, the
 * finished shape, or a shape made at the pointer, is hit-tested against the component. The hits
 * are then written into the view's brush selection data, and are added to the earlier selection
 * when Ctrl or Shift is held. In lasso mode, mouse moves also switch the cursor, and specification
 * changes clear the data model's selection shapes.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.implementation.ControllerCursors;
import com.qualara.vis.implementation.VisualizationComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.interaction.BrushSelectionControllerData;
import com.qualara.vis.modelviewer.datamodel.interaction.VisualizationShape;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.SpecificationChangeEvent;
import com.qualara.vis.specification.interaction.SelectionModeType;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Copyright
public class DrawBrushSelectionController extends ViewCustomController {

    /**
     * Builds the selection shape from the mouse events forwarded below and supplies both the live
     * preview shape and the finished shape. It uses the mode given to the constructor.
     */
    private ShapeSelectionHandler selectionHandler;
    /**
     * Paints only the in-progress preview; stored selection shapes are drawn separately in
     * paintOverlay.
     */
    private DrawBrushSelectionDelegate paneDelegate;
    /**
     * Kept so that mouseMoved can limit its cursor feedback to lasso mode.
     */
    private SelectionModeType selectionModeType;
    
    public DrawBrushSelectionController(View view, VisualizationComponent component, SelectionModeType selMode) {
        super(view, component, 901);
        component.addListener(this);
        selectionHandler = new ShapeSelectionHandler(component);
        selectionHandler.setSelectionMode(selMode);
        paneDelegate = new DrawBrushSelectionDelegate();
        // Lasso mode draws the preview as an outline only; every other mode draws it filled.
        paneDelegate.setFill(selMode != SelectionModeType.LASSO);
        selectionModeType = selMode;
    }


    /**
     * Draws in three steps: the handler's current preview, then a refresh of the stored shapes by
     * the view if it can, then each stored shape with its own fill color, stroke and stroke color.
     */
    public void paintOverlay(Graphics2D g) {
        Shape shape = selectionHandler.getSelectionPreviewShape();
        paneDelegate.setSelectionShape(shape);
        paneDelegate.paint(g);

        // The refresh runs before the list is read, so the stored shapes drawn below reflect this
        // paint's state.
        if (view instanceof DrawSelectionShapeUpdater) {
            ((DrawSelectionShapeUpdater) view).updateDrawSelectionShape(component);
        }
        
        List<VisualizationShape> shapes = view.getDataModel().getInteractionData().getSelectionShapes();
        if (null != shapes && shapes.size() > 0) {
            for (VisualizationShape vshape : shapes) {
                // Entries without a shape are skipped, not drawn and not removed.
                if (vshape.getShape() == null) continue;
                // Stored shapes are in visualization coordinates and are converted to screen
                // coordinates with the component's navigation on every paint.
                Shape sshape = component.getNavigation().fromVisToScreen(vshape.getShape());
                g.setColor(vshape.getFillColor());
                g.fill(sshape);
                g.setStroke(vshape.getStroke());
                g.setColor(vshape.getStrokeColor());
                g.draw(sshape);            
            }
        }
    }
  
    /**
     * Handles only an active left-button release. The handler gets the event first so it can
     * finish the dragged shape.
     */
    public void mouseReleased(MouseEvent evt) {
        if (!isActiveAndMouseButton(evt)) {
            return;
        }
        
        selectionHandler.mouseReleased(evt);

        Shape shape = selectionHandler.getSelectedShape();

        // Holding Ctrl or Shift adds the new hits to the existing selection instead of replacing
        // it.
        final boolean ctrlOrShiftDown = evt.isControlDown() || evt.isShiftDown();

        // When no shape was dragged, the release point itself is used to make one.
        if (shape == null)
            shape = selectionHandler.makeSelectionShapeAtPoint(evt.getPoint());

        if (shape != null) {
            handleBrushing(shape, ctrlOrShiftDown);
            // The event is consumed only when some shape was brushed.
            evt.consume();
        }

    }


    /**
     * Asks the hit detector for the items inside the shape and stores them as the selection. When
     * keepSelection is set, the earlier items come first and the new hits follow, with no
     * de-duplication: 2 kept items plus 3 hits give a stored list of 5.
     */
    private void handleBrushing(Shape shape, boolean keepSelection) {
        if (shape == null) {
            // A null shape becomes a zero-size rectangle, so the hit detector always receives a
            // shape.
            shape = new Rectangle(-100, -100, 0, 0);
        }

        // obtain hits
        HitInfo[] hitinfos = component.getHitDetector().getHits(shape);
        
        List<HitInfo> selectionItems = new ArrayList<HitInfo>();       
        BrushSelectionControllerData data = view.getDataModel().getInteractionData().getBrushSelectionData(this.component);
        
        if (keepSelection && data != null) {
            selectionItems.addAll(data.getSelectItems());
        } 
        selectionItems.addAll(Arrays.asList(hitinfos));
     
        // An empty result leaves the stored selection unchanged, so a click that hits nothing does
        // not clear it. Missing brush data means nothing is stored.
        if (selectionItems.size() > 0 && data != null) {
            data.setSelectItem(selectionItems);
        }
    }
    
    /**
     * Brushes with a shape made at the click point and always consumes the event, unlike
     * mouseReleased.
     */
    public void mouseClicked(MouseEvent evt) {
        if (!isActiveAndMouseButton(evt)) {
            return;
        }
                
        boolean ctrlOrShiftDown = evt.isControlDown() || evt.isShiftDown();
        
        Shape selectionShape = selectionHandler.makeSelectionShapeAtPoint(evt.getPoint());
        
        handleBrushing(selectionShape, ctrlOrShiftDown);
        evt.consume();
    }

    /**
     * Cursor feedback applies only in lasso mode and only while active and ready. The wand cursor
     * shows over the first hit whose specification is a GraphSpecification; otherwise the cursor
     * is reset.
     */
    public void mouseMoved(MouseEvent e) {
        if (!active || !component.ready()) {
            return;
        }
        
        HitInfo[] hits = getHits(e); 
        
        HitInfo hit = getHitWithSpecification(hits, GraphSpecification.class);
        
        if (selectionModeType == SelectionModeType.LASSO) {
            if (hit == null) {
                ((VisualizationComponentImpl) component).resetCursor();
            } else {
                component.getJComponent().setCursor(ControllerCursors.getWandCursor());
            }
        }        
    }
    
    @Override
    public void mouseDragged(MouseEvent evt) {
        // Press, drag and exit go to the handler whenever the controller is active, whatever the
        // mouse button.
        if (!active) return;        
        selectionHandler.mouseDragged(evt);
    }

    @Override
    public void mouseExited(MouseEvent evt) {
        if (!active) return;
        selectionHandler.mouseExited(evt);
    }

    @Override
    public void mousePressed(MouseEvent evt) {
        if (!active) return;
        selectionHandler.mousePressed(evt);
    }
    
    // only respond to left button mouse clicks
    private boolean isActiveAndMouseButton(MouseEvent evt) {
        return active && evt.getButton() == MouseEvent.BUTTON1;
    }

    @Override
    public void specificationChanged(SpecificationChangeEvent evt) {
        // Any specification change or replacement empties the data model's selection shapes list
        // in place; a null list is ignored.
        List<VisualizationShape> shapes = view.getDataModel().getSelectionShapes();
        if (null != shapes) shapes.clear();
    }

    @Override
    public void specificationWasReplaced() {
        List<VisualizationShape> shapes = view.getDataModel().getSelectionShapes();
        if (null != shapes) shapes.clear();
    }
    
    /**
     * Returns the first hit whose specification is an instance of specClass, subclasses included,
     * or null when no hit matches or the array is empty.
     */
    private HitInfo getHitWithSpecification(HitInfo[] hits, Class<? extends AbstractSpecification> specClass) {
        for (int i = 0; i < hits.length; i++) {
            if (specClass.isInstance(hits[i].getSpecification())) {
                return hits[i];
            }
        }
        return null;
    }

}
