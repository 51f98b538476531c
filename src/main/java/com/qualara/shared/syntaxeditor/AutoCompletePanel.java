/*
 * Wraps an AutoCompleteList in a scroll pane inside a raised bevel panel, sized to show at most
 * NUM_ROWS rows. It selects the row matching the partial text when created and again whenever the
 * context is replaced. Almost every other method forwards to the list, so the editor can drive
 * keyboard navigation and read the selection through this one object.
 */
package com.qualara.shared.syntaxeditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

class AutoCompletePanel extends JPanel {
  AutoCompleteList mAutoCompleteList;
  JScrollPane mScrollPane;

  AutoCompletePanel(SyntaxMasterPanel l, AutoCompleteInfo autoCompleteInfo, AutoCompleteList.SelectionCallback callback) {
    mAutoCompleteList = new AutoCompleteList(l, autoCompleteInfo, callback);
    
    setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    mAutoCompleteList.setBackground(new Color(208, 230, 244));
    mScrollPane = new JScrollPane(mAutoCompleteList);
    // Sizing reads the list's model, which the list constructor has already built.
    setupSize();
    // Preselects the first row starting with the text already typed.
    scrollToVisible(autoCompleteInfo.getPartialText());

    setLayout(new BorderLayout());
    add(mScrollPane, BorderLayout.CENTER);
  }
  
  private void setupSize() {
    // Because the row height below is floored at 10, the computed height always replaces this
    // default. For example, 25 items with 16-pixel rows give 16 * 11 = 176, plus 5 for padding, at
    // a fixed width of 200. An empty list gives 0 + 5.
    int listItemHeight = 210;
    int rowHeight = Math.max(10, mAutoCompleteList.getRowHeight());
    int numListItems = mAutoCompleteList.getModel().getSize();
    
    if (rowHeight>0)
      listItemHeight = rowHeight * Math.min(numListItems, NUM_ROWS);
      
    Dimension d = new Dimension(200, listItemHeight + 5);    
    mScrollPane.setPreferredSize(d);
  }

  Component getListControl() {
    return mAutoCompleteList;
  }

  void scrollToVisible(String text) {
    mAutoCompleteList.scrollToVisible(text);
  }

  int indexOfNameStartingWith(String text) {
    return mAutoCompleteList.indexOfNameStartingWith(text);
  }

  /**
   * Does nothing; Enter handling is not done here.
   */
  void doEnter() {
  }

  void moveSelectionUp() {
    mAutoCompleteList.moveSelectionUp();
  }

  void moveSelectionDown() {
    mAutoCompleteList.moveSelectionDown();
  }

  void moveSelectionPageUp() {
    mAutoCompleteList.moveSelectionPageUp();
  }

  void moveSelectionPageDown() {
    mAutoCompleteList.moveSelectionPageDown();
  }

  void moveSelectionHome() {
    mAutoCompleteList.moveSelectionHome();
  }

  void moveSelectionEnd() {
    mAutoCompleteList.moveSelectionEnd();
  }

  String getSelectedText() {
    return mAutoCompleteList.getSelectedText();
  }

  int getStartDocOffset() {
    return mAutoCompleteList.getAutoCompleteInfo().getStartDocOffset();
  }

  AutoCompleteInfo getAutoCompleteInfo() {
    return mAutoCompleteList.getAutoCompleteInfo();
  }

  /**
   * Only the context is swapped and the matching row is reselected; the list's rows stay those
   * built at construction.
   */
  void setAutoCompleteInfo(AutoCompleteInfo autoCompleteInfo) {
    mAutoCompleteList.setAutoCompleteInfo(autoCompleteInfo);
    scrollToVisible(autoCompleteInfo.getPartialText());
  }

  /**
   * False when nothing is selected; AutoCompleteJustText rows always report false.
   */
  boolean isEqualRequiredForSelectedObject() {
    boolean result = false;
    
    AutoCompleteList.ListInfo listInfo = (AutoCompleteList.ListInfo)mAutoCompleteList.getSelectedValue();
    if (listInfo != null)
      result = listInfo.isEqualRequired();
  
    return result;
  }

  int getNumItemsInList() {
    return (mAutoCompleteList != null) ? mAutoCompleteList.getModel().getSize() : 0;
  }

  boolean isSingleMatchingMatch(String text) {
    return (mAutoCompleteList != null) ? mAutoCompleteList.isSingleMatchingMatch(text) : false;
  }
  
  /**
   * Maximum number of rows the popup is sized to show before scrolling.
   */
  static final int NUM_ROWS = 11;
}
