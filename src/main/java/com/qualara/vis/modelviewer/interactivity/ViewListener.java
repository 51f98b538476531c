package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.actions.ModelViewerSwingActions;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.component.ViewSwitcher;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.main.ModelViewerImpl;
import com.qualara.vis.modelviewer.util.ModelViewerSwingUtils;
import com.qualara.vis.modelviewer.view.View;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * The base listener for views.
 * This has the following as its primary functions
 * <p>
 * 1) maintaining collections of HitInfo and point location.
 * <p>
 * 2) finding the graphBoard in the hierarchy.
 * <p>
 * 3) Simple JPopupMenu capability.
 */
@Copyright
public class ViewListener extends AbstractAction implements InteractionListener {
    protected final View view;
    protected final ViewSwitcher viewSwitcher;
    protected final VisualizationComponent visComp;
    protected HitInfo[] hitInfos = null;
    protected Point point = null;
    private String description = null;

    public ViewListener(final View view, final ModelViewerUIComponentImpl mvComp) {
        this.view = view;
        this.viewSwitcher = mvComp.getViewSwitcher();
        // The graphboard is chosen by whether this is the main view, so main and secondary views
        // map hits and show menus on different vis components.
        visComp = mvComp.getGraphboard(view.isMainView()).getVisualizationComponent();
    }

    public FocusListener getFocusListener() {
        return this;
    }

    public KeyListener getKeyListener() {
        return this;
    }

    public MouseListener getMouseListener() {
        return this;
    }

    public MouseMotionListener getMouseMotionListener() {
        return this;
    }

    public MouseWheelListener getMouseWheelListener() {
        return this;
    }

    public Action getActionListener() {
        return this;
    }

    /**
     * This base implementation adapts itself and sub-classes only. Sub-classes
     * should override but call super for all implemented interfaces.
     */
    public Object getAdaptor(final Class c) {
        // Only the five listener interfaces are adapted; Action is not, even though
        // getActionListener returns this, so overrides must add any further types themselves.
        if ((c == KeyListener.class) || (c == MouseListener.class) || (c == FocusListener.class)
                || (c == MouseMotionListener.class) || (c == MouseWheelListener.class)) {
            return this;
        }
        return null;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        evaluatePopup(e);
    }

    /***
     * Checks that the event is a popup trigger and the model type uses the
     * framework UI, and then shows a context menu if one is created.
     */
    private void evaluatePopup(final MouseEvent e) {
        // Popup triggers differ by platform (press on some, release on others), so all three mouse
        // handlers route here and only the one flagged as a trigger opens a menu.
        if (e.isPopupTrigger() && view.getDataModel().getModelType().isUsingFrameworkUI()) {
            // Hits are looked up in vis coordinates, but the menu is shown at the raw event
            // position on the vis component.
            this.point = visComp.getNavigation().fromScreenToVis(e.getPoint());
            this.hitInfos = visComp.getHitDetector().getHits(point);
            // A fresh Point is passed so an override that changes it cannot alter the stored
            // vis-space point.
            final JPopupMenu menu = createContextMenu(new Point(e.getX(), e.getY()));
            if (menu != null) {
                menu.show(visComp.getJComponent(), e.getX(), e.getY());
            }
        }
    }

    /***
     * Do nothing
     */
    @Override
    public void mouseEntered(final MouseEvent e) {
        // do nothing
    }

    /***
     * Do nothing
     */
    @Override
    public void mouseExited(final MouseEvent e) {
        // do nothing
    }

    /***
     * Checks to see if click was a popup trigger. If so, it shows the
     * context menu through <code>evaluatePopup</code>
     * @param e
     *            The mouse event.
     */
    @Override
    public void mousePressed(final MouseEvent e) {
        evaluatePopup(e);
    }

    /***
     * Checks to see if click was a popup trigger. If so, it shows the
     * context menu through <code>evaluatePopup</code>
     * @param e
     *            The mouse event.
     */
    @Override
    public void mouseReleased(final MouseEvent e) {
        evaluatePopup(e);
    }

    /***
     * Do nothing
     */
    @Override
    public void mouseDragged(final MouseEvent e) {
        // do nothing
    }

    /***
     * Do nothing
     */
    @Override
    public void mouseMoved(final MouseEvent e) {

    }

    /***
     * Basic hit info extraction.
     * 
     * @param p
     *            The current mouse Point to map.
     */
    protected void computeHitInfos(final Point p) {
        this.point = visComp.getNavigation().fromScreenToVis(p);
        this.hitInfos = visComp.getHitDetector().getHits(point);
    }

