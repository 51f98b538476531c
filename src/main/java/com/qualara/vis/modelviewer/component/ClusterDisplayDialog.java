/*
 * Builds and shows the dialog entirely from its constructor. build copies the clustering model's
 * current settings into four check boxes and a spinner, lays them out, packs the dialog and shows
 * it. Because the dialog is modal, setVisible blocks until the dialog is disposed, so the
 * constructor returns only after OK, Cancel or the window is closed. OK runs apply, which writes
 * all five values back and fires a single cluster main-view change; Cancel and closing the window
 * only dispose.
 */
package com.qualara.vis.modelviewer.component;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ClusteringModel;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The modal "Display" dialog of the cluster views: which rows the cluster table shows and how
 * many categories a categorical feature shows at most. OK stores the choices in the clustering
 * model and refreshes the cluster views; Cancel leaves the model as it was.
 */
@Copyright
public class ClusterDisplayDialog extends JDialog {

    private static final long serialVersionUID = -3209771358874602514L;

    /**
     * Source of both the UI locale and the clustering model; apply fetches the model from it again
     * instead of keeping the one build read.
     */
    private final DataModel dataModel;
    private final Locale locale;
    private JCheckBox features;
    private JCheckBox evaluationFields;
    private JCheckBox descriptions;
    private JCheckBox membership;
    private JSpinner maxCategories;

    /**
     * The two constructors differ only in the owner's type, which the JDialog super constructors
     * need; true makes the dialog modal, and parent is used only to place it.
     */
    public ClusterDisplayDialog(DataModel dataModel, JComponent parent, JFrame owner) {
        super(owner, true);
        this.dataModel = dataModel;
        this.locale = dataModel.getUiLocale();
        build(parent);
    }

    public ClusterDisplayDialog(DataModel dataModel, JComponent parent, JDialog owner) {
        super(owner, true);
        this.dataModel = dataModel;
        this.locale = dataModel.getUiLocale();
        build(parent);
    }

    private String text(String key) {
        return ModelViewerInternationalization.getLocalizedMessage(key, locale);
    }

    private void build(JComponent parent) {
        ClusteringModel model = dataModel.getClusteringModel();
        setTitle(text("display"));

        // Each check box starts from the model's current value, so pressing OK without changing
        // anything writes the same values back.
        features = new JCheckBox(text("displayFeatures"), model.isClusterShowFeature());
        evaluationFields = new JCheckBox(text("displayEvaluationFields"), model.isClusterShowEvaluationField());
        // Evaluation fields can be shown only when the model has some.
        evaluationFields.setEnabled(model.getClusterEvalFeatureList() != null
                && !model.getClusterEvalFeatureList().isEmpty());
        descriptions = new JCheckBox(text("displayDescriptions"), model.isClusterShowDescription());
        membership = new JCheckBox(text("displayMembership"), model.isClusterShowMembership());

        JPanel rows = new JPanel(new GridLayout(0, 1));
        rows.setBorder(BorderFactory.createTitledBorder(text("displayFields")));
        rows.add(features);
        rows.add(evaluationFields);
        rows.add(descriptions);
        rows.add(membership);

        // The model allows no fewer than 2 categories.
        maxCategories = new JSpinner(new SpinnerNumberModel(Math.max(model.getClusterMaxCategories(), 2), 2,
                Integer.MAX_VALUE, 1));
        // Because the spinner's start value is clamped, a stored 0 shows as max(0, 2) = 2, and OK
        // then saves 2 rather than 0.
        JLabel maxLabel = new JLabel(text("displayMaxNumCategories"));
        maxLabel.setLabelFor(maxCategories);
        JPanel max = new JPanel(new FlowLayout(FlowLayout.LEADING));
        max.add(maxLabel);
        max.add(maxCategories);

        JButton ok = new JButton(text("displayOk"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // OK writes the choices before closing; Cancel below only closes, so the model
                // keeps its old values.
                apply();
                dispose();
            }
        });
        JButton cancel = new JButton(text("displayCancel"));
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttons.add(ok);
        buttons.add(cancel);
        // Pressing Enter in the dialog triggers OK, and so applies the choices.
        getRootPane().setDefaultButton(ok);

        JPanel content = new JPanel(new BorderLayout(0, 5));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(rows, BorderLayout.NORTH);
        content.add(max, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Closing through the window frame disposes the dialog without calling apply, the same as
        // Cancel.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // pack sizes the dialog before it is placed, because setLocationRelativeTo centres the
        // current size over parent, or on the screen when parent is null.
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    /**
     * Stores the choices and tells the cluster views to rebuild.
     */
    private void apply() {
        ClusteringModel model = dataModel.getClusteringModel();
        model.setClusterShowFeature(features.isSelected());
        model.setClusterShowEvaluationField(evaluationFields.isSelected());
        model.setClusterShowDescription(descriptions.isSelected());
        model.setClusterShowMembership(membership.isSelected());
        // getValue returns an Object; the number model holds a Number, so the cast and intValue
        // give the chosen count.
        model.setClusterMaxCategories(((Number) maxCategories.getValue()).intValue());
        // Fired once, after all five setters, so listeners see the complete new state.
        dataModel.fireDataModelChange(DataModelChangeType.CLUSTER_MAINVIEW_TYPE);
    }
}
