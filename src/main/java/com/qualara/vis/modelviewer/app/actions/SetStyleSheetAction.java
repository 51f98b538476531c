/*
 * Opens the style-sheet change dialog for every graphboard the inherited getGraphboards helper
 * returns, passed as an array.
 */
package com.qualara.vis.modelviewer.app.actions;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.styleSheet.ChangeStyleDialog;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.event.ActionEvent;
import java.util.List;

@Copyright
public class SetStyleSheetAction extends ModelViewerTestAction {


    public SetStyleSheetAction(ModelViewer modelViewer)
    {
        super(modelViewer);
    }

    @Override
    protected void fireAction(ActionEvent e)
    {
        List<Graphboard> gb = getGraphboards();
        // The dialog is created from the constructor alone; the returned instance is not kept
        // here.
        new ChangeStyleDialog(gb.toArray(new Graphboard[gb.size()]));

    }
}
