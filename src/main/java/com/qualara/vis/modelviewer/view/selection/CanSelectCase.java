package com.qualara.vis.modelviewer.view.selection;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * The roots of linked views that can do "case selection" (based on the visualizations)
 */
@Copyright
public interface CanSelectCase
{
    /**
     * Returns the cases currently selected in the given graphboard, packed with their field names
     * and string flags.
     */
    public abstract SelectedCases getSelectedCases(Graphboard graphboard);
}
