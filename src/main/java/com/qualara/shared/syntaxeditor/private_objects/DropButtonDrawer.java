package com.qualara.shared.syntaxeditor.private_objects;

import java.awt.Graphics;
import java.awt.Paint;
import java.awt.Rectangle;

/**
 * Draws the face of a drop-down picker button.
 */
public interface DropButtonDrawer
{
	/**
	 * Implementations paint inside face, using fillPaint for the fill.
	 */
	void drawButtonFace(Graphics g, Rectangle face, Paint fillPaint);
}
