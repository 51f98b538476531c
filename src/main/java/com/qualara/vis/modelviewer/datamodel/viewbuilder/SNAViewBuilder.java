package com.qualara.vis.modelviewer.datamodel.viewbuilder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.view.sna.SNALinkedView;
import com.qualara.vis.modelviewer.view.sna.SNAMainView;

/**
 *
 * View builder for SNA models.
 *
 */
@Copyright
public class SNAViewBuilder extends ViewBuilder {

	/**
	 * Constructor
	 * Create contained views with the provided Model Data
	 * 
	 * @param dataModel
	 */
	public SNAViewBuilder(DataModel dataModel) {
		super(dataModel);
	}

	/**
	 * The views are constructed directly rather than through makeView; each is kept only if
	 * isAvailable().
	 */
	@Override
	protected void createViews() {

		preferredMain = addView(new SNAMainView(this.dataModel), preferredMain);
		preferredAux = addView(new SNALinkedView(this.dataModel), preferredAux);
	}

	/**
	 * Overridden empty so the base fallback importance view is never added, even when both SNA
	 * views are unavailable.
	 */
	@Override
	protected void createPreViews() {

	}

	@Override
	protected void createPoseViews() {

	}
}
