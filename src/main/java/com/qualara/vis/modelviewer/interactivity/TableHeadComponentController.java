/*
 * Places caller-supplied Swing components over the tick labels of one graph's facet axes, so each
 * label position shows the component mapped to that label's text. On each overlay paint it takes
 * the GraphSpecification at graphIndex and collects the screen shapes of the major tick labels on
 * the first axis of every facet level of the chosen facet type. It then sizes a transparent
 * container with no layout manager to the union of those shapes. Each map entry is matched to the
 * tick shape whose hit text equals its key and positioned relative to that container, either
 * filling the shape or centered at its preferred size. The setters take effect only on the next
 * paint.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.action.facet.FacetDimensionAssignment;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.SpecificationChangeEvent;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Puts JComponent as column header and row header for Table View
 */
@Copyright
public class TableHeadComponentController extends ViewCustomController {
    /**
     * Keys are compared with equals against tick-label text content. Setting a new map empties the
     * container, so components from the old map leave the screen.
     */
    private Map<Object,JComponent> componentMap;
    /**
     * Holds all placed components. Its null layout is needed because each child's bounds are set
     * explicitly, relative to the container's own origin.
     */
    private JComponent container = new JPanel();
    /**
     * When true, components take the whole cell minus a 1-pixel inset. When false, they keep their
     * preferred size and are centered.
     */
    private boolean fillCell = true;

    //control which graph's axis to get data from
    private Integer graphIndex = 0;

    //control which facets the headers are from
    private FacetType facetType = FacetType.COLUMN;

    public TableHeadComponentController(View view, VisualizationComponent component) {
        // 1000 is passed through as the controller order.
        super(view,component, 1000);
        container.setOpaque(false);
        container.setLayout(null);
    }

    public void setComponentMap(Map<Object,JComponent> componentMap){
        // The container stays empty until the next paint re-adds components from the new map.
        container.removeAll();
        this.componentMap = componentMap;
    }

    public void setFillCell(boolean fillCell){
        this.fillCell = fillCell;
    }

    public void setGraphIndex(Integer graphIndex){
        this.graphIndex = graphIndex;
    }

    public void setFacetType(FacetType type){
        this.facetType = type;
    }

    public void specificationChanged(SpecificationChangeEvent changeEvent) {
    }

    public void specificationWasReplaced() {
    }

    public void paintOverlay(Graphics2D g) {
        // Placement runs in the paint pass rather than on specification events, so it tracks each
        // layout or navigation change that causes a repaint.
        ensureCompsAreReadyToBeDrawn();
    }

    public void setActive(boolean active){
        super.setActive(active);
        // A component is shown only if the controller is active and the component is attached;
        // components detached for lacking a matching label stay hidden.
        for(JComponent comp : componentMap.values()){
            comp.setVisible(active && comp.getParent() != null);
        }
    }
    private void ensureCompsAreReadyToBeDrawn(){
        if(componentMap == null || componentMap.isEmpty()){
            return;
        }
        placeCompsOnVisualizationComponent();
    }

    private void placeCompsOnVisualizationComponent(){
        // graphIndex selects among all GraphSpecifications in the specification tree, in the order
        // findDescendantsOfType returns them.
        GraphSpecification graphSpec = component.getVisualization().getSpecification().findDescendantsOfType(GraphSpecification.class)[graphIndex];
        Collection<Shape> shapes = getAllShapes(graphSpec);
        Rectangle bounds = getContainerBounds(shapes);
        for(Object key : componentMap.keySet()){
            placeCompOnVisualizationComponent(key,shapes, bounds);
        }
        // The container is added only once; later paints just move and resize it.
        if(container.getParent() == null){
            component.getJComponent().add(container);
        }
        container.setBounds(bounds);
    }

