/*
 * Renders a list or combo box cell with the standard Swing label, then swaps the label text for
 * the value's display text in the data model's current UI locale, so options show localized names
 * instead of their toString output.
 */
package com.qualara.vis.modelviewer.component.palette;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyValue;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Default list renderer for view property values of type MVPropertyValue,
 * showing their localized display values.
 *
 */
@Copyright
public class DefaultViewPropertyValueRender<T extends MVPropertyValue> extends
        DefaultListCellRenderer {
    
    private static final long serialVersionUID = -7553220156459866408L;
    
    private final DataModel dataModel;
    
    public DefaultViewPropertyValueRender(DataModel dataModel){
        this.dataModel = dataModel;
    }
    
    @Override
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        JLabel renderer = (JLabel) super.getListCellRendererComponent(list,
                value, index, isSelected, cellHasFocus);
        
        // Unchecked cast: the value must be a non-null MVPropertyValue, since the next line calls
        // it directly.
        T t = (T) value;

        // The locale is read on each render, so a later locale change shows on the next repaint.
        renderer.setText(t.getDisplayValue(dataModel.getUiLocale()));
        return renderer;
    }

}
