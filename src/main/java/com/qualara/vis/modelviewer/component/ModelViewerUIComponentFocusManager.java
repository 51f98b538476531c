package com.qualara.vis.modelviewer.component;

import com.qualara.vis.implementation.OverlayPane;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.util.ModelViewerSwingUtils;

import java.awt.Component;
import java.awt.FocusTraversalPolicy;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * Manages a model viewer UI component's focus, providing a "focus zones" model
 * of focus. An implementor must call buildManagement sometime in or after
 * constructor to get focus management running. Subclasses use
 * manageZone(<container>) to add components zones that can receive focus. The
 * zone is highlighted when one of its subcomponents gains focus. Components
 * which are addded to containers already managed will automatically get focus
 * listeners attached. F6 and shift+F6 look to move forward or backwards,
 * respectively, one zone.
 *
 * Implementors should also make sure that focus doesn't get lost unexpectedly.
 */
@Copyright
public abstract class ModelViewerUIComponentFocusManager {
    /**
     * Data model available to subclasses.
     */
    protected final DataModel dataModel;

    /**
     * Keeps track of the component which we're managing.
     */
    protected final ModelViewerUIComponentImpl comp;


    /**
     * Keeps track of paths between zones for focus purposes.
     */
    protected final List<JComponent> zoneFocusPath;

    /**
     * The current zone at any given time.
     */
    protected JComponent currentZone;

    /**
     * Shared by all managers; equals() checks against this instance decide whether a zone is
     * highlighted.
     */
    private static final Border highlightBorder = ModelViewerSwingUtils.getComponentHighlightBorder();

