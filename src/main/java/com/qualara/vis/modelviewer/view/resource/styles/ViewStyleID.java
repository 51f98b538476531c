/*
 * Enum of the style keys for views, usable as a ViewResourceID; the constants hold no data beyond
 * their names.
 */
package com.qualara.vis.modelviewer.view.resource.styles;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.resource.ViewResourceID;

/**
 * ID for all styles used
 */
@Copyright
public enum ViewStyleID implements ViewResourceID
{
    BayesianCPT,
    BayesianCPTPoints,
    BayesianCPTTableNodes,
    BayesianNetwork,
    KNNQuadrantMap,
    DefaultView,
    Table
    ;
}
