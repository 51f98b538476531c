// Stand-in for the visualization renderer's PrintOptions (the renderer is not in the tree): the
// print settings shared by every print of the session.
package com.qualara.vis.graphboard.util;

import java.awt.print.PageFormat;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * The shared print attributes and page format.
 */
public final class PrintOptions {
    private static final PrintOptions INSTANCE = new PrintOptions();

    private final PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
    private final PageFormat pageFormat = new PageFormat();

    private PrintOptions() {
    }

    public static PrintOptions getInstance() {
        return INSTANCE;
    }

    public PrintRequestAttributeSet getAttributes() {
        return attributes;
    }

    public PageFormat getPageFormat() {
        return pageFormat;
    }
}
