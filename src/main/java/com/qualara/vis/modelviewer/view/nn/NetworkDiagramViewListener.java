package com.qualara.vis.modelviewer.view.nn;

import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkModel;
import com.qualara.vis.modelviewer.datamodel.interaction.VisualizationShape;
import com.qualara.vis.modelviewer.interactivity.ViewListener;
import com.qualara.vis.specification.element.PointSpecification;

import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.util.List;

/* (not-Javadoc)
 * Listener of Network Diagram
 */
@Copyright
public class NetworkDiagramViewListener extends ViewListener {

    /** Suitable width of Neural Network point highlight Ellipse2D */
    public static final int suitableSize = 50;
    
    /**
     * Constructor
     * @param view the view that created this Listener
     */
    public NetworkDiagramViewListener(NetworkStyleView view, ModelViewerUIComponentImpl visComp) {
        super(view, visComp);
    }

    /** Mouse Clicked event */
    public void mouseClicked(MouseEvent e) {
        // The base handler runs first, so hit infos and point are expected to be current before
        // the case lookup.
        super.mouseClicked(e);
        // A negative id means the click was not on exactly one main point inside its highlight
        // circle.
        int caseId = getCaseIdByMousePosition();
        if (caseId < 0) {
            return;
        }
        NeuralNetworkModel networkModel = view.getDataModel().getNeuralNetworkModel();
        // The selected point is stored per diagram style, so each style keeps its own selection.
        networkModel.getSelectedPointMap().put(networkModel.getDiagramStyle(), caseId);
        visComp.repaintOverlay();
    }

    /* (non-Javadoc)
     * @see com.qualara.vis.modelviewer.view.ViewListener#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent e) {
        super.mouseExited(e);
        // Leaving the component drops the hover highlight so none stays drawn outside it.
        view.getDataModel().setHighlightShape(null);
        visComp.repaintOverlay();
    }

    /**
     * The suppression comes from the old raw-list casting style in mouseMoved.
     */
    @SuppressWarnings("unchecked")
    /* (non-Javadoc)
     * @see com.qualara.vis.modelviewer.view.ViewListener#mouseMoved(java.awt.event.MouseEvent)
     */
    public void mouseMoved(MouseEvent e) {
        /* Compute the list of hit infos, which contain information of the objects below the mouse hit */
        computeHitInfos(e.getPoint());
        
        /* Get the current selection shapes and highlight shape */
        List<VisualizationShape> selShapeList = view.getDataModel().getSelectionShapes();
        VisualizationShape selShape;
        VisualizationShape highlightShape = view.getDataModel().getHighlightShape();
        
        if (selShapeList != null) {
            /* If the mouse hits a selected region, having selection, then don't draw highlight */
            for (Object a : selShapeList) {
                selShape = (VisualizationShape)a;
                // Hovering a selected region suppresses the highlight, so selection drawing is not
                // covered.
                if (selShape.getShape().contains(point.x, point.y)) {
                    return;
                }
                /* If mouse hits current highlighted region, then don't bother to rebuild highlight */
                if (highlightShape != null && highlightShape.getShape().contains(point.x, point.y)) {
                    return;
                }
            }
        }
        Shape shape;
        /* Determining where to place highlight based on hit information */
        shape = getShapesByMousePosition();
        /* If mouse only hits blank space, clear any existing highlight, then return */
        if (shape == null) {
            // The highlight is cleared but no repaint is requested here; the overlay updates on
            // the next repaint.
            view.getDataModel().setHighlightShape(null);
            return;
        }
        /* Create a VisualizationShape containing the highlight shape */
        VisualizationShape highlight = new VisualizationShape(VisualizationShape.COLOR_TABLE_ROW_COLUMN_HIGHLIGHT, shape);
        /* Save this highlight into dataModel and request repaint */
        view.getDataModel().setHighlightShape(highlight);
        visComp.repaintOverlay();
    }
    
    /**
     * Get Shapes according to current mouse location
     * @return the recommendation shape to draw hightlight
     */
    private Shape getShapesByMousePosition() {
        HitInfo[] hInfo = getHitInfo();
        if (hInfo == null || hInfo.length == 0) {
            return null;
        }
        /* get upper hitInfo */
        HitInfo upperInfo = hInfo[0];
        // Only the topmost hit is used; hits outside any graph, non-point elements or subtypes
        // other than main give no highlight.
        if (!(upperInfo.getContainingGraph() != null)) {
            return null;
        }
        if (!(upperInfo.getSpecification() instanceof PointSpecification)) {
            return null;
        }
        // The literal is used as the receiver's argument, so a null subtype would throw here.
        if (!(upperInfo.getSubType().equals("main"))) {
            return null;
        }
        return getSuitableEllipseShape(upperInfo);
    }
    
    /**
     * Obtain the CaseId of point that mouse hits
     * @return caseId
     */
    private int getCaseIdByMousePosition() {
        HitInfo[] hInfo = getHitInfo();
        if (hInfo == null || hInfo.length == 0) {
            return -1;
        }
        /* get upper hitInfo */
        HitInfo upperInfo = hInfo[0];
        if (!(upperInfo.getContainingGraph() != null)) {
            return -1;
        }
        if (!(upperInfo.getSpecification() instanceof PointSpecification)) {
            return -1;
        }
        if (!(upperInfo.getSubType().equals("main"))) {
            return -1;
        }
        int[] caseIds = upperInfo.getCases();
        // A hit covering several cases or none is ambiguous and selects nothing.
        if (!(caseIds != null && caseIds.length == 1)) {
            return -1;
        }
        /* Get best suitable shape to highlighted */
        Ellipse2D shape = getSuitableEllipseShape(upperInfo);
        if (shape == null) {
            return -1;
        }
        /* If Ellipse2D hits recommendation position, return CaseId, else return -1 */
        if (shape.contains(point)) {
            return caseIds[0];
        } else {
            return -1;
        }
    }
    
    /**
     * Get suitable shape of point that recommendation shape may be highlighted.
     * @param info Hit info that content shape information
     * @return if there is one valid hightlight shape(Ellipse2D) in the hit info, return it, else null.
     */
    private Ellipse2D getSuitableEllipseShape(HitInfo info) {
        // Exactly one shape is required; zero or several shapes give no highlight.
        if (!(info.getShapes() != null && info.getShapes().length == 1)) {
            return null;
        }
        Shape shape = info.getShapes()[0];
        if (shape != null && shape instanceof Ellipse2D) {
            return getSuitableShape((Ellipse2D)shape);
        }else {
            return null;
        }
    }
    /**
     * Get circle whose diameter is suitable size
     * @param shape original ellipse
     * @return suitable shape
     */
    public static Ellipse2D getSuitableShape(Ellipse2D shape) {
        // Each side is capped at suitableSize independently, keeping the centre. For example an 80
        // by 30 ellipse centred at (100, 100) becomes 50 by 30 at x 75, y 85.
        double w = shape.getWidth() > suitableSize ? suitableSize : shape.getWidth();
        double h = shape.getHeight() > suitableSize ? suitableSize : shape.getHeight();
        double x = shape.getCenterX() - w/2;
        double y = shape.getCenterY() - h/2;
        return new Ellipse2D.Double(x, y, w, h);
    }
}
