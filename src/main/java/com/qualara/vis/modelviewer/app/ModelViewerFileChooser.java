package com.qualara.vis.modelviewer.app;

import com.qualara.vis.modelviewer.component.ModelViewerJFileChooser;
import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.File;

import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The file chooser of the model viewer application, opening in the given folder.
 */
@Copyright
public class ModelViewerFileChooser extends ModelViewerJFileChooser {

    private static final long serialVersionUID = -1760134337342914871L;

    /**
     * @param directory the folder shown first
     * @param xmlFilter whether XML files (PMML, StatXML) are offered as the chosen filter
     */
    public ModelViewerFileChooser(File directory, boolean xmlFilter) {
        super(directory);
        if (xmlFilter) {
            // Matching ignores case, so .XML and .Pmml files are listed too.
            FileNameExtensionFilter filter = new FileNameExtensionFilter("XML (*.xml, *.pmml)", "xml", "pmml");
            addChoosableFileFilter(filter);
            // Adding alone would keep the current filter selected; setFileFilter makes XML the one
            // shown first.
            setFileFilter(filter);
        }
    }
}
