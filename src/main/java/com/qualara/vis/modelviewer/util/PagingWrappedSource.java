/*
 * Abstract base for sources that show an ArraySource page by page. It fixes the table geometry at
 * construction and forwards metadata calls to the wrapped source, while subclasses supply
 * navigation, page size, size and iteration. The column count is the row size handed to the
 * builder, and the row count is how many such rows the records fill.
 */
package com.qualara.vis.modelviewer.util;

import com.qualara.vis.Source;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.specification.format.FormatSpecification;

import java.awt.Dimension;

@Copyright
public abstract class PagingWrappedSource implements Source {
    private String id;
    protected final int tableRowCount;
    protected final int tableColumnCount;
    protected final ArraySource arraySource;

    public abstract boolean isFirst();

    public abstract boolean isLast();

    public abstract void last();

    public abstract void next();

    public abstract void previous();

    public abstract void first();

    /**
     * Reads getData()[0], so the data needs at least one variable. PagingSourceBuilder only
     * constructs subclasses after isPageable has rejected null data, an empty source and a
     * non-positive row size. For example, 1000 records with a row size of 5 give 5 columns and 200
     * rows.
     */
    PagingWrappedSource(ArraySource arraySource, int tableRowSize) {
        this.arraySource = arraySource;
        this.tableColumnCount = tableRowSize;
        this.tableRowCount = PagingSourceBuilder.getCount(arraySource.getData()[0].length,
                tableRowSize);
    }

    public void freeContents() {
        getCurrentSource().freeContents();
    }

    private Source getCurrentSource() {
        return arraySource;
    }

    public String[] getColumnLabels() {
        return getCurrentSource().getColumnLabels();
    }

    public String[] getDateInputFormats() {
        return getCurrentSource().getDateInputFormats();
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * An id set through setId wins unless it is null or empty; in that case the wrapped source's
     * id is returned.
     */
    public String getID() {
        if ((id != null) && (id.length() != 0)) {
            return id;
        }

        return getCurrentSource().getID();
    }

    public String[][] getMultipleResponseComponents() {
        throw new UnsupportedOperationException(
            "ModelViewer don't use multi response");
    }

    public String getName() {
        return getCurrentSource().getName();
    }

    public FormatSpecification[] getOutputFormats() {
        return getCurrentSource().getOutputFormats();
    }

    public VariableType[] getType() {
        return getCurrentSource().getType();
    }

    public abstract void setPage(int page);

    public abstract int getPageIndex();

    public String[] getVariableLabels() {
        return getCurrentSource().getVariableLabels();
    }

    public String[] getVariables() {
        return getCurrentSource().getVariables();
    }

    public int getTableRowCount() {
        return tableRowCount;
    }

    public int getTableColumnCount() {
        return tableColumnCount;
    }

    public abstract Dimension getPageSize();
}
