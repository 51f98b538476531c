/*
 * Applies the diagram style chosen in a Swing combo box to the neural-network model. It fires a
 * change notification only when the chosen style differs from the current one.
 */
package com.qualara.vis.modelviewer.view.nn.actions;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

@Copyright
public class DiagramStyleChooseAction extends AbstractAction {
  private DataModel dataModel;

  public DiagramStyleChooseAction(DataModel dataModel) {
    this.dataModel = dataModel;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    // The event source must be the JComboBox this action is registered on, and its items must be
    // DiagramStyle values; any other source or item type makes the casts throw.
    JComboBox cmbStyleSelect = (JComboBox) event.getSource();
    NeuralNetworkModel.DiagramStyle transOrientation = (NeuralNetworkModel.DiagramStyle) cmbStyleSelect.getSelectedItem();
    // Comparing first means reselecting the current style leaves the model alone and fires no
    // change event.
    if (this.dataModel.getNeuralNetworkModel().getDiagramStyle() != transOrientation) {
      this.dataModel.getNeuralNetworkModel().setDiagramStyle(transOrientation);
      this.dataModel.fireDataModelChange(DataModelChangeType.NN_TRANSPOSE_ORIENTATION);
    }
  }
}
