package com.qualara.vis.modelviewer.app.actions;

import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.NameType;
import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.event.ActionEvent;

/**
 * This class is the action for the default view toggle between the displayNames and variableNames.
 */
@Copyright
public class ToggleDisplayNameAction extends ModelViewerTestAction {

	public ToggleDisplayNameAction(ModelViewer modelViewer) {
		super(modelViewer);
	}

	@Override
	protected void fireAction(ActionEvent e) {
		// Any type other than DISPLAYNAME switches to DISPLAYNAME.
		if (modelViewer.getDisplayNameType() == NameType.DISPLAYNAME) {
			modelViewer.setDisplayNameType(NameType.VARIABLENAME);
		} else {
			modelViewer.setDisplayNameType(NameType.DISPLAYNAME);
		}
	}
}
