package com.qualara.vis.modelviewer.datamodel.alm;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Variable selection method of a linear model; the names are the StatXML build setting values.
 */
@Copyright
public enum VarSelectionMethod {
    /**
     * Renaming a constant changes the setting text it matches.
     */
    none, forwardStepwise, bestSubsets
}
