/*
 * Test action that fetches one view resource from each of the template, image and style resource
 * factories by a fixed ID. It prints each resource and its resource path to standard output.
 */
package com.qualara.vis.modelviewer.app.actions;

import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.resource.ViewResource;
import com.qualara.vis.modelviewer.view.resource.ViewResourceFactory;
import com.qualara.vis.modelviewer.view.resource.images.ViewImageID;
import com.qualara.vis.modelviewer.view.resource.styles.ViewStyleID;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;

import java.awt.event.ActionEvent;

/**
 * ModelViewerAction to test the resource refactoring for testing purpose
 */
@Copyright
public class ResourceRefactorTestAction extends ModelViewerTestAction 
{

    /**
     * Constructor
     * @param modelViewer
     */
    public ResourceRefactorTestAction(ModelViewer modelViewer) 
    {
        super(modelViewer);
    }
    /** @see com.qualara.vis.modelviewer.app.actions.ModelViewerTestAction#fireAction(java.awt.event.ActionEvent) */
    @Override
    protected void fireAction (ActionEvent e) throws Throwable 
    {       
        // Each resource kind has its own static factory accessor, and each lookup uses the ID enum
        // of the matching kind: a simple table template, a cluster-cells image set and a table
        // style.
        ViewResourceFactory templateResourceFactory = ViewResourceFactory.getTemplateResourceInstance();
        ViewResource simpleTableTemplateRes = templateResourceFactory.getViewResource(ViewTemplateID.SimpleTable);
        
        ViewResourceFactory imageResourceFactory = ViewResourceFactory.getImageResourceInstance();
        ViewResource clusterCellsImageRes = imageResourceFactory.getViewResource(ViewImageID.ClusterCellsAbsoluteDistributions);
        
        ViewResourceFactory styleResourceFactory = ViewResourceFactory.getStyleResourceInstance();
        ViewResource tableStyleRes = styleResourceFactory.getViewResource(ViewStyleID.Table);
        
        // The printed labels only name the resource kind. String concatenation prints whatever
        // toString gives, and a null resource value prints as null.
        System.out.println("Template SimpleTable " + simpleTableTemplateRes.getResource());
        System.out.println("Template SimpleTable " + simpleTableTemplateRes.getResourcePath());
        System.out.println("Image Set " + clusterCellsImageRes.getResource());
        System.out.println("Image Set " + clusterCellsImageRes.getResourcePath());
        System.out.println("Style Set " + tableStyleRes.getResource());
        System.out.println("Style Set " + tableStyleRes.getResourcePath());
    }
}
