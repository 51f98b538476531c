package com.qualara.vis.modelviewer.actions;

import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.util.Log;

import java.awt.event.ActionEvent;

/**
 * Redo the edits to the ui state most recently undone.
 * This is only enabled by {@link #isEnabled()} if 
 * the undo manager of the viewer can redo.
 */
@Copyright
public class RedoAction extends ModelViewerAction 
{
    /**
     * Constructor
     * @param modelViewer
     */
    public RedoAction(ModelViewer modelViewer)
    {
        super(modelViewer);
    }

    /** @see javax.swing.Action#isEnabled() */
    @Override
    public boolean isEnabled()
    {
        // Asked on every call, so the enabled state follows the undo manager without being stored.
        return modelViewer.getComponent().getUndoManager().canRedo();
    }

    /** @see com.qualara.vis.modelviewer.actions.ModelViewerAction#fireAction(java.awt.event.ActionEvent) */
    @Override
    protected void fireAction (ActionEvent e) 
    {
        // The check is repeated here because the action can still fire while the undo manager
        // cannot redo; in that case only a warning is logged.
        if (modelViewer.getComponent().getUndoManager().canRedo()) 
        {
            modelViewer.getComponent().getUndoManager().redo();
        } 
        else 
        {
            Log.warning("Attempt to redo when stack was empty");
        }
    }
}
