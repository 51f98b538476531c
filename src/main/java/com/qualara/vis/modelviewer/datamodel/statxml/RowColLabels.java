package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;

/**
 * The labels of the rows, the columns or both of a Matrix, in document order.
 */
@Copyright
public class RowColLabels {

    /**
     * Which side of the matrix the labels belong to.
     */
    public enum Dimension {
        row, col, both
    }

    /**
     * Fixed at construction. both means the labels apply to rows and to columns.
     */
    private final Dimension dim;
    /**
     * Null until setLabels is called. The list is stored as given, not copied.
     */
    private List<Label> labels;

    public RowColLabels(Dimension dim) {
        this.dim = dim;
    }

    public Dimension getDim() {
        return dim;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }
}
