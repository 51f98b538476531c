/*
 * Test action that asks for a directory and writes there every visualization the viewer builds for
 * each of its views. Each one is written as a UTF-8 ViZml XML file after its user sources are
 * converted to embedded form.
 */
package com.qualara.vis.modelviewer.app.actions;

import com.qualara.vis.Visualization;
import com.qualara.vis.action.source.ConvertToEmbeddedAction;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.ViewInfo;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.util.Log;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.swing.JFileChooser;

/**
 * This action fire event to save the vizml to a specific directory with a specific prefix of vizml filename for batch test purpose
 */
@Copyright
public class SaveAllVisualizationAction extends ModelViewerTestAction 
{
    /**
     * Constructor
     * @param modelViewer
     */
    public SaveAllVisualizationAction(ModelViewer modelViewer) 
    {
        super(modelViewer);
    }
    /** @see com.qualara.vis.modelviewer.app.actions.ModelViewerTestAction#fireAction(java.awt.event.ActionEvent) */
    @Override
    protected void fireAction (ActionEvent e) throws Throwable 
    {       
        // Create a file chooser
        final JFileChooser fc = new JFileChooser("c://");
        // Only directories can be picked; cancelling the dialog writes nothing.
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int returnVal = fc.showSaveDialog( modelViewer.getComponent() );
        
        if (returnVal == JFileChooser.APPROVE_OPTION) 
        {
            File file = fc.getSelectedFile();
            String dirpath = file.getAbsolutePath();
            ViewInfo[] viewInfos = modelViewer.getViewInformation();
            
            for ( ViewInfo v: viewInfos ) {
                String name = v.getName();
                
                Visualization[] viz=modelViewer.makeVisualizationsForView( name );
                // Files are named view name plus array index plus .xml. For example, the second
                // visualization of a view called Summary goes to Summary1.xml in the chosen
                // folder. Null entries are skipped but keep their index, so the numbering can have
                // gaps.
                for (int j=0; j<viz.length; j++ )
                {
                    Visualization thisViz=viz[j];
                    if (thisViz!=null)
                    {
                        VisualizationSpecification vs=thisViz.getSpecification();
                        new ConvertToEmbeddedAction(thisViz.getUserSources().values()).modifyWhole(vs);
                        
                        String filename= dirpath + File.separator + name + j + ".xml";
                        try { 
                            // An existing file with the same name is overwritten without asking. A
                            // failed write is logged and the loop moves on to the next
                            // visualization.
                            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream( filename ), "UTF-8");
                            try { 
                                vs.writeXml( writer );
                            } finally { 
                                writer.close();
                            }
                        } catch ( IOException threwig ) { 
                            Log.warning( threwig.toString() );
                        }
                    }
                }
            }           
       }
    }
}
