package com.qualara.vis.modelviewer.util;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

import javax.swing.JComponent;

/**
 * Adds the component to print and the page format to use on top of the AWT printing interfaces.
 */
@Copyright
public interface PrintableComponent extends Pageable, Printable {
    /**
     * return the component that should be printed, e.g. the visualization
     */
    public JComponent getComponent();

    public void setPageFormat(PageFormat pageFormat);
}
