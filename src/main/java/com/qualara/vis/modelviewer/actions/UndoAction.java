package com.qualara.vis.modelviewer.actions;

import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.util.Log;

import java.awt.event.ActionEvent;

/**
 * Undo the edits to the ui state.
 * This is only enabled by {@link #isEnabled()} if
 * the undo manager of the viewer can undo.
 */
@Copyright
public class UndoAction extends ModelViewerAction 
{ 
    /**
     * Constructor
     * @param modelViewer
     */
    public UndoAction (ModelViewer modelViewer)
    {
        super(modelViewer);
    }
    
    /** @see javax.swing.Action#isEnabled() */
    @Override
    public boolean isEnabled() 
    {
        // Queried live, so the enabled state always follows the undo manager.
        return modelViewer.getComponent().getUndoManager().canUndo();
    }
    
    /** @see com.qualara.vis.modelviewer.actions.ModelViewerAction#fireAction(java.awt.event.ActionEvent) */
    @Override
    protected void fireAction (ActionEvent e) 
    {
        // Guarded again so that firing with nothing to undo logs a warning instead of calling
        // undo.
        if (modelViewer.getComponent().getUndoManager().canUndo()) 
        {
            modelViewer.getComponent().getUndoManager().undo();
        } 
        else 
        {
            Log.warning("Attempt to undo when stack was empty");
        }
    }
}
