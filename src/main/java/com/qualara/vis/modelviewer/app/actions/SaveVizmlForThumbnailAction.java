package com.qualara.vis.modelviewer.app.actions;

import com.qualara.vis.action.source.ConvertToEmbeddedAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.main.ModelViewerImpl;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.specification.VisualizationSpecification;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * This action fires an event to save the vizml to a specified file for testing purpose and only the thumbnail vizml
 * will be saved into the file, the other things will be filtered out
 */
@Copyright
public class SaveVizmlForThumbnailAction extends SaveVizmlAction 
{
  
	/**
	 * Constructor
	 * @param modelViewer
	 */
    public SaveVizmlForThumbnailAction(ModelViewer modelViewer) 
    {
        super(modelViewer);
    }
    
    /** @see com.qualara.vis.modelviewer.app.actions.ModelViewerTestAction#fireAction(java.awt.event.ActionEvent) */
    @Override
    protected void fireAction (ActionEvent e) 
    {
        // The chooser title is set only while this save runs and is then restored.
        String prev = UIManager.getString("FileChooser.saveDialogTitleText");
        try {
            UIManager.put("FileChooser.saveDialogTitleText", "Save Vizml for the thumb nail");
            writeFileForThumbnail();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Saving the thumbnail vizml failed: " + ex,
                "Save Vizml for the thumb nail", JOptionPane.ERROR_MESSAGE);
        } finally {
            UIManager.put( "FileChooser.saveDialogTitleText", prev );
        }
    }
    
    protected void writeFileForThumbnail() throws VisualizationException, IOException 
    {        
        File file = checkForFile();
        if ( null == file ) {
            return;
        }
        
        // Casts to ModelViewerImpl, so a different viewer type fails here, and that failure is
        // reported to the user.
        View mainView = View.getShownView( ((ModelViewerImpl)modelViewer).getViews(), true );
        writeVizmlToFile(file, createVizmlForThumbnail(mainView, mainView.getDataModel().getOutputLanguage()));
    }
    
    /**
     * The specification and its sources are built for the same locale, so the embedded data
     * matches the text. Only the thumbnail content is written.
     */
    private VisualizationSpecification createVizmlForThumbnail(View mainView, Locale locale) throws VisualizationException {
        List userSources = mainView.getSourcesForThumbnail(locale);
        VisualizationSpecification spec = mainView.getSpecificationForThumbnail(locale);
        new ConvertToEmbeddedAction(userSources).modify( spec );
        return spec;
    }
}
