/*
 * Test action that prints the visualization specification of the main and auxiliary graphboards to
 * standard output. Each graphboard gets its own block, preceded by a dashed separator line.
 */
package com.qualara.vis.modelviewer.app.actions;

import com.qualara.vis.action.source.ConvertToEmbeddedAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.specification.VisualizationSpecification;

import java.awt.event.ActionEvent;

/**
 * Print Vizml on Console for testing purpose
 */
@Copyright
public class PrintVizmlAction extends ModelViewerTestAction 
{

    /**
     * Constructor
     * @param modelViewer
     */
    public PrintVizmlAction(ModelViewer modelViewer) 
    {
        super(modelViewer);
    }
    
    /** @see com.qualara.vis.modelviewer.app.actions.ModelViewerTestAction#fireAction(java.awt.event.ActionEvent) */
    @Override
    protected void fireAction (ActionEvent e) throws NviznModelException, VisualizationException
    {
        for ( Graphboard gb: getGraphboards() ) {
            VisualizationSpecification viz = gb.getModel().getVisualizationSpecification();
            if (viz!=null)
            {
                System.out.println("--------------------------------------------");
                // Graphboards without a specification are skipped. For the rest, the embedding
                // conversion of the graphboard's user sources is applied to the specification
                // before its XML is printed.
                new ConvertToEmbeddedAction(gb.getUserSources()).modifyWhole(viz);
                System.out.println(viz.toXml());
            }
        }
    }
}
