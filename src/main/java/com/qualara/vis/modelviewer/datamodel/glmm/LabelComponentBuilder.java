/*
 * Builds a right-aligned row of Swing labels. Callers create the builder, append text, field-type
 * icons or raw icons in the order they should appear, then fetch the panel with getComponent.
 * Every append adds straight to one shared transparent JPanel.
 */
package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.util.ImagesHelper;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@Copyright
public class LabelComponentBuilder {
	
	JPanel panel;
	
	public LabelComponentBuilder(){
		// Zero gaps keep icons and text touching, and right alignment pushes the row to the
		// panel's right edge.
		FlowLayout layout = new FlowLayout(FlowLayout.RIGHT, 0, 0);
		panel = new JPanel(layout);
		panel.setOpaque(false);
	}
	
	public JComponent getComponent(){
		return panel;
	}
	
    public void append(String text) {
    	// Null or empty text adds nothing, so no blank label takes up space.
    	if (text != null && text.length() > 0){
	    	JLabel fieldLabel = getNameLabel(text);
	        panel.add(fieldLabel);
    	}
    }
    
    public void append(Field field) {
        // Icon
    	try {
    		append(new ImageIcon(ImagesHelper.getFieldTypeImage(field.getType())));
    	}catch (Exception ex){
    		// Does nothing
    	}
    }
    
    public void append(ImageIcon icon) {
    	JLabel label = new JLabel(icon);
    	label.setHorizontalAlignment(SwingConstants.RIGHT);
    	label.setVerticalAlignment(SwingConstants.CENTER);
    	label.setBackground(Color.WHITE);
    	panel.add(label);
    }
	
	public JLabel getNameLabel(String labelName){
		JLabel label = new JLabel(labelName);
		label.setVerticalTextPosition(SwingConstants.CENTER);
		label.setHorizontalTextPosition(SwingConstants.RIGHT);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setBackground(Color.WHITE);
		return label;
	}
	
}
