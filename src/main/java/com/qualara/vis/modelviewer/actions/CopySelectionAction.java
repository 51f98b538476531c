/*
 * Copies the current selection, or the whole view, to the clipboard. Its label, description and
 * mnemonic are not stored but recomputed on each getValue call. The choice depends on whether the
 * main graphboard currently has a selected item.
 */
package com.qualara.vis.modelviewer.actions;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerImpl;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import java.awt.event.ActionEvent;

import javax.swing.Action;

@Copyright
public class CopySelectionAction extends ModelViewerAction {

	private static final long serialVersionUID = -5847846843129774507L;
	private DataModel dataModel;

	public CopySelectionAction(ModelViewer modelViewer) {
		super(modelViewer);
		// The cast requires a ModelViewerImpl; any other ModelViewer fails here with a
		// ClassCastException.
		dataModel = ((ModelViewerImpl) modelViewer).getDataModel();
	}

	
	@Override
    protected void fireAction(ActionEvent e) throws Throwable {
		modelViewer.toClipboard(true);
    }

	@Override
    public Object getValue(String key) {
		
		// Reads the main graphboard (true) on every lookup, so menu text follows the selection
		// without any listener.
		VisualizationComponent vc = modelViewer.getComponent().getGraphboard(true).getVisualizationComponent();
		Boolean hasSelection = dataModel.getInteractionData().getGraphSelectionData(vc).getSelectItem() != null;

		// With an item selected, NAME resolves the "copyObjectAction" text; with none, the
		// "copyViewAction" text.
		String prefix = hasSelection ? "copyObjectAction" : "copyViewAction";
		
		String name = ModelViewerInternationalization.getLocalizedMessage(prefix, modelViewer.getUILocale());
		Integer mnemonicKey = ModelViewerInternationalization.getMnemonicKey(prefix, modelViewer.getUILocale());
		String nameMnemonic = ModelViewerInternationalization.getLabelWithMnemonic(name, mnemonicKey);
		String desc = ModelViewerInternationalization.getLocalizedMessage(prefix, modelViewer.getUILocale());

		if (key.equals(Action.NAME))
			return nameMnemonic;
		
		if (key.equals(Action.SHORT_DESCRIPTION))
			return desc;

		if (key.equals(Action.MNEMONIC_KEY))
			return mnemonicKey;
		
        // Keys other than the three above fall back to values stored with putValue.
        return super.getValue(key);
    }
}
