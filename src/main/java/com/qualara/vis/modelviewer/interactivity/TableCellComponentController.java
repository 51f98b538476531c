/*
 * Overlays Swing components on cells of a graph drawn by the visualization, one component per cell
 * index in componentMap. On each overlay paint it looks up the chosen graph's cell hit shapes and
 * converts them to screen bounds. It sizes a transparent null-layout container to their union and
 * positions each component inside it according to SizeStrategy. HyperlinkPanel components take the
 * colour of the graph cell under them, and visibility follows the controller's active flag.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.SpecificationChangeEvent;
import com.qualara.vis.specification.element.ElementSpecification;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

@Copyright
public class TableCellComponentController 
extends ViewCustomController
{
    private JComponent container;
    private SizeStrategy strategy = SizeStrategy.fillCell;
    
    private Map<Object, JComponent> componentMap;
    /**
     * Position of the target graph among the GraphSpecification descendants of the visualization's
     * specification; defaults to the first.
     */
    private Integer graphIndex = 0;
    
    public TableCellComponentController(View view, VisualizationComponent component)
    {
        super(view, component, 1000);
        container = new JPanel();
        container.setOpaque(false);
        // Null layout lets each child keep the bounds set by setJComponentBound.
        container.setLayout(null);
    }
    
    public void setComponentMap(Map<Object, JComponent> componentMap)
    {
        this.componentMap = componentMap;
    }
    
    public void setFillCell(SizeStrategy strategy)
    {
        this.strategy = strategy;
    }
    
    public void setGraphIndex(Integer value)
    {
        this.graphIndex = value;
    }
    
    public void specificationChanged(SpecificationChangeEvent arg0) {
        
    }

    public void specificationWasReplaced() {
    }

    /**
     * Placement is redone on every overlay paint, so components follow the cells' current screen
     * bounds.
     */
    public void paintOverlay(Graphics2D g) {
        ensureCombosAreReadyToBeDrawn();
    }

    @Override
    public void setActive(boolean active)
    {
        super.setActive(active);
        for(JComponent combo : componentMap.values())
        {
            // Components not yet added to the container stay hidden even while active.
            combo.setVisible(active && combo.getParent() != null);
        }
    }
    
    private void ensureCombosAreReadyToBeDrawn()
    {
        if (this.componentMap == null  || this.componentMap.isEmpty())
        {
            return;
        }
       
        placeCombosOnVisualizationComponent();
    }
    
    private void placeCombosOnVisualizationComponent()
    {
        GraphSpecification[] prevGS = component.getVisualization()
            .getSpecification().findDescendantsOfType(GraphSpecification.class);
        // graphIndex must lie within the graphs found; only the first element specification of
        // that graph is used for cell lookups.
        GraphSpecification gs = prevGS[graphIndex];
        ElementSpecification element = gs.getElementSpecifications()[0];
        
        Rectangle containerBounds = getContainerBounds(element);
        
        for(Object index : componentMap.keySet())
        {
            placeComboOnVisualizationComponent(index, element, containerBounds);
        }
        
        if(container.getParent() == null)
        {
            // The container is added to the visualization's Swing component once, on first
            // placement.
            component.getJComponent().add(container);
        }
        
        // Null only when no cell in the map has a hit shape; the container then keeps its previous
        // bounds.
        if(containerBounds != null)
        {
            container.setBounds(containerBounds);
        }
    }

    private Rectangle getContainerBounds(ElementSpecification spec)
    {
        Rectangle result = null;
        for(Object index : componentMap.keySet())
        {
            Rectangle bounds = getBounds(index, spec);
            
            if(result == null)
            {
                result = bounds;
            }
            else if(bounds != null)
            {
                // Grows the result to cover each cell, e.g. (0,0,10,10) and (20,0,10,10) give
                // (0,0,30,10).
                result = bounds.union(result);
            }
        }
        return result;
    }
    
    private void placeComboOnVisualizationComponent(Object index, ElementSpecification spec, Rectangle containerBounds)
    {   
        JComponent comp = componentMap.get(index);
        if(comp == null)
        {
            return;
        }
        
        if(comp.getParent() == null)
        {
            // Added on first placement even if its cell has no shape yet.
            container.add(comp);
        }
        
        Rectangle rBounds = getBounds(index, spec);
        if(rBounds == null)
        {
            return;
        }
        
        Color graphCellColor = getGraphCellColor(index, spec);
        
        // Children are positioned in container coordinates, e.g. a cell at (120,40) in a container
        // at (100,20) gives (20,20).
        Integer x = rBounds.x - containerBounds.x;
        Integer y = rBounds.y - containerBounds.y;
        
        // Insets one pixel per side, e.g. a 50-by-20 cell becomes 48 by 18 starting at x+1, y+1.
        Rectangle bounds = new Rectangle(x+1, y+1, rBounds.width-2, rBounds.height-2);
        
        if (comp instanceof HyperlinkPanel)
        {
            comp.setBackground(graphCellColor);
        }
        setJComponentBound(comp, bounds);
        comp.setVisible(active);
        
        // invalidate then validate makes Swing lay out the hierarchy again after the bounds
        // change.
        component.getJComponent().invalidate();
        component.getJComponent().validate();
    }
    
    private Rectangle getBounds(Object index, ElementSpecification spec)
    {
        // The map key is used as the hit index, so keys must be Integer or the cast throws
        // ClassCastException.
        HitInfo labelInfo = HitInfo.makeSimple(spec, new int[]{(Integer)index});
        Collection<Shape> shapes = component.getHitDetector().getAllShapesFor(labelInfo, true);
        if(shapes == null || shapes.isEmpty())
        {
            return null;
        }
        
        // Only the first shape is used; its bounds are converted from visualization to screen
        // coordinates.
        Rectangle rVisBounds = shapes.iterator().next().getBounds();
        Rectangle rBounds = component.getNavigation().fromVisToScreen(rVisBounds);
        
        return rBounds;
    }
    
    private Color getGraphCellColor(Object index, ElementSpecification spec)
    {
        Color color = null;
        
        HitInfo labelInfo = HitInfo.makeSimple(spec, new int[]{(Integer)index});
        Collection<Shape> shapes = component.getHitDetector().getAllShapesFor(labelInfo, true); 

        
        Shape shape = null;
        
        // A null collection or an empty one throws here, and either case yields no colour.
        try{
            shape = shapes.iterator().next();
        }
        catch(Exception e)
        {
            return null;
        }
        
        // Returns the colour of the first hit at the cell's shape that belongs to a
        // GraphSpecification, or null if none does.
        Collection<HitInfo> hits = Arrays.asList(component.getHitDetector().getHits(shape));
        for(HitInfo h : hits)
        {
            if(h.getSpecification() instanceof GraphSpecification)
            {
                color = h.getColor();
                return color;
            }
        }
        
        return color;
    }

    private void setJComponentBound(JComponent comp, Rectangle cellBounds)
    {
        // fillCell ignores the preferred size entirely.
        if(strategy == SizeStrategy.fillCell)
        {
            comp.setBounds(cellBounds);
            return;
        }

        Dimension dim = comp.getPreferredSize();
        
        // A cell no larger than the preferred size in both directions is filled exactly.
        if(cellBounds.width <= dim.width && cellBounds.height <= dim.height)
        {
            comp.setBounds(cellBounds);
            return;
        }
        
        Rectangle bounds = null;
        // Example for preferred: cell (0,0,100,40) with preferred 60 by 20 gives (20,10,60,20),
        // centred.
        if(cellBounds.width >= dim.width && cellBounds.height >= dim.height)
        {
            switch(strategy)
            {
            case preferred:
                bounds = new Rectangle(cellBounds.x+(cellBounds.width-dim.width)/2, cellBounds.y+(cellBounds.height-dim.height)/2, dim.width, dim.height);
                comp.setBounds(bounds);
                break;
            case fillHorizontal:
                bounds = new Rectangle(cellBounds.x, cellBounds.y+(cellBounds.height-dim.height)/2, cellBounds.width, dim.height);
                comp.setBounds(bounds);
                break;
            case fillVertical:
                bounds = new Rectangle(cellBounds.x+(cellBounds.width-dim.width)/2, cellBounds.y, dim.width, cellBounds.height);
                comp.setBounds(bounds);
                break;
            }
        }
        else if(cellBounds.width < dim.width)
        {
            switch(strategy)
            {
            case preferred:
            case fillHorizontal:
                bounds = new Rectangle(cellBounds.x, cellBounds.y+(cellBounds.height-dim.height)/2, cellBounds.width, dim.height);
                comp.setBounds(bounds);
                break;
            case fillVertical:
                bounds = new Rectangle(cellBounds);
                comp.setBounds(bounds);
                break;
            }
        }
        else if(cellBounds.height < dim.height)
        {
            switch(strategy)
            {
            case preferred:
            case fillVertical:
                bounds = new Rectangle(cellBounds.x+(cellBounds.width-dim.width)/2, cellBounds.y, dim.width, cellBounds.height);
                comp.setBounds(bounds);
                break;
            case fillHorizontal:
                bounds = new Rectangle(cellBounds);
                comp.setBounds(bounds);
                break;
            }
        }
    }
    
    /**
     * Chooses how setJComponentBound fits a component into its cell; the non-fillCell choices only
     * differ once the cell exceeds the preferred size in some direction.
     */
    public static enum SizeStrategy
    {
        fillCell, //fill the whole cell
        fillHorizontal, //fill the horizontal direction, and center in the vertical direction
        fillVertical, //fill the vertical direction, and center in the horizontal direction
        preferred //use the preferred size, and center it
    }
}
