/*
 * A Swing action that launches the selected model, but only while the data model allows launching.
 * Its label and description come from the "launchModelAction" key in the data model's UI locale,
 * read once in the constructor. The enabled state combines the action's own flag with the data
 * model's launching flag. Subclasses supply launchSelectedModel, which is reached only through
 * actionPerformed.
 */
package com.qualara.vis.modelviewer.actions;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@Copyright
public abstract class AbstractLaunchModelAction extends AbstractAction {

	/**
	 * Consulted on every enabled check, so a change to the data model's launching flag is seen
	 * without touching the action.
	 */
	private DataModel dataModel;
	

	public AbstractLaunchModelAction(DataModel dataModel) {
		this.dataModel = dataModel;
		
		String name = ModelViewerInternationalization.getLocalizedMessage("launchModelAction", dataModel.getUiLocale());
		Integer mnemonicKey = ModelViewerInternationalization.getMnemonicKey("launchModelAction", dataModel.getUiLocale());
		String desc = ModelViewerInternationalization.getLocalizedMessage("launchModelAction", dataModel.getUiLocale());
		
		putValue(AbstractAction.NAME, ModelViewerInternationalization.getLabelWithMnemonic(name, mnemonicKey));
		putValue(AbstractAction.MNEMONIC_KEY, (int) 'O');
		putValue(AbstractAction.SHORT_DESCRIPTION, desc);
	}
	
	@Override
	public boolean isEnabled() {
		// Both the stored flag and the data model's current launching flag must be true.
		return super.isEnabled() && dataModel.isLaunchingEnabled();
	}
	
	
	@Override
	public void setEnabled(boolean newValue) {
		// Stores false if launching is off at call time, so re-enabling launching later does not
		// enable the action until setEnabled(true) is called again.
		super.setEnabled(newValue && dataModel.isLaunchingEnabled());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Checked again at event time because the launching flag may have changed since the
		// control was last updated.
		if (isEnabled() == false)
			return;
		launchSelectedModel();
	}



	protected abstract void launchSelectedModel();

}
