/*
 * Applies one fixed view-visibility setting to the viewer component; each instance is bound to the
 * value given at construction.
 */
package com.qualara.vis.modelviewer.app.actions;

import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponent;
import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.event.ActionEvent;

@Copyright
@SuppressWarnings({"serial"})
public class ViewsVisibilityAction extends ModelViewerTestAction{
    // Passed unchanged to setViewVisibility each time the action fires.
    private final ModelViewerUIComponent.ViewVisibility type;

    public ViewsVisibilityAction(ModelViewer modelViewer,
                                 ModelViewerUIComponent.ViewVisibility type) {
        super(modelViewer);
        this.type = type;
    }

    protected void fireAction(ActionEvent e) {
        modelViewer.getComponent().setViewVisibility(type);
    }

}
