/*
 * Decides which hits count for table selection. A hit is wanted if the parent handler, set up for
 * IntervalSpecification, wants it. Otherwise it counts only when it is a tickLabel whose nearest
 * FacetLevelSpecification ancestor has the configured level number.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.cluster.SelectionHandler;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;

/**
 * SelectionHandler for selecting row/col labels in table view
 * Allows interval spec or label named tickLabel on the right level facet.
 */
@Copyright
public class TableSelectionHandler extends SelectionHandler {

    private int level;

    public TableSelectionHandler(int level) {
        super(IntervalSpecification.class, null);
        this.level = level;
    }

    protected boolean isWantedHit(HitInfo hit) {
        if (super.isWantedHit(hit)) {
            return true;
        }
        if ("tickLabel".equals(hit.getSubType())) {
            // A tickLabel with no facet level ancestor is rejected.
            FacetLevelSpecification levelSpec = hit.getSpecification().findAncestorOfType(FacetLevelSpecification.class);
            if (levelSpec != null) {
                return levelSpec.getLevel().intValue() == level;
            }
        }
        return false;

    }
}
