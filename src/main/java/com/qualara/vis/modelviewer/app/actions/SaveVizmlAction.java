/*
 * Test action that saves the ViZml of the main graphboard, and of the auxiliary one when an
 * auxiliary view exists, each to a file picked in its own save dialog. Each save asks for a file
 * and confirms any overwrite. It then temporarily prefixes graph ids, embeds user sources and
 * writes UTF-8 XML before restoring the ids. The chooser title is swapped through UIManager for
 * each dialog and restored afterwards.
 */
package com.qualara.vis.modelviewer.app.actions;

import com.qualara.vis.action.source.ConvertToEmbeddedAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.util.VisFileChooser;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.component.ModelViewerOptionPane;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.SpecificationConverter;
import com.qualara.vis.specification.VisualizationSpecification;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * This action fire event to save the vizml to a specific file for testing purpose only.
 */
@Copyright
public class SaveVizmlAction extends ModelViewerTestAction 
{
  
    /**
     * Extension used both as the chooser filter and as the suffix appended to names that lack it.
     */
    protected String type = ".xml";
    /**
     * MessageFormat pattern in which {0} is replaced by the file name, giving for example
     * Overwrite existing file "a.xml"?
     */
    private final String ConfirmMSG = "Overwrite existing file \"{0}\"?";
    
	/**
	 * Constructor
	 * 
	 * @param modelViewer ModelViewer main class
	 */
    public SaveVizmlAction(ModelViewer modelViewer) 
    {
        super(modelViewer);
    }
    
    /** @see com.qualara.vis.modelviewer.app.actions.ModelViewerTestAction#fireAction(java.awt.event.ActionEvent) */
    @Override
    protected void fireAction (ActionEvent e) {
        Graphboard mainGB=modelViewer.getComponent().getGraphboard(true);
        Graphboard auxGB=modelViewer.getComponent().getGraphboard(false);
        // The previous title is saved so the finally block can put it back, even after a failure.
        String prev = UIManager.getString("FileChooser.saveDialogTitleText");
        
        try {
            UIManager.put("FileChooser.saveDialogTitleText", "Save Vizml for the main graphboard");
            writeFile(mainGB);
            
            UIManager.put("FileChooser.saveDialogTitleText", "Save Vizml for the aux graphboard");
            // The aux file is only asked for when the component, cast to
            // ModelViewerUIComponentImpl, has an aux view. Cancelling the main dialog does not
            // skip this second dialog.
            if ( ((ModelViewerUIComponentImpl)modelViewer.getComponent()).getAuxView()!=null )
                writeFile(auxGB);
        } catch (Exception ex) {
            // Any exception from either save, including a failed cast, ends the action with an
            // error dialog. A main file that was already written stays written.
            JOptionPane.showMessageDialog(null, "Saving the vizml failed: " + ex,
                    UIManager.getString("OptionPane.titleText"), JOptionPane.ERROR_MESSAGE);
        }
        finally {
            UIManager.put("FileChooser.saveDialogTitleText", prev);
        } 
    }
    
    private void writeFile (Graphboard gb) throws NviznModelException, VisualizationException, IOException {
        File file = checkForFile();
        // A null file means the user cancelled or refused to overwrite, so nothing is changed.
        if ( null == file ) {
            return;
        }
        
        VisualizationSpecification spec = gb.getModel().getVisualizationSpecification();
        // Prefixes every graph id with embedded_, for example g1 becomes embedded_g1. This changes
        // the live model only while writing; the original ids are put back afterwards.
        GraphSpecification[] genericModels = spec.findTrueDescendantsOfType(GraphSpecification.class);
        String[] originalIds = new String[genericModels.length];
        for ( int i = 0; i < genericModels.length; i++ ) {
            originalIds[i] = genericModels[i].getId();
            SpecificationConverter.setId(genericModels[i], "embedded_" + originalIds[i]);
        }
        try {
            new ConvertToEmbeddedAction(gb.getUserSources()).modifyWhole( spec );
            
            writeVizmlToFile(file, spec);
        } finally {
            // This loop runs in finally, so every original id is restored even if embedding or
            // writing throws.
            for ( int i = 0; i < genericModels.length; i++ ) {
                SpecificationConverter.setId(genericModels[i], originalIds[i]);
            }
        }
    }

    protected void writeVizmlToFile(File file, VisualizationSpecification spec) throws IOException
    {
        // The file is truncated and rewritten as UTF-8, and the writer is closed even if writeXml
        // fails.
        OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            spec.writeXml(writer);
        } finally {
            writer.close();
        }
    }

    protected File checkForFile() {
        File viewFile = new VisFileChooser(modelViewer.getComponent(),
                null,
                new String[]{ type },
                "ViZml File (.xml)",
                true).chooseFile();
        if (viewFile == null) {
            return null;
        } 
        else if (!viewFile.getName().toLowerCase().endsWith(type)) {
            // The suffix check ignores case: chart becomes chart.xml, while chart.XML is kept as
            // is.
            viewFile = new File(viewFile.getParent(), viewFile.getName() + type);
        }

        File file = viewFile;
        if (file.exists()) {
            Object[] msgArguments = new Object[] { file.getName() };
            String message = new MessageFormat(ConfirmMSG).format(msgArguments);
            String title = UIManager.getString("OptionPane.titleText");

            int answer =
                    ModelViewerOptionPane.showConfirmDialog(
                            modelViewer.getComponent(),
                            message, title, JOptionPane.YES_NO_OPTION);

            // Any answer other than Yes, including closing the dialog, cancels the save.
            if (answer != JOptionPane.YES_OPTION) {
                return null;
            }
        }
        return file;
    }
}
