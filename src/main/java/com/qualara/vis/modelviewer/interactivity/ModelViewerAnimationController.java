package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.SpecificationChangeEvent;
import com.qualara.vis.specification.interaction.AnimationTickMethod;

import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Controller for managing a JSlider placed over a chart element for manipulation of property values.
 * The contained panel is placed over the top of the chart element.
 */
@Copyright
public abstract class ModelViewerAnimationController extends ViewCustomController {

	/**
	 * The id of the frame element which the panel should be positioned over
	 */
	private String frameId;
	
	/**
	 * The panel to paint over the top of the chart
	 */
	protected ModelViewerAnimationPanel panel;

	
	/**
	 * General constructor.
	 * @param view the view for which this controller works
	 * @param component the component being views by the user
	 * @param frameId the id of the frame to place the panel over
	 * @param slider the slider to panel and manipulate to change the property values
	 */
	public ModelViewerAnimationController(View view, VisualizationComponent component, String frameId, JSlider slider) {
		// Both constructors pass 999 to the superclass.
		super(view, component, 999);
		this.frameId = frameId;
		this.view = view;

		// The slider may be null; the panel and the listener registration both allow that.
		this.panel = new ModelViewerAnimationPanel(slider);
		this.panel.addListener(new AnimationPanelListener());
	}

	public ModelViewerAnimationController(View view, VisualizationComponent component, String frameElement, DoubleSliderConstructor constructor) {
		super(view, component, 999);
		this.frameId = frameElement;
		this.view = view;
		this.panel = new ModelViewerAnimationPanel(constructor.getSlider());
		// without value labels the panel is transparent
		if(constructor.getSliderValueLabelMap().size()==0) {
			this.panel.setOpaque(false);
		}
		this.panel.addListener(new AnimationPanelListener());
	}
	
	/**
	 * Listens for the mouseReleased on a 'component' (like the JComponent of the VisualizationComponent).
	 * @param e the mouseReleased event
	 */
	public void mouseReleased(MouseEvent e) {
		//If the click originated outside of the panel, and the panel's model was changed, update the chart.
		if (!this.panel.getBounds().contains(e.getPoint()) && this.panel.isChanged()) {
			this.panelChanged();
		}
	}
	
	protected JSlider getSlider() {
		return panel.getSlider();
	}
	
	/**
	 * Method to be overridden and provide the extending Controller with the capability to respond to property panel changes.
	 */
	protected abstract void panelChanged();
	
	protected AnimationTickMethod getTickMethod() {
		return AnimationTickMethod.FULL;
	}
	
	
	/**
	 * Returns the number of pixels to the left the panel should be placed relative to passed-in frame's position (defaults to 0).
	 * Subclasses are likely to override this method.
	 * @return
	 */
	protected int getXOffSet() {
		return 0;
	}
	
	/**
	 * Returns the number of pixels above the panel should be placed relative to passed-in frame's position (defaults to 0).
	 * Subclasses are likely to override this method.
	 * @return
	 */
	protected int getYOffSet() {
		return 0;
	}
	
	public void specificationChanged(SpecificationChangeEvent changeEvent) {
		//Do nothing for now.
	}
	
	public void specificationWasReplaced() {
		//Doing nothing here.
	}
	
    public void paintOverlay(Graphics2D g2d) {
        placePanel();
    }
    
    /**
	 * Positions the panel over the top of the frame element for the current chart
	 */
	protected void placePanel() {
		if (this.panel == null) {
			return;
		}
		
		if (this.frameId == null || this.frameId.length() == 0) {
			return;
		}
		
		FrameSpecification referenceFrame = (FrameSpecification) component.getVisualization().getSpecification().getSpecification(this.frameId);
		
		if (referenceFrame == null) {
			return;
		}
		
		HitInfo info = HitInfo.makeSimple(referenceFrame);
		Collection<Shape> shapes = component.getHitDetector().getAllShapesFor(info, true);
		if (shapes.size() == 1) {
			Shape shape = shapes.iterator().next();
			Rectangle localBounds = shape.getBounds();
			Rectangle globalBounds = component.getNavigation().fromVisToScreen(localBounds);
			
			// The width and height are never smaller than the offsets; for example width 5 with an
			// x offset of 20 gives 20.
			this.panel.setBounds(globalBounds.x-this.getXOffSet(), globalBounds.y-this.getYOffSet(), globalBounds.width>this.getXOffSet()?globalBounds.width:this.getXOffSet(), 
													globalBounds.height > this.getYOffSet()?globalBounds.height:this.getYOffSet());
		}
		
		if (this.panel.getParent() == null) {
			component.getJComponent().add(this.panel);
		}

		// No repaint follows, unlike InformationController, because this already runs inside a
		// paint.
		component.getJComponent().revalidate();
	}
	
	/**
	 * The container for the JSlider.
	 */
	public class ModelViewerAnimationPanel extends JPanel {
		/**
		 * The model-editing UI component.
		 */
	    private final JSlider slider;
	    
	    /**
	     * Flag for indicating if the slider changed or not.
	     */
	    private boolean isChanged;
	    
	    /**
	     * Parameterized constructor.
	     * @param slider the slider to show, may be null
	     */
	    public  ModelViewerAnimationPanel(JSlider slider) {
	        super(new BorderLayout());
	        this.setOpaque(true);
	        this.slider = slider;
	        if (this.slider != null) {
	        	this.add(this.slider, BorderLayout.CENTER);
	        }
	    }
	    
	    public int getDefaultHeight() {
	    	return 60;
	    }
	    
	    /**
	     * Adds the passed in change listener as a listener on the slider contained
	     * in this panel; it is notified once the slider stops adjusting.
	     * @param listener the listener
	     */
	    public void addListener(final ChangeListener listener) {
	    	if (this.slider == null)
	    		return;
	    	
	    	// isChanged is set on every change and cleared on the final non-adjusting one, so it
	    	// is true only mid-drag.
	    	this.slider.addChangeListener(new ChangeListener() {
	    		public void stateChanged(ChangeEvent e) {
	    			ModelViewerAnimationPanel.this.isChanged = true;
	    			if (!slider.getValueIsAdjusting()) {
	    				ModelViewerAnimationPanel.this.isChanged = false;
	    				// The listener is notified only once adjusting ends, so a drag triggers
	    				// one panelChanged rather than one per step.
	    				listener.stateChanged(e);
	    			} 
	    		}
	    	});
	    }
	    
	    /**
	     * Returns true if the slider in this container has had its value changed while it is still adjusting.
	     * The flag is reset as soon as the slider stops adjusting.
	     * @return true if the slider changed, false if it hasn't.
	     */
	    private boolean isChanged() {
	    	return this.isChanged;
	    }
	    
	    /**
	     * Sets the enablement state for both this panel and the slider contained
	     * by this panel.
	     * @param enabled should this panel's components be enabled
	     */
	    @Override
	    public void setEnabled(boolean enabled) {
	    	if (this.slider != null) {
	    		this.slider.setEnabled(enabled);
	    	}
	    	super.setEnabled(enabled);
	    }
	    
	    /**
	     * Returns the UI element used to change models
	     * @return the slider
	     */
		private JSlider getSlider() {
	    	return this.slider;
	    }
	}
	
	
	//PRIVATE CLASSES--------------------------------------------------------------------------------
	
	/**
	 * Forwards slider changes to panelChanged()
	 */
	private class AnimationPanelListener implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			ModelViewerAnimationController.this.panelChanged();
		}
	}
}
