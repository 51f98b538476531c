/*
 * Palette holding one toggle button tied to the show-label flag that NparModel stores under
 * mapKey. Clicking the button writes the button's state into the model and fires NPAR_SHOWLABEL.
 * update() copies the model's flag back into the button, for when something else has changed it.
 * The label text and mnemonic come from resources keyed by labelRKey.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.NparModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

@Copyright
class NparShowLabelPalette extends ViewCustomPaletteComponent{
	
	JToggleButton button;
	final String mapKey;
	final NparModel nparModel;
	
	NparShowLabelPalette(DataModel dataModel, String key, String labelRKey) {
		super(dataModel, ModelViewerInternationalization.getLocalizedMessage("showLabelPaletteName", dataModel.getUiLocale()));
		this.mapKey = key;
		this.nparModel = dataModel.getNparModel();
		
		String label = ModelViewerInternationalization.getLocalizedMessage(labelRKey, dataModel.getUiLocale());
		int mnemonic = ModelViewerInternationalization.getMnemonicKey(labelRKey, dataModel.getUiLocale());
		button = new JToggleButton(ModelViewerInternationalization.getLabelWithMnemonic(label, mnemonic));
		button.setMnemonic (mnemonic);  
		//show the mnemonic at the position of the localized key text in the label
		int mnemonicIndex = label.indexOf(ModelViewerInternationalization.getLocalizedMessage(labelRKey + "_KEY", dataModel.getUiLocale()));
		if (mnemonicIndex >=0) {
			button.setDisplayedMnemonicIndex(mnemonicIndex);
		}
		button.setSelected(nparModel.getShowLabel(this.mapKey));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (nparModel.getShowLabel(mapKey) != button.isSelected()) {// the check here can also prevent a loop dispatch
					nparModel.setShowLabel(mapKey,button.isSelected());
					dataModel.fireDataModelChange(DataModelChangeType.NPAR_SHOWLABEL);
				}
			}
		});
		this.add(button);
	}
	
	public void update() {
		// The button is changed only when it differs from the model. A programmatic setSelected
		// fires no action event, so this does not write back to the model.
		if (nparModel.getShowLabel(this.mapKey) != this.button.isSelected()) {// This happens when some selection happens
			button.setSelected(nparModel.getShowLabel(this.mapKey));
		} 
	}
	
}
