/*
 * Specializes the shared exception dialog for the model viewer. It is parented on the owner's
 * component and titled with the localized "modelViewerRenderError" text. It lays out a continue
 * button and an undo button, both labelled with the look and feel's OK text, makes undo the
 * default button, and reports that the model is not undoable.
 */
package com.qualara.vis.modelviewer.errors;

import com.qualara.vis.graphboard.errors.ExceptionDialog;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

@Copyright
class ModelViewerExceptionDialog extends ExceptionDialog {
  ModelViewerExceptionDialog(ModelViewer owner) {
    super(owner.getComponent(), ModelViewerInternationalization.getString("modelViewerRenderError"));
  }

  protected JPanel makeButtonPanel() {
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
    // Both buttons take the same OK label from UIManager, so only their actions differ.
    undoButton = new JButton(new ExceptionDialog.UndoAction(this,
            UIManager.getString("OptionPane.okButtonText"),   // NON-NLS
            null));

    caBtn = new JButton(new ExceptionDialog.ContinueAction(this,
            UIManager.getString("OptionPane.okButtonText"),  // NON-NLS
            null));

    buttonPanel.add(caBtn);
    buttonPanel.add(undoButton);

    // Pressing Enter in the dialog fires the undo action.
    getRootPane().setDefaultButton(undoButton);
    return buttonPanel;
  }

  protected boolean isModelUndoable() {
    return false;
  }
}
