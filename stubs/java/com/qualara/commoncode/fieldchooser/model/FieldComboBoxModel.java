// Stand-in for the field chooser library's FieldComboBoxModel (the library is not in the tree):
// the fields of a FieldSet as combo box items.
package com.qualara.commoncode.fieldchooser.model;

import com.qualara.commoncode.fieldchooser.component.CommonField;
import com.qualara.commoncode.fieldchooser.component.FieldSet;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box items from a field set, with nothing selected at first.
 */
public class FieldComboBoxModel extends DefaultComboBoxModel<CommonField> {
    public void setFieldSet(FieldSet set) {
        removeAllElements();
        for (CommonField field : set.getFields()) {
            addElement(field);
        }
        setSelectedItem(null);
    }
}
