/*
 * Serves an array-backed table one page of rows at a time. Navigation methods update the shared
 * pageIndex and rowsInCurrentPage, and size and the iterator read them. Every page holds
 * rowsPerPage rows except the last, which holds the remainder. The iterator walks the current page
 * cell by cell and maps each position to an absolute cell offset in the array source.
 */
package com.qualara.vis.modelviewer.util;

import com.qualara.vis.Row;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.Dimension;
import java.util.Collection;
import java.util.Iterator;

@Copyright()
class PagingAndSortableSource extends PagingWrappedSource {

    private int pageIndex = 0;

    private final int rowsPerPage;

    private int rowsInCurrentPage;


    PagingAndSortableSource(ArraySource acSource, int columnCount, int rowsPerPage){
        super(acSource, columnCount);
        this.rowsPerPage = rowsPerPage;
        // Starts on the first page, treated as full until a navigation call recomputes the row
        // count.
        rowsInCurrentPage = rowsPerPage;
    }

    @Override
    public Dimension getPageSize() {
        return new Dimension(getTableColumnCount(), rowsPerPage);
    }

    @Override
    public void first() {
        pageIndex = 0;
        rowsInCurrentPage = rowsPerPage;
    }


    @Override
    public void previous() {
        pageIndex--;
        rowsInCurrentPage = rowsPerPage;
    }

    @Override
    public void next() {
        pageIndex++;
        if (isLast()){
            rowsInCurrentPage = tableRowCount - pageIndex * rowsPerPage;
        } else {
            rowsInCurrentPage = rowsPerPage;
        }
    }

    @Override
    public void last() {
        // Example: 25 rows at 10 per page gives last index (25-1)/10 = 2, holding 25 - 20 = 5
        // rows.
        pageIndex = (tableRowCount-1)/rowsPerPage;
        rowsInCurrentPage = tableRowCount - pageIndex*rowsPerPage;
    }

    @Override
    public boolean isLast() {
        // With zero rows, (0-1)/rowsPerPage truncates to 0, so page 0 counts as both first and
        // last.
        return pageIndex == (tableRowCount-1)/rowsPerPage;
    }

    @Override
    public boolean isFirst() {
        return pageIndex == 0;
    }


    @Override
    public void setPage(int pageIndex) {
        // Sets the index and recomputes rowsInCurrentPage, so a partial last page is reflected.
        this.pageIndex = pageIndex;
        if (isLast()){
            rowsInCurrentPage = tableRowCount - pageIndex * rowsPerPage;
        } else {
            rowsInCurrentPage = rowsPerPage;
        }
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public Iterator<? extends Row> iterator(Collection<String> rows)
            throws VisualizationException {
        return new PagingAndSortableSourceIterator();
    }

    @Override
    public int size() throws VisualizationException {
        // Counts cells, not rows: 5 rows of 3 columns gives 15.
        return rowsInCurrentPage * tableColumnCount;
    }

    class PagingAndSortableSourceIterator implements Iterator {
        int nextIndex = 0;

        @Override
        public boolean hasNext() {
            return nextIndex < rowsInCurrentPage * tableColumnCount;
        }

        @Override
        public Object next() {
            // Example: page 2 with 10 rows per page and 3 columns starts at cell 60. Past the page
            // end this returns null instead of throwing, but the index still advances.
            ArraySource.ArrayRow row = hasNext() ? arraySource.createArrayRow(nextIndex + pageIndex * rowsPerPage*tableColumnCount) : null;
            nextIndex++;
            return row;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Cannot remove from external data");
        }

    }
}
