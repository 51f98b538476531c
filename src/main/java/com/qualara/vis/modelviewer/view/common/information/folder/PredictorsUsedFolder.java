/*
 * Lists the predictors used in the model under a localized folder label, and leaves the folder
 * empty for split and GLMM model types.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ModelType;

@Copyright
class PredictorsUsedFolder extends Folder2 {

	public PredictorsUsedFolder() {
		super("InforTreePredictorsUsedInModel");
	}
	
	@Override
	protected void initialize() {
		FolderHelper folderHelper = getFolderHelper();
		ModelType modelType = folderHelper.getDataModel().getModelType();
		if (ModelType.SPLIT != modelType && ModelType.GLMM != modelType) {
		    addInformationChildren(folderHelper.getDataModel().getPredictorHelper().getPredictorsUsedInModel());
		}
	}
}
