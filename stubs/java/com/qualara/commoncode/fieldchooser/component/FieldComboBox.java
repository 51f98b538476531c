// Stand-in for the field chooser library's FieldComboBox (the library is not in the tree): a
// combo box to choose one field of a FieldSet.
package com.qualara.commoncode.fieldchooser.component;

import com.qualara.commoncode.fieldchooser.model.FieldComboBoxModel;

import javax.swing.JComboBox;

/**
 * A combo box of fields, shown by name.
 */
public class FieldComboBox extends JComboBox<CommonField> {
    public FieldComboBox(FieldComboBoxModel model) {
        super(model);
    }
}
