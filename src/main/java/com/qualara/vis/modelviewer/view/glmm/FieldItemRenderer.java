/*
 * Renders list cells for FieldItem values using the name the item gives for the data model and its
 * UI locale, and leaves every other value to the default Swing rendering.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.glmm.FieldItem;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

@Copyright
class FieldItemRenderer extends DefaultListCellRenderer
{
	private static final long serialVersionUID = -1966205604848026111L;
	
	private final DataModel dataModel;
	public FieldItemRenderer(DataModel dataModel)
	{
		this.dataModel = dataModel;
	}
	
	@Override
	public Component getListCellRendererComponent(JList list,
			Object value,
			int index,
			boolean isSelected,
			boolean cellHasFocus)
	{
        // Null and non-FieldItem values get the unchanged default label.
        if ((value==null) || !(value instanceof FieldItem))
        {
            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
        
        // The default call sets the selection colors and focus border first, and only the text is
        // then replaced. The cast works because DefaultListCellRenderer is itself a JLabel and
        // returns itself.
        JLabel ret = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        value = ((FieldItem)value).getName(dataModel, dataModel.getUiLocale(), true);
        ret.setText((String)value);
        
        return ret;
	}
}
