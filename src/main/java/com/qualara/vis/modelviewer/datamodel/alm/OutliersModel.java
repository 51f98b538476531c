package com.qualara.vis.modelviewer.datamodel.alm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The outliers of a linear model by Cook's distance: one row per record with its case id, record
 * id, target value and distance.
 */
@Copyright
public class OutliersModel {

    /**
     * The columns of an outlier row.
     */
    public enum Type {
        CaseID, RecordID, Value, CooksDistance
    }

    private List<ImmutableItem<Type, String>> outlierItems;
    private boolean hasRecordID;

    public List<ImmutableItem<Type, String>> getOutlierItems() {
        return outlierItems;
    }

    public void setOutlierItems(List<ImmutableItem<Type, String>> outlierItems) {
        this.outlierItems = outlierItems;
    }

    public boolean isHasRecordID() {
        return hasRecordID;
    }

    public void setHasRecordID(boolean hasRecordID) {
        this.hasRecordID = hasRecordID;
    }

    /**
     * The row with the case id, or null.
     */
    public ImmutableItem<Type, String> getItemByCaseId(String caseId) {
        // A null list or id gives null rather than an exception.
        if (null == outlierItems || null == caseId) {
            return null;
        }
        for (ImmutableItem<Type, String> item : outlierItems) {
            // The first row with that case id wins; later duplicates are never reached.
            if (caseId.equals(item.getAttribute(Type.CaseID))) {
                return item;
            }
        }
        return null;
    }

    /**
     * Case id to record id of every row, used to relabel the case ids.
     */
    public Map<String, String> getRecordIDMap() {
        // A new map on each call; empty when there are no rows.
        Map<String, String> map = new HashMap<String, String>();
        if (null != outlierItems) {
            for (ImmutableItem<Type, String> item : outlierItems) {
                // With duplicate case ids, the later row's record id replaces the earlier one.
                // hasRecordID is not consulted here.
                map.put(item.getAttribute(Type.CaseID), item.getAttribute(Type.RecordID));
            }
        }
        return map;
    }
}
