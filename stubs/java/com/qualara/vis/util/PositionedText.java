// Stand-in for the visualization renderer: replaces its PositionedText, a text laid out on one line
// inside a shape; the characters that do not fit in the shape's width are not visible.
package com.qualara.vis.util;

import java.awt.Shape;
import java.awt.font.FontRenderContext;

public class PositionedText {

    private final String text;
    private final int visible;

    private PositionedText(String text, int visible) {
        this.text = text;
        this.visible = visible;
    }

    public static PositionedText makeWithinShape(String text, TextContext context, int x, int y, Shape shape) {
        FontRenderContext frc = context.renderContext != null ? context.renderContext : new FontRenderContext(null, true, true);
        double width = shape.getBounds2D().getWidth() - x;
        int n = text.length();
        while (n > 0 && context.font.getStringBounds(text, 0, n, frc).getWidth() > width) {
            n--;
        }
        return new PositionedText(text, n);
    }

    public String getTextAsString() {
        return text;
    }

    public double getVisibleCharacterCount() {
        return visible;
    }
}
