/*
 * Holds one selection shape and paints it either filled in translucent red with a dark red
 * outline, or as a plain black outline when fill is off. The owning controller sets the shape
 * before each paint.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

@Copyright
class DrawBrushSelectionDelegate {

    private Shape selectionShape;
    /**
     * Fill is on unless switched off; paint draws nothing while the shape is null.
     */
    private boolean isFill = true;

	public DrawBrushSelectionDelegate() {
	}


	public boolean isFill() {
	    return isFill;
	}


     public void setFill(boolean isFill) {
         this.isFill = isFill;
     }


	/**
	 * Render selection shape into graphics context.
	 */
	public void paint(Graphics2D g2) {
		if (this.selectionShape != null) {
		    if (isFill()) {
    			// make fill translucent red.
    			g2.setColor(new Color(255, 0, 0, 75));
    			g2.fill(selectionShape);
    			// outline in half-transparent dark red
    			g2.setColor(new Color(127, 0, 0, 128));
		    } else {
                g2.setColor(Color.black);
		    }
			// The outline is drawn in both modes, using whichever color was set last.
			g2.draw(selectionShape); 
		}
	}    

    public Shape getSelectionShape() {
        return selectionShape;
    }


    public void setSelectionShape(Shape selectionShape) {
        this.selectionShape = selectionShape;
    }
}
