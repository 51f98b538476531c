package com.qualara.vis.modelviewer.util;

import com.qualara.vis.modelviewer.copyright.Copyright;

import javax.print.attribute.PrintRequestAttribute;

/**
 * Print request attribute telling what part of the model viewer is printed: the selected
 * object, the view on show or all views.
 */
@Copyright
public class ModelViewerPrintRange implements PrintRequestAttribute {

    private static final long serialVersionUID = -2915427358217343702L;

    /**
     * The parts of the model viewer that can be printed.
     */
    public enum PrintRange {
        /**
         * ModelViewerPrintServiceUI takes its button labels by ordinal. Reordering or adding
         * constants needs the labels there changed to match.
         */
        SelectObject, CurrentView, AllViews
    }

    private final PrintRange range;

    public ModelViewerPrintRange(PrintRange range) {
        this.range = range;
    }

    public PrintRange getRange() {
        return range;
    }

    /**
     * The attribute is its own category, so an attribute set holds one range at a time.
     */
    public Class<ModelViewerPrintRange> getCategory() {
        // Because the category is the class itself, adding a new range to a set replaces the old
        // one.
        return ModelViewerPrintRange.class;
    }

    public String getName() {
        return "model-viewer-print-range";
    }

    @Override
    public boolean equals(Object o) {
        // Comparing with == is enough for enum constants.
        return o instanceof ModelViewerPrintRange && ((ModelViewerPrintRange) o).range == range;
    }

    @Override
    public int hashCode() {
        return range.hashCode();
    }

    @Override
    public String toString() {
        return range.name();
    }
}
