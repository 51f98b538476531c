/*
 * Immutable holder for three record counts (unweighted, weighted and dropped), all fixed in the
 * constructor with no setters. Each is a boxed Double, so any of them may be null.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public class RecordCounts {
    private final Double unWeightedCount,  weightedCount,  droppedCount;

    public RecordCounts(Double unWeightedCount, Double weightedCount, Double droppedCount) {
        this.unWeightedCount = unWeightedCount;
        this.weightedCount = weightedCount;
        this.droppedCount = droppedCount;
    }

    public Double getUnWeightedCount() {
        return unWeightedCount;
    }

    public Double getWeightedCount() {
        return weightedCount;
    }

    public Double getDroppedCount() {
        return droppedCount;
    }
}
