/*
 * Provides a "K:" spinner that edits K in the k-nearest-neighbour model of the first view's data
 * model. Values run from 1 to the number of available neighbours and wrap around at both ends.
 * Typed text is checked on each key release and on focus gain, and the field turns red when the
 * text is not an integer in range. Enter on invalid text opens an error dialog naming the bounds;
 * on focus loss, invalid text is replaced by the current value and committed. Each committed value
 * that differs from the current K is written to the model, and the UI component is told of a K
 * change. createComponent must run first, since it sets every field that the listeners use.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.implementation.SwingInteraction;
import com.qualara.vis.implementation.swingControllers.SwingController;
import com.qualara.vis.modelviewer.component.ModelViewerOptionPane;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ModelViewerSwingUtils;
import com.qualara.vis.modelviewer.view.View;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@Copyright
public class ChangeNeighborInteraction implements SwingInteraction, ChangeListener, KeyListener {
  private static final Color DENY_VALUE = Color.RED;
  /**
   * The look and feel's normal background for formatted text fields, read once when the class
   * loads; it is used to clear the red marking.
   */
  private static final Color ACCEPT_VALUE = UIManager
          .getColor("FormattedTextField.background"); //$NON-NLS-1$
  private JSpinner spinner = null;
  private ModelViewerUIComponentImpl uiComponent;
  private DataModel dataModel;

  /**
   * Sets uiComponent, dataModel and spinner, which every listener method below relies on.
   */
  public JComponent createComponent(VisualizationComponent vizcomp, Locale currentLocale) {
    uiComponent = ModelViewerSwingUtils.findModelViewerUIComponent(vizcomp.getJComponent());
    dataModel = getModel(uiComponent.getViewSwitcher().getViews());
    spinner = new JSpinner();

    // These parameters must be set up before the initSpinner method.
    int currentK = this.dataModel.getKnnDataModel().getK();
    int availableCaseNumber = this.dataModel.getKnnDataModel().getNeighborsNumber();
    // SpinnerNumberModel rejects a start value outside its bounds with IllegalArgumentException,
    // so K must already lie between 1 and the neighbour count; with 10 neighbours, K = 3 gives a
    // spinner from 1 to 10 starting at 3.
    LoopSpinnerNumberModel spinnerModel = new LoopSpinnerNumberModel(currentK, 1, availableCaseNumber, 1);
    spinner.setModel(spinnerModel);

    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    JLabel kvLabel = new JLabel("K: "); // NON-NLS
    kvLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    kvLabel.setOpaque(true);
    kvLabel.setBackground(Color.WHITE);
    kvLabel.setForeground(Color.BLACK);
    panel.add(kvLabel);
    panel.add(spinner);
    panel.setPreferredSize(new Dimension(80, 25));

    // setModel may replace the default editor, so listeners are attached to the editor's text
    // field only after the model is in place.
    initSpinner();
    return panel;
  }

  /**
   * Only the first view is used; an empty list throws IndexOutOfBoundsException.
   */
  private DataModel getModel(List<View> view) {
    DataModel dataModel = view.get(0).getDataModel();

    return dataModel;
  }

  private void initSpinner() {
    JSpinner.DefaultEditor dfe = (JSpinner.DefaultEditor) spinner.getEditor();
    JFormattedTextField ftf = (dfe).getTextField();
    // PERSIST keeps invalid text when focus leaves rather than reverting it, so the focusLost
    // handler below decides what happens to it.
    ftf.setFocusLostBehavior(JFormattedTextField.PERSIST);
    ftf.addKeyListener(this);
    spinner.addChangeListener(this);
    ftf.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        JFormattedTextField ftf = ((JSpinner.DefaultEditor) (spinner.getEditor())).getTextField();
        ftf.setBackground(ACCEPT_VALUE);
        // With a range of 1 to 10 and current value 3, typed "15" is replaced by "3" before the
        // commit.
        if (!inputIsValid()) {
          ftf.setText(((Integer) spinner.getModel().getValue()).toString());
        }
        // Committing pushes the text into the spinner model, which fires stateChanged if the value
        // changed.
        try {
          ftf.commitEdit();
        } catch (ParseException pe) {
          ftf.setBackground(DENY_VALUE);
        }
      }

      public void focusGained(FocusEvent e) {
        checkInputValue();
      }
    });
  }

  private void showMessageDialog() {
    LoopSpinnerNumberModel snm = (LoopSpinnerNumberModel) spinner.getModel();
    Integer min = (Integer) snm.getMinimum();
    Integer max = (Integer) snm.getMaximum();
    String dialogMessage = ModelViewerInternationalization.getLocalizedMessage(
        "changeKInvalidValue", new Object[]{min, max},
        this.uiComponent.getLocale());
    String dialogTitle = ModelViewerInternationalization.getLocalizedMessage(
        "changeKErrorDialogTitle", this.uiComponent.getLocale());
    ModelViewerOptionPane.showMessageDialog(spinner, dialogMessage, dialogTitle,
        JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Enter with invalid text only shows the dialog; the red marking comes from keyReleased.
   */
  public void keyTyped(KeyEvent e) {
    if ((e.getKeyChar() == '\n') && (!inputIsValid())) {
      showMessageDialog();
    }
  }

  public void keyPressed(KeyEvent e) {
  }

  /**
   * By key release the field text already holds the keystroke, so validation sees the new text.
   */
  public void keyReleased(KeyEvent e) {
    checkInputValue();
  }

  @SuppressWarnings({"unchecked"})
  public void stateChanged(ChangeEvent ce) {
    Integer newValue = (Integer) spinner.getValue();
    // The model is written and the UI component notified only when the value really differs, which
    // avoids redundant K-change updates.
    if (newValue != this.dataModel.getKnnDataModel().getK()) {
      dataModel.getKnnDataModel().setK(newValue);
      uiComponent.dataModelChanged(DataModelChangeType.K);
    }
  }

  /**
   * parseInt rejects "12a" or "1,000" through the catch; with a minimum of 1, "0" fails the range
   * check and returns false.
   */
  private boolean inputIsValid() {
    JFormattedTextField ftf = ((JSpinner.DefaultEditor) (spinner.getEditor())).getTextField();
    LoopSpinnerNumberModel snm = (LoopSpinnerNumberModel) spinner.getModel();
    // It can guard against non-integers and values outside of the allowed range.
    Integer result = null;
    try {
      result = Integer.parseInt(ftf.getText());
      if ((((Comparable) snm.getMaximum()).compareTo(result) < 0)
              || (((Comparable) snm.getMinimum()).compareTo(result) > 0)) {
        return false;
      }
    } catch (Exception ex) {
      return false;
    }
    return true;
  }

  private void checkInputValue() {
    JFormattedTextField ftf = ((JSpinner.DefaultEditor) (spinner.getEditor())).getTextField();
    if (inputIsValid()) {
      ftf.setBackground(ACCEPT_VALUE);
    } else {
      ftf.setBackground(DENY_VALUE);
    }
  }

  public SwingController.LayoutStrategyType getLayoutStrategy() {
    return SwingController.LayoutStrategyType.defaultSetting;
  }

  /**
   * Wraps at both ends: with a range of 1 to 5, the next value after 5 is 1 and the previous value
   * before 1 is 5.
   */
  public static class LoopSpinnerNumberModel extends SpinnerNumberModel {
    public LoopSpinnerNumberModel(int aValue, int aMinimum, int aMaximum, int aStepSize) {
      super(aValue, aMinimum, aMaximum, aStepSize);
    }

    public Object getNextValue() {
      // A value above the maximum is returned unchanged instead of stepping.
      int compareResult = ((Comparable) getMaximum()).compareTo(getValue());
      if (compareResult == 0) {
        return getMinimum();
      } else if (compareResult > 0) {
        return super.getNextValue();
      } else {
        return getValue();
      }
    }

    /**
     * Returns the previous number in the sequence, or {@code maximum} if {@code value} has
     * already reached {@code minimum}.
     *
     * @return the previous number in the sequence, or {@code maximum} if {@code value} has
     *         already reached {@code minimum}
     */
    public Object getPreviousValue() {
      // A value below the minimum is returned unchanged instead of stepping.
      int compareResult = ((Comparable) getMinimum()).compareTo(getValue());
      if (compareResult == 0) {
        return getMaximum();
      } else if (compareResult < 0) {
        return super.getPreviousValue();
      } else {
        return getValue();
      }
    }
  }
}
