package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.NparModel;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * The Class NparTestPalette provides a palette view to select a version of
 * the hypothesis test.
 */
@Copyright
public class NparTestPalette extends ViewCustomPaletteComponent {

    /** The Constant TESTFULLNAMEPREFIX for get the localized name. */
    private static String TESTFULLNAMEPREFIX = "TestShortName_";

    /**
     * View type the palette filters for; compared by identity, so only the three listed view
     * classes ever add entries, any other class yields an empty combo box.
     */
    private final Class<? extends View> viewClass;
    
    /** The combo box with tests classified with the selected algorithm. */
    private final JComboBox box;

    /**
     * Instantiates a default one which contains all tests.
     * 
     * @param dataModel the DataModel.
     */
    public NparTestPalette(DataModel dataModel) {
        // Defaults to the hypothesis test view, which accepts every test of the selected
        // classification.
        this(dataModel, NparHypothesisTestView.class);
    }
    
    /**
     * Instantiates a new npar test palette.
     * @param dataModel the DataModel.
     */
    public NparTestPalette(DataModel dataModel, Class<? extends View> viewClass) {
        super(dataModel, ModelViewerInternationalization
                .getLocalizedMessage("testPaletteName", dataModel.getUiLocale()));
        this.viewClass = viewClass;
        
        final JLabel lbl = new JLabel(ModelViewerInternationalization
                .getLocalizedMessage("testPaletteLabel", new String[]{": "}, dataModel.getUiLocale()));

        // Built before the accessibility call below, which needs both the label and the box.
        box = makeComboBox(dataModel);

        ModelViewerInternationalization.makeComponentAccessible(box, lbl, "testPalette", dataModel.getUiLocale());

        this.add(lbl);
        this.add(box);
        this.setVisible(true);
    }

    /**
     * Gets the algorithm name of the selected version of hypothesis test.
     * 
     * @return the algorithm name of the selected test.
     */
    public Algorithm.AlgorithmName getAlgorithmName() {
        // Null when the box is empty, such as when no algorithm was selected at construction time.
        return (Algorithm.AlgorithmName) box.getSelectedItem();
    }
    
    /**
     * Makes sure that the current selected test is shown.
     */
    public void synchronizeSelection() {
        final Algorithm selectedAlgorithm = dataModel.getNparModel().getSelectedAlgorithm();
        // Nothing is shown when no algorithm is selected; an empty box has no selected item.
        // The guard avoids re-setting an equal item, which would fire the action again.
        if (selectedAlgorithm != null && !selectedAlgorithm.getName().equals(box.getSelectedItem())) {
            box.setSelectedItem(selectedAlgorithm.getName());
        }        
    }

    /**
     * Make a combo box with all algorithms for classification of the selected algorithm.
     * @param dataModel the DataModel.
     * 
     * @return the combo box of models.
     */
    private JComboBox makeComboBox(final DataModel dataModel) {
        final JComboBox box = new JComboBox();
        
        // With no selected algorithm the box is returned empty, without renderer, model or action.
        final Algorithm selectedAlgorithm = dataModel.getNparModel().getSelectedAlgorithm();
        if (selectedAlgorithm != null) {
            final List testsInModel = NparModel //
                    .getAlgorithmsByClassification(dataModel.getNparModel().getAlgorithms(Algorithm.AlgorithmType.hypothesis_test), //
                                    selectedAlgorithm.getClassification());
            final List tests = new ArrayList();
            for (Iterator itr = testsInModel.iterator(); itr.hasNext();) {
                
                final Algorithm algorithm = (Algorithm) itr.next();
                boolean validTest = false;
                // Several algorithms may share one name; only the first name occurrence that
                // qualifies is listed, so each name appears once.
                if (!tests.contains(algorithm.getName())) {
                    // Subset and pairwise views list only tests whose results hold the table the
                    // view draws.
                    if (viewClass == HomogeneousSubsetsView.class) {
                        final StructuredTable table = algorithm.getStructuredTables().get("StepwiseResult");                        
                        if (table != null) {
                            validTest = true;
                        }
                    } else if (viewClass == PairwiseComparisonsView.class) {
                        final StructuredTable table = algorithm.getStructuredTables().get("PairwiseResult");                        
                        if (table != null) {
                            validTest = true;
                        }
                    }  else if (viewClass == NparHypothesisTestView.class) {
                        validTest = true;
                    }
                    if (validTest) {
                        tests.add(algorithm.getName());
                    }
                }
            }
            
            box.setRenderer(new TestPaletteListCellRenderer());
            // Model is set before the action so filling the model does not trigger a selection
            // change.
            box.setModel(new DefaultComboBoxModel(tests.toArray()));
            box.setAction(new NparTestAction(dataModel));
        }
        return box;
    }
    
    /**
     * The Class TestPaletteListCellRenderer Renderer for showing localized names.
     */
    final class TestPaletteListCellRenderer extends DefaultListCellRenderer {

        /**
         * Shows the localized name for each entry, looked up from the prefix plus the name, e.g. a
         * name X uses key "TestShortName_X".
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            final JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
                    cellHasFocus);

            Algorithm.AlgorithmName algName = (Algorithm.AlgorithmName) value;
            label.setText(ModelViewerInternationalization.getLocalizedMessage(TESTFULLNAMEPREFIX + String.valueOf(algName),
                    dataModel.getUiLocale()));

            return label;
        }
    }
    
    /**
     * Applies a user's combo choice to the model and notifies listeners.
     */
    private class NparTestAction extends AbstractAction {
        private DataModel dataModel;

        private NparTestAction(final DataModel dataModel) {
            this.dataModel = dataModel;
        }

        public void actionPerformed(final ActionEvent event) {
            final JComboBox source = (JComboBox) event.getSource();
            final Algorithm selectedAlgorithm = dataModel.getNparModel().getSelectedAlgorithm();
            // Ignores events that reselect the current algorithm, so synchronizeSelection does not
            // cause a second change event.
            if (source.getSelectedItem().equals(selectedAlgorithm.getName())) {
                return;
            }
            // The first hypothesis test with the chosen name becomes selected; other algorithms
            // with that name are never picked here.
            dataModel.getNparModel().setSelectedAlgorithm(//
                    dataModel.getNparModel().getFirstAlgorithm(Algorithm.AlgorithmType.hypothesis_test,//
                            (Algorithm.AlgorithmName) source.getSelectedItem()));
            dataModel.fireDataModelChange(DataModelChangeType.NPAR_CHANGE_SELECTED);
        }
    }
}
