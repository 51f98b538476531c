package com.qualara.vis.modelviewer.util;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.palette.PaletteItem;
import com.qualara.vis.modelviewer.component.EnsembleModelSettingChangeTracker;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponent;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.MiningModel;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.datamodel.Segmentation;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.datamodel.common.MULTIPLEMODELMETHOD;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.PredictiveSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ensemble.EnsembleViewUtil;
import com.qualara.vis.modelviewer.view.resource.ViewResourceID;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Miscellaneous Swing related utilities.
 */
@Copyright()
public final class ModelViewerSwingUtils {
    /**
     * Static utilities only, so the class is final and never instantiated.
     */
    private ModelViewerSwingUtils() {
    }

    /**
     * Find the <code>ModelViewerUIComponentImpl</code> ancestor of the provided
     * component if it exists in the component hierarchy.
     *
     * @param component The starting point of the search.
     * @return The component itself or its nearest ancestor which is an instance of
     * <code>ModelViewerUIComponentImpl</code> when one is found, or <code>null</code>
     * if not found.
     */
    public static ModelViewerUIComponentImpl findModelViewerUIComponent(
            final Component component) {
        if (component == null) {
            return null;
        } else if (component instanceof ModelViewerUIComponentImpl) {
            return (ModelViewerUIComponentImpl) component;
        }

        // Recursion ends at the top of the hierarchy, where getParent returns null and the search
        // yields null.
        return findModelViewerUIComponent(component.getParent());
    }

    /**
     * Find the <code>Graphboard</code> ancestor of the provided component
     * if it exists in the component hierarchy.
     *
     * @param component The starting point of the search.
     * @return The component itself or its nearest ancestor which is an instance of
     * <code>Graphboard</code> when one is found, or <code>null</code> if not
     * found.
     */
    public static Graphboard findGraphboard(
            final Component component) {
        if (component == null) {
            return null;
        } else if (component instanceof Graphboard) {
            return (Graphboard) component;
        }

        // Same walk as findModelViewerUIComponent; the first Graphboard found wins, even if nested
        // inside another.
        return findGraphboard(component.getParent());
    }

    /**
     * Check if the given component is in the main view or the supplemental
     * view, by walking up its ancestors until one is a direct child of the
     * main <code>Graphboard</code>.
     *
     * @param component        The component for which we want to find the owner.
     * @param viewer           The viewer instance to which this component belongs.
     * @return <code>true</code> if the given component is in a main view,
     * <code>false</code> if it is in a supplemental view or it does not belong
     * to the given viewer.
     */
    public static boolean isMainView(
            final Component component,
            final ModelViewerUIComponent viewer) {
        if (component == null) {
            return false;
        } else if (component.getParent() == viewer.getGraphboard(true)) {
            return true;
        } else {
            return isMainView(component.getParent(), viewer);
        }
    }

    /**
     * Get the owner view of given component.
     *
     * @param component        The component for which we want to find the owner.
     * @param viewer           The viewer instance to which this component belongs.
     * @return The current main view if the given component is in the main view,
     * otherwise the current supplemental view.
     */
    public static View getOwnerView(
            final Component component,
            final ModelViewerUIComponent viewer) {
        // A component outside the viewer is not main view, so it is reported as belonging to the
        // supplemental view.
        boolean isMainView = isMainView(component, viewer);

        // The cast assumes the viewer is a ModelViewerUIComponentImpl; any other implementation
        // throws ClassCastException here.
        ModelViewerUIComponentImpl viewerImpl = (ModelViewerUIComponentImpl) viewer;

        return viewerImpl.getCurrentView(isMainView);
    }

    /**
     * Highlight mouseover component.
     *
     * @return <code>Border</code>
     */
    public static Border getComponentHighlightBorder() {
        return BorderFactory.createMatteBorder(1, 1, 1, 1,
                                               Color.decode("#74A4D1"));
    }

    /**
     * A helper function to build the accessible string for table cell using its
     * column header(s), row header(s) and descriptive text.
     *
     * @param rowHeader   The row header of table cell in concern
     * @param colHeader   The column header of table cell in concern
     * @param description The descriptive text of table cell in concern
     * @return The accessible string for table cell
     */
    public static String buildAccessibleDescriptionForTableCell(
            final List<String> rowHeader,
            final List<String> colHeader,
            final String description) {
        StringBuffer ret = new StringBuffer();
        // The column header list is labelled "Row " and the row header list "Column "; the output
        // follows this pairing, so callers pass the lists in this order. Each header is followed
        // by one space, e.g. colHeader ["A","B"], rowHeader ["X"], description "5" gives "Row A B
        // Column X 5".
        if (null != colHeader) {
            ret.append("Row ");
            for (String col : colHeader) {
                ret.append(col + " ");
            }
        }
        if (null != rowHeader) {
            ret.append("Column ");
            for (String row : rowHeader) {
                ret.append(row + " ");
            }
        }
        // All three arguments may be null; with all null the result is the empty string.
        if (null != description) {
            ret.append(description);
        }
        return ret.toString();
    }

