package com.qualara.vis.modelviewer.component;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.KeyStroke;

/**
 * The combo box of the palettes: the space key opens and closes its list, as in the other model
 * viewer combo boxes.
 */
@Copyright
public class CustomComboBox<V> extends JComboBox<V> {

    private static final long serialVersionUID = 2231865409113482290L;

    public CustomComboBox(V[] items) {
        super(items);
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "togglePopup");
    }
}
