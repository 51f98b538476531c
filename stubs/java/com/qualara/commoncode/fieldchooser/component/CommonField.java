// Stand-in for the field chooser library's CommonField (the library is not in the tree): a named
// field with its type, shown as its name.
package com.qualara.commoncode.fieldchooser.component;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A field: a panel showing its name; in lists it shows as its name.
 */
public class CommonField extends JPanel {
    private final String fieldName;

    public CommonField(String name, CommonFieldType type) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        this.fieldName = name;
        add(new JLabel(name));
    }

    public String getFieldName() {
        return fieldName;
    }

    @Override
    public String toString() {
        return fieldName;
    }
}
