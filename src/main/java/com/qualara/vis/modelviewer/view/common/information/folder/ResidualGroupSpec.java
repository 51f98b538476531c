/*
 * Lists the fields named by the ResidualGroupSpec build parameter as information children, looking
 * each name up through the folder helper.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
class ResidualGroupSpec extends Folder2 {

	public ResidualGroupSpec() {
		super("Definecovariancegroupsby");
	}
	
	@Override
	protected void initialize() {
		FolderHelper folderHelper = getFolderHelper();
		addInformationChildren(folderHelper.getFieldFromName(BSParameter.ResidualGroupSpec.extractParameter(folderHelper)));
	}
}
