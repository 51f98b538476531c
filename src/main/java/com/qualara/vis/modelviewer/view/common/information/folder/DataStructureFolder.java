/*
 * Adds the data-structure children only for GLMM models: subject, repeated-measure and
 * residual-group nodes, plus a residual covariance type node. For any other model type initialize
 * adds nothing.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ModelType;

import java.util.List;

/**
 * Folder for data structure information
 */
@Copyright
class DataStructureFolder extends Folder2 {


	public DataStructureFolder() {
		super("DataStructure");
	}

	@Override
	protected void initialize() {
		// Declared final so the anonymous ValueFormat below can capture it.
		final FolderHelper folderHelper = getFolderHelper();
		if(ModelType.GLMM == getFolderHelper().getDataModel().getModelType()) {
			addTreeNode(new SubjectsFolder());
			addTreeNode(new RepeatedMeasuresFolder());
			addTreeNode(new ResidualGroupSpec());
		    addTreeNode(folderHelper.createBSParamInfo(BSParameter.ResidualCovarianceType, new ValueFormat() {

					private final static String PREFIX = "GLMMERCCSType";
					@Override
					public String format(BSParameter bsParameter, List<String> data) {
						// The key is the prefix plus the first value, so a stored value X looks up
						// "GLMMERCCSTypeX". The data list must be non-empty, or get(0) throws.
						return folderHelper.getLocalizedMessage(PREFIX + data.get(0)) ;
					}}
			));
			
			
		}
	}
	

}
