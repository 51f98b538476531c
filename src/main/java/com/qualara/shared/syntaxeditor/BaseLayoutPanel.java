package com.qualara.shared.syntaxeditor;

import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

/**
 * JPanel that can draw the cell grid of its MyTableLayout for debugging.
 */
class BaseLayoutPanel extends JPanel {  
	/**
	 * When set, paint overlays the layout's cell grid; requires the layout manager to be a
	 * MyTableLayout, otherwise the cast throws.
	 */
	private boolean drawGrid = false;

	BaseLayoutPanel(LayoutManager mgr, boolean gridA) {
		super( mgr,gridA);
		init();
	}
	BaseLayoutPanel(LayoutManager mgr) {
		super( mgr);
		init();
	}
	BaseLayoutPanel(boolean gridA) {
		super( gridA);
		init();
	}
	BaseLayoutPanel() {
		init();
	}
		
	private void init() {
		//Empty listener so the panel itself receives mouse events
		addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}
		});
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		
		if (drawGrid) {
			//paint the grid
			MyTableLayout layout =(MyTableLayout) getLayout();
			// Index 0 of the returned array holds column sizes and index 1 holds row sizes.
			int [][] rawInfoArray = ((MyTableLayout)getLayout()).getCRSize();
			int[] columnSizes = rawInfoArray[0];
			int[] rowSizes = rawInfoArray[1];
			
	        int hgap = layout.getHGap();
	        int vgap = layout.getVGap();
	        //horizontal lines
	        int dim = getWidth();
	        int y = 0;
            // Draws one line after each row and, when there is a vertical gap, a second line after
            // the gap, so each gap shows as a band between two lines.
            for(int row = 0; row < rowSizes.length; row++) {
	        	y = y + rowSizes[row];
				g.drawLine(0, y, dim, y);
            	if (vgap != 0) {
        			y = y + vgap;
    				g.drawLine(0, y, dim, y);     	        		
            	}
        	}           
	        //Vertical lines
	        dim = getHeight();
	        int x = 0;
        	// Columns are handled the same way as rows: a line after each column and another after
        	// its horizontal gap.
        	for(int col = 0; col < columnSizes.length; col++) {
        		x += columnSizes[col];  		
        		//draw the divider between columns
            	g.drawLine(x, 0, x, dim);
            	if (hgap != 0) {
            		//mark the hgap between cells if necessary
            		x = x + hgap;
            		g.drawLine(x, 0, x, dim);
            	}
        	} 
        }
	}
}
