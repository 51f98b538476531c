package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>MatrixLabels
 * A container for the labels of the rows and columns of the Matrix.
 * Only one RowLabels and one ColLabels element are allowed.
 * Child Elements :
 * 1. RowLabels
 * 2. ColLabels
 * </p>
 */
@Copyright
public class MatrixLabels {
    /**
     * To combine the two container elements of RowLabels and ColLabels into one map for easy access.
     * */
    private Map<RowColLabels.Dimension, RowColLabels> mapRowColLabels = new HashMap<>();

    /**
     * Holds at most one RowLabels and one ColLabels entry, keyed by dimension.
     */
    public Map<RowColLabels.Dimension, RowColLabels> getMapRowColLabels() {
        return mapRowColLabels;
    }

    /**
     * Returns null when no labels exist for that dimension.
     */
    public RowColLabels getRowColLabels(RowColLabels.Dimension dimension) {
        return mapRowColLabels.get(dimension);
    }

    /**
     * Replaces the whole map; the caller's map is used as is.
     */
    public void setMapRowColLabels(Map<RowColLabels.Dimension, RowColLabels> mapRowColLabels) {
        this.mapRowColLabels = mapRowColLabels;
    }
}
