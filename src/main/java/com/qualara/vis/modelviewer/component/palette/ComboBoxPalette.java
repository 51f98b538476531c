package com.qualara.vis.modelviewer.component.palette;

import com.qualara.vis.modelviewer.component.CustomComboBox;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyValue;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A palette with a combo box.
 * 
 * 
 * @param <V>
 *            the type of the property value
 */
@Copyright
public class ComboBoxPalette<V extends Serializable> extends
        ViewCustomPaletteComponent  {

    // model module
    protected final MVPropertyModule<V> module;

    // combo box
    protected JComboBox combobox;
    
    /*
     * A flag to indicate if an update is in progress. When update combo box,
     * it is changed programmatically, so an item state changed event could be
     * triggered. We need a way to avoid this event.
     */
    private boolean isUpdate = false;
    
    /**
     * Constructs and returns a ComboBoxPalette instance.
     * 
     * @param dataModel The <code>DataModel</code> instance holding the data 
     *        for all the views.
     * @param labelKey The localized resource identifier of the label, can be 
     *        <code>null</code> if the palette does not contain the label.
     * @param module The <code>MVPropertyModule</code> instance holding the 
     *        current property value for the combo box, properties options for 
     *        the combo box and the module identifier.
     */
    public ComboBoxPalette(
            DataModel dataModel,
            ComboBoxLabelRKey labelKey, 
            MVPropertyModule<V> module) {
        this(dataModel, labelKey, module, new DefaultViewPropertyValueRender(dataModel));
    }
    
    /**
     * Constructor.
     * 
     * @param dataModel
     * @param labelKey
     * @param module
     * @param listCellRenderer A renderer for list items.
     */
    public ComboBoxPalette(
            DataModel dataModel,
            ComboBoxLabelRKey labelKey, 
            MVPropertyModule<V> module,
            DefaultListCellRenderer listCellRenderer) {
        super(dataModel, module.getViewType().getLocalizedName(dataModel.getUiLocale()));
        
        this.module = module;
        this.combobox = new CustomComboBox(module.getViewProperties());
        
        // initialize the selection of combobox with the property value in the dataModel
        V value = module.getProperty();
        // This runs before the item listener is added, so setting the initial selection neither
        // writes the module nor fires a refresh.
        combobox.setSelectedItem(value);
        
        // set the renderer
        combobox.setRenderer(listCellRenderer);
        
        // add listener
        combobox.addItemListener(new ItemListener() {

            @Override
            @SuppressWarnings("unchecked")
            public void itemStateChanged(ItemEvent arg0) {
                // Skips events caused by update(), which would otherwise write the value back to
                // the module and trigger a second refresh.
                if (isUpdate) {
                    return;
                }
                // Unchecked cast; the items come from module.getViewProperties(), so they are
                // taken to be of type V.
                V selectedValue = (V) combobox.getSelectedItem();

                // We only care about state changed to selected item
                if (arg0.getStateChange() == ItemEvent.SELECTED) {
                    // set property to module
                    module.setProperty(selectedValue);

                    // get change type from property, if null, refresh the view
                    DataModelChangeType actionType = null;
                    // Values that are not MVPropertyValue carry no change type and always fall
                    // through to a plain view refresh.
                    if (selectedValue instanceof MVPropertyValue) {
                        actionType = 
                            ((MVPropertyValue) selectedValue)
                                .getValue(DataModelChangeType.class);
                    }

                    // A null change type refreshes only this module's view; otherwise a data model
                    // change event is fired with that type.
                    if (actionType == null) {
                        // refresh the view
                        dataModel.refreshView(module.getViewType());
                        
                    } else {
                        // fire model change event
                        dataModel.fireDataModelChange(actionType);
                    }
                    
                } else if (arg0.getStateChange() == ItemEvent.DESELECTED){
                    // Do nothing.
                }
                
            }
        });
        
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        
        // With a null label key the panel holds only the combo box, and no accessible label is
        // attached.
        if (labelKey != null){
            JLabel label = new JLabel(ModelViewerInternationalization.getLocalizedMessage(labelKey.name(), dataModel.getUiLocale()));
            ModelViewerInternationalization.makeComponentAccessible(
                    combobox, label, labelKey.name(), dataModel.getUiLocale());
            panel.add(label);
        }
        panel.add(combobox);
        this.add(panel);
    }

    @Override
    public void update() {
        //set the combo box selection as the property of the module 
        V v = module.getProperty();
        // A null property never clears the selection. Equal values are skipped so that no item
        // event fires without need.
        if (v != null && !v.equals(combobox.getSelectedItem())) {
            // The flag is set around setSelectedItem so the listener ignores the events it fires.
            // It is not reset in a finally block, so an exception here leaves later user
            // selections ignored.
            isUpdate = true;
            combobox.setSelectedItem(v);
            isUpdate = false;
        }
        
    }

    /**
     * Enumeration for resource keys used in ComboBoxPalette, must conform to
     * the Model Viewer component naming guidelines.
     */
    public static enum ComboBoxLabelRKey {
        CommonViewStyleLabel,
        CommonTargetLabel,
        CommonMultinomialLabel,
        CommonBlockLabel,
        CommonGroupLabel,
        CommonEffectLabel
    }
}
