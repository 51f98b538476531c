/*
 * Carries one hyperlink action from a source view. performAction records the link on the ADP or
 * SNA model under the source view type. It then shows the source view's linked view and fires a
 * data model change of the given type.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.Hyperlink;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.util.ModelViewerSwingUtils;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;

import java.util.List;

@Copyright
public class HyperlinkListener {
    private ViewType sourceViewType;
    private Object link;
    private DataModel dataModel;
    private Graphboard graphBoard;
    private DataModelChangeType type;
    
    public HyperlinkListener(Graphboard graphBoard, DataModel dataModel, DataModelChangeType type, ViewType sourceViewType, Object link) {
        this.graphBoard = graphBoard;
        this.dataModel = dataModel;
        this.type = type;
        this.sourceViewType = sourceViewType;
        this.link = link;
    }
    
    public void performAction() {       
        setStatusBeforeAction();
        // The change is fired after the link is recorded and the view is switched, so listeners
        // see both.
        this.dataModel.fireDataModelChange(type);
    }
    
    protected void setStatusBeforeAction() {
        List<View> views = ModelViewerSwingUtils.findModelViewerUIComponent(graphBoard).getViewSwitcher().getViews();
        // Views are looked up by name in the view switcher of the model viewer that contains the
        // graphboard.
        View sourceView = View.getView(sourceViewType.getName(), views);
        
        // Models of any other type record no link, but the linked view is still shown.
        if (dataModel.getModelType() == ModelType.ADP) {
            dataModel.getADPModel().setCurrentLink(sourceViewType, new Hyperlink(link));
        } else if (dataModel.getModelType() == ModelType.SNA) {
            dataModel.getSNAModel().setCurrentLink(sourceViewType, new Hyperlink(link));
        }
         
        // The target is the source view's linked view, found by name in the same view list.
        View desView = View.getView(sourceView.getLinkedView().getName(), views);  
        
        View.showView(desView, views, false);
    }
}
