package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.common.information.InformationPanel;
import com.qualara.vis.specification.FrameSpecification;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Collection;

/**
 * ViewCustomController for interacting with a panel registered with the selected component
 */
@Copyright
public class InformationController extends ViewCustomController {

	/**
	 * The id of the frame element which the panel should be positioned over
	 */
	private String frameId = "labelFrame";

	/**
	 * The panel to paint over the top of the chart
	 */
	private InformationPanel iPanel;
	
	/**
	 * Primary constructor
	 * @param view the view for which this controller works
	 * @param component the component the panel is placed on
	 * @param iPanel the panel to place over the chart
	 */
	public InformationController(View view, VisualizationComponent component, InformationPanel iPanel) {
		// Passes 900 where the animation controllers pass 999; the meaning of that value is
		// decided by the superclass.
		super(view, component, 900);
		this.iPanel = iPanel;
	}

	public void paintOverlay(Graphics2D g2d) {
		// Placement is redone on every overlay paint, so the panel follows the chart as it moves
		// or zooms.
		placePanel();
	}

	/**
	 * Positions the panel over the top of the labelFrame element for the current chart
	 */
	protected void placePanel() {
		if (iPanel == null) {
			return;
		}

		if (frameId == null || frameId.length() == 0) {
			return;
		}

		// The cast assumes that the element with this id is a frame; any other specification type
		// throws ClassCastException.
		FrameSpecification labelFrame = (FrameSpecification) component.getVisualization().getSpecification().getSpecification(frameId);

		if (labelFrame == null) {
			return;
		}

		HitInfo info = HitInfo.makeSimple(labelFrame);
		Collection<Shape> shapes = component.getHitDetector().getAllShapesFor(info, true);
		// Bounds change only when exactly one shape matches; otherwise the panel keeps its
		// previous bounds.
		if (shapes.size() == 1) {
			Shape shape = shapes.iterator().next();
			Rectangle localBounds = shape.getBounds();
			// Hit shapes are in visualization coordinates and must be converted before they can be
			// used as Swing bounds.
			Rectangle globalBounds = component.getNavigation().fromVisToScreen(localBounds);
			iPanel.setBounds(globalBounds.x, globalBounds.y, globalBounds.width, globalBounds.height);
		}

		// The panel is added only once, so repeated paints do not add it again.
		if (iPanel.getParent() == null) {
			component.getJComponent().add(iPanel);
		}

		component.getJComponent().revalidate();
		component.getJComponent().repaint();
	}

	public InformationPanel getInformationPanel() {
		return iPanel;
	}

	public void destroy() {
		// After this call placePanel does nothing, but the panel stays in the component if it was
		// already added.
		this.iPanel = null;
	}

}
