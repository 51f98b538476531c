/*
 * Keeps keyboard focus on the visualization component while forward and backward focus traversal
 * step its selection through the top-level container items, and lets focus move on only after the
 * last or before the first item. Both traversal methods ask LayoutFocusTraversalPolicy for the
 * neighbouring component. When the visualization component is the one being left, they use
 * getNextHitInfo to pick the next item from the hit detector, store it as the select item in the
 * data model's selection data, and repaint the overlay. That stored select item is the shared
 * state: while it is null, an unfocused visualization component may be skipped. Graphboard
 * instances are never accepted for focus.
 */
package com.qualara.vis.modelviewer.component;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.util.HitInfoUtils;

import java.awt.Component;
import java.awt.Container;
import java.util.Collection;
import java.util.List;

import javax.swing.LayoutFocusTraversalPolicy;

/**
 * A special traversal policy for the IBM SPSS Visualization Component. It cycles from the VisualizationComponent
 * through its top-level container items. Each item is only selected for one step.
 */
@Copyright
public class GraphboardTraversalPolicy extends LayoutFocusTraversalPolicy {

    /**
     * Asked for the visualization component and its hit detector on every call rather than having
     * them cached.
     */
    private final Graphboard graphboard;
    /**
     * Holds the per-component selection data whose select item records which item traversal is on.
     */
    private final DataModel dataModel;

    public GraphboardTraversalPolicy(Graphboard graphboard, DataModel dataModel) {
        this.graphboard = graphboard;
        this.dataModel = dataModel;
    }

    @Override
    protected boolean accept(Component component) {
        // Graphboard instances never take focus; all other components follow the layout policy's
        // rules.
        return super.accept(component) && !(component instanceof Graphboard);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Component getComponentAfter(Container root, Component component) {
        VisualizationComponent vizComp = graphboard.getVisualizationComponent();
        Component newComponent = super.getComponentAfter(root, component);
        // Leaving the visualization component: advance its item selection instead of moving focus
        // while items remain.
        if (component == vizComp.getJComponent()) {
            Component ret = newComponent;
            HitInfo newInfo = getNextHitInfo(true, dataModel.getInteractionData().getGraphSelectionData(vizComp).getSelectItem());
            // No item after the current one, and the layout policy offers the visualization
            // component again: wrap the selection to the first item and keep focus here.
            if (null == newInfo && newComponent == vizComp.getJComponent()) {
                newInfo = getNextHitInfo(true, null);
                ret = vizComp.getJComponent();
            } // after last item
            else if (null != newInfo) {
                // Another item exists, so focus stays put; otherwise ret stays newComponent and
                // newInfo is null, so the selection is cleared as focus moves on.
                ret = component;
            }
            // Stored even when null, so leaving after the last item clears the selection and the
            // next arrival starts again from the first item.
            dataModel.getInteractionData().getGraphSelectionData(vizComp).setSelectItem(newInfo);
            vizComp.repaintOverlay();
            return ret;
        } else if (vizComp == newComponent && !newComponent.isFocusOwner() && dataModel.getInteractionData().getGraphSelectionData(vizComp).getSelectItem() == null) {
            // jump over the Graphboard
            if(component.isFocusOwner()) {
                // The focused component's successor is an unselected, unfocused visualization
                // component, so traversal continues from it to the one beyond.
                return getComponentAfter(root, newComponent);
            }
        } else if (null == newComponent) {
            // Past the end of the cycle: wrap to the first component.
            return getFirstComponent(root);
        }
        return newComponent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Component getComponentBefore(Container root, Component component) {
        VisualizationComponent vizComp = graphboard.getVisualizationComponent();
        Component newComponent = super.getComponentBefore(root, component);

        // Mirror of getComponentAfter: step the selection backward through the items and move
        // focus only before the first one.
        if (component == vizComp.getJComponent()) {
            Component ret = newComponent;
            HitInfo newInfo = getNextHitInfo(false, dataModel.getInteractionData().getGraphSelectionData(vizComp).getSelectItem());
            // The layout policy offers the visualization component again: wrap the selection to
            // the last item and keep focus here.
            if (null == newInfo && newComponent == vizComp.getJComponent()) {
                newInfo = getNextHitInfo(false, null);
                ret = vizComp.getJComponent();
            } // before first item
            else if (null != newInfo) {
                ret = component;
            }
            dataModel.getInteractionData().getGraphSelectionData(vizComp).setSelectItem(newInfo);
            vizComp.repaintOverlay();
            return ret;
        } else if (vizComp == newComponent && !newComponent.isFocusOwner() && dataModel.getInteractionData().getGraphSelectionData(vizComp).getSelectItem() == null) {
            // Unlike the forward case, the unselected visualization component is skipped whether
            // or not the current component owns focus.
            return getComponentBefore(root, newComponent);
        }
        else if (null == newComponent) {
            // Before the start of the cycle: wrap to the last component.
            return getLastComponent(root);
        }
        return newComponent;
    }

    /**
     * Returns the item after or before currentItem among the top-level containers, or null when
     * currentItem is already at that end. A null or unmatched currentItem gives the first item
     * going forward and the last going back. An empty item list gives null.
     */
    private HitInfo getNextHitInfo(boolean forward, HitInfo currentItem) {
        // Items are read from the hit detector on each call; a null collection means there is
        // nothing to select.
        Collection<HitInfo> infos = graphboard.getVisualizationComponent().getHitDetector().getItems();
        if (null == infos) {
            return null;
        }
        // HitInfoUtils maps currentItem to an entry of infos; only the top-level container entries
        // are selectable.
        HitInfo matchInfo = HitInfoUtils.getMatchedHitInfo(infos, currentItem);
        List<HitInfo> selectables = HitInfoUtils.getTopLevelContainerInfos(infos);
        if (selectables.isEmpty()) {
            return null;
        }
        if (null == matchInfo) // select first/last item
        {
            if (forward) {
                return selectables.get(0);
            } else {
                return selectables.get(selectables.size() - 1);
            }
        }
        // The matched entry may not be a top-level container, giving -1 and the same restart at
        // the first or last item.
        final int startIndex = selectables.indexOf(matchInfo);
        if (0 > startIndex)
        {
            if (forward) {
                return selectables.get(0);
            } else {
                return selectables.get(selectables.size() - 1);
            }
        }
        // Example with three selectables: forward from index 1 gives index 2, and from index 2
        // gives null; backward from 0 gives null, and from 2 gives 1. The modulo never changes the
        // index, because the bounds checks run first.
        if (forward) {
            if (startIndex >= selectables.size() - 1) {
                return null; // last item
            }
            return selectables.get((startIndex + 1) % selectables.size());
        } else {
            if (startIndex <= 0) {
                return null;
            } // first item
            return selectables.get((startIndex - 1) % selectables.size());
        }
    }
}