    private Collection<Shape> getAllShapes(GraphSpecification graphSpec){

        Collection<Shape> shapes = new ArrayList<Shape>();
        FacetingSpecification faceting = graphSpec.getFacetingChild();


        FacetLayoutSpecification facetLayout = graphSpec.getFacetLayoutChild();
        // Without a facet layout there are no headers, and the empty collection makes the
        // container bounds an empty Rectangle.
        if(facetLayout == null){
            return shapes;//couldn't find spec
        }

        // Maps each facet level number to ROW or COLUMN according to the faceting specification,
        // so only levels of facetType are used.
        FacetDimensionAssignment dimAssignment = new FacetDimensionAssignment(faceting);


        for(FacetLevelSpecification facetLevel : facetLayout.getFacetLevels()){
            if(this.facetType != dimAssignment.facetIndexToFacetType(facetLevel.getLevel())){
                continue;
            }
            // Only the level's first axis is consulted. Its major tick label shapes are fetched
            // through a simple hit info with subtype tickLabel.
            AxisSpecification xAxis = facetLevel.getAxis()[0];

            if(xAxis != null){
                HitInfo info = HitInfo.makeSimple(xAxis.getMajorTickChild(),"tickLabel");
                shapes.addAll(component.getHitDetector().getAllShapesFor(info,true));
            }
        }

        return shapes;
    }

    private Rectangle getContainerBounds(Collection<Shape> shapes){

        Rectangle bounds = null;

        // Takes the union of all tick shapes in visualization coordinates and converts it to
        // screen coordinates once: (0,0,10,5) and (20,0,10,5) give (0,0,30,5).
        for(Shape shape : shapes){
            if(bounds == null){
                bounds = shape.getBounds();
            }else{
                bounds = (shape.getBounds().union(bounds));
            }
        }
        if(bounds == null){
            return new Rectangle();
        }else{
          return component.getNavigation().fromVisToScreen(bounds);
        }
    }

    private void placeCompOnVisualizationComponent(Object name, Collection<Shape> shapes, Rectangle bounds){
        JComponent comp = componentMap.get(name);
        if(comp == null){
            return;
        }
        if(comp.getParent() == null){
            container.add(comp);
        }

        Rectangle compBounds = getBounds(name, shapes);
        // A key with no matching label has its component detached and hidden. A later paint
        // re-adds and repositions it if the label appears.
        if(compBounds == null){//probably there are no categories on the axis
            comp.getParent().remove(comp);
            comp.setVisible(false);
        }else{
            // Child bounds are relative to the container, so the container origin is subtracted
            // and then a 1-pixel inset applied: a label at (110,40,60,20) in a container at
            // (100,40) gives (11,1,58,18).
            Integer xBound = compBounds.x - bounds.x;
            Integer yBound = compBounds.y - bounds.y;
            setJComponentBound(comp, new Rectangle(xBound + 1, yBound + 1,compBounds.width - 2,compBounds.height - 2));
            comp.setVisible(active);
            component.getJComponent().invalidate();
            component.getJComponent().validate();
        }
    }

    private Rectangle getBounds(Object name, Collection<Shape> shapes){

        // Scans the shapes in collection order and returns the first one with a hit text equal to
        // the key, in screen coordinates. A label that appears twice therefore uses only its first
        // shape.
        for(Shape aShape : shapes){
            HitInfo[] hits = component.getHitDetector().getHits(aShape);
            for(HitInfo aHit : hits){
                Object obj = aHit.getTextContent();
                if(obj == null || !obj.equals(name)){
                    continue;
                }
                return component.getNavigation().fromVisToScreen(aShape.getBounds());
            }
        }

        return null;
    }

    private void setJComponentBound(JComponent comp, Rectangle bounds){
        if(fillCell){
            comp.setBounds(bounds);
        }else{
            Dimension dim = comp.getPreferredSize();
            // Example: a 58x18 cell with a 40x10 preferred size gives offset (9,4). A component
            // too wide takes the cell width with height centered, and one only too tall takes the
            // cell height with width centered. When both are too big, the width branch wins and
            // the height offset goes negative.
            if((bounds.width >= dim.width && bounds.height >= dim.height)){
                comp.setBounds(bounds.x + ((bounds.width - dim.width)/2), bounds.y + ((bounds.height - dim.height)/2),
                        dim.width,dim.height);
            }else if(bounds.width < dim.width){
                comp.setBounds(bounds.x, bounds.y + ((bounds.height - dim.height)/2), bounds.width, dim.height);
            }else if(bounds.height < dim.height){
                comp.setBounds(bounds.x + ((bounds.width - dim.width)/2), bounds.y, dim.width, bounds.height);
            }
        }
    }
}
