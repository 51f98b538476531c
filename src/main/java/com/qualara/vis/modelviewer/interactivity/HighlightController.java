/*
 * Paints the data model's single highlight shape over a component, filled and outlined with the
 * shape's own colors and stroke. A view that implements HighlightShapeUpdater can set the shape
 * just before drawing. Any specification change or replacement clears the highlight and repaints.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.interaction.VisualizationShape;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.specification.SpecificationChangeEvent;

import java.awt.Graphics2D;
import java.awt.Shape;

@Copyright
public class HighlightController extends ViewCustomController {

    public HighlightController(View view, VisualizationComponent component) {
        super(view, component, 900);
    }


    public void paintOverlay(Graphics2D g) {
        if (view instanceof HighlightShapeUpdater) {
            ((HighlightShapeUpdater) view).updateHighlightShape(component);
        }
        
        // Nothing is drawn when there is no highlight or it has no shape.
        VisualizationShape vshape = view.getDataModel().getHighlightShape();
        if (null != vshape && vshape.getShape() != null) {
            // The highlight is stored in visualization coordinates and is converted to screen
            // coordinates on each paint.
            Shape sshape = component.getNavigation().fromVisToScreen(vshape.getShape());
            g.setColor(vshape.getFillColor());
            g.fill(sshape);
            g.setStroke(vshape.getStroke());
            g.setColor(vshape.getStrokeColor());
            g.draw(sshape);            
        }
    }


    @Override
    public void specificationChanged(SpecificationChangeEvent evt) {
        // Clearing the shape before repainting leaves the overlay empty until the view sets a new
        // highlight.
        view.getDataModel().setHighlightShape(null);
        component.repaintOverlay();
    }

    @Override
    public void specificationWasReplaced() {
        view.getDataModel().setHighlightShape(null);
        component.repaintOverlay();
    }
}