    /***
     * Do nothing
     */
    @Override
    public void mouseWheelMoved(final MouseWheelEvent e) {
        // do nothing
    }

    /***
     * Do nothing
     */
    @Override
    public void keyPressed(final KeyEvent e) {
        // do nothing
    }

    /***
     * Do nothing
     */
    @Override
    public void keyReleased(final KeyEvent e) {
        // do nothing
    }

    /***
     * Do nothing
     */
    @Override
    public void keyTyped(final KeyEvent e) {
        // do nothing
    }

    /***
     * Do nothing
     */
    @Override
    public void focusGained(final FocusEvent e) {
        // do nothing
    }

    /***
     * Do nothing
     */
    @Override
    public void focusLost(final FocusEvent e) {
        // do nothing

    }

    /***
     * Pops up the context menu on the vis component, positioned at the middle
     * of the event source's size.
     * 
     * @param e
     *            The action event.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        if (view.getDataModel().getModelType().isUsingFrameworkUI()) {
            // The source is cast to Component, so this action must only be fired from a Swing
            // component; any other source throws ClassCastException.
            final Dimension dim = ((Component) e.getSource()).getSize();
            // A keyboard or menu-driven request has no mouse location, so null is passed and
            // stored hits and point are neither refreshed nor cleared.
            final JPopupMenu menu = createContextMenu(null);
            if (menu != null) {
                // The size comes from the event source but the menu is shown on the vis component,
                // so the centre is right only when both are the same size. For example, a 400x300
                // source gives the offset (200, 150).
                menu.show(visComp.getJComponent(), dim.width / 2, dim.height / 2);
            }
        }
    }

    /***
     * Resets pointers
     */
    public void reset() {
        // Cleared together so that subclasses never see hits from one event paired with a point
        // from another.
        hitInfos = null;
        point = null;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String s) {
        this.description = s;
    }

    /*****************************************************************************************************
     * Get any HitInfos that may have been placed in the class. <br>
     * <b>This should be used with care because once the hitInfos are set they
     * stay until reset, so they could be stale data from a prior call.
     */
    protected HitInfo[] getHitInfo() {
        return hitInfos;
    }

    /***
     * Get any point that may have been placed in the class. This should be
     * used with care because once the point is set it stays until reset, so it
     * could be stale data from a prior call.
     */
    protected Point getPoint() {
        return point;
    }

    /*****************************************************************************************************
     * The graphboard containing the given component.
     * @param comp
     *            The component who's graphboard parent will be searched for.
     * @return The graphboard, or null if none is found. Performs a recursion
     *         looking up the hierarchy.
     */
    protected Graphboard getGraphboard(final Component comp) {
        if (comp == null) {
            return null;
        }
        // The search begins at the parent, so a Graphboard passed in as comp is never returned for
        // itself.
        final Container parent = comp.getParent();
        if (parent instanceof Graphboard) {
            return (Graphboard) parent;
        }

        // Recursion ends when a Graphboard ancestor is found or getParent returns null at the top
        // of the hierarchy.
        return getGraphboard(parent);
    }

    /*****************************************************************************************************
     * Determines whether the contextual cell is a selected cell. This base
     * implementation never reports a selected cell.
     * @param cell
     *            The cell representing the place where the menu came from.
     * @return always false.
     */
    protected boolean isSelectedCell(final Shape cell, final Graphboard graphboard) {
        return false;
    }

    /*****************************************************************************************************
     * Updates the vis component's accessible description to reflect the value
     * of the getDescription() method
     */
    public void updateAccessibleDescription() {
        final String description = getDescription();
        // The local copy shadows the field so that an overridden getDescription is used.
        ModelViewerSwingUtils.setAccessibleDescription(visComp.getJComponent(), description);
    }

    /*****************************************************************************************************
     * Creates context menus. This is a pretty straightforward implementation
     * and can be overridden by sub-classes.
     * @param point
     *            The point where the request came from, which can be null.
     * @return a menu with the copy selection, export and reset view actions.
     */
    protected JPopupMenu createContextMenu(final Point point) {
        final JPopupMenu menu = new JPopupMenu();
        // This cast requires the view switcher to be a ModelViewerImpl; any other implementation
        // throws ClassCastException.
        final ModelViewerSwingActions actions = ((ModelViewerImpl) viewSwitcher).getActions();
        menu.add(actions.COPYSELECTION);
        menu.add(actions.EXPORT);
        menu.add(actions.RESETVIEW);
        return menu;
    }
}
