/*
 * Base for controllers that need the shared DataModel; the constructor keeps it and registers the
 * controller as a listener on the component.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.implementation.AbstractController;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;

@Copyright
public abstract class ViewCommonController extends AbstractController {

    protected final DataModel dataModel;

    protected ViewCommonController(DataModel dataModel, VisualizationComponent component, int order) {
        super(component, order);
        this.dataModel = dataModel;
        component.addListener(this);
    }
}
