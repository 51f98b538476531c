/*
 * Modal dialog base that lets the user pick an ordered list of features, one combo box per row,
 * and hands the picks to a subclass through setSelectedFeatureList. The constructor fixes the row
 * count first, then builds the label, feature and button panels in that order, because the feature
 * panel sizes its grid and its loop from featureNumber. Every combo box shares one FieldSet built
 * from getAllFeatureList, and each row starts on the used feature at the same index when there is
 * one. OK hides the dialog and passes on the non-null selections in row order; Cancel or Escape
 * hides and disposes it.
 */
package com.qualara.vis.modelviewer.view.knn;

import com.qualara.commoncode.fieldchooser.component.CommonField;
import com.qualara.commoncode.fieldchooser.component.CommonFieldType;
import com.qualara.commoncode.fieldchooser.component.FieldComboBox;
import com.qualara.commoncode.fieldchooser.component.FieldSet;
import com.qualara.commoncode.fieldchooser.model.FieldComboBoxModel;
import com.qualara.pes.util.VizUtils;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponent;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.Feature;
import com.qualara.vis.modelviewer.help.HelpUtil;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.util.StringUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

@Copyright
public abstract class FeatureSelectionDialog extends JDialog {
    protected DataModel dataModel;
    protected final ModelViewerUIComponent ui;
    /**
     * Filled by createFeaturePanel with one combo box per row, in row order, and read by the OK
     * action to collect the selections.
     */
    protected List<FieldComboBox> featureComboBoxList;

    private final String helpId;

    /**
     * Row count of the dialog, set by initFeatureNumber before any panel is built and used both as
     * the grid row count and the loop bound.
     */
    protected Integer featureNumber;
    protected JButton okButton;

    public FeatureSelectionDialog(String title, ModelViewerUIComponent ui, DataModel dataModel, String helpId) {
        // Modal dialog owned by the frame that contains ui.
        super(JOptionPane.getFrameForComponent(ui), title, true);
        this.ui = ui;
        this.dataModel = dataModel;
        this.helpId = helpId;
        // Must run before createFeaturePanel, which reads featureNumber.
        initFeatureNumber();
        this.add(createLabelPanel(), BorderLayout.NORTH);
        this.add(createFeaturePanel(), BorderLayout.CENTER);
        this.add(createButtonPanel(), BorderLayout.SOUTH);
        // Escape runs the same action as the Cancel button.
        VizUtils.registerEscapeStorke(this, this.getCancelAction());
        this.setResizable(false);
        this.pack();
    }
    
    /**
     * Caps the rows at five when the model has a response field and six otherwise, never more than
     * the features available; for example, with a target and 3 features the dialog shows 3 rows,
     * and with no target and 10 features it shows 6.
     */
    protected void initFeatureNumber() {
        if (dataModel.getKnnDataModel().getResponseName() != null) {// model has a target field
            featureNumber = Math.min(5, getAllFeatureList().size());
        } else {
            featureNumber = Math.min(6, getAllFeatureList().size());
        }
    }
  
    protected abstract List<Feature> getUsedFeatureList();

    protected abstract List<Feature> getAllFeatureList();

    /**
     * Builds the choice set shared by all rows: each feature becomes a field typed SET when
     * categorical and RANGE otherwise; insert's result is reassigned each time, so the returned
     * set holds every inserted field.
     */
    protected FieldSet createFeatureComboBoxDataSet() {
        FieldSet set = new FieldSet();
        for (int i = 0; i < getAllFeatureList().size(); i++) {
            Feature f = getAllFeatureList().get(i);
            set = set.insert(new FeatureComboBoxField(f, f.isCategorical() ? CommonFieldType.SET
                    : CommonFieldType.RANGE));
        }
        return set;
    }

    protected abstract JPanel createLabelPanel();

    private JPanel createFeaturePanel() {
        featureComboBoxList = new ArrayList<FieldComboBox>();
        JPanel panel = new JPanel(new GridLayout(featureNumber, 1));
        FieldSet set = createFeatureComboBoxDataSet();
        for (int i = 0; i < featureNumber; i++) {
            panel.add(createFeatureFieldPanel(set, i, featureComboBoxList));
        }
        return panel;
    }

    /**
     * Combo box item named by its feature's name that keeps the Feature itself, so the OK action
     * can map a selection back to it.
     */
    protected final class FeatureComboBoxField extends CommonField {
        private Feature f;

        public FeatureComboBoxField(Feature f, CommonFieldType type) {
            super(f.getFeatureName(), type);
            this.f = f;
        }

        public Feature getFeature() {
            return this.f;
        }

    }
    
    
    /**
     * Builds row i: a label numbered from 1 and a combo box over the shared set; a row whose index
     * is below the used-feature count preselects that used feature by name, so the dialog opens on
     * the current choice, while later rows get no preselection here.
     */
    private JPanel createFeatureFieldPanel(FieldSet set, int i, List<FieldComboBox> list) {
        JPanel _oneLine = new JPanel(new FlowLayout(FlowLayout.LEFT));
        _oneLine.add(new JLabel(ModelViewerInternationalization.getLocalizedMessage("feature", ui.getLocale()) + " "
                + (i + 1) + " : "));
        FieldComboBoxModel model = new FieldComboBoxModel();
        model.setFieldSet(set);
        FieldComboBox featureComboBox = new FieldComboBox(model);
        if (i < getUsedFeatureList().size()) {
            featureComboBox.setSelectedItem(set.get(getUsedFeatureList().get(i).getFeatureName()));
        }
        featureComboBox.setPreferredSize(new Dimension(250, 30));
        // Appended in row order, so the list index matches the row index.
        list.add(featureComboBox);
        _oneLine.add(featureComboBox);
        return _oneLine;
    }

    private JPanel createButtonPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        okButton = new JButton(StringUtilities.getLabelForOkButton());
        JButton cancelButton = new JButton(StringUtilities.getLabelForCancelButton());
        // The help button opens the topic named by helpId through the graphboard's help handler.
        JButton help = HelpUtil.getHelpButton(ui.getGraphboard(false).getHelpHandler(), getRootPane(), helpId);
        cancelButton.addActionListener(getCancelAction());
        okButton.addActionListener(getOkAction());
        panel.add(okButton);
        panel.add(cancelButton);
        panel.add(help);
        // Makes Enter trigger OK.
        this.getRootPane().setDefaultButton(okButton);
        return panel;
    }

    private AbstractAction getCancelAction() {
        return new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                FeatureSelectionDialog.this.setVisible(false);
                FeatureSelectionDialog.this.dispose();
            }

        };
    }

    
    protected abstract void setSelectedFeatureList(List<Feature> list);

    /**
     * Collects one Feature per combo box that has a selection, in row order; empty boxes are
     * skipped, and the same feature chosen in two rows is passed on twice.
     */
    private ActionListener getOkAction() {
        return new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                FeatureSelectionDialog.this.setVisible(false);
                List<Feature> selectedFeatureList = new ArrayList<Feature>();
                for (FieldComboBox boxItem : featureComboBoxList) {
                    if (boxItem.getSelectedItem() != null) {
                        // The cast relies on every choice being a FeatureComboBoxField, as
                        // createFeatureComboBoxDataSet builds them.
                        selectedFeatureList.add(((FeatureComboBoxField) boxItem.getSelectedItem()).getFeature());
                    }
                }
                setSelectedFeatureList(selectedFeatureList);
            }

        };
    }

}
