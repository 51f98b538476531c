// Stand-in for the visualization renderer's GraphboardDND (the renderer is not in the tree): the
// transfer handler of a Graphboard's component, which takes a dropped or pasted specification.
package com.qualara.vis.graphboard.util;

import com.qualara.vis.graphboard.Graphboard;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Takes text holding a specification in its XML form and shows it in the Graphboard.
 */
public class GraphboardDND extends TransferHandler {
    private final Graphboard graphboard;

    public GraphboardDND(Graphboard graphboard) {
        this.graphboard = graphboard;
    }

    @Override
    public boolean canImport(JComponent component, DataFlavor[] flavors) {
        for (DataFlavor f : flavors) {
            if (DataFlavor.stringFlavor.equals(f)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean importData(JComponent component, Transferable transferable) {
        try {
            graphboard.getModel().setBase((String) transferable.getTransferData(DataFlavor.stringFlavor), true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Makes the Graphboard's component a drop target handled by this transfer handler. */
    public void installDropTargetListener() {
        JComponent component = graphboard.getVisualizationComponent().getJComponent();
        if (component.getDropTarget() == null) {
            component.setDropTarget(new DropTarget());
        }
    }
}
