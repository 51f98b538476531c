package com.qualara.shared.syntaxeditor.private_objects;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

/**
 * This implementation draws color fill buttons, marking transparent colors with a red line.
 */
public class FillButtonDrawer implements DropButtonDrawer
{
    /**
     * Draws the face of the button.
     *
     * @param g The Graphics object to draw with.
     * @param face The Rectangle in which to draw the button.
     * @param fillPaint Paint object to use for filling the face rectangle.
     */
    public void drawButtonFace(Graphics g, Rectangle face, Paint fillPaint)
    {
		// Set only when the paint is a fully transparent Color; a red diagonal is then drawn
		// across the face.
		boolean transParent = false;
		Graphics2D g2d = (Graphics2D)g;
		Paint oldPaint = g2d.getPaint();

		Paint fp = fillPaint;
		if (fp instanceof Color) {
			Color c = (Color) fp;		
			//If this is the transparent color, then mark the var as such.
			if (c.getAlpha() == 0) {
				// Rebuilding from getRGB() keeps the RGB channels and makes the color opaque, so
				// the swatch is visible rather than painting nothing.
				fp = new Color(c.getRGB());
				transParent = true;
			}
		}
        // The caller's paint is saved above and put back at the end, so the shared Graphics leaves
        // here unchanged.
        g2d.setPaint(fp);
        
        //Make the area slightly smaller than the face of the button.
        face.grow(-2,-2);
        //Shift the fill one pixel to the right.
        face.x++;
        // grow(-2,-2) and x++ change the caller's Rectangle itself; for a 20x20 face at (0,0) the
        // fill is 16x16 at (3,2).
        g2d.fillRect(face.x, face.y, face.width, face.height);
        
		//Draw the Red Line
        if (transParent == true) {
			g2d.setPaint(Color.RED);
			// Runs from the lower-left to the upper-right corner of the shrunken fill area.
			g2d.drawLine(face.x,face.y+face.height,face.x+face.width,face.y);
        }
		
		g2d.setPaint(oldPaint);
    }
}
