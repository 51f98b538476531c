/*
 * Holds a segment's FieldInfo and Label children. The ChildElement annotation declares both as
 * list children, and each list arrives through its setter, so both stay null until set.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;

import java.util.List;

/**
 * The segment a block of results belongs to: its FieldInfo and Label children.
 */
@ChildElement(childElement = {"FieldInfo", "Label"}, childElementType = {ChildType.list, ChildType.list})
@Copyright
public class SegmentInfo {
    private List<FieldInfo> fieldInfoList;
    private List<Label> labelList;

    // Returns the list passed to setFieldInfoList, or null if it was never called.
    public List<FieldInfo> getFieldInfos() {
        return fieldInfoList;
    }

    public void setFieldInfoList(List<FieldInfo> fieldInfoList) {
        this.fieldInfoList = fieldInfoList;
    }

    public void setLabelList(List<Label> labelList) {
        this.labelList = labelList;
    }
}