    /**
     * A helper function to set accessible text description to swing component.
     *
     * @param jc                    The Swing component in concern
     * @param accessibilityString   The accessible string
     */
    public static void setAccessibleDescription(
            final JComponent jc,
            final String accessibilityString) {
        // A null string leaves any existing description in place instead of clearing it.
        if (null != accessibilityString) {
            jc.getAccessibleContext().setAccessibleDescription(accessibilityString);
        }
    }

    /**
     * Get the list of menu controls for given model.
     *
     * @param dataModel            The data model object for which the menu
     * controls are created and returned.
     * @param ensembleTracker      The tracker of ensemble setting changes.
     * @return the menu controls; empty if the model is not an ensemble
     */
    public static List<Component> getMenusForModel(final DataModel dataModel,
            final EnsembleModelSettingChangeTracker ensembleTracker) {
        List<Component> compList = new LinkedList<Component>();

        // Only ensemble models get a toolbar; for any other type the list is returned empty.
        if (dataModel.getModelType() == ModelType.ENSEMBLE) {
            compList.add(getEnsembleToolbar(dataModel, ensembleTracker));
        }
        return compList;
    }

    /**
     * Get the ensemble toolbar for given ensemble model.
     *
     * @param dataModel            The data model object for which
     * controls are created and returned.
     * @param ensembleTracker      The tracker of ensemble setting changes.
     * @return the toolbar panel
     */
    private static JPanel getEnsembleToolbar(final DataModel dataModel, final EnsembleModelSettingChangeTracker ensembleTracker) {
        final FlowLayout formatRightAlign = new FlowLayout(FlowLayout.LEADING, 10, 0);
        final FlowLayout formatCenterAlign = new FlowLayout(FlowLayout.LEADING, 5, 0);
        JPanel p;
        JPanel ruleToolPanel;
        JPanel scoreToolPanel;
        final JLabel ruleLabel;
        final JComboBox ruleCombo;
        final JLabel scoreLabel;
        final JComboBox scoreCombo;
        JCheckBox showAllRules;
        // Locale used for localized message string.
        Locale uiLocale = dataModel.getUiLocale();
        // Set Label Name
        int ruleMnemonic = ModelViewerInternationalization.getMnemonicKey("EnsembleToolbarRuleLabel", uiLocale);
        ruleLabel = new JLabel(ModelViewerInternationalization.getLocalizedMessage("EnsembleToolbarRuleLabel", uiLocale));
        ruleLabel.setText(ModelViewerInternationalization.getLabelWithMnemonic(ruleLabel.getText(), ruleMnemonic));
        ruleLabel.setDisplayedMnemonic(ruleMnemonic);
        ruleCombo = new JComboBox();
        // Maps the space key to the combo's popup toggle so keyboard users can open the list.
        ruleCombo.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "togglePopup");
        // Set mnemonic keys
        ruleLabel.setLabelFor(ruleCombo);
        int scoreMnemonic = ModelViewerInternationalization.getMnemonicKey("EnsembleToolbarScoreLabel", uiLocale);
        scoreLabel = new JLabel(ModelViewerInternationalization.getLocalizedMessage("EnsembleToolbarScoreLabel", uiLocale));
        scoreLabel.setText(ModelViewerInternationalization.getLabelWithMnemonic(scoreLabel.getText(), scoreMnemonic));
        scoreLabel.setDisplayedMnemonic(scoreMnemonic);
        scoreCombo = new JComboBox(new String[]{ModelViewerInternationalization.getLocalizedMessage("EnsembleToolbarEnsemble", dataModel.getUiLocale()), ModelViewerInternationalization.getLocalizedMessage("EnsembleToolbarReference", dataModel.getUiLocale())});
        scoreCombo.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "togglePopup");
        scoreLabel.setLabelFor(scoreCombo);
        // With split groups present all score and rule controls start disabled; later steps may
        // still change selections, and the listeners can re-enable the rule controls when the
        // score choice changes.
        if ((null != dataModel.getStatXML().getSplitGroups()) && (dataModel.getStatXML().getSplitGroups().size() > 0)) {
            scoreLabel.setEnabled(false);
            scoreCombo.setEnabled(false);
            ruleLabel.setEnabled(false);
            ruleCombo.setEnabled(false);
        }

        int showAllRulesMnemonic = ModelViewerInternationalization.getMnemonicKey("EnsembleToolbarShowAll", uiLocale);
        showAllRules = new JCheckBox(ModelViewerInternationalization.getLocalizedMessage("EnsembleToolbarShowAll", uiLocale));
        showAllRules.setText(ModelViewerInternationalization.getLabelWithMnemonic(showAllRules.getText(), showAllRulesMnemonic));
        showAllRules.setMnemonic(showAllRulesMnemonic);
        if (dataModel.getMiningModel().isShowAllRules()) {
            showAllRules.setSelected(true);
        } else {
            showAllRules.setSelected(false);
        }
        if (EnsembleViewUtil.isScoreUsingEnsemble(dataModel.getMiningModel())) {
            // Index 0 is the ensemble entry and index 1 the reference entry, in the order the
            // items were added to scoreCombo; the listeners below rely on this order.
            scoreCombo.setSelectedIndex(0);
        } else {
            // When scoring with the reference model the rule choice has no effect, so the rule
            // controls are disabled.
            if ((null != ruleLabel) && (null != ruleCombo)) {
                ruleCombo.setEnabled(false);
                ruleLabel.setEnabled(false);
            }
            scoreCombo.setSelectedIndex(1);
        }
        p = new JPanel(formatRightAlign);
        // scoreComp set
        scoreToolPanel = new JPanel(formatCenterAlign);
        scoreToolPanel.add(scoreLabel);
        scoreToolPanel.add(scoreCombo);
        p.add(scoreToolPanel);
        // rule combo and show all rules are only offered when not boosting
        if (!dataModel.getMiningModel().getAlgorithmName().equalsIgnoreCase("boosting")) {
            DataField targetDataField = dataModel.getMiningModel().getTarget();
            final Locale uiLocale1 = dataModel.getUiLocale();
            MiningModel miningModel = dataModel.getMiningModel();
            // Without segmentations the rule combo keeps its empty model and gets no listener, so
            // its selection stays null.
            if ((null != miningModel.getSegmentations()) && (miningModel.getSegmentations().size() > 0)) {
                // Only the first segmentation's method is read and later written; other
                // segmentations are ignored.
                MULTIPLEMODELMETHOD defaultRule = miningModel.getSegmentations().get(0).getMultipleModelMethod();

                if (targetDataField.isCategorical()) {
                    // Categorical targets offer vote, max and average; the indices chosen in the
                    // switch must match this item order (0 vote, 1 max, 2 average).
                    ruleCombo.setModel(new DefaultComboBoxModel(new Object[]{
                                new CombiningRule(
                                    MULTIPLEMODELMETHOD.MAJORITY_VOTE, uiLocale1),
                                new CombiningRule(MULTIPLEMODELMETHOD.MAX, uiLocale1),
                                new CombiningRule(
                                    MULTIPLEMODELMETHOD.CATIGORICAL_AVERAGE,
                                    uiLocale1)}));
                    // A method not listed in the model leaves the combo at its default first item,
                    // which then differs from the model's actual method.
                    switch (defaultRule) {
                        case CATIGORICAL_AVERAGE:
                            ruleCombo.setSelectedIndex(2);
                            break;

                        case MAJORITY_VOTE:
                            ruleCombo.setSelectedIndex(0);
                            break;

                        case MAX:
                            ruleCombo.setSelectedIndex(1);
                            break;

                        default:
                            break;
                    }
                } else {
                    // Continuous targets offer average (index 0) and median (index 1).
                    ruleCombo.setModel(new DefaultComboBoxModel(new Object[]{
                                new CombiningRule(
                                    MULTIPLEMODELMETHOD.CONTINUIOUS_AVERAGE,
                                    uiLocale1),
                                new CombiningRule(MULTIPLEMODELMETHOD.MEDIAN,
                                uiLocale1)}));
                    switch (defaultRule) {
                        case CONTINUIOUS_AVERAGE:
                            ruleCombo.setSelectedIndex(0);
                            break;

                        case MEDIAN:
                            ruleCombo.setSelectedIndex(1);
                            break;

                        default:
                            break;
                    }
                }
                // ItemListener fires for both deselection and selection, so one change in the
                // combo runs this body twice; the work is repeated, not undone.
                ruleCombo.addItemListener(new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        // The chosen rule is written back to the model, then that rule's accuracy
                        // from the ensemble model's first diagnostics is copied into the first
                        // predictive summary as the displayed accuracy. These lists must be
                        // non-empty, or get(0) throws.
                        CombiningRule item =
                            (CombiningRule) ruleCombo.getSelectedItem();
                        (dataModel.getMiningModel().
                            getSegmentations().get(0)).setMultipleModelMethod(item.getMULTIPLEMODEMETOHD());
                        PMMLModel pmmlModel =
                            dataModel.getStatXML().getPMMLModel(dataModel.getMiningModel().getEnsembleModelID());
                        List<PredictiveSummary> predictiveSummaryList =
                            pmmlModel.getPredictiveSummaries();

                        PredictiveSummary predictiveSummary =
                            predictiveSummaryList.get(0);
                        ModelDiagnostics modelDiagnostics =
                            pmmlModel.getModelDiagnostics().get(0);
                        // The statistic name comes from the rule's accuracy label; valueOf throws
                        // IllegalArgumentException if no constant has that name.
                        Double value = modelDiagnostics.getStatisticMap().get(
                            StatXMLConstants.StatisticName.valueOf(item.getMULTIPLEMODEMETOHD().
                            accuracyLabel()));
                        predictiveSummary.getStatisticMap().put(
                            StatXMLConstants.StatisticName.accuracy, value);
                        ensembleTracker.cacheNewStat("score", scoreCombo.
                                getSelectedItem().toString());
                        ensembleTracker.cacheNewStat("rule.enable", String.valueOf(ruleCombo.
                                isEnabled()));
                        ensembleTracker.cacheNewStat("rule", ruleCombo.
                                getSelectedItem().toString());
                        dataModel.fireDataModelChange(DataModelChangeType.RESET);
                    }

                });
            }
            // When only the reference model can be computed, the score is forced to reference and
            // the rule combo is emptied; this runs after the selections above and overrides them.
            if ((null != dataModel.getStatXML()) && EnsembleViewUtil.
                    onlyReferenceModelCanBeComputed(dataModel.getStatXML())) {
                if (null != scoreCombo) {
                    scoreLabel.setEnabled(false);
                    scoreCombo.setSelectedIndex(1);
                    scoreCombo.setEnabled(false);
                }
                if (null != ruleCombo) {
                    ruleLabel.setEnabled(false);
                    ruleCombo.setModel(new DefaultComboBoxModel());
                    ruleCombo.setEnabled(false);
                }
            }
            // ruleComp set
            ruleToolPanel = new JPanel(formatCenterAlign);
            ruleToolPanel.add(ruleLabel);
            ruleToolPanel.add(ruleCombo);
            p.add(ruleToolPanel);

            p.add(showAllRules);

            // The original state is cached after all adjustments, so later cacheNewStat values are
            // compared against the shown starting state.
            ensembleTracker.cacheOrgStat("score", scoreCombo.getSelectedItem().toString());
            ensembleTracker.cacheOrgStat("rule.enable", String.valueOf(ruleCombo.isEnabled()));
            // the rule combo may be empty, so its selection can be null
            ensembleTracker.cacheOrgStat("rule", String.valueOf(ruleCombo.getSelectedItem()));
        } else {
            // The boosting path applies the same reference-only override, but has no rule combo to
            // clear.
            if ((null != dataModel.getStatXML()) && EnsembleViewUtil.
                    onlyReferenceModelCanBeComputed(dataModel.getStatXML())) {
                if (null != scoreCombo) {
                    scoreLabel.setEnabled(false);
                    scoreCombo.setSelectedIndex(1);
                    scoreCombo.setEnabled(false);
                }
            }
        }
        showAllRules.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The flag is stored on the mining model before the reset event, so listeners that
                // refresh will read the new value.
                dataModel.getMiningModel().setShowAllRules(showAllRules.
                        isSelected());

                // Fire a reset data model change event which does not really
                // change anything, it just sends a notification to all the
                // components that they should refresh.
                dataModel.fireDataModelChange(DataModelChangeType.RESET);
            }

        });
        scoreCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                // Switching the score flips which PMML model is active and sets the matching
                // active model ID; the two setActive calls must stay paired so exactly one model
                // is active.
                if (scoreCombo.getSelectedIndex() == 1) { // reference
                    if ((null != ruleLabel) && (null != ruleCombo)) {
                        ruleCombo.setEnabled(false);
                        ruleLabel.setEnabled(false);
                    }
                    dataModel.getMiningModel().setActiveModelID(dataModel.getMiningModel().
                            getReferenceModelID());
                    dataModel.getStatXML().getPMMLModel(dataModel.getMiningModel().getEnsembleModelID()).
                            setActive(false);
                    dataModel.getStatXML().getPMMLModel(dataModel.getMiningModel().getReferenceModelID()).
                            setActive(true);
                } else { // ensemble model
                    if ((null != ruleLabel) && (null != ruleCombo)) {
                        ruleCombo.setEnabled(true);
                        ruleLabel.setEnabled(true);
                    }
                    dataModel.getMiningModel().setActiveModelID(dataModel.getMiningModel().
                            getEnsembleModelID());
                    dataModel.getStatXML().getPMMLModel(dataModel.getMiningModel().getEnsembleModelID()).
                            setActive(true);
                    dataModel.getStatXML().getPMMLModel(dataModel.getMiningModel().getReferenceModelID()).
                            setActive(false);
                }
                // The event item is the entry being selected or deselected, so the deselection
                // event caches the old value first and the selection event then overwrites it.
                ensembleTracker.cacheNewStat("score", itemEvent.getItem().toString());
                ensembleTracker.cacheNewStat("rule.enable", String.valueOf(ruleCombo.isEnabled()));
                // the rule combo may be empty, so its selection can be null
                ensembleTracker.cacheNewStat("rule", String.valueOf(ruleCombo.getSelectedItem()));
                // Fire a reset data model change event which does not really
                // change anything, it just sends a notification to all the
                // components that they should refresh.
                dataModel.fireDataModelChange(DataModelChangeType.RESET);
            }

        });
        return p;
    }

    /**
     * Construct a palette-styled button for the given action.
     *
     * @param action            The action that the button will invoke.
     * @param tooltip           The button's tooltip.
     * @return The created and initialized button.
     */
    public static JButton makeButton(Action action, String tooltip) {
        JButton button = new JButton(action);
        // Each button variant applies the palette style first, so the tooltip and icon set
        // afterwards stay in place.
        PaletteItem.setPaletteStyleOnButton(button);

        if (tooltip != null) {
            button.setToolTipText(tooltip);
        }

        return button;
    }

    /**
     * Construct a palette-styled button for the given action, using the image
     * resource with the given ID as its icon.
     *
     * @param action            The action that the button will invoke.
     * @param tooltip           The button's tooltip.
     * @param imgRecourceID     The ID of image resource used for this button
     * @return The created and initialized button.
     */
    public static JButton makeButton(
            Action action,
            String tooltip,
            ViewResourceID imgRecourceID) {
        JButton button = new JButton(action);
        PaletteItem.setPaletteStyleOnButton(button);

        if (tooltip != null) {
            button.setToolTipText(tooltip);
        }

        // The icon replaces any icon supplied by the action.
        button.setIcon(new ImageIcon(ImagesHelper.getViewImageResource(imgRecourceID)));

        return button;
    }

    /**
     * Construct a palette-styled toggle button for the given action.
     *
     * @param action            The action that the button will invoke.
     * @param tooltip           The button's tooltip.
     * @return The created and initialized toggle button.
     */
    public static JToggleButton makeToggleButton(
            Action action,
            String tooltip) {
        JToggleButton button = new JToggleButton(action);
        PaletteItem.setPaletteStyleOnButton(button);

        if (tooltip != null) {
            button.setToolTipText(tooltip);
        }

        return button;
    }

    /**
     * Construct a palette-styled toggle button for the given action, using the
     * image resource with the given ID as its icon.
     *
     * @param action            The action that the button will invoke.
     * @param tooltip           The button's tooltip.
     * @param imgRecourceID     The ID of image resource used for this button
     * @return The created and initialized toggle button.
     */
    public static JToggleButton makeToggleButton(
            Action action,
            String tooltip,
            ViewResourceID imgRecourceID) {
        JToggleButton button = new JToggleButton(action);
        PaletteItem.setPaletteStyleOnButton(button);

        if (tooltip != null) {
            button.setToolTipText(tooltip);
        }

        button.setIcon(new ImageIcon(ImagesHelper.getViewImageResource(imgRecourceID)));

        return button;
    }

    /**
     * Construct a palette combobox.
     *
     * @param action            the action that controls the invoked operation
     * and alters the state of the combo box
     * @param model             the object that serves as the data model for the
     * combo box
     * @param tooltip           tooltip description
     * @return a newly constructed combo box object
     */
    public static JComboBox makeComboBox(
            Action action,
            DefaultComboBoxModel model,
            String tooltip) {
        JComboBox combo = new JComboBox();

        combo.setModel(model);
        combo.setAction(action);
        // A null tooltip is passed straight through, which clears it, unlike the makeButton
        // variants that skip null.
        combo.setToolTipText(tooltip);

        return combo;
    }

    public static JPanel makeSeparator() {
        JPanel p = new JPanel();

        // A fully transparent background lets the toolbar show through behind the separator.
        p.setBackground(new Color(0, 0, 0, 0));
        p.setLayout(new BoxLayout(p, BoxLayout.LINE_AXIS));

        // Rigid areas give 5 pixels of padding on each side and a 20-pixel height that sizes the
        // vertical separator.
        p.add(Box.createRigidArea(new Dimension(5, 20)));
        p.add(new JSeparator(SwingConstants.VERTICAL));
        p.add(Box.createRigidArea(new Dimension(5, 20)));

        return p;
    }

    /**
     * Expand the given tree to full depth.
     */
    public static void fullyExpandAll(JTree tree) {
        // Get the root node
        TreeNode root = (TreeNode) tree.getModel().getRoot();

        TreePath pathToRoot = new TreePath(root);

        // With a hidden root each top-level child is expanded instead, so the root path itself is
        // never expanded explicitly.
        if (tree.isRootVisible()) {
            fullyExpandPath(pathToRoot, tree);
        } else { // Root not visible, so expand all child nodes.
            int numChildren = root.getChildCount();

            for (int i = 0; i < numChildren; i++) {
                fullyExpandPath(pathToRoot.pathByAddingChild(root.getChildAt(i)),
                        tree);
            }
        }
    }

    private static void fullyExpandPath(TreePath path,
            JTree tree) {
        if (path == null) {
            return;
        }

        // Parents are expanded before children, top down.
        tree.expandPath(path);

        TreeNode comp = (TreeNode) path.getLastPathComponent();

        if (comp == null) {
            return;
        }

        int childCount = comp.getChildCount();

        for (int i = 0; i < childCount; i++) {
            fullyExpandPath(path.pathByAddingChild(comp.getChildAt(i)), tree);
        }
    }

    /**
     * Collapses the given tree to full depth.
     */
    public static void fullyCollapseAll(JTree tree) {
        // Get the root node
        TreeNode root = (TreeNode) tree.getModel().getRoot();

        TreePath pathToRoot = new TreePath(root);

        if (tree.isRootVisible()) {
            fullyCollapsePath(pathToRoot, tree);
        } else { // Root not visible, so collapse all child nodes.
            int numChildren = root.getChildCount();

            for (int i = 0; i < numChildren; i++) {
                fullyCollapsePath(pathToRoot.pathByAddingChild(root.getChildAt(i)),
                        tree);
            }
        }
    }

    private static void fullyCollapsePath(TreePath path, JTree tree) {
        // The invisible root is skipped, since collapsing it would hide every row.
        if (path == null || tree.isRootVisible() == false
                && path.getParentPath() == null) {
            return;
        }

        TreeNode comp = (TreeNode) path.getLastPathComponent();

        if (comp == null) {
            return;
        }

        int childCount = comp.getChildCount();

        for (int i = 0; i < childCount; i++) {
            fullyCollapsePath(path.pathByAddingChild(comp.getChildAt(i)), tree);
        }

        // Children are collapsed before their parent, bottom up, so nested nodes also end up
        // collapsed.
        tree.collapsePath(path);
    }

    /**
     * Disables double buffering of the given component.
     *
     * @param jc
     * @return Whether double buffering was enabled before disabling it.
     */
    public static boolean disableDoubleBuffering(final JComponent jc) {
        // Returns the previous state so restoreDoubleBuffering can put it back afterwards.
        boolean wasDoubleBuffered = jc.isDoubleBuffered();

        jc.setDoubleBuffered(false);

        return wasDoubleBuffered;
    }

    /**
     * Restores double buffering to a component that was previously disabled.
     *
     * @param jc
     * @param wasDoubleBuffered
     */
    public static void restoreDoubleBuffering(final JComponent jc,
            final boolean wasDoubleBuffered) {
        jc.setDoubleBuffered(wasDoubleBuffered);
    }

}
