// Part of the stand-in for the visualization renderer (the renderer is not in the tree): replaces
// its chart layout and drawing with a plain one. A visualization is drawn as its texts, one line
// each, then each user or embedded source as a table (variable names, then the rows; or, for a
// graph faceted as a table, its facet levels' tick labels and its cells), and every drawn piece
// is recorded as a HitInfo for hit detection.
package com.qualara.vis.implementation;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.Visualization;
import com.qualara.vis.action.facet.FacetDimensionAssignment;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.ValueMapEntrySpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.facet.CrossSpecification;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The plain picture of a visualization. Items come in drawing order: first the whole
 * visualization (sub-type null), then each text ("text"; not one styled in a transparent colour),
 * then each label frame given a fixed width and height in pixels (sub-type null, an empty box of
 * that size; or of its fixed height and as wide as the frame it takes its sides from, see
 * {@link #sidesFrom}), then per source (user sources, then embedded ones) the graph drawing it (sub-type
 * null), its header cells ("header") and per row each element of that graph (sub-type null, the
 * row as its case, with its colour; with a "Labeling" item for an element's labeling) and the
 * row's cells ("cell", spec the graph). A graph faceted as a table (a cross of column and row
 * variables of the source) is drawn instead as that table: its facet levels' tick labels
 * ("tickLabel", spec the level's major ticks or, for a level the layout leaves to the default,
 * the graph, with their text) and one cell per case, whose items know the cell's facet values and
 * show the elements' labelings or, when none has one, the values the elements draw. At most
 * {@link #MAX_ROWS} rows of a source are drawn.
 */
public final class PlainLayout {
    public static final Font FONT = new Font("Dialog", Font.PLAIN, 12);
    public static final Font BOLD = FONT.deriveFont(Font.BOLD);
    public static final String TEXT = "text";
    public static final String HEADER = "header";
    public static final String CELL = "cell";
    public static final String LABELING = "Labeling";
    public static final String TICK_LABEL = "tickLabel";
    private static final Color[] PALETTE = {new Color(0x3E58AC), new Color(0x2EB848), new Color(0xD3CE97),
        new Color(0x7C287D), new Color(0xFBF873), new Color(0xEF3338), new Color(0x48C2C5), new Color(0xCCCCCC)};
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
                if (text.trim().length() == 0 || transparent(t)) {
                    continue;
                }
                Rectangle r = new Rectangle(MARGIN, y, width(BOLD, text, frc) + 2 * PAD, lineHeight);
                items.add(new HitInfo(t, TEXT, new Shape[]{r}, null, text, null));
                y += lineHeight;
                right = Math.max(right, r.x + r.width);
            }
            for (LabelFrameSpecification frame : spec.findDescendantsOfType(LabelFrameSpecification.class)) {
                int w = pixels(frame.getLocation(LocationPartType.WIDTH));
                int h = pixels(frame.getLocation(LocationPartType.HEIGHT));
                if (h > 0 && (w > 0 || sidesFrom(frame) != null)) {
                    items.add(new HitInfo(frame, null, new Shape[]{new Rectangle(MARGIN, y, w, h)}, null, null, null));
                    y += h;
                    right = Math.max(right, MARGIN + w);
                }
            }
        }
        GraphSpecification[] graphs = spec == null ? new GraphSpecification[0]
                : spec.findDescendantsOfType(GraphSpecification.class);
        List<String> ids = new ArrayList<String>();
        List<EmbeddedSourceSpecification> embeddedOf = new ArrayList<EmbeddedSourceSpecification>();
        List<String[]> varsOf = new ArrayList<String[]>();
        List<List<String[]>> rowsOf = new ArrayList<List<String[]>>();
        for (Source source : vis.getUserSources().values()) {
            ids.add(source.getID());
            embeddedOf.add(null);
            varsOf.add(source.getVariables());
            rowsOf.add(read(source, source.getVariables()));
        }
        EmbeddedSourceSpecification[] embedded = spec == null ? new EmbeddedSourceSpecification[0]
                : spec.findDescendantsOfType(EmbeddedSourceSpecification.class);
        for (EmbeddedSourceSpecification e : embedded) {
            if (!vis.getUserSources().containsKey(e.getId())) {
                ids.add(e.getId());
                embeddedOf.add(e);
                varsOf.add(e.getNames());
                rowsOf.add(read(e));
            }
        }
        for (int index = 0; index < ids.size(); index++) {
            GraphSpecification graph = graphFor(graphs, ids.get(index), embeddedOf.get(index), index);
            Specification cellSpec = graph != null ? graph : spec;
            String[] vars = varsOf.get(index);
            List<String[]> rows = rowsOf.get(index);
            y += 2 * PAD;
            ElementSpecification[] elements = elementsFor(graph, ids.get(index));
            int bottom = graph == null ? -1 : facetTable(items, graph, elements, vars, rows, y, lineHeight, frc);
            if (bottom >= 0) {
                for (HitInfo item : items) {
                    Rectangle r = item == null ? null : item.getShapes()[0].getBounds();
                    right = r == null ? right : Math.max(right, r.x + r.width);
                }
                y = bottom;
                continue;
            }
            int[] widths = new int[vars.length];
            for (int c = 0; c < vars.length; c++) {
                widths[c] = width(BOLD, vars[c], frc);
                for (String[] row : rows) {
                    widths[c] = Math.max(widths[c], width(FONT, row[c], frc));
                }
                widths[c] = Math.min(widths[c], MAX_CELL_WIDTH) + 2 * PAD;
            }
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
                Rectangle line = new Rectangle(MARGIN, y, tableWidth, lineHeight);
                Rectangle[] cells = new Rectangle[vars.length];
                x = MARGIN;
                for (int c = 0; c < vars.length; c++) {
                    cells[c] = new Rectangle(x, y, widths[c], lineHeight);
                    items.add(new HitInfo(cellSpec, CELL, new Shape[]{cells[c]}, new int[]{r}, rows.get(r)[c], Color.WHITE));
                    x += widths[c];
                }
                addElements(items, elements, vars, rows, r, line, cells, null);
                y += lineHeight;
            }
            right = Math.max(right, MARGIN + tableWidth);
        }
        for (HitInfo box : items) {
            Object from = box != null && box.getSpecification() instanceof LabelFrameSpecification
                    && box.getShapes()[0].getBounds().width == 0 ? sidesFrom((LabelFrameSpecification) box.getSpecification()) : null;
            if (from != null) {
                int width = right - MARGIN;
                for (HitInfo item : items) {
                    if (item != null && item.getSpecification() == from && item.getSubType() == null) {
                        width = item.getShapes()[0].getBounds().width;
                    }
                }
                ((Rectangle) box.getShapes()[0]).width = width;
            }
        }
        items.set(0, new HitInfo(spec, null, new Shape[]{new Rectangle(0, 0, right + MARGIN, y + MARGIN)},
                null, null, null));
        return items;
    }

    /**
     * Draws a source as the table of the graph's faceting (a cross of a nest of column variables
     * and a nest of row variables, each a variable of the source or a derived variable mapping
     * one, see {@link #value}): one column per distinct combination of the column variables'
     * values, one row per combination of the row variables' values, in the order they first
     * appear, and each case in its cell, the cases of one cell one under the other. The facet
     * levels' tick labels are drawn above and left of the cells; hidden levels are left out, and
     * so are levels the facet layout does not list, unless it lists others (as when the faceting
     * was replaced after the layout was made): those are drawn as by default. The levels are
     * counted after the graph's own dimensions (two when its coordinates name none), so the first
     * facet is level 2, or level 1 in a graph of one dimension. A case's cell shows its elements'
     * labelings, or where none of the elements has a labeling, the values they draw. Returns the
     * bottom of the table, or -1 when the graph has no such faceting over this source's variables.
     */
    private static int facetTable(List<HitInfo> items, GraphSpecification graph, ElementSpecification[] elements,
                                  String[] vars, List<String[]> rows, int top, int lineHeight, FontRenderContext frc) {
        FacetingSpecification faceting = graph.getFacetingChild();
        if (faceting == null || !(faceting.getExpressionChild() instanceof CrossSpecification)) {
            return -1;
        }
        FacetDimensionAssignment assignment = new FacetDimensionAssignment(faceting);
        int columnCount = assignment.getFacetCount(FacetType.COLUMN);
        int rowCount = assignment.getFacetCount(FacetType.ROW);
        VariableSpecification[] facetVars = new VariableSpecification[columnCount + rowCount];
        for (int i = 0; i < facetVars.length; i++) {
            facetVars[i] = i < columnCount ? assignment.getVariables(FacetType.COLUMN, i)[0]
                    : assignment.getVariables(FacetType.ROW, i - columnCount)[0];
            if (!reads(vars, facetVars[i])) {
                return -1;
            }
        }
        Specification[] ticks = new Specification[facetVars.length];
        boolean[] listed = new boolean[facetVars.length];
        boolean anyListed = false;
        FacetLayoutSpecification facetLayout = graph.getFacetLayoutChild();
        CoordinatesSpecification[] coordinates = graph.getCoordinatesSpecifications();
        int first = coordinates.length == 0 ? 2 : coordinates[0].getDimensionSpecifications().length;
        if (facetLayout != null) {
            for (FacetLevelSpecification level : facetLayout.getFacetLevels()) {
                Integer l = level.getLevel();
                AxisSpecification[] axes = level.getAxis();
                if (l != null && l - first >= 0 && l - first < ticks.length) {
                    listed[l - first] = true;
                    anyListed = true;
                    if (axes.length > 0 && shown(axes[0])
                            && axes[0].getMajorTickChild() != null && shown(axes[0].getMajorTickChild())) {
                        ticks[l - first] = axes[0].getMajorTickChild();
                    }
                }
            }
        }
        for (int i = 0; i < ticks.length; i++) {
            if (anyListed && !listed[i]) {
                ticks[i] = graph;
            }
        }
        List<String> columnKeys = new ArrayList<String>();
        List<String> rowKeys = new ArrayList<String>();
        List<String[]> columnLabels = new ArrayList<String[]>();
        List<String[]> rowLabels = new ArrayList<String[]>();
        String[][] facets = new String[rows.size()][];
        int[] caseColumn = new int[rows.size()];
        int[] caseRow = new int[rows.size()];
        for (int r = 0; r < rows.size(); r++) {
            facets[r] = new String[facetVars.length];
            String[] shown = new String[facetVars.length];
            for (int i = 0; i < facetVars.length; i++) {
                facets[r][i] = display(facetVars[i], value(facetVars[i], vars, rows.get(r)));
                Object label = facetVars[i].getAttribute("labelVariable");
                int labelColumn = label instanceof VariableSpecification ? column(vars, (VariableSpecification) label) : -1;
                shown[i] = labelColumn < 0 ? facets[r][i] : rows.get(r)[labelColumn];
            }
            String[] columnPart = Arrays.copyOfRange(facets[r], 0, columnCount);
            String[] rowPart = Arrays.copyOfRange(facets[r], columnCount, facets[r].length);
            caseColumn[r] = keyIndex(columnKeys, columnLabels, columnPart, Arrays.copyOfRange(shown, 0, columnCount));
            caseRow[r] = keyIndex(rowKeys, rowLabels, rowPart, Arrays.copyOfRange(shown, columnCount, shown.length));
        }
        boolean labeled = false;
        for (ElementSpecification element : elements) {
            for (AestheticSpecification a : element.getAestheticSpecifications()) {
                labeled |= a instanceof LabelingSpecification;
            }
        }
        String[] cellTexts = new String[rows.size()];
        int[] columnWidths = new int[columnKeys.size()];
        int[] caseLine = new int[rows.size()];
        int[][] cellCases = new int[columnKeys.size()][rowKeys.size()];
        int[] rowLines = new int[rowKeys.size()];
        for (int r = 0; r < rows.size(); r++) {
            cellTexts[r] = labeled ? labelingText(elements, vars, rows.get(r)) : drawnValues(elements, facetVars, vars, rows.get(r));
            columnWidths[caseColumn[r]] = Math.max(columnWidths[caseColumn[r]], width(FONT, cellTexts[r], frc));
            caseLine[r] = cellCases[caseColumn[r]][caseRow[r]]++;
            rowLines[caseRow[r]] = Math.max(rowLines[caseRow[r]], caseLine[r] + 1);
        }
        for (int c = 0; c < columnKeys.size(); c++) {
            for (int i = 0; i < columnCount; i++) {
                if (ticks[i] != null) {
                    columnWidths[c] = Math.max(columnWidths[c], width(BOLD, columnLabels.get(c)[i], frc));
                }
            }
            columnWidths[c] = Math.min(columnWidths[c], MAX_CELL_WIDTH) + 2 * PAD;
        }
        int[] rowLabelWidths = new int[rowCount];
        for (int i = 0; i < rowCount; i++) {
            if (ticks[columnCount + i] != null) {
                for (String[] labels : rowLabels) {
                    rowLabelWidths[i] = Math.max(rowLabelWidths[i], width(BOLD, labels[i], frc));
                }
                rowLabelWidths[i] = Math.min(rowLabelWidths[i], MAX_CELL_WIDTH) + 2 * PAD;
            }
        }
        int left = MARGIN;
        for (int w : rowLabelWidths) {
            left += w;
        }
        int[] columnX = new int[columnKeys.size()];
        int x = left;
        for (int c = 0; c < columnX.length; c++) {
            columnX[c] = x;
            x += columnWidths[c];
        }
        int y = top;
        for (int i = 0; i < columnCount; i++) {
            if (ticks[i] == null) {
                continue;
            }
            for (int c = 0; c < columnX.length; c++) {
                items.add(new HitInfo(ticks[i], TICK_LABEL,
                        new Shape[]{new Rectangle(columnX[c], y, columnWidths[c], lineHeight)}, null, columnLabels.get(c)[i], null));
            }
            y += lineHeight;
        }
        int cellsHeight = 0;
        for (int lines : rowLines) {
            cellsHeight += lines * lineHeight;
        }
        items.add(new HitInfo(graph, null, new Shape[]{new Rectangle(MARGIN, top, x - MARGIN,
                y - top + cellsHeight)}, null, null, null));
        for (int row = 0; row < rowKeys.size(); row++) {
            int rx = MARGIN;
            for (int i = 0; i < rowCount; i++) {
                if (ticks[columnCount + i] != null) {
                    items.add(new HitInfo(ticks[columnCount + i], TICK_LABEL, new Shape[]{new Rectangle(rx, y,
                            rowLabelWidths[i], lineHeight * rowLines[row])}, null, rowLabels.get(row)[i], null));
                    rx += rowLabelWidths[i];
                }
            }
            for (int r = 0; r < rows.size(); r++) {
                if (caseRow[r] != row) {
                    continue;
                }
                Rectangle cell = new Rectangle(columnX[caseColumn[r]], y + caseLine[r] * lineHeight,
                        columnWidths[caseColumn[r]], lineHeight);
                items.add(new FacetHit(graph, CELL, cell, r, labeled ? null : cellTexts[r], Color.WHITE, facets[r]));
                addElements(items, elements, vars, rows, r, cell, null, facets[r]);
            }
            y += lineHeight * rowLines[row];
        }
        return y;
    }

    /**
     * Adds, for one case drawn in the shape, a hit for each element (with its colour and the
     * case) and, for an element with labelings, a "Labeling" hit with their texts, over the first
     * labeled variable's cell where the row's cells are given.
     */
    private static void addElements(List<HitInfo> items, ElementSpecification[] elements, String[] vars,
                                    List<String[]> rows, int r, Rectangle shape, Rectangle[] cells, String[] facets) {
        for (ElementSpecification element : elements) {
            Color color = colorOf(element, vars, rows, r);
            items.add(new FacetHit(element, null, shape, r, null, color, facets));
            for (AestheticSpecification a : element.getAestheticSpecifications()) {
                if (a instanceof LabelingSpecification) {
                    int c = column(vars, a.getVariable());
                    items.add(new FacetHit(element, LABELING, cells == null || c < 0 ? shape : cells[c], r,
                            labelings(element, vars, rows.get(r)), color, facets));
                    break;
                }
            }
        }
    }

    /** The text of the labelings of the first element that has one for the row, or null. */
    private static String labelingText(ElementSpecification[] elements, String[] vars, String[] row) {
        for (ElementSpecification element : elements) {
            for (AestheticSpecification a : element.getAestheticSpecifications()) {
                if (a instanceof LabelingSpecification) {
                    return labelings(element, vars, row);
                }
            }
        }
        return null;
    }

    /**
     * The values the elements draw for the row (those of their variables that are not facets), each
     * variable's once, as it shows them, joined by a space; null when there are none.
     */
    private static String drawnValues(ElementSpecification[] elements, VariableSpecification[] facetVars,
                                      String[] vars, String[] row) {
        List<VariableSpecification> done = new ArrayList<VariableSpecification>(Arrays.asList(facetVars));
        StringBuilder text = null;
        for (ElementSpecification element : elements) {
            for (VariableSpecification v : variablesOf(element)) {
                if (v == null || done.contains(v)) {
                    continue;
                }
                done.add(v);
                String value = display(v, value(v, vars, row));
                if (value != null && value.length() > 0) {
                    text = text == null ? new StringBuilder(value) : text.append(" ").append(value);
                }
            }
        }
        return text == null ? null : text.toString();
    }

    /** The values the element's labelings show for the row, joined by a space; null when none has one. */
    private static String labelings(ElementSpecification element, String[] vars, String[] row) {
        StringBuilder text = null;
        for (AestheticSpecification a : element.getAestheticSpecifications()) {
            int c = a instanceof LabelingSpecification ? column(vars, a.getVariable()) : -1;
            String value = c < 0 ? null : display(a.getVariable(), row[c]);
            if (value != null) {
                text = text == null ? new StringBuilder(value)
                        : text.append(text.length() > 0 && value.length() > 0 ? " " : "").append(value);
            }
        }
        return text == null ? null : text.toString();
    }

    /**
     * The element's colour for the row: with a colour aesthetic on a variable of the source, a
     * colour of {@link #PALETTE} by the value's first appearance among the rows; otherwise white.
     */
    private static Color colorOf(ElementSpecification element, String[] vars, List<String[]> rows, int r) {
        for (AestheticSpecification a : element.getAestheticSpecifications()) {
            int c = a instanceof ColorAestheticSpecification ? column(vars, a.getVariable()) : -1;
            if (c >= 0) {
                List<String> values = new ArrayList<String>();
                for (int i = 0; i <= r; i++) {
                    if (!values.contains(rows.get(i)[c])) {
                        values.add(rows.get(i)[c]);
                    }
                }
                return PALETTE[values.indexOf(rows.get(r)[c]) % PALETTE.length];
            }
        }
        return Color.WHITE;
    }

    /**
     * The elements of the graph that draw the source: those that use a variable of it, and those
     * that use no variable of any source.
     */
    private static ElementSpecification[] elementsFor(GraphSpecification graph, String sourceId) {
        List<ElementSpecification> drawing = new ArrayList<ElementSpecification>();
        if (graph != null) {
            for (ElementSpecification element : graph.findDescendantsOfType(ElementSpecification.class)) {
                boolean sourced = false;
                boolean ours = false;
                for (VariableSpecification v : variablesOf(element)) {
                    if (v != null && v.getSource() != null) {
                        sourced = true;
                        ours |= v.getSource().getId() != null && v.getSource().getId().equals(sourceId);
                    }
                }
                if (ours || !sourced) {
                    drawing.add(element);
                }
            }
        }
        return drawing.toArray(new ElementSpecification[drawing.size()]);
    }

    /** The variables an element places or shows (x, y, z and its aesthetics'). */
    private static List<VariableSpecification> variablesOf(ElementSpecification element) {
        List<VariableSpecification> used = new ArrayList<VariableSpecification>();
        used.add(element.getX());
        used.add(element.getY());
        used.add(element.getZ());
        for (AestheticSpecification a : element.getAestheticSpecifications()) {
            used.add(a.getVariable());
        }
        return used;
    }

    /**
     * The graph that draws the source: the first whose elements, aesthetics or faceting use a
     * variable of that source (for an embedded source, of that very specification, as several
     * may share an id); else, as when no variable names its source, the index-th graph (or the
     * last).
     */
    private static GraphSpecification graphFor(GraphSpecification[] graphs, String sourceId,
                                               EmbeddedSourceSpecification embedded, int index) {
        for (GraphSpecification graph : graphs) {
            List<VariableSpecification> used = new ArrayList<VariableSpecification>();
            for (ElementSpecification element : graph.findDescendantsOfType(ElementSpecification.class)) {
                used.addAll(variablesOf(element));
            }
            for (VariableReferenceSpecification ref : graph.findDescendantsOfType(VariableReferenceSpecification.class)) {
                used.add(ref.getReference());
            }
            for (VariableSpecification v : used) {
                if (v != null && v.getSource() != null && (embedded != null ? v.getSource() == embedded
                        : sourceId != null && sourceId.equals(v.getSource().getId()))) {
                    return graph;
                }
            }
        }
        return graphs.length == 0 ? null : graphs[Math.min(index, graphs.length - 1)];
    }

    /**
     * The frame whose left and right the frame takes and to whose top it is attached, or null: the
     * frame is drawn as a box of its fixed height above the others, as wide as that frame is drawn
     * (as the whole picture when it is not drawn as a box).
     */
    private static Object sidesFrom(LabelFrameSpecification frame) {
        LocationSpecification left = frame.getLocation(LocationPartType.LEFT);
        LocationSpecification right = frame.getLocation(LocationPartType.RIGHT);
        LocationSpecification top = frame.getLocation(LocationPartType.TOP);
        Object from = left == null ? null : left.getAttribute("sameAs");
        return from != null && right != null && from == right.getAttribute("sameAs") && top != null
                && from == top.getAttachedTo() ? from : null;
    }

    /** The fixed size in pixels that the location gives, or 0 when it gives none. */
    private static int pixels(LocationSpecification location) {
        Length size = location == null ? null : location.getFixedValue();
        return size == null || size.getUnit() != UnitType.PX ? 0 : (int) Math.round(size.getValue());
    }

    /** The column of the source that the variable reads, or -1. */
    private static int column(String[] vars, VariableSpecification variable) {
        if (variable instanceof SourceVariableSpecification) {
            return Arrays.asList(vars).indexOf(((SourceVariableSpecification) variable).getSourceName());
        }
        return -1;
    }

    /** True when the variable's values can be read from the source's variables (see {@link #value}). */
    private static boolean reads(String[] vars, VariableSpecification variable) {
        VariableSpecification mapped = mapped(variable);
        return column(vars, variable) >= 0 || mapped != null && reads(vars, mapped);
    }

    /**
     * The value the variable takes for the row, or null when it cannot be read: a source
     * variable's value, or for a derived variable "map(v)" the value that the value-map entry
     * listing v's value maps it to (v's value itself when no entry lists it).
     */
    private static String value(VariableSpecification variable, String[] vars, String[] row) {
        int c = column(vars, variable);
        if (c >= 0) {
            return row[c];
        }
        VariableSpecification mapped = mapped(variable);
        String from = mapped == null ? null : value(mapped, vars, row);
        if (from != null) {
            for (ValueMapEntrySpecification entry : ((DerivedVariableSpecification) variable).getValueMapChildren()) {
                if (entry.getFrom() != null && Arrays.asList(entry.getFrom()).contains(from)) {
                    Object to = entry.getAttribute("to");
                    return to == null ? null : to.toString();
                }
            }
        }
        return from;
    }

    /**
     * The variable that a derived variable of the expression "map(v)" maps, v naming a variable
     * of the visualization, or null. The expression is the variable's value, or its id when it
     * has none (the stand-in keeps the expression given to the constructor as the id).
     */
    private static VariableSpecification mapped(VariableSpecification variable) {
        if (!(variable instanceof DerivedVariableSpecification) || variable.getTop() == null) {
            return null;
        }
        Object value = variable.getAttribute("value");
        String expression = value != null ? value.toString() : variable.getId();
        if (expression == null || !expression.startsWith("map(") || !expression.endsWith(")")) {
            return null;
        }
        Specification v = variable.getTop().getSpecification(expression.substring(4, expression.length() - 1).trim());
        return v instanceof VariableSpecification && v != variable ? (VariableSpecification) v : null;
    }

    /** The value as the variable shows it: relabelled by its display format when it names the value. */
    private static String display(VariableSpecification variable, String value) {
        FormatSpecification format = variable == null ? null : variable.getDisplayFormatChild();
        if (format != null && value != null) {
            for (RelabelSpecification relabel : format.getRelabeling()) {
                if (value.equals(relabel.getFrom())) {
                    Object to = relabel.getAttribute("to");
                    return to == null ? "" : to.toString();
                }
            }
        }
        return value;
    }

    /**
     * The index of the key made of the values among the keys, added (with the labels shown for it,
     * the values' label variables' values where they have them) when new.
     */
    private static int keyIndex(List<String> keys, List<String[]> labels, String[] values, String[] shown) {
        String key = Arrays.asList(values).toString();
        int i = keys.indexOf(key);
        if (i < 0) {
            keys.add(key);
            labels.add(shown);
            i = keys.size() - 1;
        }
        return i;
    }

    /** False when the specification's style or main style is set invisible. */
    private static boolean shown(AbstractSpecification s) {
        return !(s.getStyle() != null && s.getStyle().getVisible() == Boolean.FALSE)
                && !(s.getMainStyle() != null && s.getMainStyle().getVisible() == Boolean.FALSE);
    }

    /**
     * True when the text's style or main style, or those of the label holding it, has a transparent
     * colour: such a text is not drawn.
     */
    private static boolean transparent(TextSpecification text) {
        LabelSpecification label = text.findAncestorOfType(LabelSpecification.class);
        return transparent(text.getStyle()) || transparent(text.getMainStyle())
                || label != null && (transparent(label.getStyle()) || transparent(label.getMainStyle()));
    }

    /** True when the style's colour (a colour, or its name or "#rrggbb" text) is fully transparent. */
    private static boolean transparent(StyleSpecification style) {
        Object color = style == null ? null : style.getAttribute("color");
        Color c = color instanceof Color ? (Color) color : color instanceof String ? ColorNaming.toColor((String) color) : null;
        return c != null && c.getAlpha() == 0;
    }

    /** The facet values of an item drawn in a facet table (column levels, then rows); else none. */
    public static String[] facetsOf(HitInfo item) {
        return item instanceof FacetHit && ((FacetHit) item).facets != null ? ((FacetHit) item).facets.clone()
                : new String[0];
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
        return CELL.equals(item.getSubType()) || LABELING.equals(item.getSubType()) ? FONT : BOLD;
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

    /** The rows of an embedded source, one String per variable. */
    private static List<String[]> read(EmbeddedSourceSpecification source) {
        Object[] columns = source.getData();
        List<String[]> rows = new ArrayList<String[]>();
        for (int r = 0; columns.length > 0 && columns[0] != null && r < ((String[]) columns[0]).length && r < MAX_ROWS; r++) {
            String[] values = new String[columns.length];
            for (int c = 0; c < columns.length; c++) {
                String[] column = (String[]) columns[c];
                values[c] = column != null && r < column.length ? column[r] : null;
            }
            rows.add(values);
        }
        return rows;
    }

    /** A drawn item of one case that knows the facet values of its cell. */
    private static final class FacetHit extends HitInfo {
        private final String[] facets;

        FacetHit(Specification specification, String subType, Rectangle shape, int r, String text, Color color,
                 String[] facets) {
            super(specification, subType, new Shape[]{shape}, new int[]{r}, text, color);
            this.facets = facets;
        }
    }
}
