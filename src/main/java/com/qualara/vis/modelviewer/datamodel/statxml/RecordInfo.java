/*
 * Describes one record by an id and a list of Array values, both fixed at construction, plus a
 * label that may be set later and is null until then. The list is kept as the reference passed in.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;

@Copyright
public class RecordInfo {
    private final String recordId;
    private String recordLabel;

    private final List<Array> arrays;

    public RecordInfo(String recordId, List<Array> arrays) {
        this.recordId = recordId;
        this.arrays = arrays;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getRecordLabel() {
        return recordLabel;
    }

    public void setRecordLabel(String recordLabel) {
        this.recordLabel = recordLabel;
    }

    public List<Array> getArrays() {
        return arrays;
    }
}
