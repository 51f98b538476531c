package com.qualara.vis.modelviewer.view.cluster.actions;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComboBox;

/**
 * The base class for the cluster view actions.
 */
@Copyright
public abstract class ClusterBaseAction extends AbstractAction {

    // Combo box.
    protected JComboBox clusterComboBox;
    protected DataModel dataModel;

    /**
     * Constructor.
     * @param label Label.
     * @param dataModel Data model.
     * @param icon The menu icon.
     */
    public ClusterBaseAction(final String label, final DataModel dataModel, final Icon icon) {
        super(label, icon);
        this.dataModel = dataModel;
    }

    /**
     * Constructor.
     * @param label Label.
     * @param dataModel Data model.
     */
    public ClusterBaseAction(final String label, final DataModel dataModel) {
        this(label, dataModel, null);
    }

    @Override
    public String toString() {
        // The combo box shows items by toString, so this returns the localized action name.
        return (String)getValue(AbstractAction.NAME);
    }

    /**
     * Gets the cluster view type.
     * @return The cluster view type.
     */
    public DataModel.ClusterViewType getViewType() {
        // Subclasses that stand for a view option override this; the base returns null.
        return null;
    }

    /**
     * Gets control on action performed.
     * @param e ActionEvent
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        // The setting to change is chosen by the concrete class; a new subclass must be added to
        // one of these lists or only the change event fires.
        if (this instanceof CellsBasicAction || this instanceof CellsMinimalAction ||
                this instanceof CellsAbsoluteDistAction || this instanceof CellsRelativeDistAction) {
            dataModel.getClusteringModel().setClusterCellsType(this.getViewType());
        } else if (this instanceof SortClustersByNameAction
                || this instanceof SortClustersBySizeAction
                || this instanceof SortClustersByLabelAction) { // Cluster sort type.
            dataModel.getClusteringModel().setClusterSortClusterType(this.getViewType());
        } else if (this instanceof SortFeaturesByOverallAction
                || this instanceof SortFeaturesByWithinClusterAction
                || this instanceof SortFeaturesByNameAction
                || this instanceof SortFeaturesByDataOrderAction) { // Feature sort type
            dataModel.getClusteringModel().setClusterSortFeatureType(this.getViewType());
        }

        // The event fires for every action, including ones that matched no branch above.
        dataModel.fireDataModelChange(DataModelChangeType.CLUSTER_MAINVIEW_TYPE);
    }

    /**
     * Sets the combobox.
     * @param cb the combobox
     */
    public void setComboBox(final JComboBox cb) {
        clusterComboBox = cb;
    }

    /**
     * Sets the combobox selection.
     */
    public void setSelection() {
        // setComboBox must be called first, otherwise clusterComboBox is null here.
        clusterComboBox.setSelectedItem(this);
    }
}
