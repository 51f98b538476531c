/*
 * Builds the help ID for a split model view: MS_SPLITDETAIL gives "idh_split_split_group",
 * INFORMATION gives "idh_common_information", and any other type returns only "idh_".
 */
package com.qualara.vis.modelviewer.view.help;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.ViewType;

@Copyright
class SplitHelper extends ViewHelper{

	static final String MODEL_IDENTIFY = "split_";
	static final String VIEW_SPLIT_GROUP_IDENTIFY = "split_group"; 
	
	public SplitHelper(ViewType viewType) {
		super(viewType);
	}
	
	@Override
	public String getHelpID() {
		StringBuffer helpId = new StringBuffer();
		helpId.append(HELP_IDENTIFY);
		
		if(ViewType.MS_SPLITDETAIL == viewType)
		{
			helpId.append(MODEL_IDENTIFY);
			helpId.append(VIEW_SPLIT_GROUP_IDENTIFY);
		}
		else if(ViewType.INFORMATION == viewType)
		{
			helpId.append(VIEW_COMMON_INFORMATION_IDENTIFY);
		}
		return String.valueOf(helpId);
	}
}
