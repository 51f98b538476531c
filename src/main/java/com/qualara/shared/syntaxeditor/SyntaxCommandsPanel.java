/*
 * Keeps a navigation list of the commands found in a syntax text pane and links it both ways to
 * the editor through the shared SyntaxMasterPanel. populateListBox walks the pane's line views,
 * pairs block start and end lines into CommandInfo entries, and attaches any line errors met along
 * the way. Picking a row scrolls the editor to that command's start line, and
 * scrollToCommandAtLineNum does the reverse. The mIgnoreSelection flag stops that reverse path
 * from feeding back into the editor. Double-click, the popup menu and Ctrl/Cmd+E move selection or
 * focus into the editor pane.
 */
package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.resources.SyntaxEditorResUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SyntaxCommandsPanel extends JPanel {
	private MyList mListbox;

	private JPopupMenu mPopupMenu;
	private SyntaxMasterPanel mSyntaxMasterPanel;
	/**
	 * True only while scrollToCommandAtLineNum changes the selection in code, so the selection
	 * listener does not scroll the editor back to the command it is already showing.
	 */
	private boolean mIgnoreSelection = false;
	
	static final String IDS_HIDE_NAV_PANE = SyntaxEditorResUtil.getString("IDS_HIDE_NAV_PANE"); //$NON-NLS-1$
	static final String IDS_SELECT_COMMAND = SyntaxEditorResUtil.getString("IDS_SELECT_COMMAND"); //$NON-NLS-1$


	/**
	 * Builds the list over an empty model, routes user selection changes to processListSelection,
	 * and installs the error-aware renderer; the model stays empty until populateListBox runs.
	 */
	SyntaxCommandsPanel(SyntaxMasterPanel masterPanel) {
		super();
		setLayout(new BorderLayout());
		mSyntaxMasterPanel = masterPanel;
		mListbox = new MyList(new SyntaxCommandListModel());

		// A zero minimum size lets an enclosing layout shrink this pane to nothing instead of
		// stopping at the list's preferred width.
		this.setMinimumSize(new Dimension(0,0));

		mListbox.getSelectionModel().addListSelectionListener(
					new ListSelectionListener () {
						public void valueChanged(ListSelectionEvent e) {
							if (mIgnoreSelection == false) {
								int selectedIndex = mListbox.getSelectedIndex();
								if (selectedIndex >= 0) {
									CommandInfo selectedCommandInfo = (CommandInfo)((mListbox.getModel()).getElementAt(selectedIndex));
									if (selectedCommandInfo != null) {
										processListSelection(selectedCommandInfo);
									}
								} else {
									// A negative index means the selection was cleared, which is
									// passed on as a scroll to line -1.
									processListSelection(null);
								}

							}
						}
					});
		JScrollPane scrollPane = new JScrollPane (mListbox);
		this.add(scrollPane, BorderLayout.CENTER);
		
		mListbox.setCellRenderer(new MyListCellRenderer ());
	}

	/**
	 * Scrolls the syntax pane to the start line of the given command, or to -1 if none.
	 * @param infoCommand
	 */
	private void processListSelection(CommandInfo infoCommand) {
		int lineOffset = (infoCommand != null) ? infoCommand.getStartLine() : -1;
		mSyntaxMasterPanel.scrollSyntaxPaneToLineNum(lineOffset);
	}
	
	private SyntaxCommandListModel getSyntaxCommandListModel() {
		return (SyntaxCommandListModel)mListbox.getModel();
	}


	/**
	 * Rebuilds the command list from the line views of the given pane.
	 * @param spssSyntaxTextPane
	 */
	void populateListBox(SpssSyntaxTextPane spssSyntaxTextPane) {
		int startLine = -1;
		String commandName = null;
		String commandID = null;
		int commandLevel = 0;
		ArrayList<CommandInfo> listCommandInfos = new ArrayList<CommandInfo>();
		SyntaxCommandListModel model = getSyntaxCommandListModel();
		// The old entries are cleared and reported removed before the new list is handed to the
		// model in one step at the end.
		model.removeAllElements();
		ArrayList<LineErrorInfo> listErrors = new ArrayList<LineErrorInfo>();;
		int count = spssSyntaxTextPane.getViewCount();
		for (int i = 0; i < count; i++) {
			ViewInterface view = spssSyntaxTextPane.getViewFromLine(i);
			//todo sometimes no viewinterface for line
			if (view != null) {
				LineErrorInfo lineErrors = view.getLineErrorInfo();
				// Errors gather from every line since the last closed command, including blank or
				// unmatched lines between commands, and go to the next command that closes.
				if (lineErrors != null && lineErrors.hasErrors()) {
					listErrors.add(lineErrors);
				}
		
				SyntaxHighlightDocument.LINE_TYPE lineType = view.getLineType();
				if (SyntaxHighlightDocument.isBlockStart(lineType)
						|| SyntaxHighlightDocument.isBlockSolo(lineType)) {
					startLine = i;
					commandName = view.getCommandName();
					commandID = view.getCommandID();
					commandLevel = view.getLevel();
				} 
	
				if (SyntaxHighlightDocument.isBlockEnd(lineType)
						|| SyntaxHighlightDocument.isBlockSolo(lineType)) {
					if (startLine != -1) {
						boolean bUnknownCommand = false;
						if (commandName == null) {
							// With no command name, the entry shows the start line's own text and
							// is flagged unknown, which the renderer paints grey.
							commandName = getUnknownText(spssSyntaxTextPane, spssSyntaxTextPane.getViewFromLine(startLine));
							bUnknownCommand = true;
						}
						
						CommandInfo commandInfo = new CommandInfo(commandName, startLine, i, bUnknownCommand, commandLevel);
						// Unknown commands never receive the gathered errors; those errors are
						// still dropped by the reset below, so they appear on no entry.
						if (!bUnknownCommand && listErrors.size() > 0) {
							commandInfo.addErrors(listErrors);
						}							
						listCommandInfos.add(commandInfo);	
						SyntaxCommand command = getSyntaxCommandMaster().findCommand(commandID);
						//this is a kludge to handle two or more arbitrary commands on the
						//same line.  For example /cluster.../proximities...
						//If this occurs, then we take the last end info and assign the last 
						//arbitrary command to span that last line.
						if (!SyntaxHighlightDocument.isBlockSolo(lineType) && command != null && command.isArbitrary()
							&& command.getEndRequired() == SyntaxXMLEnum.END_REQ_FLAG.Command) {
							commandName = getUnknownText(spssSyntaxTextPane, spssSyntaxTextPane.getViewFromLine(i));
							commandInfo = new CommandInfo(commandName, i, i, false, commandLevel);
							listCommandInfos.add(commandInfo);
						}

						startLine=-1;
						commandName = null;
						// A new list is needed rather than clear(), because addErrors keeps this
						// very list object inside the CommandInfo just built.
						listErrors = new ArrayList<LineErrorInfo>();
					}
				}
			}
		}
		// setList swaps in the new list and fires a change event, so the JList rereads size and
		// rows.
		model.setList(listCommandInfos);
		repaint();
	}

	private SyntaxCommandMaster getSyntaxCommandMaster() {
		return mSyntaxMasterPanel.getSyntaxHighlightDocument().getSyntaxCommandMaster();
	}


	/**
	 * Returns the text of the given view, shortened to 20 characters plus "...",
	 * or the "unknown command" text if the view has no text.
	 * @param pane
	 * @param view
	 * @return
	 */
	private String getUnknownText(SpssSyntaxTextPane pane, ViewInterface view) {
		// Falls back to the resource text only when the document returns null. A 25-character line
		// becomes its first 20 characters plus "...", and a 12-character line is shown whole.
		String unknownCommand = SyntaxEditorResUtil.getString("IDS_UNKNOWD_COMMAND"); //$NON-NLS-1$
		String fullUnknownCommand = pane.getSyntaxHighlightDocument().getText(view.getStartOffset(), view.getEndOffset()-view.getStartOffset());
		if (fullUnknownCommand != null) {
			if (fullUnknownCommand.length() > 20) {
				unknownCommand = fullUnknownCommand.substring(0, 20) + "..."; //$NON-NLS-1$
			} else {
				unknownCommand = fullUnknownCommand;
			}
		}
		return unknownCommand;
	}

	void takeFocus() {
		//TODO maybe we only set focus if they right click?
		mListbox.requestFocusInWindow();
	}

	/**
	 * 
	 * @param lineNum
	 */
	void scrollToCommandAtLineNum(int lineNum) {
		mListbox.scrollToCommandAtLineNum(lineNum);
	}

	/**
	 * Lets the default renderer set text and selection colours first, then overrides the
	 * foreground: red when the command has errors, otherwise light grey when it is unknown. Errors
	 * win over unknown.
	 */
	class MyListCellRenderer extends DefaultListCellRenderer {

		@Override
		public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);      
			CommandInfo commandInfo = getSyntaxCommandListModel().getCommandInfos().get(index);
			if (commandInfo != null) {
				if (commandInfo.hasErrors()) {
					this.setForeground(Color.RED);
				} else if (commandInfo.isUnknown()) {
					this.setForeground(Color.LIGHT_GRAY);
				}
			}
			return this;        
		}
	} 

	
	/**
	 * Replaces the list's own mouse and key handling so double-click, right-click and Ctrl/Cmd+E
	 * act on the editor, and supplies per-row error tooltips.
	 */
	private class MyList extends JList {
		MyList(SyntaxCommandListModel model) {
			super(model);
		}
		
		/* (non-Javadoc)
		 * @see javax.swing.JList#processMouseEvent(java.awt.event.MouseEvent)
		 */
		@Override
		protected void processMouseEvent(MouseEvent e) {
			// The popup is kept in mPopupMenu so the action listener can hide and release it after
			// a choice.
			if (SwingUtilities.isRightMouseButton(e)) {
				int lineNum = mSyntaxMasterPanel.getLineNumberFromPos(e.getPoint());
				mPopupMenu = createPopupForLineNum(lineNum);
				mPopupMenu.show(e.getComponent(), e.getX(), e.getY());
			} else {
				// Double-click events are consumed and never reach the list's own handler;
				// selection comes from the earlier single click, which does go through super.
				if (e.getClickCount() >= 2) {
					e.consume();
					if (e.getID()== MouseEvent.MOUSE_PRESSED || e.getID() == MouseEvent.MOUSE_RELEASED) {
						selectCommand();
					}
				} else {
					super.processMouseEvent(e);
				}
			}
		}

		/**
		 * Selects the lines of the selected command in the syntax pane and gives it focus.
		 */
		private void selectCommand() {
			// Selects the whole start-to-end line range in the editor and moves focus there, so
			// typing then acts on that command.
			int selectedIndex = mListbox.getSelectedIndex();
			if (selectedIndex >= 0) {
				CommandInfo selectedCommandInfo = (CommandInfo)((mListbox.getModel()).getElementAt(selectedIndex));
				if (selectedCommandInfo != null) {
					int startLine = (selectedCommandInfo != null) ? selectedCommandInfo.getStartLine() : -1;
					int endLine = (selectedCommandInfo != null) ? selectedCommandInfo.getEndLine() : -1;
					if (startLine != -1 && endLine != -1) {
						mSyntaxMasterPanel.getSpssSyntaxTextPane().selectLines(startLine, endLine);
						mSyntaxMasterPanel.getSpssSyntaxTextPane().requestFocusInWindow();
					}
				}
			}
		}

		@Override
		public String getToolTipText(MouseEvent e) {
			// Joins the error messages of every error line attached to the row under the mouse
			// into one HTML string.
			int index = locationToIndex(e.getPoint());
			StringBuffer sb = new StringBuffer("<html>");
			boolean bErrors = false;
			if (index >= 0) {
				CommandInfo commandInfo = (CommandInfo)getSyntaxCommandListModel().getElementAt(index);
				if (commandInfo != null) {
					ArrayList<LineErrorInfo> listLineErrors = commandInfo.getErrorList();
					boolean bFirst = true;
					for (LineErrorInfo lineErrorInfo : listLineErrors) {
						ArrayList<LineErrorInfo.ErrorDetail> errorDetails = lineErrorInfo.getErrorDetails();
							if (bFirst == false) {
								sb.append("<BR>");
							}
						for (LineErrorInfo.ErrorDetail errorDetail : errorDetails) {
							sb.append(errorDetail.getErrorMsg());
							bErrors = true;
						}

							if (bFirst == false) {
								sb.append("</BR>");
							}
						bFirst = false;
					}
				}
			}
			sb.append("</html>");
			// A null result means the list shows no tooltip for rows without error messages.
			return bErrors ? sb.toString() : null;
		}
		
		/**
		 * 
		 * @param lineNum
		 * @return
		 */
		private JPopupMenu createPopupForLineNum(int lineNum) {
			JPopupMenu popup = new JPopupMenu();
			PopUpMenuActionListener popUpMenuActionListener = new PopUpMenuActionListener();
			//--
			JMenuItem menuItem = new JMenuItem(IDS_SELECT_COMMAND);
			menuItem.addActionListener(popUpMenuActionListener);
			// The select item is disabled when no row is selected, since selectCommand would then
			// do nothing.
			boolean bEnabled = (mListbox.getSelectedIndex() != -1);
			menuItem.setEnabled(bEnabled);
			menuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
			popup.add(menuItem);

			//--
			menuItem = new JMenuItem(IDS_HIDE_NAV_PANE);
			menuItem.addActionListener(popUpMenuActionListener);
			menuItem.setEnabled(true);
			menuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
			popup.add(menuItem);

			popup.setBorder(new BevelBorder(BevelBorder.RAISED));

			return popup;
		}

		/**
		 * Selects and scrolls to every command whose line range contains the given line.
		 * @param lineNum
		 */
		void scrollToCommandAtLineNum(int lineNum) {
			// Checks each entry's inclusive start–end range. When nested commands both contain the
			// line, each match is selected in turn and the last one in list order stays selected.
			for (int i = 0; i < getSyntaxCommandListModel().getSize(); i++) {
				CommandInfo commandInfo = (CommandInfo)getSyntaxCommandListModel().getElementAt(i);
				if (lineNum >= commandInfo.getStartLine() && lineNum <= commandInfo.getEndLine()) {
					ensureIndexIsVisible(i);
					// Suppresses the listener only around this setSelectedIndex call, so the
					// editor that asked for this scroll is not moved again.
					mIgnoreSelection = true;
					mListbox.setSelectedIndex(i);
					Rectangle rectVisible = mListbox.getVisibleRect();
					Rectangle rectCommand = mListbox.getCellBounds(i, i);
					// Pads the scroll so the row is not pinned to an edge. With a 200-pixel view
					// and 20-pixel rows, vCount is 10 and vOffset is 50. A row above or within 20
					// pixels of the top is targeted 50 pixels higher, and one near the bottom 150
					// pixels lower.
					int vCount = rectVisible.height / rectCommand.height;
					int vOffset = rectCommand.height * vCount / 4;
					if (rectVisible.y  > rectCommand.y - 20) {
						rectCommand.y -= vOffset;
					} else if (rectVisible.getMaxY() < rectCommand.getMaxY() + 20) {
						rectCommand.y += vOffset * 3; //top of the command under the viewable bottom part
					}
					mListbox.scrollRectToVisible(rectCommand);

					mIgnoreSelection = false;
				}
			}
		}

		@Override
		protected void processKeyEvent(KeyEvent e) {
			// Any Ctrl or Cmd key press without Alt is kept from the list; only E acts, moving
			// focus back to the editor pane.
			if (e.getID() == KeyEvent.KEY_PRESSED && (e.isControlDown() || e.isMetaDown()) && !e.isAltDown()) {
				int keyCode = e.getKeyCode();
				switch (keyCode) {
					case KeyEvent.VK_E: {
						mSyntaxMasterPanel.getSpssSyntaxTextPane().requestFocusInWindow();
						break;
					}
				}
			} else {
				super.processKeyEvent(e);
			}
		}

		
	}
	
	class PopUpMenuActionListener implements ActionListener {
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			// Menu items were created without an explicit action command, so Swing reports their
			// label text here, which is matched against the same two strings.
			if (e.getActionCommand().equals(IDS_SELECT_COMMAND)) {
				mListbox.selectCommand();
			} else if (e.getActionCommand().equals(IDS_HIDE_NAV_PANE)) {
				mSyntaxMasterPanel.setNavigationPaneVisible(false);
			}
			SyntaxCommandsPanel.this.repaint();
			// Hides the popup and drops the reference; a new popup is built on every right-click.
			mPopupMenu.setVisible(false);
			mPopupMenu = null;
		}
	};
	
	/**
	 * One list row: an inclusive line range in the editor, an unknown flag and the errors gathered
	 * for it. toString supplies the text the default renderer draws, built by
	 * TextHelper.indentBasedOnLevel from the command name and level.
	 */
	private static class CommandInfo  {
		String displayText = ""; //$NON-NLS-1$
		int startLine = -1;
		int endLine = -1;
		boolean isUnknown = false;
		private int level;
		ArrayList<LineErrorInfo> mListLineErrors = new ArrayList<LineErrorInfo>();

		CommandInfo(String command, int startLine, int endLine, boolean bUnknown, int level) {
				displayText = TextHelper.indentBasedOnLevel(command, level, 4);
				this.startLine = startLine;
				this.endLine = endLine;
				this.isUnknown = bUnknown;
				this.level = level;
		}

		/**
		 * @return the mListLineErrors
		 */
		ArrayList<LineErrorInfo> getErrorList() {
			
			return mListLineErrors;
		}

		/**
		 * @return the level
		 */
		int getLevel() {
			return level;
		}

		/**
		 * @return the startLine
		 */
		int getStartLine() {
			return startLine;
		}

		/**
		 * @return the endLine
		 */
		int getEndLine() {
			return endLine;
		}

		boolean containsLineNum(Integer lineNum) {
			return (lineNum >= startLine && lineNum <= endLine);
		}

		void addError(LineErrorInfo lineErrorInfo) {
			mListLineErrors.add(lineErrorInfo);
		}

		void addErrors(ArrayList<LineErrorInfo> listErrors) {
			// Stores the caller's list itself rather than a copy, so later changes to that list
			// would show here.
			mListLineErrors = listErrors;
		}

		boolean hasErrors() {
			return mListLineErrors.size() > 0;
		}

		@Override
		public String toString() {
			return displayText;
		}

		void clearErrors() {
			mListLineErrors.clear();
		}
		
		boolean isUnknown() {
			return isUnknown;
		}
	}

	
	/**
	 * List model backed by a replaceable ArrayList of CommandInfo. Renderer and tooltip code read
	 * rows by index from getCommandInfos or getElementAt.
	 */
	private static class SyntaxCommandListModel  extends AbstractListModel {
		
		SyntaxCommandListModel() {
			super();
		}

		ArrayList<CommandInfo> list = new  ArrayList<CommandInfo> ();

		/**
		 * @param list the list to set
		 */
		void setList(ArrayList<CommandInfo> list) {
			this.list = list;
			fireContentsChanged(this, 0, getSize());
		}

		void removeAllElements() {
			int size = list.size();
			int removeIndex = size - 1;
			list.clear();
			// The removal event fires only when there was at least one element; an empty list
			// fires nothing.
			if (removeIndex >= 0) {
				fireIntervalRemoved(this, 0, removeIndex);
			}
		}

		/* (non-Javadoc)
		 * @see javax.swing.ListModel#getSize()
		 */
		public int getSize() {
			return list.size();
		}

		/* (non-Javadoc)
		 * @see javax.swing.ListModel#getElementAt(int)
		 */
		public Object getElementAt(int index) {
			return list.get(index);
		}

		ArrayList<CommandInfo> getCommandInfos() {
			return list;
		}

		
	};
}
