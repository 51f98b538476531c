package com.qualara.vis.modelviewer.component;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.interactivity.InteractionListener;
import com.qualara.vis.modelviewer.interactivity.ViewListener;
import com.qualara.vis.modelviewer.util.ModelViewerSwingUtils;
import com.qualara.vis.modelviewer.view.View;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * A listener for events on the graphboards of a ModelViewerUIComponent. This
 * multiplexes the mouse and key events from the graphboard out to the
 * dispatchers for each view that will be affected
 *
 * @see Graphboard
 * @see View
 */
@Copyright
class InteractionMedia extends AbstractAction implements InteractionListener {

    private static final long serialVersionUID = -8905913151422100270L;

    private final ModelViewerUIComponentImpl componentUI;

    /**
     * The component UI in which all of the views exist and which is also used
     * to retrieve the graphboards of each view.
     */
    InteractionMedia(ModelViewerUIComponent component) {
        // The cast means only a ModelViewerUIComponentImpl can be passed; any other
        // ModelViewerUIComponent throws ClassCastException here.
        this.componentUI = (ModelViewerUIComponentImpl) component;
        initListeners();
    }

    /**
     * For each graphboard we set this listener on the accompanying visualpanel
     */
    private void initListeners() {
        // Both the main and the auxiliary graphboard share this one listener; a missing graphboard
        // is skipped, so no listeners are added for it.
        for (boolean main : new boolean[] { true, false }) {
            Graphboard graphboard = componentUI.getGraphboard(main);
            if (graphboard != null) {
                // Add listeners to the jcomponent inside the Graphboard
                JComponent jComponent = graphboard.getVisualizationComponent().getJComponent();
                // WHEN_IN_FOCUSED_WINDOW lets Shift+F10 fire while any component in the window has
                // focus, not only the graphboard itself.
                InputMap inputMap = jComponent.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
                ActionMap actionMap = jComponent.getActionMap();

                // Shift+F10 fires this action, which is passed on to the view's action listener.
                inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.SHIFT_MASK), "actionListener");
                // The action key must match the InputMap entry above, or the keystroke finds no
                // action.
                actionMap.put("actionListener", this);

                // Mouse-wheel events are not registered here, so mouseWheelMoved only runs if this
                // listener is added for wheel events elsewhere.
                jComponent.addMouseListener(this);
                jComponent.addMouseMotionListener(this);
                jComponent.addKeyListener(this);
                jComponent.addFocusListener(this);
            }
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Every handler looks up the owning view per event, so a click on either graphboard
        // reaches only that view's listener; events outside any view are dropped.
        ViewListener vl = getViewListener(e);
        if (null != vl) {
            vl.mouseClicked(e);
            // The accessible description is refreshed after clicks, key presses and focus gains,
            // which can change what the view reports.
            vl.updateAccessibleDescription();
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        ViewListener vl = getViewListener(e);
        if (null != vl) {
            vl.mouseEntered(e);
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        ViewListener vl = getViewListener(e);
        if (null != vl) {
            vl.mouseExited(e);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        ViewListener vl = getViewListener(e);
        if (null != vl) vl.mousePressed(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        ViewListener vl = getViewListener(e);
        if (null != vl) {
            vl.mouseReleased(e);
        }
    }

    @Override
    public void keyPressed(KeyEvent e) {
        ViewListener vl = getViewListener(e);
        if (null != vl) {
            vl.keyPressed(e);
            vl.updateAccessibleDescription();
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
        ViewListener vl = getViewListener(e);
        if (null != vl) {
            vl.keyReleased(e);
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
        ViewListener vl = getViewListener(e);
        if (null != vl) {
            vl.keyTyped(e);
        }
    }

    @Override
    public void focusGained(FocusEvent e) {
        ViewListener vl = getViewListener(e);
        if (null != vl) {
            vl.focusGained(e);
            vl.updateAccessibleDescription();
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
        ViewListener vl = getViewListener(e);
        if (null != vl) {
            vl.focusLost(e);
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        ViewListener vl = getViewListener(e);
        // Motion is forwarded only when the view has a motion listener, so views without one never
        // receive drag or move events.
        if (null != vl && null != vl.getMouseMotionListener()) {
            vl.mouseDragged(e);
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        ViewListener vl = getViewListener(e);
        if (null != vl && null != vl.getMouseMotionListener()) {
            vl.mouseMoved(e);
        }
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        ViewListener vl = getViewListener(e);
        if (null != vl && null != vl.getMouseWheelListener()) {
            vl.mouseWheelMoved(e);
        }
    }

    /**
     * Retrieves the view listener for the view owning a particular component.
     *
     * @param event the event whose component is looked up
     * @return the view listener for the owner of the component
     */
    private ViewListener getViewListener(ComponentEvent event) {
        // Returns null when the component belongs to no view; every caller checks for this before
        // dispatching.
        View ownerView = ModelViewerSwingUtils.getOwnerView(event.getComponent(), componentUI);
        if (null == ownerView) return null;
        return ownerView.getViewListener(componentUI);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Unlike the other handlers, this does not check for a missing owner view, so the source
        // must belong to a view. It also assumes the event source is a Component.
        ViewListener vl = ModelViewerSwingUtils.getOwnerView((Component) e.getSource(), componentUI).getViewListener(componentUI);
        if (null != vl && null != vl.getActionListener()) {
            vl.actionPerformed(e);
        }
    }
}
