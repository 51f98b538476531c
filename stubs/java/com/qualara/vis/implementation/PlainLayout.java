// Part of the stand-in for the visualization renderer (the renderer is not in the tree): replaces
// its chart layout and drawing with a plain one. A visualization is drawn as its texts, one line
// each, then each user source as a table (variable names, then the rows), and every drawn piece
// is recorded as a HitInfo for hit detection.
package com.qualara.vis.implementation;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.Visualization;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.label.TextSpecification;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The plain picture of a visualization. Items come in drawing order: first the whole
 * visualization (sub-type null), then each text ("text"), then per source the graph drawing it
 * (the i-th graph of the specification, sub-type null), its header cells ("header") and per row
 * the first element of that graph (sub-type null, the row as its case) and the row's cells
 * ("cell", spec the graph). At most {@link #MAX_ROWS} rows of a source are drawn.
 */
public final class PlainLayout {
    public static final Font FONT = new Font("Dialog", Font.PLAIN, 12);
    public static final Font BOLD = FONT.deriveFont(Font.BOLD);
    public static final String TEXT = "text";
    public static final String HEADER = "header";
    public static final String CELL = "cell";
    public static final int MAX_ROWS = 1000;
    private static final int MARGIN = 10;
    private static final int PAD = 4;
    private static final int MAX_CELL_WIDTH = 240;

    private PlainLayout() {
    }

    public static List<HitInfo> layout(Visualization vis, FontRenderContext frc) {
        List<HitInfo> items = new ArrayList<HitInfo>();
        VisualizationSpecification spec = vis.getSpecification();
        int lineHeight = (int) Math.ceil(BOLD.getLineMetrics("Xg", frc).getHeight()) + 2 * PAD;
        int y = MARGIN;
        int right = MARGIN;
        items.add(null);
        if (spec != null) {
            for (TextSpecification t : spec.findDescendantsOfType(TextSpecification.class)) {
                String text = t.getText() == null ? "" : t.getText();
                if (text.trim().length() == 0) {
                    continue;
                }
                Rectangle r = new Rectangle(MARGIN, y, width(BOLD, text, frc) + 2 * PAD, lineHeight);
                items.add(new HitInfo(t, TEXT, new Shape[]{r}, null, text, null));
                y += lineHeight;
                right = Math.max(right, r.x + r.width);
            }
        }
        GraphSpecification[] graphs = spec == null ? new GraphSpecification[0]
                : spec.findDescendantsOfType(GraphSpecification.class);
        int index = 0;
        for (Source source : vis.getUserSources().values()) {
            GraphSpecification graph = graphs.length == 0 ? null : graphs[Math.min(index++, graphs.length - 1)];
            ElementSpecification[] elements = graph == null ? new ElementSpecification[0]
                    : graph.findDescendantsOfType(ElementSpecification.class);
            Specification cellSpec = graph != null ? graph : spec;
            String[] vars = source.getVariables();
            List<String[]> rows = read(source, vars);
            int[] widths = new int[vars.length];
            for (int c = 0; c < vars.length; c++) {
                widths[c] = width(BOLD, vars[c], frc);
                for (String[] row : rows) {
                    widths[c] = Math.max(widths[c], width(FONT, row[c], frc));
                }
                widths[c] = Math.min(widths[c], MAX_CELL_WIDTH) + 2 * PAD;
            }
            y += 2 * PAD;
            int tableWidth = 0;
            for (int w : widths) {
                tableWidth += w;
            }
            Rectangle table = new Rectangle(MARGIN, y, tableWidth, lineHeight * (rows.size() + 1));
            if (graph != null) {
                items.add(new HitInfo(graph, null, new Shape[]{table}, null, null, null));
            }
            int x = MARGIN;
            for (int c = 0; c < vars.length; c++) {
                items.add(new HitInfo(cellSpec, HEADER, new Shape[]{new Rectangle(x, y, widths[c], lineHeight)},
                        null, vars[c], null));
                x += widths[c];
            }
            y += lineHeight;
            for (int r = 0; r < rows.size(); r++) {
                if (elements.length > 0) {
                    items.add(new HitInfo(elements[0], null, new Shape[]{new Rectangle(MARGIN, y, tableWidth, lineHeight)},
                            new int[]{r}, null, null));
                }
                x = MARGIN;
                for (int c = 0; c < vars.length; c++) {
                    items.add(new HitInfo(cellSpec, CELL, new Shape[]{new Rectangle(x, y, widths[c], lineHeight)},
                            new int[]{r}, rows.get(r)[c], null));
                    x += widths[c];
                }
                y += lineHeight;
            }
            right = Math.max(right, MARGIN + tableWidth);
        }
        items.set(0, new HitInfo(spec, null, new Shape[]{new Rectangle(0, 0, right + MARGIN, y + MARGIN)},
                null, null, null));
        return items;
    }

    /** Draws the items made by {@link #layout}. */
    public static void paint(Graphics2D g, List<HitInfo> items) {
        for (HitInfo item : items) {
            String kind = item.getSubType();
            if (kind == null) {
                continue;
            }
            Rectangle r = item.getShapes()[0].getBounds();
            if (HEADER.equals(kind)) {
                g.setColor(new Color(0xE8E8E8));
                g.fill(r);
            }
            g.setColor(Color.GRAY);
            if (!TEXT.equals(kind)) {
                g.draw(r);
            }
            String text = item.getTextContent();
            if (text != null) {
                Graphics2D cell = (Graphics2D) g.create();
                cell.clip(r);
                cell.setColor(Color.BLACK);
                cell.setFont(fontOf(item));
                cell.drawString(text, r.x + PAD, r.y + PAD + cell.getFontMetrics().getAscent());
                cell.dispose();
            }
        }
    }

    /** The size of the whole picture. */
    public static Dimension size(List<HitInfo> items) {
        Rectangle all = items.get(0).getShapes()[0].getBounds();
        return new Dimension(all.width, all.height);
    }

    public static Font fontOf(HitInfo item) {
        return CELL.equals(item.getSubType()) ? FONT : BOLD;
    }

    private static int width(Font font, String text, FontRenderContext frc) {
        return text == null || text.length() == 0 ? 0 : (int) Math.ceil(font.getStringBounds(text, frc).getWidth());
    }

    /** The first MAX_ROWS rows of the source, one String per variable; none when it cannot be read. */
    private static List<String[]> read(Source source, String[] vars) {
        List<String[]> rows = new ArrayList<String[]>();
        try {
            for (Iterator<? extends Row> it = source.iterator(null); it.hasNext() && rows.size() < MAX_ROWS; ) {
                Row row = it.next();
                String[] values = new String[vars.length];
                for (int c = 0; c < vars.length; c++) {
                    values[c] = row.getString(vars[c]);
                }
                rows.add(values);
            }
        } catch (Exception e) {
            rows.clear();
        }
        return rows;
    }
}
