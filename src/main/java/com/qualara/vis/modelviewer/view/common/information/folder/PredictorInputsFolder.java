/*
 * Builds a folder that lists the model's predictors as information children, keeping only the
 * first 100, and gives it a label saying when the list was cut.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;

@Copyright
class PredictorInputsFolder extends Folder2 {
    
    /**
     * Set by initialize when there are more than 100 predictors, and read by toString, so the
     * label shows the cap only after initialize has run.
     */
    private boolean predictorMoreThan100 = false;

	public PredictorInputsFolder() {
		super(null);		
	}
	
	@Override
    protected void initialize() {
	    List predictors = getFolderHelper().getDataModel().getPredictorHelper().getPredictors();
        List list = predictors;
	    if (predictors.size() > 100) {
	        predictorMoreThan100 = true;
	        list = predictors.subList(0, 100);
	    }
		addInformationChildren(list);
	}

	@Override
	public String toString() {
		FolderHelper folderHelper = getFolderHelper();
		if (predictorMoreThan100) {
		    return folderHelper.getLocalizedMessage("InforTreeInputsFirst100");
		} else {
		    return folderHelper.getLocalizedMessage("InforTreeInputs");
		}
	}

}
