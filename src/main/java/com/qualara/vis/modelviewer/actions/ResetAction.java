/*
 * Action that resets the model viewer and then gives keyboard focus back to the button that fired
 * it. Its label and mnemonic are looked up from a message key in the viewer's UI locale.
 */
package com.qualara.vis.modelviewer.actions;

import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Reset the viewer to its initial state based on the current input
 */
@Copyright
public class ResetAction extends ModelViewerAction 
{

    /**
     * Constructor
     * @param modelViewer
     */
    public ResetAction (ModelViewer modelViewer, String name)
    {
        super(modelViewer);
        // The name argument is a message key, not display text; both the label and the mnemonic
        // are resolved from it for the viewer's locale.
        String resetString = ModelViewerInternationalization.getLocalizedMessage(name, modelViewer.getUILocale());
        int mnemonic = ModelViewerInternationalization.getMnemonicKey(name, modelViewer.getUILocale());  
        putValue(Action.NAME, ModelViewerInternationalization.getLabelWithMnemonic(resetString, mnemonic));
        putValue(Action.MNEMONIC_KEY, Integer.valueOf(mnemonic));
    }
    
    /** @see com.qualara.vis.modelviewer.actions.ModelViewerAction#fireAction(java.awt.event.ActionEvent) */
    @Override
    protected void fireAction (ActionEvent e) 
    {
        // The reset runs first. The focus request afterwards only applies when the event source is
        // a JButton; any other source leaves focus where it is.
        modelViewer.reset();
        
        // Transfer focus to the source action button
        if(e.getSource() instanceof JButton)
        {
            ((JComponent)e.getSource()).requestFocusInWindow();
        } 
    } 
}
