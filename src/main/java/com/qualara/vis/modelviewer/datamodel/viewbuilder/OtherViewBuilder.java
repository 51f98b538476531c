package com.qualara.vis.modelviewer.datamodel.viewbuilder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;

@Copyright
public class OtherViewBuilder extends ViewBuilder {

	/**
	 * Ctor
	 * @param dataModel
	 */
	public OtherViewBuilder(DataModel dataModel) {
		super(dataModel);
	}

	/*
	 * (non-Javadoc)
	 * @see com.qualara.vis.modelviewer.datamodel.viewbuilder.ViewBuilder#createViews()
	 */
	@Override
	protected void createViews() {
		// do not show any main view
	}
}
