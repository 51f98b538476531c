/*
 * Lists the split fields reported by the data model's predictor helper as information children of
 * a localized folder.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
class SplitFieldsFolder extends Folder2 {
    
    public SplitFieldsFolder() {
        super("InforTreeSplits");
    }
    
    @Override
    protected void initialize() {
        addInformationChildren(getFolderHelper().getDataModel().getPredictorHelper().getSplits());
    }

}
