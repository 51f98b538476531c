package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.implementation.SwingInteraction;
import com.qualara.vis.implementation.swingControllers.SwingController;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ModelViewerSwingUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

@Copyright
public class FieldsFilterInteraction implements SwingInteraction {

    /**
     * Builds a checkbox that controls whether non-recommended fields are included in the ADP
     * model. Its label and mnemonic come from the data model's output language, not from the
     * locale argument. Each toggle updates the model and then notifies the UI component with
     * FILTER_FIELD_ON_FIELDMAINVIEW.
     */
    public JComponent createComponent(final VisualizationComponent component, Locale locale) {
        final ModelViewerUIComponentImpl parent = ModelViewerSwingUtils.findModelViewerUIComponent(component.getJComponent());
        final DataModel dataModel = parent.getDataModel();
        
        String text = ModelViewerInternationalization.getLocalizedMessage("labelForRecommendedFields", dataModel.getOutputLanguage());
        int mnemonic = ModelViewerInternationalization.getMnemonicKey("labelForRecommendedFields", dataModel.getOutputLanguage());
        
        JCheckBox jcb = new JCheckBox(ModelViewerInternationalization.getLabelWithMnemonic(text, mnemonic));
        jcb.setMnemonic(mnemonic);
        // The checkbox starts in the model's current state, so it matches the model when first
        // shown.
        jcb.setSelected(dataModel.getADPModel().isIncludeNonRecommendedFields());
        jcb.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                JCheckBox cb = (JCheckBox) evt.getSource();
                // The model is updated before the change is announced, so views rebuilding on the
                // notification see the new value.
                dataModel.getADPModel().setIncludeNonRecommendedFields(cb.isSelected()); 
                parent.dataModelChanged(DataModelChangeType.FILTER_FIELD_ON_FIELDMAINVIEW); 
            }           
        });
        
        return jcb;
    }

    public SwingController.LayoutStrategyType getLayoutStrategy() {
        // The checkbox is placed with the centerLeft layout strategy.
        return SwingController.LayoutStrategyType.centerLeft;
    }
}
