package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.NparModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * This palette provides a single combo box with which the user can select the field selection
 * variable to view.
 */
@Copyright
public class NparFieldPalette extends ViewCustomPaletteComponent
{
    /**
     * The view class this palette is associated with.
     */
    private final Class<? extends View> viewClass;

    /**
     * The combo box on this palette.
     */
    private final JComboBox box;

    /**
     * Constructs this palette using the specified data model for algorithm hypothesis test.
     * 
     * @param dataModel
     *            The data model for this view
     */
    public NparFieldPalette(DataModel dataModel)
    {
        // With no view class given, the palette behaves as for the hypothesis test view, which
        // lists every algorithm with the same name.
        this(dataModel, NparHypothesisTestView.class);
    }

    /**
     * Constructs this palette using the specified data model and view class.
     * 
     * @param dataModel
     *            The data model for this view
     * @param viewClass
     *            The view class this palette associates to.
     */
    public NparFieldPalette(DataModel dataModel, Class<? extends View> viewClass)
    {
        super(dataModel, ModelViewerInternationalization.getLocalizedMessage("fieldPaletteName",
                dataModel.getUiLocale()));

        this.viewClass = viewClass;

        // Create widgets and add to palette.
        JLabel label = new JLabel(ModelViewerInternationalization.getLocalizedMessage(
                "fieldPaletteLabel", new String[] { ": " }, dataModel.getUiLocale()));

        box = makeComboBox(dataModel);
        ModelViewerInternationalization.makeComponentAccessible(box, label, "fieldPalette",
                dataModel.getUiLocale());
        add(label);
        add(box);
    }

    /**
     * Returns combo box for this palette.
     * 
     * @param dataModel
     *            The data model for this view
     * @return box
     */
    private JComboBox makeComboBox(DataModel dataModel)
    {
        JComboBox box = new JComboBox();
        Algorithm.AlgorithmName selectedAlgorithmName = dataModel.getNparModel().getSelectedAlgorithm()
                .getName();
        List<Algorithm> algorithms = dataModel.getNparModel().getAlgorithms(
                Algorithm.AlgorithmType.hypothesis_test);
        
        // Only algorithms sharing the selected algorithm's name are candidates. Views that need a
        // specific result table keep only the algorithms that contain it, and any other view class
        // leaves the list empty.
        List<Algorithm> sameFieldList = NparModel.getAlgorithmsByName(algorithms, selectedAlgorithmName);
        List<Algorithm> showInPaletteAlgorithms = new ArrayList<Algorithm>(); 
        for (Algorithm al : sameFieldList)
        {
            boolean needAdd = false;
            if (viewClass == HomogeneousSubsetsView.class) {
                if (al.getStructuredTables().get("StepwiseResult") != null)
                {
                    needAdd = true;
                }
            } else if (viewClass == PairwiseComparisonsView.class) {
                if (al.getStructuredTables().get("PairwiseResult") != null)
                {
                    needAdd = true;
                }
            } else if (viewClass == NparHypothesisTestView.class) {
                needAdd = true;
            }
            
            if (needAdd)
            {
                showInPaletteAlgorithms.add(al); 
            }
        }

        // Create combo box with list cell renderer to display names and then select.
        box.setRenderer(new FieldPaletteListCellRenderer());
        box.setModel(new DefaultComboBoxModel(showInPaletteAlgorithms.toArray()));
        // The action is set after the model so that filling the combo box does not fire a
        // selection change.
        box.setAction(new NparFieldAction(dataModel));
        return box;
    }
    
    /**
     * Synchronizes the combo box with the data model's selected algorithm, reloading the
     * algorithms that share its name and selecting it if it is not already selected.
     */
    public void synchronizeSelection()
    {
        Algorithm model = dataModel.getNparModel().getSelectedAlgorithm();
        List<Algorithm> algorithms = dataModel.getNparModel().getAlgorithms(
                Algorithm.AlgorithmType.hypothesis_test);
        
        // This reload applies the same per-view table filter as makeComboBox.
        List<Algorithm> updatedList = new ArrayList<Algorithm>();
        for (Algorithm al : NparModel.getAlgorithmsByName(algorithms, model.getName()))
        {
            if (isShownInPalette(al))
            {
                updatedList.add(al);
            }
        }
        
        box.setModel(new DefaultComboBoxModel(updatedList.toArray()));
        // Only sets the selection when it differs, which avoids re-firing the action for a
        // selection that is already current.
        if (!model.equals(box.getSelectedItem())) {
            box.setSelectedItem(model);
        }
    }

    private boolean isShownInPalette(Algorithm al)
    {
        if (viewClass == HomogeneousSubsetsView.class) {
            return al.getStructuredTables().get("StepwiseResult") != null;
        } else if (viewClass == PairwiseComparisonsView.class) {
            return al.getStructuredTables().get("PairwiseResult") != null;
        }
        return viewClass == NparHypothesisTestView.class;
    }

