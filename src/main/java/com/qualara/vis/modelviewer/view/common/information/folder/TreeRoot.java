/*
 * Creates the root of the information tree. It installs a folder helper built from the data model
 * and locale, then adds five top-level folders in display order.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;

import java.util.Locale;

@Copyright
public class TreeRoot extends Folder2 {

    public TreeRoot(DataModel dataModel, Locale locale) {
        setFolderHelper(new FolderHelper(dataModel, locale));
        
        addTreeNode(new DataStructureFolder());
        addTreeNode(new FieldsFolder());
        addTreeNode(new FieldsAndEffectsFolder());
        addTreeNode(new BuildOptionsFolder());
        addTreeNode(new TrainingSummaryFolder());
    }
}
