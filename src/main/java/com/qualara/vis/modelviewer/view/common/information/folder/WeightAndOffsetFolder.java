/*
 * Shows the regression weight parameter and, when an offset is used, the offset as either a field
 * name or a fixed value.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;

@Copyright
class WeightAndOffsetFolder extends Folder2 {

    public WeightAndOffsetFolder() {
        super("WeightandOffset"); //$NON-NLS-1$
    }

    @Override
    protected void initialize() {
        FolderHelper folderHelper = getFolderHelper();
        addTreeNode(folderHelper.createBSParamInfo(BSParameter.RegressionWeightField));
        List<String> list = BSParameter.UseOffset.extractParameter(folderHelper);
        // A missing UseOffset value, or the exact case-sensitive "None", leaves the offset node
        // out.
        if (list.size() > 0 && !list.get(0).equals("None")) {
        	addTreeNode(folderHelper.createBSParamInfo(BSParameter.UseOffset, new ValueFormat()
        	{
				@Override
				public String format(BSParameter bsParameter, List<String> valueList) {
					List<String> offsetFieldList = BSParameter.OffsetField.extractParameter(folderHelper);
					List<String> offsetValueList = BSParameter.OffsetValue.extractParameter(folderHelper);
					if (offsetFieldList.size() > 0) {
						return offsetFieldList.get(0);
					}
					if (offsetValueList.size() > 0) {
						return offsetValueList.get(0);
					}
					return null;
				}
        	}
        	));
        }
    }

}