    /**
     * Provides a means to display field names from an algorithm.
     * 
     */
    final class FieldPaletteListCellRenderer extends DefaultListCellRenderer
    {
        private static final int maxTotalLength = 100; 

        /**
         * Returns label with appropriate text to represent value in cell.
         * 
         * @param list
         *            The list
         * @param value
         *            The value
         * @param index
         *            Which index
         * @param isSelected
         *            Selected state flag
         * @param cellHasFocus
         *            Has focus flag
         * @return label
         */
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus)
        {
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index,
                    isSelected, cellHasFocus);

            label.setText(value == null ? "" : getDisplayText((Algorithm) value));
            return label;
        }

        private String getDisplayText(Algorithm value)
        {
            List<String> list = value.getFieldParameterValueList();
            StringBuffer text = new StringBuffer(); 
            
            if (Algorithm.AlgorithmName.RSign != value.getName() && 
                Algorithm.AlgorithmName.RWilcoxonSignedRanks != value.getName())
            {
                // Each field name gets an equal share of the total display length.
                int maxFieldLen = maxTotalLength / list.size();
                String fieldName = dataModel.getDataField(list.get(0), true).getDisplayName();
                
                if (fieldName.length() > maxFieldLen)
                {
                    fieldName = fieldName.substring(0, maxFieldLen) + "..."; 
                }
                
                text.append(fieldName);
                
                for (int i = 1; i < list.size(); i++)
                {
                    text.append(value.getFieldDisplaySeparator());
                    fieldName = dataModel.getDataField(list.get(i), true).getDisplayName();
                    
                    if (fieldName.length() > maxFieldLen)
                    {
                        fieldName = fieldName.substring(0, maxFieldLen) + "..."; 
                    }
                    
                    text.append(fieldName);
                }
                
                // The joined text, including separators, is capped again at 100 characters plus an
                // ellipsis.
                if (text.length() > maxTotalLength)
                {
                    text = new StringBuffer(text.subSequence(0, maxTotalLength));
                    text.append("...");
                }
            }
            else
            {
                // The sign and signed-rank tests show exactly two fields with the second field
                // first. Each name is kept to 50 characters at most, 47 plus the ellipsis, and the
                // list must hold at least two entries.
                String secondField = dataModel.getDataField(list.get(1), true).getDisplayName();
                String firstField  = dataModel.getDataField(list.get(0), true).getDisplayName();
                
                if (secondField.length() > maxTotalLength/2)
                    secondField = secondField.substring(0, maxTotalLength/2 - 3) + "..."; 
                if (firstField.length() > maxTotalLength/2)
                    firstField = firstField.substring(0, maxTotalLength/2 - 3) + "...";

                text.append(secondField);
                text.append(value.getFieldDisplaySeparator());
                text.append(firstField);
            }

            List<Algorithm> allAlgorithms = dataModel.getNparModel().getAlgorithms(
                    Algorithm.AlgorithmType.hypothesis_test);
            // The suffix number is the 1-based position among all hypothesis tests, so algorithms
            // with the same fields still read differently. An algorithm not in that list would
            // show 0.
            text.append(ModelViewerInternationalization.getLocalizedMessage(
                    "fieldPaletteSuffix",
                    new String[] { String.valueOf(allAlgorithms.indexOf(value) + 1) },
                    dataModel.getUiLocale()));
            return String.valueOf(text);
        }
    }
    
    /**
     * This class represents an action that will occur whenever this field palette is switched to a
     * new variable.
     * 
     * 
     */
    private static class NparFieldAction extends AbstractAction
    {
        /**
         * DataModel of the npar model.
         */
        private DataModel dataModel;

        /**
         * Constructs the action with the given data model.
         * 
         * @param dataModel
         *            The data model
         */
        private NparFieldAction(DataModel dataModel)
        {
            this.dataModel = dataModel;
        }

        /**
         * Invoked when an item is selected in the combo box.
         * 
         * @param event
         *            Corresponding action event
         */
        public void actionPerformed(final ActionEvent event)
        {
            JComboBox box = (JComboBox) event.getSource();
            Algorithm algorithm = (Algorithm) box.getSelectedItem();
            // Selecting the algorithm that is already current does nothing, which avoids a change
            // event and a view rebuild.
            if (!algorithm.equals(dataModel.getNparModel().getSelectedAlgorithm()))
            {
                // Synchronize data model selection with combo box.
                dataModel.getNparModel().setSelectedAlgorithm(algorithm);
                dataModel.fireDataModelChange(DataModelChangeType.NPAR_CHANGE_SELECTED);
            }
        }
    }
}
