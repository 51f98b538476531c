/*
 * Lists the fields named by the RepeatedMeasure build parameter as information children, looking
 * each name up through the folder helper.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
class RepeatedMeasuresFolder extends Folder2 {

	public RepeatedMeasuresFolder() {
		super("Repeatedmeasures"); 
	}

	@Override
	protected void initialize() {
		FolderHelper folderHelper = getFolderHelper();
		addInformationChildren(folderHelper.getFieldFromName(BSParameter.RepeatedMeasure.extractParameter(folderHelper)));
	}
}
