/*
 * Shows one child block folder for each structured value in the RandomSpecs build parameter,
 * numbering the blocks from 1 in list order.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.Parameter;
import com.qualara.vis.modelviewer.datamodel.statxml.StructuredValue;

import java.util.List;

@Copyright
class RandomEffectsFolder extends Folder2 {

	public RandomEffectsFolder() {
		super("RandomEffects"); //$NON-NLS-1$
	}
	
	@Override
	protected void initialize() {
		FolderHelper folderHelper = getFolderHelper();
		Parameter randomSpecs = BSParameter.RandomSpecs.getParameter(folderHelper);
		// If the RandomSpecs parameter is missing, the folder gets no children.
		if (randomSpecs != null) {
			int index = 1;
			List<StructuredValue> structureValueList = randomSpecs.getListValue().getStructureValue();
			for (StructuredValue structureValue : structureValueList) {    			  
				// The post-increment labels the first block "1", the second "2", and so on.
				addTreeNode(new BlockFolder(structureValue, String.valueOf(index++)));
			}
		}
	}
}
