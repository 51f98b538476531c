package com.qualara.vis.modelviewer.component.palette;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * A palette with a toggle button.
 * 
 * 
 */
@Copyright
public class ToggleButtonPalette extends ViewCustomPaletteComponent {

    // model module
    protected final MVPropertyModule<Boolean> module;

    // toggle button
    protected JToggleButton button;
    
    /*
     * A flag to indicate if an update is in progress. When update toggle 
     * button, it is changed programmatically, so an action event could be
     * triggered. We need a way to avoid this event.
     */
    private boolean isUpdate = false;

    /**
     * Constructs and returns a ToggleButtonPalette instance.
     * 
     * @param dataModel
     *            model data holding for all the views
     * @param labelKey
     *            base of the localized resource identifier of the label. The
     *            label text and the mnemonic use labelKey itself. The
     *            displayed mnemonic character is looked up with labelKey +
     *            "_KEY". For tooltip text, the key is labelKey + "_TOOLTIP".
     * @param module
     *            model data module for the palette
     */
    public ToggleButtonPalette(DataModel dataModel,
            String labelKey,
            MVPropertyModule<Boolean> module) {
        super(dataModel, module.getViewType().getLocalizedName(dataModel.getUiLocale()));
        this.module = module;
        // button
        String buttonLabel = 
            ModelViewerInternationalization.getLocalizedMessage(labelKey, dataModel.getUiLocale());
        // The same labelKey gives both the label text and the mnemonic key code.
        int mnemonic = ModelViewerInternationalization.getMnemonicKey(labelKey, dataModel.getUiLocale());
        button = new JToggleButton(ModelViewerInternationalization
                .getLabelWithMnemonic(buttonLabel, mnemonic), module
                .getProperty());
        button.setMnemonic(mnemonic);
        // The displayed underline goes on the first occurrence of the "_KEY" text in the label.
        // When that text does not occur in the label, the index is -1 and Swing's default
        // placement is kept.
        int mnemonicIndex = 
            buttonLabel.indexOf(ModelViewerInternationalization
                .getLocalizedMessage(labelKey + "_KEY", dataModel.getUiLocale()));
        if (mnemonicIndex >= 0) {
            button.setDisplayedMnemonicIndex(mnemonicIndex);
        }
        String buttonTooltip = null;
        // The tooltip is optional; a missing "_TOOLTIP" resource or a lookup failure leaves the
        // button with no tooltip.
        try {
            buttonTooltip = ModelViewerInternationalization
                .getLocalizedMessage(labelKey + "_TOOLTIP", dataModel.getUiLocale());
        } catch (Exception e) {
            // ignore
        }
        if (buttonTooltip != null) {
            button.setToolTipText(buttonTooltip);
        }

        // listener
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(
                    ActionEvent e) {
                // Events caused by update() are ignored, so a programmatic change neither writes
                // back to the module nor refreshes the view.
                if (isUpdate) {
                    return;
                }
                module.setProperty(button.isSelected());

                // get change type from property, if null, refresh the view
                DataModelChangeType actionType = 
                    module.getProperty(DataModelChangeType.class);
                if (actionType == null) {
                    // refresh the view
                    dataModel.refreshView(module.getViewType());
                } else {
                    // fire model change event
                    dataModel.fireDataModelChange(actionType);
                }
            }
        });



        add(button);
    }

    @Override
    public void update() {
        // Throws NullPointerException if the module property is null. An equal state is skipped so
        // no event is fired.
        if (!module.getProperty().equals(button.isSelected())) {
            // The flag is not reset in a finally block, so an exception from setSelected leaves
            // later clicks ignored.
            isUpdate = true;
            button.setSelected(module.getProperty());
            isUpdate = false;
        }
    }

    /**
     * Enumeration for resource keys used in ToggleButtonPalette, must conform to
     * the Model Viewer component naming guidelines.
     */
    public static enum ToggleButtonLabelRKey {
        CommonViewConfidenceLabel,
        CommonViewLayoutLabel
    }
}
