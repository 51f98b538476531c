/*
 * Builds a Swing panel holding one button that opens a modal feature-selection dialog. The dialog
 * depends on the type of the auxiliary view at click time: a peers dialog for KNN_PEERS, a
 * quadrant dialog for KNN_QUADRANTMAP, and none for any other type.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.implementation.SwingInteraction;
import com.qualara.vis.implementation.swingControllers.SwingController;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ModelViewerSwingUtils;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.knn.SelectPeersFeatureDialog;
import com.qualara.vis.modelviewer.view.knn.SelectQuadrantFeatureDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

@Copyright
public class FeatureSelectController implements SwingInteraction{
    /**
     * The button label is read once per instance from the UI bundle and does not depend on the
     * locale passed to createComponent.
     */
    private final String TEXT = ModelViewerInternationalization.uiBundle.getString("selectFeatures");

    public JComponent createComponent(final VisualizationComponent panel, Locale locale) {
        // The enclosing model viewer UI component is found once, when the panel is built, and is
        // captured by the listener.
        final ModelViewerUIComponentImpl uiComponent = ModelViewerSwingUtils.findModelViewerUIComponent(panel.getJComponent());
        JPanel comp = new JPanel();
        JButton btn = new JButton(TEXT);
        btn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // The view type is read on each click, so the dialog matches whichever auxiliary
                // view is current then.
                ViewType vt = uiComponent.getAuxView().getType();    
                JDialog dialog = null;
                
                if (vt == ViewType.KNN_PEERS) {                
                    dialog = new SelectPeersFeatureDialog(uiComponent, uiComponent.getDataModel());
                } else if (vt == ViewType.KNN_QUADRANTMAP) {
                    dialog = new SelectQuadrantFeatureDialog(uiComponent, uiComponent.getDataModel());
                }
                
                // For other view types the click does nothing.
                if (dialog != null) {
                    dialog.setLocationRelativeTo(uiComponent);
                    // Because the dialog is modal, setVisible blocks until the dialog closes.
                    dialog.setModal(true);
                    dialog.setVisible(true);
                }
            }

        });
        
        comp.add(btn);
        
        return comp;
    }

    public SwingController.LayoutStrategyType getLayoutStrategy() {
   
        return SwingController.LayoutStrategyType.defaultSetting;
    }

}
