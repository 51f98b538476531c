/*
 * Places one Swing label beside each point of a rendered graph, on every overlay paint. It first
 * finds the bounding rectangle of the "graph" element's shapes. Then, for each hit item whose spec
 * is a point with id "point", it uses the item's first case index to pick a label from the list.
 * It sizes that label to span from the graph's left edge to the point, and converts the result to
 * screen coordinates. Labels with several child parts are cut down to fit, ending in "...". The
 * full parts are kept in a map so that the next paint can rebuild each label and measure it again.
 */
package com.qualara.vis.modelviewer.view.common.modelstructure;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.interactivity.ViewCustomController;
import com.qualara.vis.modelviewer.util.HitInfoUtils;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.element.PointSpecification;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

@Copyright
final class ModelStructureLabelController extends ViewCustomController
{
	private static final String POINTELMENTID = "point";
	private static final String GRAPHID = "graph";
	private List<JComponent> labels;
	/**
	 * Maps each truncated label to its child components as they were before truncation. The next
	 * placement uses this to put all parts back before measuring against a width that may have
	 * changed.
	 */
	private final Map<JComponent, Component[]> truncatedParts = new HashMap<JComponent, Component[]>();
	/**
	 * When false, each label is widened to include the point's own width, so it reaches the
	 * point's right edge instead of its left edge.
	 */
	private boolean offset = true;

	ModelStructureLabelController(View view, VisualizationComponent visComponent)
	{
		super(view, visComponent, 1000);
	}

	/**
	 * Detaches the labels from the previous list before swapping lists. It also drops the saved
	 * parts, which belong to those old labels. The list is indexed by case number, so it needs an
	 * entry at every case index a point carries.
	 */
	public void setLabelComponents(List<JComponent> labels)
	{
		removeAll();
		truncatedParts.clear();
		this.labels = labels;
	}

	void setOffset(boolean offset)
	{
		this.offset = offset;
	}

	private void removeAll()
	{
		if (labels == null)
			return;

		for (JComponent jc : labels)
		{
			if (jc.getParent() != null)
			{
				jc.getParent().remove(jc);
				jc = null;
			}
		}

	}

	/**
	 * Placement is redone on every paint, so labels follow zooming and panning without a separate
	 * listener.
	 */
	public void paintOverlay(Graphics2D g)
	{
		placePanel();
	}

	protected void placePanel()
	{
		if (labels == null || labels.isEmpty())
			return;

		// Stops without placing anything when the specification has no "graph" element.
		GraphSpecification graphSpecification = (GraphSpecification)component
				.getVisualization().getSpecification()
				.getSpecification("graph");
		if (graphSpecification == null)
			return;
		HitInfo graph = HitInfo.makeSimple(graphSpecification);
		Collection<Shape> shapes = component.getHitDetector().getAllShapesFor(
				graph, true);

		ArrayList<Rectangle> recs = new ArrayList<Rectangle>();
		for (Shape s : shapes)
		{
			recs.add(s.getBounds());
		}

		// Only the left edge of this union is used: every label starts at the graph's leftmost x.
		Rectangle daRec = HitInfoUtils.unionRects(recs);

		for (HitInfo tempItem : (Collection<HitInfo>)(Collection)component.getHitDetector().getItems())
		{
			if (tempItem.getSpecification() == null)
			{
				continue;
			}
			if (tempItem.getSpecification() instanceof PointSpecification
					&& tempItem.getSpecification().getId().equals(POINTELMENTID))
			{
				Shape memShape = tempItem.getShapes()[0];
				if (memShape == null || tempItem.getCases() == null
						|| tempItem.getCases().length == 0)
				{
					continue;
				}

				// The first case index chooses the label, so position N in the list belongs to the
				// point drawn for case N.
				int id = tempItem.getCases()[0];
				JComponent jc = labels.get(id);
				if (jc == null)
				{
					continue;
				}
				// Example: with the graph left edge at x=10 and a point at x=110 that is 20 wide,
				// the width is 100 when offset is on, and 120 when it is off.
				int width = memShape.getBounds().x - daRec.getBounds().x;
				if (!offset)
				{
					width += memShape.getBounds().width;
				}
				Rectangle r = new Rectangle(daRec.getBounds().x, memShape
						.getBounds().y, width, memShape.getBounds().height);
				jc.setBounds(component.getNavigation().fromVisToScreen(r)
						.getBounds());

				// Too wide: refill with as many parts as fit, ending in "..."
				Component[] fullParts = truncatedParts.remove(jc);
				// Restoring the untruncated parts first means that, after the view widens again, a
				// label can grow back rather than stay cut short.
				if (fullParts != null)
				{
					jc.removeAll();
					for (Component c : fullParts)
					{
						jc.add(c);
					}
				}
				// A label with a single child is never truncated; only labels made of several
				// parts are shortened.
				if (jc.getComponentCount() > 1)
				{
					if (jc.getPreferredSize().width > r.width)
					{
						Component[] cs = jc.getComponents();
						truncatedParts.put(jc, cs);
						jc.removeAll();
						JLabel orthLabel = new JLabel("...");
						orthLabel
								.setHorizontalTextPosition(SwingConstants.RIGHT);
						orthLabel.setVerticalTextPosition(SwingConstants.CENTER);
						orthLabel.setBackground(Color.WHITE);

						// The ellipsis is added before the loop so that its width counts in every
						// fit test.
						jc.add(orthLabel);
						for (Component c : cs)
						{
							// Adds parts in order until the next one would push the preferred
							// width past the target. Example: with a width of 100, an ellipsis of
							// 15 and parts of 40 each, 15+40 and 55+40 fit, but 95+40 does not. So
							// two parts are kept.
							if (jc.getPreferredSize().width
									+ c.getPreferredSize().width > r.width)
							{
								break;
							}
							jc.add(c);
						}

						// Moves the ellipsis from the front to the end, after the parts that fit.
						jc.remove(0);
						jc.add(orthLabel);
					}

				}
				// Adds a label to the visualization component only the first time. Later paints
				// only move and resize it.
				if (jc.getParent() == null)
				{
					component.getJComponent().add(jc);
					jc.setVisible(true);
				}

			}
		}
	}
}
