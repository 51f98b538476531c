// Stand-in for the visualization renderer's GraphboardToolBar (the renderer is not in the tree): a
// plain JToolBar docked in a Graphboard, with an id, an availability and a menu check box that
// shows or hides it.
package com.qualara.vis.graphboard.palette;

import com.qualara.vis.graphboard.Graphboard;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JToolBar;

/**
 * A Graphboard tool bar.
 */
public class GraphboardToolBar extends JToolBar {
    /** When a tool bar may be shown. */
    public enum Behavior {
        ALWAYS_AVAILABLE, ONLY_IN_EDIT_MODE, UNAVAILABLE
    }

    protected final Graphboard graphboard;
    private final String id;
    private final boolean floating;
    private Behavior availability;
    private JCheckBoxMenuItem checkBoxMenuItem;

    public GraphboardToolBar(String id, Graphboard graphboard, boolean floating, Behavior availability) {
        super(id);
        this.id = id;
        this.graphboard = graphboard;
        this.floating = floating;
        setFloatable(floating);
        setAvailability(availability);
    }

    public String getID() {
        return id;
    }

    public boolean isFloating() {
        return floating;
    }

    public Behavior getAvailability() {
        return availability;
    }

    /** Shows the tool bar when it is available in the Graphboard's current mode. */
    public void setAvailability(Behavior availability) {
        this.availability = availability;
        setVisible(availability == Behavior.ALWAYS_AVAILABLE
                || availability == Behavior.ONLY_IN_EDIT_MODE && graphboard.isEditEnabled());
        getCheckBoxMenuItem().setEnabled(availability != Behavior.UNAVAILABLE);
    }

    /** The menu item that shows or hides this tool bar; it follows the tool bar's visibility. */
    public JCheckBoxMenuItem getCheckBoxMenuItem() {
        if (checkBoxMenuItem == null) {
            checkBoxMenuItem = new JCheckBoxMenuItem(getName() != null ? getName() : id, isVisible());
            checkBoxMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setVisible(checkBoxMenuItem.isSelected());
                }
            });
        }
        return checkBoxMenuItem;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (checkBoxMenuItem != null) {
            checkBoxMenuItem.setSelected(visible);
        }
    }

    @Override
    public void setName(String name) {
        super.setName(name);
        if (checkBoxMenuItem != null) {
            checkBoxMenuItem.setText(name);
        }
    }

    /** Where the tool bar may be docked, the first being where the Graphboard puts it. */
    public String[] getValidOrientation() {
        return new String[]{BorderLayout.NORTH, BorderLayout.SOUTH, BorderLayout.WEST, BorderLayout.EAST};
    }
}
