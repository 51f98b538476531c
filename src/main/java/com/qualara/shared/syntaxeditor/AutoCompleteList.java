/*
 * A Swing list whose model is built once, in the constructor, from the level AutoCompleteInfo
 * derives, with candidates looked up in the panel's SyntaxCommandMaster. createModel puts
 * host-supplied user entries first, then the sorted candidates for that level, then sorted entries
 * from the parent level. Each row is wrapped in a ListInfo that records its level, so the renderer
 * can choose a colour and style per row. The list never keeps focus and reports clicks through
 * SelectionCallback. Prefix lookups and selection moves are called through AutoCompletePanel, and
 * they compare rows against the upper-cased typed text.
 */
package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.shared_objects.FontState;

import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

/**
 * List to populate commands, subcommands, keywords, etc and does sorting
 */
class AutoCompleteList extends JList {
  /**
   * Invoked on any mouse click in the list so the owner can apply the selected entry.
   */
  interface SelectionCallback {
    void processAutoCompleteSelection();
  }

  private AutoCompleteInfo mAutoCompleteInfo = null;
  SyntaxMasterPanel mSyntaxMasterPanel;
  private SelectionCallback mSelectionCallback;

  /**
   * As there is both commands, subcommands, and keywords in the global list
   * we keep track of which level each particular line in the model is for
   *
   */
  static class ListInfo {
    /**
     * The level stored here is what getFontState uses to style the row, so parent rows can look
     * different from the main candidates.
     */
    ListInfo(SyntaxBase syntaxBase, AUTO_COMPLETE_LEVEL autoCompleteLevel) {
      this.autoCompleteLevel = autoCompleteLevel;
      this.syntaxBase = syntaxBase;
    }

    AUTO_COMPLETE_LEVEL getAutoCompleteLevel() {
      return autoCompleteLevel;
    }

    String getText() {
        return syntaxBase.getDisplayText();
    }

    boolean isEqualRequired() {
        return syntaxBase.isEqualRequired();
    }

    AUTO_COMPLETE_LEVEL autoCompleteLevel;
    SyntaxBase syntaxBase;
  }
  
  /**
   * Maps a row's level to a style: command and subcommand each have their own, parameter and
   * global_param use the keyword style, and enum_keywod and global_param_enum use the values
   * style. Any other level, such as userDefined, returns null and keeps the default renderer look.
   */
  private FontState getFontState(ListInfo l) {
    FontState fontState = null;

    if (l.getAutoCompleteLevel() == AUTO_COMPLETE_LEVEL.command)
        fontState = mSyntaxMasterPanel.getCommandsFontState();
    else if (l.getAutoCompleteLevel() == AUTO_COMPLETE_LEVEL.subcommand)
        fontState = mSyntaxMasterPanel.getSubCommandFontState();

    if ((l.getAutoCompleteLevel() == AUTO_COMPLETE_LEVEL.parameter) ||
        (l.getAutoCompleteLevel() == AUTO_COMPLETE_LEVEL.global_param))
        fontState = mSyntaxMasterPanel.getKeywordFontState();
    else if ((l.getAutoCompleteLevel() == AUTO_COMPLETE_LEVEL.enum_keywod) ||
             (l.getAutoCompleteLevel() == AUTO_COMPLETE_LEVEL.global_param_enum))
        fontState = mSyntaxMasterPanel.getValuesFontState();

    return fontState;
  }

