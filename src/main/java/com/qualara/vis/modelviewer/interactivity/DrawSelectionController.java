/*
 * Paints the data model's selection shapes over a component and clears them whenever the
 * specification changes or is replaced. Before drawing, a view that implements
 * DrawSelectionShapeUpdater refreshes the shapes, so the list it fills is the one drawn.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.interaction.VisualizationShape;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.specification.SpecificationChangeEvent;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.List;

@Copyright
public class DrawSelectionController extends ViewCustomController {

    public DrawSelectionController(View view, VisualizationComponent component) {
        super(view, component, 901);
        component.addListener(this);
    }


    public void paintOverlay(Graphics2D g) {
        if (view instanceof DrawSelectionShapeUpdater) {
            ((DrawSelectionShapeUpdater) view).updateDrawSelectionShape(component);
        }
        
        // Unlike the brush controller, this reads the selection shapes straight from the data
        // model.
        List<VisualizationShape> shapes = view.getDataModel().getSelectionShapes();
        if (null != shapes && shapes.size() > 0) {
            for (VisualizationShape vshape : shapes) {
                // Entries whose shape is null are skipped.
                if (vshape.getShape() == null) continue;
                // Each shape is converted from visualization to screen coordinates on every paint,
                // then filled and outlined with its own colors and stroke.
                Shape sshape = component.getNavigation().fromVisToScreen(vshape.getShape());
                g.setColor(vshape.getFillColor());
                g.fill(sshape);
                g.setStroke(vshape.getStroke());
                g.setColor(vshape.getStrokeColor());
                g.draw(sshape);            
            }
        }
    }


    @Override
    public void specificationChanged(SpecificationChangeEvent evt) {
        // The list is emptied in place, so the next paint draws nothing until the view fills it
        // again.
        List<VisualizationShape> shapes = view.getDataModel().getSelectionShapes();
        if (null != shapes) shapes.clear();
    }

    @Override
    public void specificationWasReplaced() {
        List<VisualizationShape> shapes = view.getDataModel().getSelectionShapes();
        if (null != shapes) shapes.clear();
    }
}