    /**
     * Protected constructor, use buildManagement to set up the
     * root's focus management.
     * @param dataModel pass in the data model
     * @param comp root of the focus zone tree.
     */
    protected ModelViewerUIComponentFocusManager(DataModel dataModel, ModelViewerUIComponentImpl comp) {
        this.dataModel = dataModel;
        this.comp = comp;
        zoneFocusPath = new ArrayList<>();

        // Focus cycle root
        comp.setFocusCycleRoot(true);

        // F6 is bound both for focused descendants and window-wide, so zone cycling works even
        // when focus is outside the component.
        comp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6,0), "move_forward");
        comp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6,0), "move_forward");
        comp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6,InputEvent.SHIFT_MASK), "move_backward");
        comp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6,InputEvent.SHIFT_MASK), "move_backward");
        comp.getActionMap().put("move_forward", new MoveFocusAction(true));
        comp.getActionMap().put("move_backward", new MoveFocusAction(false));
    }

    /**
     * Call buildManagement to setup managed zones. Presumably the
     * method will be called with manageZone(...).
     */
    public abstract void buildManagement();

    /**
     * Take a splitpane or other container, recurse into its components to
     * add focus listeners to each one. This will setup focus management for
     * a particular zone.
     * @param zone the focus zone to manage
     */
    protected void manageZone(final JComponent zone) {
        // Split panes are containers of zones, not zones themselves, so they get no focus
        // listeners or highlight.
        if (zone instanceof JSplitPane) {
            // For JSplitPanes, don't trap focus.
            zone.setFocusTraversalKeysEnabled(false);

            InputMap imap = zone.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            // Removes the split pane's own F6 binding from the parent InputMap so F6 reaches the
            // zone-cycling action instead.
            imap.getParent().remove(KeyStroke.getKeyStroke(KeyEvent.VK_F6,0));
            imap = zone.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
            imap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F6,InputEvent.SHIFT_MASK));
        } else {
            // Each zone is its own focus cycle root
            zone.setFocusCycleRoot(true);
            // One listener per zone; reused for children added later so duplicates can be
            // detected.
            final ChildFocusListener childFocusListener = new ChildFocusListener(zone);
            setFocusListenersForChildren(zone, zone, childFocusListener);
            // Components added later are wired in too; removed components keep their listener.
            zone.addContainerListener(new ContainerListener() {
                     public void componentAdded(ContainerEvent event) {
                         setFocusListenersForChildren(zone, event.getChild(), childFocusListener);
                     }
                     public void componentRemoved(ContainerEvent event) { }
                 });
        }
    }

    /**
     * Focus current zone. This comes about when a zone receives focus.
     * @param currentZone the zone to focus
     */
    protected void focusZone(JComponent currentZone) {
        // Only zones inside the managed component that are not split panes are highlighted; other
        // targets just request focus.
        if (comp.isAncestorOf(currentZone) && !(currentZone instanceof JSplitPane)) {
            Border borderToReplace = currentZone.getBorder();
            // Highlight this zone to draw the user's eye.
            if (borderToReplace == null) {
                currentZone.setBorder(highlightBorder);
            } else if (!borderToReplace.equals(highlightBorder)) {
                // Wraps the existing border instead of replacing it, and skips wrapping if the
                // highlight is already the outer border so repeat calls do not nest it.
                if (!(borderToReplace instanceof CompoundBorder) || !(((CompoundBorder)borderToReplace).getOutsideBorder().equals(highlightBorder)))
                    currentZone.setBorder(new CompoundBorder(highlightBorder,borderToReplace));
            }
            // Now, traverse to the first component to receive traversal in the zone
            if (!currentZone.isAncestorOf(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner())) {
                Component child = null;
                FocusTraversalPolicy policy = currentZone.getFocusTraversalPolicy();
                if (null!=policy)
                    child = policy.getFirstComponent(currentZone);
                if (null != child)
                    child.requestFocus();
            }
        } else {
            currentZone.requestFocus();
        }

        // Recorded even for zones that were not highlighted, so later moves cycle from here.
        this.currentZone = currentZone;
    }

    /**
     * Reverses focusZone: strips the outer highlight, or clears a bare highlight border to null.
     */
    private void defocusZone(JComponent currentFocus) {
        // If we're not a parent of this component, then we don't need to remove any
        // highlighting.
        if (!comp.isAncestorOf(currentFocus)) return;

        if (currentFocus.getBorder() != null) {
            if (currentFocus.getBorder() instanceof CompoundBorder) {
                CompoundBorder border = (CompoundBorder)currentFocus.getBorder();
                if (border.getOutsideBorder().equals(highlightBorder))
                    currentFocus.setBorder(border.getInsideBorder());
            } else if (currentFocus.getBorder().equals(highlightBorder)) {
                currentFocus.setBorder(null);
            }
        }

        // If we're defocusing the current zone, then set it to null.
        if (currentZone == currentFocus) currentZone = null;
    }

    /**
     * Recurse into the components and add focus listeners to toolbars and to the proper
     * components. This allows one zone to lose focus only to be gained by another
     * one.
     */
    private void setFocusListenersForChildren(final JComponent zone, Component candidate, ChildFocusListener childFocusListener) {
        // Do nothing if the candidate is neither the zone nor inside it.
        if (zone != candidate && !zone.isAncestorOf(candidate)) return;

        // Add the focus listener to the current candidate
        if (candidate.isFocusable()) {
            FocusListener[] listeners = candidate.getFocusListeners();
            // Adds the listener only once per component, since this method can run again for the
            // same child when it is re-added.
            if (null == listeners || listeners.length == 0 || !Arrays.asList(listeners).contains(childFocusListener))
                candidate.addFocusListener(childFocusListener);
        }

        // Now, check for other weird things.
        // * Pressing toolbar buttons needs to cause the focus to be gained with the zone.
        // * Pressing areas in scrollbars should cause the zone to gain focus.
        if (candidate instanceof JToolBar || candidate instanceof JPanel || candidate instanceof JScrollPane || candidate instanceof JScrollBar || (Object) candidate instanceof OverlayPane) {
            // Clicks on these containers do not move keyboard focus, so a mouse release switches
            // the zone highlight instead.
            candidate.addMouseListener(new MouseAdapter() {
                    public void mouseReleased(MouseEvent event) {
                        if (currentZone != zone) {
                            defocusZone(currentZone);
                            focusZone(zone);
                        }
                    }
                });
        }

        if (candidate instanceof JComponent) {
            // Recurse
            for (int i = 0; i < ((JComponent)candidate).getComponentCount(); i++) {
                Component child = ((JComponent)candidate).getComponent(i);
                // Disabled or hidden children are skipped and stay unwired unless they are added
                // again later.
                if (child.isEnabled() && child.isVisible()) {
                    setFocusListenersForChildren(zone, child, childFocusListener);
                }
            }
        }
    }

    /**
     * Moves the zone highlight when a component of the zone gains or loses focus.
     */
    private class ChildFocusListener implements FocusListener {
        private final JComponent zone;

        private ChildFocusListener(JComponent zone) {
            this.zone = zone;
        }

        @Override
        public void focusGained(FocusEvent event) {
            Component component = event.getComponent();
            // Ignores the zone itself gaining focus; only descendants switch the current zone.
            if (!zone.isAncestorOf(component)) return;

            if (zone != currentZone) {
                if (null != currentZone)
                    defocusZone(currentZone);
                focusZone(zone);
            }
        }

        @Override
        public void focusLost(FocusEvent event) {
            // We only want to handle the event if it occurs on the zone itself
            // or if the opposite component is no longer in the same focus zone.
            // Focus movements to other components within the same zone are
            // handled by the subcomponents.
            Component component = event.getComponent();
            Component oppositeComponent = event.getOppositeComponent();
            // Moves within the same zone keep the highlight; it is removed only when focus leaves
            // the zone or the zone itself loses focus.
            if (zone == component ||
                (zone.isAncestorOf(component) && !zone.isAncestorOf(oppositeComponent))) {
                defocusZone(zone);
            }
        }
    }

    /**
     * Handles forward and backward motion between the zones
     */
    private class MoveFocusAction extends AbstractAction {
        private final boolean isForward;
        private MoveFocusAction(boolean forward) {
            isForward = forward;
        }
        @Override
        public void actionPerformed(ActionEvent e) {
            // Add the parent of the managed component to the zone path
            if (!zoneFocusPath.contains(comp.getParent()) &&  // parent may be a zone now but that is ok
                    comp.getParent() instanceof JComponent) {
                // The parent is added once, at the end of the path, so cycling can leave this
                // component.
                zoneFocusPath.add((JComponent)comp.getParent());
            }

            int index = zoneFocusPath.indexOf(currentZone);

            JComponent inFocus;
            // Ok, we are not already in focus, so pick a good zone
            if (index < 0) {
                // With no current zone, forward starts at the first zone and backward at the last.
                // This assumes the path is not empty.
                inFocus = isForward ? zoneFocusPath.get(0) : zoneFocusPath.get(zoneFocusPath.size()-1);
            } else {
                // Keep moving in the direction of focus until we find one that is focusable.
                do {
                    // Wraps around; for example with 3 zones, backward from index 0 gives
                    // (0+3-1)%3 = 2. If no zone is focusable the loop never ends.
                    index = isForward ?
                        (index+1) % zoneFocusPath.size() :
                        (index + zoneFocusPath.size() - 1) % zoneFocusPath.size();
                } while (!focusable(zoneFocusPath.get(index)));
                inFocus = zoneFocusPath.get(index);
            }

            if (null != currentZone)
                defocusZone(currentZone);
            focusZone(inFocus);
        }

        /**
         * A zone counts only when it is visible, enabled and inside the managed component, or is
         * one of its ancestors such as the added parent.
         */
        private boolean focusable (JComponent zone) {
            return zone.isVisible() && zone.isEnabled() &&
                ((comp.isAncestorOf(zone) ||
                  zone.isAncestorOf(comp)));
        }
    }
}
