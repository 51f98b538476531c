/*
 * Creates one instance of each model viewer action for a given viewer. They are exposed as final
 * fields, so every control that uses them shares the same action objects.
 */
package com.qualara.vis.modelviewer.actions;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.main.ModelViewerImpl;

import javax.swing.Action;

@Copyright
public class ModelViewerSwingActions {

	public final Action COPYSELECTION;
	public final Action PRINTSELECTION;
	public final Action EXPORT;
	public final Action RESETVIEW;
	public final Action RESET;
	
	public ModelViewerSwingActions(ModelViewerImpl modelViewer) {
		
		COPYSELECTION = new CopySelectionAction(modelViewer);
		PRINTSELECTION = new PrintSelectionAction(modelViewer);
		EXPORT = new ExportPMMLAction(modelViewer);
		// Both reset actions use the same class and differ only in the message key they are given.
		RESETVIEW = new ResetAction(modelViewer, "resetViewAction");
		RESET = new ResetAction(modelViewer, "resetAction");
	}

}
