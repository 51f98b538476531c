package com.qualara.vis.modelviewer.util;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

/**
 * Pageable built from separately added pages; each page keeps its own format and the page number
 * passed to its painter.
 */
@Copyright()
public class MultiplePageable implements Pageable {
    /**
     * A list of all the pages in this document.
     */
    private List<Page> pages = new ArrayList<Page>();

    @Override
    public int getNumberOfPages() {
        return pages.size();
    }

    @Override
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        // An index outside 0 to size-1 throws IndexOutOfBoundsException from the list.
        return pages.get(pageIndex).getFormat();
    }

    @Override
    public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
        return pages.get(pageIndex);
    }

    /**
     * Adds a page to the end of the document.
     *
     * @param painter the painter responsible for printing the page.
     * @param format the page format.
     * @param pageNum the page number.
     */
    public void addPage(Printable painter, PageFormat format, int pageNum) {
        pages.add(new Page(painter, format, pageNum));
    }

    /**
     * A page in the document.
     */
    private static class Page implements Printable {
        /**
         * The page format.
         */
        PageFormat format;

        /**
         * The painter responsible for printing the page onto the graphics
         * object.
         */
        Printable printable;

        /**
         * The page number.
         */
        int pageIndex;

        Page(Printable printable, PageFormat format, int pageNum) {
            this.format = format;
            this.printable = printable;
            this.pageIndex = pageNum;
        }

        /**
         * Prints the page using the stored format and page number.
         *
         * @param graphics the graphics context on which to print the page.
         * @param pageFormat the format of the page.
         * @param pageNum the page number (ignored).
         * @return the result of the wrapped painter.
         * @throws PrinterException if unable to print the page.
         */
        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int pageNum) throws PrinterException {
            // Prints with the stored format and stored page number; the pageFormat and pageNum
            // passed in are ignored for painting.
            int ret = printable.print(graphics, format, pageIndex);

            // The fill uses a fully transparent colour over the imageable area of the passed
            // format, so it changes no visible pixels.
            graphics.setColor(new Color(0,0,0,0));
            graphics.fillRect((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY(), (int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight());

            return ret;
        }

        public PageFormat getFormat() {
            return format;
        }
    }
}
