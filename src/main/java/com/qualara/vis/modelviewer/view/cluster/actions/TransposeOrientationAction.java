package com.qualara.vis.modelviewer.view.cluster.actions;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.view.ViewType;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action to transpose the pivot orientation of the main view.
 *
 */

@Copyright
public class TransposeOrientationAction extends AbstractAction {
	/**
	 * Reference to the data model (the application model).
	 */
	private DataModel dataModel = null;
	
	/**
	 * Constructor.
	 * @param dataModel the data model
	 */
	public TransposeOrientationAction(DataModel dataModel) {
		// Kept by reference, so each action reads the clustering model's current orientation at
		// the time it fires.
		this.dataModel = dataModel;
	}
	
	/**
	 * Toggles the stored orientation and then refreshes only the basic clusters view; the flag has
	 * to change before the refresh so that the redraw picks up the new orientation.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Flip HORIZONTAL <-> VERTICAL.
		dataModel.getClusteringModel().setMainViewIsHorizontal(
			!dataModel.getClusteringModel().isMainViewIsHorizontal());
		
		// Redraw.
		dataModel.refreshView(ViewType.CLUSTERSBASIC);
	}
}
