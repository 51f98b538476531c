package com.qualara.vis.modelviewer.main;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.event.ActionEvent;

/**
 * Interface of handling MV event
 */
@Copyright
public interface MVActionEventHandler
{
    /**
     * Handle a model viewer action event.
     * @param e the action event
     */
    public void fireMVActionEvent(ActionEvent e);
}
