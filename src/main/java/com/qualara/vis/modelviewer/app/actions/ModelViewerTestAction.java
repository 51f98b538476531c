package com.qualara.vis.modelviewer.app.actions;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * Base action for testing purpose only; anything thrown while firing is handed to the model viewer.
 */
@Copyright
public abstract class ModelViewerTestAction extends AbstractAction 
{
    
    /**
     * ModelViewer main class
     */
    protected ModelViewer modelViewer;
    
    /**
     * Constructor
     * @param modelViewer
     */
    protected ModelViewerTestAction(ModelViewer modelViewer) 
    {
        super();
        // Checked only when assertions are enabled. Otherwise a null viewer fails later, when the
        // action is used.
        assert (modelViewer != null);
        this.modelViewer = modelViewer;
    }

    /**
     * Future extensions should override this in order to perform action-specific operations.
     * This method is called from {@link #actionPerformed(ActionEvent)}.<br>
     * @see javax.swing.Action#actionPerformed(java.awt.event.ActionEvent)
     * @param e The ActionEvent that triggered this action.
     * @throws Throwable potential exception which needs to be handled or thrown to upper level
     */
    protected abstract void fireAction (ActionEvent e) throws Throwable;

    /* (non-Javadoc)
     * @see javax.swing.Action#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed (ActionEvent e) 
    {
        try
        {
            fireAction(e);
        }
        catch (Throwable t)
        {
            modelViewer.handleThrowable(t);
        }
    }
    
    /**
     * 
     * @return the graphboard list in the modelViewer
     */
    protected List<Graphboard> getGraphboards()
    {
    	Graphboard mainGB=modelViewer.getComponent().getGraphboard(true);
    	Graphboard auxGB=modelViewer.getComponent().getGraphboard(false);
    	
    	List<Graphboard> graphBoardList = new ArrayList<Graphboard>(2);
    	if (mainGB != null) graphBoardList.add(mainGB);
    	if (auxGB != null) graphBoardList.add(auxGB);
    	
    	return graphBoardList;
    }
}
