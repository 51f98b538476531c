/*
 * Builds a palette panel with a labelled combo box for choosing how the neural network diagram is
 * drawn, either effects style or coefficients style. The constructor titles the panel with the
 * network diagram view's localized name. It then creates the label and combo, whose selection is
 * handled by a DiagramStyleChooseAction. Last, it installs a renderer that shows localized text in
 * place of the enum values. initComponent must run before initComponentState because the renderer
 * is set on the combo created in the first step.
 */
package com.qualara.vis.modelviewer.view.nn;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ModelViewerSwingUtils;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.nn.actions.DiagramStyleChooseAction;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

@Copyright
public class NNDiagramStylePalette extends ViewCustomPaletteComponent {

    /**
     * Created in initComponent and given its renderer in initComponentState.
     */
    private JComboBox comboBoxForDiagramStyle;

    /**
     * Maps each diagram style to its localized name using the palette's UI locale.
     */
    final class DiagramStylePaletteListCellRender extends DefaultListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus) {
            // The default renderer is called first so selection colours and focus borders stay
            // standard; only the text is replaced.
            JLabel listCellRendererComponent = (JLabel)super.getListCellRendererComponent(list,
                    value, index,
                    isSelected,
                    cellHasFocus);
            NeuralNetworkModel.DiagramStyle style = (NeuralNetworkModel.DiagramStyle)value;
            Object[] operands = null;
            String messageBundleScheme = null;
            // EFFECTS_STYLE gets the effects text, and every other value falls through to the
            // coefficients text.
            if (style == NeuralNetworkModel.DiagramStyle.EFFECTS_STYLE) {
                messageBundleScheme = ModelViewerInternationalization.getLocalizedMessage("NNEffectDiagramStyle",
                        dataModel.getUiLocale());
            } else {
                messageBundleScheme = ModelViewerInternationalization.getLocalizedMessage("NNCoefficientsDiagramStyle",
                                                                                          dataModel.getUiLocale());
            }
            listCellRendererComponent.setText(messageBundleScheme);
            return listCellRendererComponent;
        }
    }

    public NNDiagramStylePalette(DataModel dataModel) {
        super(dataModel, ViewType.NN_NETWORKDIAGRAM.getLocalizedName(dataModel.getUiLocale()));
        initComponent();
        initComponentState();
    }

    private void initComponent() {
        JLabel jlabelForGroupingPalette = new JLabel(ModelViewerInternationalization.getLocalizedMessage(
                "NNDiagramStylePaletteName", dataModel.getUiLocale()));
        // The array order sets the combo order, and DefaultComboBoxModel selects the first item,
        // so effects style is the initial choice.
        NeuralNetworkModel.DiagramStyle[] modelSummaryStyleList = {NeuralNetworkModel.DiagramStyle.EFFECTS_STYLE, NeuralNetworkModel.DiagramStyle.COEFFICIENTS_STYLES};
        DefaultComboBoxModel moduleSummaryStyleModel = new DefaultComboBoxModel(modelSummaryStyleList);
        // The combo's selection changes go to a DiagramStyleChooseAction bound to this palette's
        // data model.
        comboBoxForDiagramStyle = ModelViewerSwingUtils.makeComboBox(new DiagramStyleChooseAction(dataModel),
                moduleSummaryStyleModel, ModelViewerInternationalization.getLocalizedMessage("NNDiagramStylePaletteName",
                        dataModel.getUiLocale()));
        // Ties the label to the combo for accessibility under the same message key.
        ModelViewerInternationalization.makeComponentAccessible(comboBoxForDiagramStyle, jlabelForGroupingPalette, "NNDiagramStylePaletteName", dataModel.getUiLocale());
        add(jlabelForGroupingPalette);
        add(comboBoxForDiagramStyle);

    }

    private void initComponentState() {
        comboBoxForDiagramStyle.setRenderer(new DiagramStylePaletteListCellRender());

    }

}
