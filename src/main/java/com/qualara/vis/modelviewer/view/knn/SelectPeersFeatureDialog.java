package com.qualara.vis.modelviewer.view.knn;

import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.Feature;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import java.awt.FlowLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class is the implementation of Feature selection dialog of KNN model for
 * KNN peers. You can configure to show appropriate labels, and appropriate
 * dialog title.
 */
@Copyright
public class SelectPeersFeatureDialog extends FeatureSelectionDialog{
	
	/**
	 * Help topic shown for this dialog.
	 */
	private static final String HELP_ID = "idh_model_peers";
	
	/**
	 * create an instance of SelectPeersFeatureDialog 
	 * @param ui the ui component
	 * @param dataModel the data model
	 */
	public SelectPeersFeatureDialog(final ModelViewerUIComponentImpl ui, final DataModel dataModel){
		// The title key is shared with the quadrant map dialog; only the label text and help id
		// differ.
		super(ModelViewerInternationalization.getLocalizedMessage("selectFeaturesTitle", ui.getLocale()), ui, dataModel, HELP_ID);
	}

	/**
	 * create label component
	 */
	@Override
	protected JPanel createLabelPanel() {
		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		labelPanel.add(new JLabel(ModelViewerInternationalization.getLocalizedMessage("selefeaturePeer", ui.getLocale())));
		// Insets of 3 on top and 10 on the other sides, in pixels.
		labelPanel.setBorder(BorderFactory.createEmptyBorder(3, 10, 10, 10));
		return labelPanel;
	}
	
	@Override
	protected List<Feature> getAllFeatureList() {
		// Every feature can be chosen for peers, categorical ones included.
		return dataModel.getKnnDataModel().getFeatureList();
	}

	@Override
	protected List<Feature> getUsedFeatureList() {
		return dataModel.getKnnDataModel().getUsedFeatureListInPeers();
	}

	@Override
	protected void setSelectedFeatureList(List<Feature> selectedFeatureList) {
		// Setting the selection and then firing FEATURES lets listeners redraw using the new peer
		// features.
		dataModel.getKnnDataModel().setUsedFeatureListInPeers(selectedFeatureList);
		dataModel.fireDataModelChange(DataModelChangeType.FEATURES);
	}

}
