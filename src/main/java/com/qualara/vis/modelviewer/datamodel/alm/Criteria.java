/*
 * Lists the names accepted for the CriteriaForEntryOrRemove build setting, which is parsed with
 * valueOf.
 */
package com.qualara.vis.modelviewer.datamodel.alm;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public enum Criteria {
    AICC, FStatistics, adjustedRSquare, ASE;
}
