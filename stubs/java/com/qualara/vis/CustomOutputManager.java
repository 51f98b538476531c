// Stand-in for the visualization renderer's CustomOutputManager (the renderer is not in the tree):
// splits a visualization drawn at its output size into printed pages.
package com.qualara.vis;

import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.implementation.PlainLayout;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.List;

/**
 * Pages of a visualization: one page scaled to fit when shrinking, otherwise as many pages of the
 * imageable height as the picture needs, each after the first headed by the continuation text.
 */
public class CustomOutputManager {
    private final Visualization visualization;
    private final PageFormat pageFormat;
    private boolean shrinkWidth;
    private boolean shrinkHeight;
    private Font continuationFont = PlainLayout.FONT;
    private String continuationText;

    public CustomOutputManager(Visualization visualization, PageFormat pageFormat) {
        this.visualization = visualization;
        this.pageFormat = pageFormat;
    }

    public void setShrinkToFit(boolean width, boolean height) {
        this.shrinkWidth = width;
        this.shrinkHeight = height;
    }

    /** The text above each page after the first; a null font keeps the plain font. */
    public void setContinuationText(Font font, String text) {
        if (font != null) {
            continuationFont = font;
        }
        this.continuationText = text;
    }

    private List<HitInfo> items() {
        return PlainLayout.layout(visualization, new FontRenderContext(null, true, true));
    }

    public int getNumberOfPages() {
        if (shrinkHeight) {
            return 1;
        }
        Dimension size = PlainLayout.size(items());
        return Math.max(1, (int) Math.ceil(size.height / pageFormat.getImageableHeight()));
    }

    public Printable getPrintable(final int page) {
        return new Printable() {
            public int print(Graphics graphics, PageFormat format, int pageIndex) {
                Graphics2D g = (Graphics2D) graphics.create();
                List<HitInfo> items = items();
                Dimension size = PlainLayout.size(items);
                g.translate(format.getImageableX(), format.getImageableY());
                double w = format.getImageableWidth();
                double h = format.getImageableHeight();
                double sx = shrinkWidth && size.width > w ? w / size.width : 1;
                double sy = shrinkHeight && size.height > h ? h / size.height : 1;
                if (shrinkWidth && shrinkHeight) {
                    sx = sy = Math.min(sx, sy);
                }
                g.clipRect(0, 0, (int) w, (int) h);
                if (page > 0 && continuationText != null) {
                    g.setFont(continuationFont);
                    g.drawString(continuationText, 0, g.getFontMetrics().getAscent());
                }
                g.scale(sx, sy);
                g.translate(0, -page * h / sy);
                PlainLayout.paint(g, items);
                g.dispose();
                return PAGE_EXISTS;
            }
        };
    }
}
