/*
 * Fills the advanced-parameters folder with nodes for individual build-setting parameters, each
 * made by the folder helper's createBSParamInfo. initialize runs the common, neural-network, ALM
 * and tree-model groups in that order, so their nodes reach addTreeNode in that sequence. The ALM
 * group adds nothing.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Node for storing Advanced Parameters
 */
@Copyright
class AdvancedFolder extends Folder2 {

	public AdvancedFolder() {
		super("InforTreeAdvanced");
	}

	@Override
	protected void initialize() {
		// The common group goes first, so the over-fitting and random-seed entries come before
		// every model-specific entry.
		initCommonAdvances();
		initNNAdvances();
		initALMAdvances();
		initTreeModelAdvances();
	}

	private void initCommonAdvances() {
		FolderHelper folderHelper = getFolderHelper();
		addTreeNode(folderHelper
				.createBSParamInfo(BSParameter.OverFitPreventionSetPct));
		addTreeNode(folderHelper
				.createBSParamInfo(BSParameter.UseRandomSeed));
		addTreeNode(folderHelper.createBSParamInfo(BSParameter.RandomSeed));

	}

	private void initTreeModelAdvances() {
		FolderHelper folderHelper = getFolderHelper();
		addTreeNode(folderHelper.createBSParamInfo(BSParameter.SplitAlpha));
		addTreeNode(folderHelper.createBSParamInfo(BSParameter.MergeAlpha));
		addTreeNode(folderHelper
				.createBSParamInfo(BSParameter.BonferroniAdjustment));
		addTreeNode(folderHelper
				.createBSParamInfo(BSParameter.SplitMergedCategories));
		// ChiSquareType gets a LocalizedValueFormat built on the same helper, while the plain
		// entries around it use the one-argument createBSParamInfo.
		addTreeNode(folderHelper.createBSParamInfo(BSParameter.ChiSquareType,
				new LocalizedValueFormat(folderHelper)));
		addTreeNode(folderHelper.createBSParamInfo(BSParameter.Epsilon));
		// MaxIterations4Tree looks up the build setting named MaxIterations, the same stored value
		// as BSParameter.MaxIterations, but carries the resource key MaxIterations instead of
		// MaxiumIterations.
		addTreeNode(folderHelper
				.createBSParamInfo(BSParameter.MaxIterations4Tree));
		addTreeNode(folderHelper.createBSParamInfo(BSParameter.MinImpurity));
		addTreeNode(folderHelper
				.createBSParamInfo(BSParameter.ImpurityMeasure));
	}

	/**
	 * Empty body, so the ALM step in initialize contributes no nodes.
	 */
	private void initALMAdvances() {
	}

	private void initNNAdvances() {
		FolderHelper folderHelper = getFolderHelper();
		// MissingValueHandling is the only node in the neural-network group.
		addTreeNode(folderHelper.createBSParamInfo(
				BSParameter.MissingValueHandling, new LocalizedValueFormat(
						folderHelper)));
	}

}