  class ListRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
        boolean cellHasFocus) {
      // The super call sets the selection colours and resets the font to the list's font, so each
      // row starts from plain styling before the overrides below. The text is then replaced with
      // the display text.
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

      if (value != null) {
        ListInfo l = (ListInfo) value;
        setText(l.getText());

        FontState fontState = getFontState(l);
        if (fontState != null) {
          setForeground(fontState.getColor());

          Font f = getFont();
          // BOLD and ITALIC are separate bits, so adding them gives the combined style when both
          // are set, and 0 gives plain.
          int fontFlags = 0;
          if (fontState.isBold())
            fontFlags += Font.BOLD;
          if (fontState.isItalic())
            fontFlags += Font.ITALIC;
          // Derived from the font the super call just reset, so bold or italic from a previous row
          // does not carry over.
          f = f.deriveFont(fontFlags);
          setFont(f);
        }
      }
      
      return this;
    }
  }

  AutoCompleteInfo getAutoCompleteInfo() {
    return mAutoCompleteInfo;
  }

  /**
   * Only swaps the context object; the model built in the constructor is not rebuilt, so the rows
   * still reflect the original level.
   */
  void setAutoCompleteInfo(AutoCompleteInfo autoCompleteInfo) {
    mAutoCompleteInfo = autoCompleteInfo;
  }

  AutoCompleteList(SyntaxMasterPanel l, AutoCompleteInfo autoCompleteInfo, SelectionCallback callback) {
    setCellRenderer(new ListRenderer());
    mAutoCompleteInfo = autoCompleteInfo;
    mSyntaxMasterPanel = l;
    mSelectionCallback = callback;

    // The model is built exactly once, from the level computed at construction time.
    setModel(createModel(autoCompleteInfo, autoCompleteInfo.getAutoCompleteLevel(), mSyntaxMasterPanel.getSyntaxHighlightDocument()));

    // The list cannot take focus, and if it ever gains focus it hands it straight back to the
    // component that lost it, so typing keeps going to the editor.
    setFocusable(false);
    addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        e.getOppositeComponent().requestFocusInWindow();
      }
    });
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // A click count of one or more commits, so a single click applies the selection.
        if (e.getClickCount() >= 1)
          mSelectionCallback.processAutoCompleteSelection();
      }
    });
  }

  private DefaultListModel createModel(AutoCompleteInfo ai, AUTO_COMPLETE_LEVEL autoCompleteLevel, SyntaxHighlightDocument shDoc) {
    DefaultListModel defaultListModel = new DefaultListModel();
    ArrayList listItems = new ArrayList();
    SyntaxCommandMaster syntaxCommandMaster = mSyntaxMasterPanel.getSyntaxCommandMaster();

    // Only one level's candidates are gathered. With the level from calculateLevel, subcommand
    // only arrives here after a subcommand was found, because otherwise it has already been turned
    // into global_param. Undefined and userDefined add nothing.
    if (autoCompleteLevel == AUTO_COMPLETE_LEVEL.enum_keywod)
      addEnums(ai, listItems, syntaxCommandMaster);
    else if (autoCompleteLevel == AUTO_COMPLETE_LEVEL.parameter)
      addParameters(ai, listItems, syntaxCommandMaster);
    else if ((autoCompleteLevel == AUTO_COMPLETE_LEVEL.subcommand) && ai.isFirstSubCommandFound())
      addSubCommands(ai, listItems, shDoc);
    else if (autoCompleteLevel == AUTO_COMPLETE_LEVEL.command)
      addCommands(listItems, shDoc);
    else if (autoCompleteLevel == AUTO_COMPLETE_LEVEL.global_param)
      addGlobalParameters(ai, listItems, shDoc);
    else if (autoCompleteLevel == AUTO_COMPLETE_LEVEL.global_param_enum)
      addGlobalParamEnums(ai, listItems, shDoc);

    // Sorting relies on the natural ordering of the SyntaxBase items. User entries are added to
    // the model separately and stay unsorted at the top.
    Collections.sort(listItems);
    
    addUserList(defaultListModel, autoCompleteLevel);
    
    Iterator i = listItems.iterator();
    while (i.hasNext()) {
      SyntaxBase syntaxBase = (SyntaxBase)i.next();
      // Every candidate row is tagged with the requested level.
      defaultListModel.add(defaultListModel.size(), new ListInfo(syntaxBase, autoCompleteLevel));
    }
    
    // Parent rows follow all candidate rows and are tagged with parentLevel, so they render in the
    // parent's style. For example, at global_param the command's subcommands are appended tagged
    // as subcommand.
    ArrayList parentItems = new ArrayList();
    AUTO_COMPLETE_LEVEL parentLevel = autoCompleteLevel;
    
    //If looking at VAR=* WEIGHT, add a selection for the WEIGHT command
    //If looking at FREQ=* ROWORDER, add subcommands, like DESCRIPTIVES
    if (autoCompleteLevel == AUTO_COMPLETE_LEVEL.enum_keywod) {
      // Without a subcommand ID, the enum level gets no parent rows.
      if (ai.getSubCommandID() != null) {
        // findSubCommand may find no match here; then no parent parameters are added.
        SyntaxSubCommand syntaxSubCommand = syntaxCommandMaster.findSubCommand(ai.getCommandID(), ai.getSubCommandID());
        if (syntaxSubCommand != null) {
          ArrayList<SyntaxParameter> parameters = syntaxSubCommand.getParameters();
          for (SyntaxParameter parameter : parameters)
            parentItems.add(parameter);
        }
          
        // Set even when no subcommand was found; in that case parentItems is empty and the level
        // has no effect.
        parentLevel = AUTO_COMPLETE_LEVEL.parameter;
      }
    } else if (autoCompleteLevel == AUTO_COMPLETE_LEVEL.global_param) {
      addSubCommands(ai, parentItems, shDoc);
      parentLevel = AUTO_COMPLETE_LEVEL.subcommand;
    } else if (autoCompleteLevel == AUTO_COMPLETE_LEVEL.global_param_enum) {
      addGlobalParameters(ai, parentItems, shDoc);
      parentLevel = AUTO_COMPLETE_LEVEL.parameter;
    }
    
    // Parent rows are sorted only among themselves and stay below every candidate row.
    Collections.sort(parentItems);
    
    i = parentItems.iterator();
    while (i.hasNext()) {
      SyntaxBase syntaxBase = (SyntaxBase)i.next();
      defaultListModel.add(defaultListModel.size(), new ListInfo(syntaxBase, parentLevel));
    }
    
    return defaultListModel;
  }
  
  /**
   * Asks the host, through the panel's callback, for extra entries for this level. Each string
   * becomes an AutoCompleteJustText row tagged userDefined. With no callback or a null result,
   * nothing is added.
   */
  private void addUserList(DefaultListModel defaultListModel, AUTO_COMPLETE_LEVEL autoCompleteLevel) {
    if (mSyntaxMasterPanel.getCallback() != null) {
      // notification 9 asks the host for extra user-defined entries
      Object userList = mSyntaxMasterPanel.getCallback().processNotification(9, autoCompleteLevel);
      if (userList != null) {
        // The host must return an ArrayList of String; any other type fails this cast.
        ArrayList<String> text = (ArrayList<String>)userList;
        if (text != null) {
          Iterator i = text.iterator();
          while (i.hasNext()) {
            String commandText = (String)i.next();
            AutoCompleteJustText tmp = new AutoCompleteJustText(commandText);
            defaultListModel.add(defaultListModel.size(), new ListInfo(tmp, AUTO_COMPLETE_LEVEL.userDefined));
          }
        }
      }
    }
  }

  /**
   * The enum values are the child parameters of the parameter found by command, subcommand and
   * parameter IDs. With no subcommand ID, or no matching parameter, nothing is added.
   */
  private void addEnums(AutoCompleteInfo ai, ArrayList listItems, SyntaxCommandMaster syntaxCommandMaster) {
    if (ai.getSubCommandID() != null) {
      SyntaxParameter syntaxParameter = syntaxCommandMaster.findParameter(ai.getCommandID(), ai.getSubCommandID(), ai.getParameterID());
      if (syntaxParameter != null) {
        ArrayList<SyntaxParameter> enums = syntaxParameter.getParameters();
        Iterator i = enums.iterator();
        while (i.hasNext())
          listItems.add(i.next());
      }
    }
  }

  private void addGlobalParameters(AutoCompleteInfo ai, ArrayList listItems, SyntaxHighlightDocument shDoc) {
    // The command's global subcommand holds its command-wide parameters; if it has none, nothing
    // is added.
    SyntaxSubCommand syntaxSubCommand = mSyntaxMasterPanel.getSyntaxCommandMaster().getGlobalSubCommand(ai.getCommandID());
    if (syntaxSubCommand != null) {
      ArrayList<SyntaxParameter> parameters = syntaxSubCommand.getParameters();
      Iterator i = parameters.iterator();
      while (i.hasNext()) {
        listItems.add(i.next());
      }
    }
  }

  //For global parameters with enums, the entire context is needed
  private void addGlobalParamEnums(AutoCompleteInfo ai, ArrayList listItems, SyntaxHighlightDocument shDoc) {
    // Needs both the command ID and the parameter ID, and may return null, in which case nothing
    // is added.
    ArrayList parameters = mSyntaxMasterPanel.getSyntaxCommandMaster().getGlobalParamEnums(ai.getCommandID(), ai.getParameterID());
    if (parameters != null) {
      Iterator i = parameters.iterator();
      while (i.hasNext()) {
        listItems.add(i.next());
      }
    }
  }

  private void addCommands(ArrayList listItems, SyntaxHighlightDocument shDoc) {
    ArrayList<SyntaxCommand> commandList = mSyntaxMasterPanel.getSyntaxCommandMaster().getSyntaxCommands();
    Iterator i = commandList.iterator();
    while (i.hasNext()) {
      SyntaxCommand syntaxCommand = (SyntaxCommand)i.next();
      // Commands whose isSupported is false are left out of the list.
      if (syntaxCommand.isSupported())
        listItems.add(syntaxCommand);
    }
  }

  private void addParameters(AutoCompleteInfo ai, ArrayList listItems, SyntaxCommandMaster syntaxCommandMaster) {
    // If the subcommand is not found, nothing is added.
    SyntaxSubCommand syntaxSubCommand = syntaxCommandMaster.findSubCommand(ai.getCommandID(), ai.getSubCommandID());
    if (syntaxSubCommand != null) {
      ArrayList<SyntaxParameter> parameters = syntaxSubCommand.getParameters();
      Iterator i = parameters.iterator();
      while (i.hasNext()) {
        listItems.add(i.next());
      }
    }    
  }

  private void addSubCommands(AutoCompleteInfo ai, ArrayList listItems, SyntaxHighlightDocument shDoc) {
    // An unknown command ID adds no subcommands.
    SyntaxCommand syntaxCommand = mSyntaxMasterPanel.getSyntaxCommandMaster().findCommand(ai.getCommandID());
    if (syntaxCommand != null) {
      ArrayList<SyntaxSubCommand> subCommands = syntaxCommand.getSubCommands();
      Iterator i = subCommands.iterator();
      while (i.hasNext()) {
        listItems.add(i.next());
      }
    }
  }

  /**
   * True only when exactly one row starts with the upper-cased text and that row equals it. For
   * example, "keep" against only "KEEP" gives true, but "KEE" gives false, and "KEEP" with both
   * "KEEP" and "KEEPALL" gives false because there are two matches.
   */
  boolean isSingleMatchingMatch(String text) {
    boolean result = false;

    ArrayList<Integer> matches = indexesOfNamesStartingWith(text);
    int index = -1;
    if ((matches != null) && (matches.size() == 1))
      index = matches.get(0).intValue();

    if (index != -1) {
      String currentString = ((ListInfo)getModel().getElementAt(index)).getText();
      result = currentString.equals(text.toUpperCase());
    }

    return result;
  }

  /**
   * Only the typed text is upper-cased, so rows match only if their display text is already upper
   * case. Null text gives an empty list, and indexes come back in model order.
   */
  ArrayList<Integer> indexesOfNamesStartingWith(String text) {
    ArrayList<Integer> indexes = new ArrayList<Integer>();

    if (text == null)
      return indexes;

    ListModel model = getModel();

    for (int index = 0; index < model.getSize(); index++) {
      if (((ListInfo)model.getElementAt(index)).getText().startsWith(text.toUpperCase())) {
        indexes.add(Integer.valueOf(index));
      }
    }

    return indexes;
  }

  /**
   * Returns the first match in model order, or -1 if none. Since user entries come first, they win
   * over command entries that share the prefix.
   */
  int indexOfNameStartingWith(String text) {
    ArrayList<Integer> matches = indexesOfNamesStartingWith(text);
    return ((matches != null) && (matches.size() > 0)) ? matches.get(0).intValue() : -1;
  }

  /**
   * At row 0 the selection stays at 0. With no selection the index is -1, so setSelectedIndex(-1)
   * leaves nothing selected.
   */
  void moveSelectionUp() {
    int index = getSelectedIndex();

    if (index - 1 >= 0)
      index -= 1;

    setSelectedIndex(index);
    ensureIndexIsVisible(index);
  }

  /**
   * From no selection (-1) this moves to row 0; at the last row it stays put.
   */
  void moveSelectionDown() {
    int index = getSelectedIndex();
    index += 1;
    
    if (index >= getModel().getSize())
      index = index - 1;

    setSelectedIndex(index);
    ensureIndexIsVisible(index);
  }

  /**
   * Moves down by one viewport of rows from max(index, 0). For example, index 3 with 10 visible
   * rows selects 13.
   */
  void moveSelectionPageDown() {
    int index = getSelectedIndex();
    index = (index <= 0) ? 0 : index;
    int numVisibleRows = getNumVisibleRows();
    index += numVisibleRows;
    setSelectedIndex(index);

    ensureIndexIsVisible(index);
  }

  /**
   * Moves up by one viewport, floored at 0. For example, index 15 with 10 rows gives 5, and index
   * 4 gives 0.
   */
  void moveSelectionPageUp() {
    int index = getSelectedIndex();
    index = (index <= 0) ? 0 : index;
    int numVisibleRows = getNumVisibleRows();
    index -= numVisibleRows;
    index = (index <= 0) ? 0 : index;

    setSelectedIndex(index);

    ensureIndexIsVisible(index);
  }

  void moveSelectionHome() {
    if (getModel().getSize()>0) {
      setSelectedIndex(0);
      ensureIndexIsVisible(0);
    }
  }

  void moveSelectionEnd() {
    if (getModel().getSize()>0) {
      setSelectedIndex(getModel().getSize() - 1);
      ensureIndexIsVisible(getModel().getSize() - 1);
    }
  }

  /**
   * Divides the parent's height (normally the scroll pane viewport) by the row height. For
   * example, 110 / 16 gives 6 rows. Returns -1 for an empty list and 1 with no parent.
   */
  int getNumVisibleRows() {
    int result = -1;
    int rowHeight = getRowHeight();
    if (rowHeight>0) {
      int height = getParent()!=null?getParent().getHeight():rowHeight;
      result = height / rowHeight;
    }
      
    return result;
  }

  /**
   * Uses the first cell's height as the height of every row, and returns -1 when the model is
   * empty.
   */
  int getRowHeight() {
    int height = -1;
    
    if (getModel().getSize()>0) {
      height = (int) getCellBounds(0, 0).getHeight();
    }
    
    return height;
  }

  void scrollToVisible(String text) {
    // Math.max makes the index at least 0, so when nothing matches the first row is selected.
    int index = Math.max(0, indexOfNameStartingWith(text));

    if (index != -1) {
      setSelectedIndex(index);

      Rectangle selectedRect = getCellBounds(index, index);
      int rowHeight = (selectedRect != null) ? ((int)selectedRect.getHeight()) : 1;
      int height = getParent()!=null?getParent().getHeight():rowHeight;
      // visibleIndex is the last row of a viewport-sized page starting at the match. For example,
      // index 4, height 110 and row height 16 give 4 + 6 - 1 = 9. Ensuring that row is visible
      // scrolls so the match sits near the top.
      int visibleIndex = index + (height/rowHeight) - 1;
      visibleIndex = Math.max(0, visibleIndex);

      if (selectedRect != null)
        scrollRectToVisible(selectedRect);
      ensureIndexIsVisible(visibleIndex);
    }
  }

  /**
   * Returns null when no row is selected.
   */
  String getSelectedText() {
    String text = null;
    Object listObject = getSelectedValue();
    if (listObject != null)
      text = ((ListInfo)listObject).getText();

    return text;
  }
}
