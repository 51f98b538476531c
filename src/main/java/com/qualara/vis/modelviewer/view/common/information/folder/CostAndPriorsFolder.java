/*
 * Shows the costs and priors parameters. Its label is chosen each time toString is called, from
 * the tree-growing method stored in the build settings.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Node for TreeCode 'Cost & Priors' parameters
 */
@Copyright
class CostAndPriorsFolder extends Folder2 {
	
	private static final String defaultCostsKey = "Cost&Priors";
	private static final String chaidCostsKey = "Cost";
	
	public CostAndPriorsFolder() {
		// No key is passed, because toString below supplies the label.
		super(null);
	}

	@Override
	protected void initialize() {
		FolderHelper fh  = getFolderHelper();
		addTreeNode(fh.createBSParamInfo(BSParameter.UseCosts));
		addTreeNode(fh.createBSParamInfo(BSParameter.Priors, new LocalizedValueFormat(fh)));
		// Only Priors gets a LocalizedValueFormat; the other two entries use the default format.
		addTreeNode(fh.createBSParamInfo(BSParameter.AdjustPriors));
	}
	
	@Override
	public String toString() {
		FolderHelper fh  = getFolderHelper();
		String treeGrowingMethod = BSParameter.TreeGrowingMethod.getParameterAsString(fh);
		String rKey = defaultCostsKey;
		// "CHAID" in any case selects "Cost". Any other method, or a missing one, keeps
		// "Cost&Priors".
		if(null != treeGrowingMethod && "CHAID".equalsIgnoreCase(treeGrowingMethod)) {
			rKey = chaidCostsKey;
		}
		return fh.getLocalizedMessage(rKey);
	}
	
}
