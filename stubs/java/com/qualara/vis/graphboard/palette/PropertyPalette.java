// Stand-in for the visualization renderer's PropertyPalette (the renderer is not in the tree): the
// edit-mode palette of property panes, which an enabler may switch off one by one.
package com.qualara.vis.graphboard.palette;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.property.PropertyPane;
import com.qualara.vis.graphboard.property.PropertyPaneEnabler;

import java.awt.Component;

/**
 * Palette "property" of property panes.
 */
public class PropertyPalette extends Palette {
    public PropertyPalette(Graphboard graphboard) {
        super("property", graphboard, Behavior.ONLY_IN_EDIT_MODE);
    }

    /** Enables each property pane of the palette as the enabler says. */
    public void setPaneEnabler(PropertyPaneEnabler enabler) {
        for (Component c : getComponents()) {
            if (c instanceof PropertyPane) {
                c.setEnabled(enabler.enable((PropertyPane) c));
            }
        }
    }
}
