/*
 * Labels whether a custom target reference category is used. Only when CustomTargetReference's
 * first extracted value is "true" (any case) does it add one child showing TargetReferenceValue.
 * Otherwise it stays a leaf.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import java.util.List;

final class CustomTargetReferenceTreeNode extends DefaultTreeNode {

	/**
	 * Stays false until initialize reads "true". It drives the label, getAllowsChildren and isLeaf
	 * together.
	 */
	private Boolean useTargetReference = false;
	
	public CustomTargetReferenceTreeNode() {
		super(null);
	}
	

	@Override
	protected void initialize() {
		FolderHelper fh  = getFolderHelper();
		List<String> extractValues = BSParameter.CustomTargetReference.extractParameter(fh);
		// An absent parameter gives an empty list, so the node stays a leaf labelled false.
		if(extractValues.size() > 0) {
			if("true".equalsIgnoreCase(extractValues.get(0))) {
				useTargetReference = true;
				addTreeNode(fh.createBSParamInfo(BSParameter.TargetReferenceValue));
			}
			
		}
	}
	
	@Override
	protected Boolean isAvailable() {
		// Always true, whatever the build settings contain.
		return true;
	}
	
	@Override
	public String toString() {
		return getFolderHelper().getLocalizedMessage("Customizereferencecategory", new String[]{String.valueOf(useTargetReference)});
	}

	@Override
	public boolean getAllowsChildren() {
		return useTargetReference;
	}
	
	@Override
	public boolean isLeaf() {
		return !useTargetReference;
	}

}
