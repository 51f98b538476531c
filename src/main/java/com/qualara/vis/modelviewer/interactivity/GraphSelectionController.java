/*
 * Keeps one selected item per component in the data model's interaction data. Each mouse press
 * sets it, and the overlay draws it as a rectangle outline. The component's focus events toggle
 * the outline between blue when focused and gray when not, and repaint the overlay.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.interaction.GraphSelectionControllerData;
import com.qualara.vis.modelviewer.util.HitInfoUtils;
import com.qualara.vis.specification.SpecificationChangeEvent;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

@Copyright
public class GraphSelectionController extends ViewCommonController implements FocusListener {
    private static final Color activeColor = Color.blue;
    private static final Color inactiveColor = Color.gray;
    /**
     * Starts as true, so the selection is drawn in the active color until the first focus event.
     */
    private boolean isComponentFocus = true;
    
    public GraphSelectionController(DataModel dm, VisualizationComponent visComp) {
        super(dm, visComp, 298);
        this.component.getJComponent().addFocusListener(this);    
    }    

    @Override
    public void paintOverlay(Graphics2D g) {
        // The stored hit may be out of date. It is matched against the hit detector's current
        // items so that their current shape is drawn, and the stored hit is used when no match
        // exists.
        GraphSelectionControllerData data = this.dataModel.getInteractionData().getGraphSelectionData(component);
        if (null != data) {
            HitInfo drawSelection = data.getSelectItem();        
            if (null != drawSelection) {
                HitInfo matchedHitInfo = HitInfoUtils.getMatchedHitInfo(component.getHitDetector().getItems(), drawSelection);
                if (null != matchedHitInfo) {
                    drawSelection = matchedHitInfo;
                }
                // Only the first shape of the hit is drawn, after its bounds are adjusted by
                // beautyShape.
                Shape rectInScreen = beautyShape(drawSelection.getShapes()[0]);
                if (isComponentFocus) {
                    g.setColor(activeColor);
                } else {
                    g.setColor(inactiveColor);
                }
                g.setStroke(new BasicStroke(1.3f));                            
                // The adjusted rectangle is treated as visualization coordinates and converted to
                // screen coordinates before drawing.
                g.draw(component.getNavigation().fromVisToScreen(rectInScreen));
            }
        }
    }

    @Override
    public void mousePressed(MouseEvent evt) {        
        // The press point is converted from screen to visualization coordinates before hit
        // testing. The result of getContainerInfo over those hits replaces the selection on every
        // press, whatever the button.
        List<HitInfo> hitInfos = Arrays.asList(component.getHitDetector().getHits(component.getNavigation().fromScreenToVis(evt.getPoint())));        
        dataModel.getInteractionData().getGraphSelectionData(component).setSelectItem(HitInfoUtils.getContainerInfo(hitInfos));
        component.repaintOverlay();
    }


    @Override
    public void focusGained(FocusEvent e) {
        isComponentFocus = true;
        component.repaintOverlay();
    }


    @Override
    public void focusLost(FocusEvent e) {
        isComponentFocus = false;
        component.repaintOverlay();        
    }
    
    /**
     * Reduces the shape to its integer bounds and keeps the edges off the component border. An x
     * or y of 0 becomes 2, and a right or bottom edge that reaches the component's width or height
     * sets that size to the component size minus 4. Example: on a 400-wide component, x=0 and
     * width=400 become x=2 and width=396, with the right edge at 398.
     */
    private Shape beautyShape (Shape shape) {
        int x = shape.getBounds().x;
        int y = shape.getBounds().y;
        int width = shape.getBounds().width;
        int height = shape.getBounds().height;
        if (x == 0) x = 2;
        if (y == 0) y = 2;
        if (x + width >= component.getJComponent().getBounds().width) width = component.getJComponent().getBounds().width - 4;
        if (y + height >= component.getJComponent().getBounds().height) height = component.getJComponent().getBounds().height -  4;
        return new Rectangle(x, y, width, height);
    }


    /**
     * No cached state depends on the specification, so there is nothing to reset.
     */
    @Override
    public void specificationChanged(SpecificationChangeEvent evt) {
       // nothing to do;        
    }


    @Override
    public void specificationWasReplaced() {
       // nothing to do;        
    }
}
