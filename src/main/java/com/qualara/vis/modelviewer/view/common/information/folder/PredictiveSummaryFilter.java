/*
 * Declares a yes-or-no test that decides whether one predictive summary is kept.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.datamodel.statxml.PredictiveSummary;

interface PredictiveSummaryFilter {

    Boolean accept(PredictiveSummary ps);
    
}
