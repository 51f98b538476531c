/*
 * Builds the build-settings folder in one of two shapes chosen by model type. GLMM models get a
 * flat list of parameter nodes driven by BSParams. Every other type gets seven sub-folders. In the
 * GLMM path, each convergence setting is assembled over three consecutive constants: the minimum
 * and type messages are stored in a two-slot array, and the matching Complete constant then emits
 * one node from both.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ModelType;

/**
 * Folder for build settings information
 */
@Copyright
class BuildOptionsFolder extends Folder2 {

	/**
	 * The array order is the display order. Each convergence Min and Type constant must come
	 * before its Complete constant, or the slots are still empty when the Complete entry is
	 * reached.
	 */
	private static final BSParameter[] BSParams = {
		/* General parameters */
		BSParameter.SortTarget, BSParameter.SortFactors,
					BSParameter.MaxIterations, BSParameter.CIn,
					/* parameter convergence */
					BSParameter.ParameterConvInnMin,BSParameter.ParameterConvInnType,
					BSParameter.CompleteParameterConv,
					BSParameter.HessianConvMin,BSParameter.HessianConvType,
					BSParameter.CompleteHessianConv,
					BSParameter.LoglikelihoodConvMin,BSParameter.LoglikelihoodConvType,
					BSParameter.CompleteLoglikelihoodConv,
					BSParameter.MaxFisherIterNum,
					BSParameter.SingTolerance,BSParameter.DegreesFreedom, BSParameter.AsymEffCov
	};
	

	public BuildOptionsFolder() {
		super("InforTreeBuildSetting");
	}

	@Override
	protected void initialize() {
		FolderHelper folderHelper = getFolderHelper();
		if(ModelType.GLMM == folderHelper.getDataModel().getModelType()) {
			initGLMMBuildOptions();
		}
		else
			initBuildOptions();
	}
	
	
	private void initGLMMBuildOptions(){
		FolderHelper folderHelper = getFolderHelper();
		
		// Slot 0 holds the localized minimum and slot 1 the localized type. Both become arguments
		// of the Complete message, and an unset slot stays null.
		String paramConvKeys[] = new String[2];
		String hessianConvKeys[] = new String[2];
		String lolekihoodcConvKeys[] = new String[2];
		for (BSParameter bsParam : BSParams) {
			// The two sort constants use a LocalizedValueFormat with the extra "SortType"
			// argument.
			if (bsParam == BSParameter.SortTarget
					|| bsParam == BSParameter.SortFactors) {
				addTreeNode(folderHelper.createBSParamInfo(bsParam,
						new LocalizedValueFormat(folderHelper, "SortType")));
			}
			else if( bsParam == BSParameter.DegreesFreedom || bsParam == BSParameter.AsymEffCov) {
				addTreeNode(folderHelper.createBSParamInfo(bsParam,
						new LocalizedValueFormat(folderHelper)));
			}
			else if( bsParam == BSParameter.ParameterConvInnMin) {
				// Nothing is added here. The minimum's own message, with the stored value as its
				// argument, is kept for the Complete constant later.
				if(null != bsParam.getParameter(folderHelper))
					paramConvKeys[0]=folderHelper.getLocalizedMessage(bsParam
						.getResourceKey(),
						new Object[] { bsParam.getParameter(folderHelper).getValue() });
			}else if( bsParam == BSParameter.ParameterConvInnType) {
				if(null != bsParam.getParameter(folderHelper))
					paramConvKeys[1]=folderHelper.getLocalizedMessage(bsParam
						.getResourceKey(),
						new Object[] { bsParam.getParameter(folderHelper).getValue() });
			}else if( bsParam == BSParameter.CompleteParameterConv
					&& (paramConvKeys[0] != null || paramConvKeys[1] != null)) {
				addTreeNode(folderHelper.getLocalizedMessage(bsParam.getResourceKey(), paramConvKeys));
			}else if( bsParam == BSParameter.HessianConvMin) {
				if(null != bsParam.getParameter(folderHelper))
					hessianConvKeys[0]=folderHelper.getLocalizedMessage(bsParam
						.getResourceKey(),
						new Object[] { bsParam.getParameter(folderHelper).getValue() });
			}else if( bsParam == BSParameter.HessianConvType) {
				if(null != bsParam.getParameter(folderHelper))
					hessianConvKeys[1]=folderHelper.getLocalizedMessage(bsParam
						.getResourceKey(),
						new Object[] { bsParam.getParameter(folderHelper).getValue() });
			}else if( bsParam == BSParameter.CompleteHessianConv
					&& (hessianConvKeys[0] != null || hessianConvKeys[1] != null)) {
				addTreeNode(folderHelper.getLocalizedMessage(bsParam.getResourceKey(), hessianConvKeys));
			}else if( bsParam == BSParameter.LoglikelihoodConvMin) {
				if(null != bsParam.getParameter(folderHelper))
					lolekihoodcConvKeys[0]=folderHelper.getLocalizedMessage(bsParam
						.getResourceKey(),
						new Object[] { bsParam.getParameter(folderHelper).getValue() });
			}else if( bsParam == BSParameter.LoglikelihoodConvType) {
				if(null != bsParam.getParameter(folderHelper))
					lolekihoodcConvKeys[1]=folderHelper.getLocalizedMessage(bsParam
						.getResourceKey(),
						new Object[] { bsParam.getParameter(folderHelper).getValue() });
			}else if( bsParam == BSParameter.CompleteLoglikelihoodConv
					&& (lolekihoodcConvKeys[0] != null || lolekihoodcConvKeys[1] != null)) {
				addTreeNode(folderHelper.getLocalizedMessage(bsParam.getResourceKey(), lolekihoodcConvKeys));
			}
			else {
				// Also reached by MaxIterations, CIn, MaxFisherIterNum and SingTolerance, which
				// need no special handling.
				addTreeNode(folderHelper.createBSParamInfo(bsParam));
			}
	

		}
		
	}
	
	private void initBuildOptions() {
		// The non-GLMM path adds the seven sub-folders in this order.
		addTreeNode(new ObjectivesFolder());
		addTreeNode(new BasicsFolder());
		addTreeNode(new StoppingRulesFolder());
		addTreeNode(new CostAndPriorsFolder());
		addTreeNode(new ModelSelectionFolder());
		addTreeNode(new EnsembleFolder());
		addTreeNode(new AdvancedFolder());
	}

}
