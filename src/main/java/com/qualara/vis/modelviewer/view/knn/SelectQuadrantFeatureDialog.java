/*
 * Lets the user pick which continuous KNN features the quadrant map shows, reusing the generic
 * feature selection dialog with its own title, label, help id and feature lists. The OK button is
 * enabled only while at least one feature combo box has a selection. On confirm, the choice is
 * stored in the KNN model and a FEATURES change is fired so dependents can react.
 */
package com.qualara.vis.modelviewer.view.knn;

import com.qualara.commoncode.fieldchooser.component.FieldComboBox;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.Feature;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class is the implementation of Feature selection dialog of KNN model for
 * KNN Quadrant Map. You can configure to show appropriate labels, and
 * appropriate dialog title.
 */
@Copyright
public class SelectQuadrantFeatureDialog extends FeatureSelectionDialog{
	
	
	/**
	 * Help topic id passed to the base dialog.
	 */
	private static final String HELP_ID = "idh_model_quadrant_map";

	/**
	 * construct an instance
	 * @param ui the ui component
	 * @param dataModel the data model
	 */
	public SelectQuadrantFeatureDialog(ModelViewerUIComponentImpl ui, DataModel dataModel){
		super(ModelViewerInternationalization.getLocalizedMessage("selectFeaturesTitle", ui.getLocale()), ui, dataModel, HELP_ID);
		
		// Listeners go only on the combo boxes already in featureComboBoxList when the superclass
		// constructor returns.
		for (FieldComboBox combobox: featureComboBoxList) {
			combobox.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					// Every box is rechecked on each change, not just the changed one. Clearing
					// one box while another still holds a feature keeps OK enabled.
					boolean hasUsedFeatures = false;
					for (FieldComboBox combobox: featureComboBoxList) {
						if (combobox.getSelectedItem() != null) {
							hasUsedFeatures = true;
						}
					}
					okButton.setEnabled(hasUsedFeatures);
				}
			});
		}
	}


	/**
	 * create label component
	 */
	@Override
	protected JPanel createLabelPanel() {
		JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelPanel.add(new JLabel(ModelViewerInternationalization.getLocalizedMessage("selefeatureQuadrant", ui.getLocale())));
		return labelPanel;
	}
	@Override
	protected List<Feature> getAllFeatureList() {
		// Only continuous features are offered, which matches the numeric axes and mean guides of
		// the quadrant map.
		return dataModel.getKnnDataModel().getContinuousFeatureList();
	}

	@Override
	protected List<Feature> getUsedFeatureList() {
		return dataModel.getKnnDataModel().getUsedFeaturesListInQuadrantMap();
	}

	@Override
	protected void setSelectedFeatureList(List<Feature> selectedFeatureList) {
		// The selection is stored before the event fires, so listeners reading the model see the
		// new list.
		dataModel.getKnnDataModel().setUsedFeaturesListInQuadrantMap(selectedFeatureList);
		dataModel.fireDataModelChange(DataModelChangeType.FEATURES);
	}

	@Override
	protected void initFeatureNumber() {
		// Capped at 6 and at the number of continuous features: 4 continuous features give 4, and
		// 10 give 6.
		featureNumber = Math.min(6, dataModel.getKnnDataModel().getContinuousFeatureList().size());
	}
}
