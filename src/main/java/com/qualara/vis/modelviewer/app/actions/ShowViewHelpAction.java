/*
 * Shows the viewer's current help ID in an information dialog, with the shared root frame from
 * JOptionPane as its parent.
 */
package com.qualara.vis.modelviewer.app.actions;

import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

@Copyright
public class ShowViewHelpAction extends ModelViewerTestAction {

	public ShowViewHelpAction(ModelViewer modelViewer) {
		super(modelViewer);
	}

	@Override
	protected void fireAction(ActionEvent e) throws Throwable {
		JOptionPane.showMessageDialog(
				JOptionPane.getRootFrame(), modelViewer.getHelpID(),
				"HelpID", JOptionPane.INFORMATION_MESSAGE);
	}

}
