// Stand-in for the visualization renderer's TextEditController (the renderer is not in the tree):
// base of controllers that edit a drawn text in place with a text area over the component.
package com.qualara.vis.graphboard.vismodel;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.implementation.AbstractController;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;

/**
 * In-place text editing. Subclasses place the text area over the target item in setTargetItem
 * and take its text in commitEditing; Enter commits, Escape cancels.
 */
public abstract class TextEditController extends AbstractController {
    protected static final Color DRAW_COLOR = new Color(0x3366CC);
    protected static final BasicStroke DRAW_STROKE = new BasicStroke(2f);

    protected final Graphboard graphboard;
    protected final JTextArea text = new JTextArea();
    /** The item being edited, or null. */
    protected HitInfo targetItem;
    /** The item hit last. */
    protected HitInfo lastHit;

    protected TextEditController(VisualizationComponent component, Graphboard graphboard) {
        super(component, 0);
        this.graphboard = graphboard;
        text.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (targetItem == null) {
                    return;
                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER && !e.isShiftDown()) {
                    e.consume();
                    commitEditing();
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    e.consume();
                    setTargetItem(null);
                } else {
                    adjustTextSizeForContent();
                }
            }
        });
    }

    /** Starts editing the item, or ends it for null. */
    public abstract void setTargetItem(HitInfo item);

    protected abstract void adjustTextSizeForContent();

    /** Takes the edited text and ends editing. */
    protected abstract void commitEditing();
}
