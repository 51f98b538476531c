/*
 * Pages a table in both directions. The table holds tableColumnCount cells per row and
 * tableRowCount rows, laid out row-major, and is cut into blocks of the given width and height.
 * currentPage keeps the block column in width and the block row in height. Navigation walks blocks
 * row by row, and size and the iterator read currentPage on every call, so they follow the block
 * selected at that moment.
 */
package com.qualara.vis.modelviewer.util;

import com.qualara.vis.Row;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.Dimension;
import java.util.Collection;
import java.util.Iterator;

@Copyright
class TwoWayPagingSource extends PagingWrappedSource {
    private final int tablePageRowCount;
    private final int tablePageColumnCount;
    private final Dimension currentPageSize;
    private Dimension currentPage = new Dimension(0, 0);

    TwoWayPagingSource(ArraySource arraySource, int tableRowSize,
        Dimension pagesize) {
        super(arraySource, tableRowSize);
        currentPageSize = pagesize;
        // For example, 250 cells per row and 120 rows with 100 by 100 pages give 3 block columns
        // and 2 block rows.
        tablePageColumnCount = PagingSourceBuilder.getCount(tableColumnCount,
                currentPageSize.width);
        tablePageRowCount = PagingSourceBuilder.getCount(tableRowCount,
                currentPageSize.height);
    }

    public int getTablePageRowCount() {
        return tablePageRowCount;
    }

    public int getTablePageColumnCount() {
        return tablePageColumnCount;
    }

    /**
     * Returns the live Dimension: previous and next change it in place, while first, last and
     * setPage replace it.
     */
    public Dimension getCurrentPage() {
        return currentPage;
    }

    public Dimension getPageSize() {
        return currentPageSize;
    }

    public void first() {
        currentPage = new Dimension(0, 0);
    }

    /**
     * At block column 0 below the top block row, steps to the last column of the row above.
     */
    public void previous() {
        if (currentPage.width == 0) {
            if (currentPage.height > 0) {
                currentPage.height--;
                currentPage.width = (tablePageColumnCount - 1);
            } else {
                currentPage.width--;
            }
        } else {
            currentPage.width--;
        }
    }

    /**
     * At the last block column above the bottom block row, steps to column 0 of the next row.
     */
    public void next() {
        if (currentPage.width == (tablePageColumnCount - 1)) {
            if (currentPage.height < (tablePageRowCount - 1)) {
                currentPage.height++;
                currentPage.width = 0;
            } else {
                currentPage.width++;
            }
        } else {
            currentPage.width++;
        }
    }

    public void last() {
        currentPage = new Dimension((tablePageColumnCount - 1),
                (tablePageRowCount - 1));
    }

    public boolean isLast() {
        return ((currentPage.width == (tablePageColumnCount - 1)) &&
        (currentPage.height == (tablePageRowCount - 1)));
    }

    public boolean isFirst() {
        return ((currentPage.width == 0) && (currentPage.height == 0));
    }

    /**
     * Row-major block number: block (1, 1) in a 3-column grid is 4.
     */
    public int getPageIndex() {
        return ((currentPage.height * tablePageColumnCount) +
        currentPage.width);
    }

    public void setPage(int pageIndex) {
        currentPage = getDimensionByIndex(pageIndex, tablePageColumnCount);
    }

    /**
     * Inverse of getPageIndex using index+1. Index 4 with 3 columns gives 5 % 3 = 2, so column 1
     * and row 5 / 3 = 1. Index 5 takes the exact-multiple branch, giving column 2 and row 6 / 3 -
     * 1 = 1.
     */
    private static Dimension getDimensionByIndex(int index, int tableColumnSize) {
        if (((index + 1) % tableColumnSize) == 0) {
            return new Dimension(tableColumnSize - 1,
                ((index + 1) / tableColumnSize) - 1);
        } else {
            return new Dimension(((index + 1) % tableColumnSize) - 1,
                (index + 1) / tableColumnSize);
        }
    }

    /**
     * Copies the argument, so later changes to the caller's Dimension do not move the page.
     */
    public void setPage(Dimension dimension) {
        currentPage = new Dimension(dimension.width, dimension.height);
    }

    public Iterator<? extends Row> iterator(Collection<String> variableNames)
        throws VisualizationException {
        return new PagingSourceIterator();
    }

    /**
     * Cells in the current block. In the example grid, the last block (2, 1) holds 250 - 200 = 50
     * columns by 120 - 100 = 20 rows, so 1000.
     */
    public int size() {
        return (getColumnInCurrentPage() * getRowInCurrentColumn());
    }

    private int getRowInCurrentColumn() {
        int currentRows = currentPageSize.height;

        if (currentPage.height == (tablePageRowCount - 1)) {
            currentRows = (tableRowCount - (currentPage.height * currentPageSize.height));
        }

        return currentRows;
    }

    private int getColumnInCurrentPage() {
        int currentColumns = currentPageSize.width;

        if (currentPage.width == (tablePageColumnCount - 1)) {
            currentColumns = (tableColumnCount -
            (currentPage.width * currentPageSize.width));
        }

        return currentColumns;
    }

    class PagingSourceIterator implements Iterator {
        int count = 0;

        public boolean hasNext() {
            return (count < size());
        }

        public Object next() {
            if (!hasNext()) {
                return null;
            }

            // count is split into a column and row within the block, using the block's real width,
            // and then offset by the block's origin. In block (2, 1), count 50 maps to in-block
            // (0, 1) and to table index 100*250 + 250 + 200 + 0 = 25450.
            Dimension dimensionInCurrentPage = getDimensionByIndex(count,
                    getColumnInCurrentPage());
            int index = ((currentPage.height * currentPageSize.height) *
                tableColumnCount) +
                (dimensionInCurrentPage.height * tableColumnCount) +
                (currentPage.width * currentPageSize.width) +
                dimensionInCurrentPage.width;

            System.out.println("currentPage: " + currentPage);
            System.out.println("positionInPage:" + dimensionInCurrentPage);
            System.out.println("total index in page:" + count);
            System.out.println("total index in table:" + index);

            count++;

            return arraySource.createArrayRow(index);
        }

        public void remove() {
            throw new UnsupportedOperationException(
                "Cannot remove from external data");
        }
    }
}
