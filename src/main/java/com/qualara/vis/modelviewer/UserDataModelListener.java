package com.qualara.vis.modelviewer;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;

/**
 *  This object listens for data model changed events
 */
@Copyright
public interface UserDataModelListener {

	/** Method called when data model changed occurs.
	 * @param changeType Type of data model change.
	 */
	public void dataModelChanged(DataModelChangeType changeType);
}
