package com.qualara.vis.modelviewer.help;

import com.qualara.pes.help.Helper;
import com.qualara.vis.graphboard.GraphboardInternationalization;
import com.qualara.vis.modelviewer.copyright.Copyright;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Utility for adding help to Model Viewer
 */
@Copyright
public class HelpUtil {
  /**
   * Get a help button for the specified viewer + tab/control
   *
   * @param viewer     the help handler
   * @param comp       Component containing the help button.  This is used to register the help key stroke.
   * @param helpFileID the help id
   * @return a help button configured to use the viewer's help handler
   */
  public static JButton getHelpButton(Helper viewer, JComponent comp, String helpFileID) {

    // The same action drives both the button and the help key stroke on the root pane.
    AbstractAction action = com.qualara.pes.help.HelpUtil.getHelpButtonAction(viewer, helpFileID);
    JButton helpButton = new JButton(action);
    // comp must already be inside a root pane; with a null root pane the key stroke cannot be
    // registered.
    com.qualara.pes.help.HelpUtil.addHelpKeyStroke(comp.getRootPane(), action);

    helpButton.setToolTipText(GraphboardInternationalization.getLocalizedMessage("help"));
    return helpButton;
  }
}
