package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.modelviewer.copyright.Copyright;

import javax.swing.JComponent;

/**
 * This model keeps the information of the current selected link panel
 *
 */
@Copyright
public class HyperlinkPanelModel {
	

	//keep the selected link panel
	private JComponent selectedLinkPanel;
	

	
	/**Return the current selected link panel.
	 * @return the selectedLinkPanel
	 */
	public JComponent getSelectedLinkPanel() {
		// Returns null until a panel has been selected.
		return selectedLinkPanel;
	}

	/** The method will set the selected link panel
	 * @param selectedLinkPanel the selectedLinkPanel to set
	 */
	public void setSelectedLinkPanel(JComponent selectedLinkPanel) {
		// Only one panel is selected at a time; setting a new one replaces the previous one, and
		// null clears the selection.
		this.selectedLinkPanel = selectedLinkPanel;

	}

}
