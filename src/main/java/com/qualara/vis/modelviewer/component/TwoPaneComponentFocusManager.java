package com.qualara.vis.modelviewer.component;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.LayoutFocusTraversalPolicy;

/**
 * A focus manager for GUI component with two panes.
 */
@Copyright
public class TwoPaneComponentFocusManager extends ModelViewerUIComponentFocusManager {
    private final JComponent topLevelComponent;
    private final Graphboard mainGraphboard;
    private final Graphboard auxGraphboard;
    
    /**
     * Sole constructor
     * 
     * @param dataModel
     * @param parent parent component which construct focus manager for it
     * @param topLevelComponent top level component in the view
     * @param mainGraphboard main graphboard
     * @param auxGraphboard auxiliary graphboard
     */
    public TwoPaneComponentFocusManager(final DataModel dataModel, ModelViewerUIComponentImpl parent,
            final JComponent topLevelComponent, final Graphboard mainGraphboard, final Graphboard auxGraphboard) {
        super(dataModel, parent);
        this.topLevelComponent = topLevelComponent;
        this.mainGraphboard = mainGraphboard;
        this.auxGraphboard = auxGraphboard;
    }

    @Override
    public void buildManagement() {
        // Nothing is registered when neither graphboard exists, so the zone focus path stays
        // empty.
        if (null == mainGraphboard && null == auxGraphboard) {
            return ;
        }
        // Zones join the focus path in visual order: main graphboard, then the split pane divider
        // zone, then the auxiliary graphboard. The main graphboard gets initial focus whenever it
        // exists.
        if (null != mainGraphboard) {
            manageZone(mainGraphboard);
            zoneFocusPath.add(mainGraphboard);
            focusZone(mainGraphboard);
        }
        if (topLevelComponent instanceof JSplitPane) {
            manageZone(topLevelComponent);
            zoneFocusPath.add(topLevelComponent);
        }
        if (null != auxGraphboard) {
            manageZone(auxGraphboard);
            zoneFocusPath.add(auxGraphboard);
            // The auxiliary graphboard gets initial focus only when there is no main graphboard,
            // so exactly one zone is focused after building.
            if (null == mainGraphboard) {
                focusZone(auxGraphboard);
            }
        }
    }

    @Override
    protected void manageZone(JComponent zone) {
        super.manageZone(zone);
        // Only graphboards get the custom policy; the split pane keeps the policy it inherits.
        if (zone instanceof Graphboard) {
            zone.setFocusTraversalPolicyProvider(true);
            // Graphboard itself is a panel, but we don't want the traversal to 
            // interact with its children.
            zone.setFocusTraversalPolicy(
                    new GraphboardFocusTraversalPolicy());
        }
    }

    /*
     * The focus traversal policy that reject the component when the component
     * is a Graphboard. It is designed to go over only the navigation arrows
     * in a graphboard.
     */
    private static class GraphboardFocusTraversalPolicy 
    extends LayoutFocusTraversalPolicy {
        @Override
        protected boolean accept(Component aComponent) {
            // Rejecting any Graphboard keeps traversal from stopping on the panel itself, so focus
            // moves only between the focusable components inside it.
            return super.accept(aComponent) && 
                !(aComponent instanceof Graphboard);
        }
    }

}
