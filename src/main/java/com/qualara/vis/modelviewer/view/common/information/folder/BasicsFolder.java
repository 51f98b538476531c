/*
 * Fills the basics folder with parameter nodes for the neural-network, ALM and tree-model groups,
 * added in that order by initialize.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Node for TreeCode 'Basics' parameters
 */
@Copyright
class BasicsFolder extends Folder2 {

	public BasicsFolder() {
		super("InforTreeBasics");
	}

	@Override
	protected void initialize() {
		initNNBasicNodes();
		initALMBasicNodes();
		initTreeModelBasicNodes();
	}

	private void initTreeModelBasicNodes() {
		FolderHelper folderHelper = getFolderHelper();
		// The four tree-model entries all use the default createBSParamInfo with no value format.
		addTreeNode(folderHelper.createBSParamInfo(BSParameter.MaxTreeDepth));
		addTreeNode(folderHelper.createBSParamInfo(BSParameter.PruneTree));
		addTreeNode(folderHelper
				.createBSParamInfo(BSParameter.StdErrMultiplier));
		addTreeNode(folderHelper.createBSParamInfo(BSParameter.MaxSurrogates));
	}

	private void initALMBasicNodes() {
		FolderHelper folderHelper = getFolderHelper();
		// ConfidenceLevel is one of the two constants that BSParameter.extractParameter converts
		// from a fraction to a whole percentage.
		addTreeNode(folderHelper.createBSParamInfo(BSParameter.AutoDataPreparation));
		addTreeNode(folderHelper.createBSParamInfo(BSParameter.ConfidenceLevel));
	}

	private void initNNBasicNodes() {
		FolderHelper folderHelper = getFolderHelper();
		// One LocalizedValueFormat instance is shared by the algorithm and hidden-layers nodes.
		// The unit counts below use no format.
		LocalizedValueFormat localizedFormat = new LocalizedValueFormat(
				folderHelper);
		addTreeNode(folderHelper.createBSParamInfo(
				BSParameter.NeuralNetworkAlgorithm, localizedFormat));
		addTreeNode(folderHelper.createBSParamInfo(
				BSParameter.HiddenLayers, localizedFormat));
		addTreeNode(folderHelper.createBSParamInfo(
				BSParameter.HiddenLayer1Units));
		addTreeNode(folderHelper.createBSParamInfo(
				BSParameter.HiddenLayer2Units));
	}

}
