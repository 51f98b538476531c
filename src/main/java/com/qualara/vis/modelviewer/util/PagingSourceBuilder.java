/*
 * Decides whether an ArraySource is big enough to page, and if so wraps it in a paging source;
 * otherwise the same source comes back. Data is read as getData()[variable][record], so
 * getData()[0].length is the record count. The int overloads page by a given table row size. The
 * String[] overloads first derive that size by counting distinct break-by value combinations. Both
 * public entry points use the 100 by 100 PAGESIZE.
 */
package com.qualara.vis.modelviewer.util;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * to build a pagingSource
 */
@Copyright
public class PagingSourceBuilder {
    private static final int ROWS_PER_PAGE = 100;
    /**
     * Height is both the page-count threshold and the one-way page length; width matters only when
     * two-way paging is on.
     */
    private static final Dimension PAGESIZE =
        new Dimension(ROWS_PER_PAGE, ROWS_PER_PAGE);

    /**
     * Nothing in this class assigns it, so isPageable compares only the page count with the
     * threshold height, and build pages with a PagingAndSortableSource.
     */
    private static boolean isTwoWayPaging = false; //to disable two way paging

    private static boolean isPageable(final ArraySource arraySource,
        final int tableRowCount, Dimension pagingThreshhold) throws VisualizationException {

        if ((null == arraySource) || (null == arraySource.getData()) ||
            (arraySource.size() == 0) || (tableRowCount <= 0)) {
            return false;
        }

        // Ceiling of records over table row size: 1000 records at 5 per table row gives 200, which
        // exceeds the default height of 100, so the source is paged.
        int pageCount = getCount(arraySource.getData()[0].length, tableRowCount);

        if (isTwoWayPaging) {
            if ((pageCount > pagingThreshhold.height) ||
                (tableRowCount > pagingThreshhold.width)) {
                return true;
            } else {
                return false;
            }
        } else {
            return (pageCount > pagingThreshhold.height);
        }
    }

    private static int getTableColumns(ArraySource arraySource,
        String[] breakByVars) throws VisualizationException {

        if ((null == arraySource) || (null == arraySource.getData()) ||
            (arraySource.size() == 0) || (null == breakByVars) ||
            (breakByVars.length == 0)) {
            return 0;
        }

        String[] varidNames = arraySource.getVariables();
        int[] breakByVarColumns = new int[breakByVars.length];

        for (int i = 0; i < breakByVars.length; i++) {
            breakByVarColumns[i] = Arrays.asList(varidNames)
                                         .indexOf(breakByVars[i]);
        }

        Set tableColumns = new HashSet();

        // collect distinct values until the first one repeats
        for (int i = 0; i < arraySource.getData()[0].length; i++) {
            //get one table column value
            StringBuilder breakByVarValue = new StringBuilder();

            for (int j = 0; j < breakByVarColumns.length; j++) {
                breakByVarValue.append(arraySource.getData()[breakByVarColumns[j]][i]);
            }

            // The break-by values of a record are joined without a separator into one key, and the
            // scan stops at the first key already seen, so records keyed A, B, C, A yield 3 and
            // later records are never read.
            if (!tableColumns.add(breakByVarValue.toString())) {
                break;
            }
        }

        return tableColumns.size();
    }

    /**
     * Ceiling division: 250 over 100 gives 3 and 200 over 100 gives 2; a pageSize of 0 throws
     * ArithmeticException.
     */
    public static int getCount(int totalCount, int pageSize) {
        if ((totalCount % pageSize) == 0) {
            return totalCount / pageSize;
        } else {
            return ((totalCount / pageSize) + 1);
        }
    }

    public static Source build(ArraySource arraySource, int tableRowSize) {
        return build(arraySource, tableRowSize, PAGESIZE);
    }

    public static Source build(ArraySource arraySource, String[] breakByVars) {
        return build(arraySource, breakByVars, PAGESIZE);
    }

    static Source build(ArraySource arraySource, int tableRowSize,
        Dimension pagesize) {
        try {
            if (!PagingSourceBuilder.isPageable(arraySource, tableRowSize,
                    pagesize)) {
                return arraySource;
            }
        } catch (VisualizationException e) {
            // A VisualizationException during the check is handled like an unpageable source, so
            // the caller still gets usable data.
            return arraySource;
        }

        if (isTwoWayPaging) {
            return new TwoWayPagingSource(arraySource, tableRowSize, pagesize);
        } else {
            return new PagingAndSortableSource(arraySource, tableRowSize,
                pagesize.height);
        }
    }

    /**
     * A count of 0 from getTableColumns makes isPageable false, so the source comes back unpaged.
     */
    static Source build(ArraySource source, String[] breakByVars,
        Dimension pagesize) {
        int tableRowSize = 0;

        try {
            tableRowSize = getTableColumns(source, breakByVars);

            return build(source, tableRowSize, pagesize);
        } catch (VisualizationException e) {
            return source;
        }
    }
}
