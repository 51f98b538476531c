package com.qualara.vis.modelviewer.component;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;

import javax.swing.JSplitPane;
import javax.swing.JToolBar;

/**
 * A focus manager for the framework layout: the common toolbar above, the icon panel on the left
 * of a split pane and the main graphboard on its right. The zones are managed as in the two-pane
 * layout, whose focus traversal policy the graphboard gets.
 */
@Copyright
public class FrameworkComponentFocusManager extends TwoPaneComponentFocusManager {
    private final JSplitPane frameworkSplit;
    private final IconPanel iconPanel;
    private final JToolBar commonToolbar;
    private final Graphboard mainGraphboard;

    /**
     * Sole constructor
     *
     * @param dataModel
     * @param parent parent component which construct focus manager for it
     * @param frameworkSplit the split pane between the icon panel and the graphboard
     * @param iconPanel the panel of view icons
     * @param commonToolbar the toolbar above the split pane
     * @param mainGraphboard main graphboard
     */
    public FrameworkComponentFocusManager(final DataModel dataModel, ModelViewerUIComponentImpl parent,
            final JSplitPane frameworkSplit, final IconPanel iconPanel, final JToolBar commonToolbar,
            final Graphboard mainGraphboard) {
        // The last superclass argument is null; the zones are set up by buildManagement below.
        super(dataModel, parent, frameworkSplit, mainGraphboard, null);
        this.frameworkSplit = frameworkSplit;
        this.iconPanel = iconPanel;
        this.commonToolbar = commonToolbar;
        this.mainGraphboard = mainGraphboard;
    }

    /**
     * Zones in visual order: toolbar, icon panel, split pane divider, main graphboard. The main
     * graphboard gets the initial focus.
     */
    @Override
    public void buildManagement() {
        // Each zone is optional. A null one is left out of both management and the traversal path.
        // The order of these adds is the zone order.
        if (null != commonToolbar) {
            manageZone(commonToolbar);
            zoneFocusPath.add(commonToolbar);
        }
        if (null != iconPanel) {
            manageZone(iconPanel);
            zoneFocusPath.add(iconPanel);
        }
        if (null != frameworkSplit) {
            manageZone(frameworkSplit);
            zoneFocusPath.add(frameworkSplit);
        }
        if (null != mainGraphboard) {
            manageZone(mainGraphboard);
            zoneFocusPath.add(mainGraphboard);
            // Initial focus is set only when a main graphboard exists; otherwise no zone is
            // focused here.
            focusZone(mainGraphboard);
        }
    }
}
