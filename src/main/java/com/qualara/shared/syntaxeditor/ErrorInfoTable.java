/*
 * Shows syntax errors in a read-only three-column table of line, command and information, with at
 * most fifty error rows followed by one warning row. Rows are appended one at a time by
 * addErrorRow and removed by clearAll. A right-click popup holds the copy and clear items a host
 * adds, and their enabled state is set from the selection and row count each time it opens.
 * Copying joins the selected rows' cells into text on the system clipboard, and custom renderers
 * shade alternate rows, wrap the information text and grow row heights and the command column
 * width to fit.
 */
package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.resources.SyntaxEditorResUtil;
import com.qualara.shared.syntaxeditor.shared_objects.ErrorInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Table containing syntax error information.
 */
public class ErrorInfoTable extends JTable
{
  static final int COLUMN_LINE = 0;
  static final int COLUMN_COMMAND = 1;
  static final int COLUMN_INFO = 2;
  
  /**
   * One owner shared by all tables; it does nothing when another program takes over the clipboard.
   */
  protected static ClipboardOwner mClipboardOwner = new MyClipboardOwner();
  
  /**
   * Error rows allowed before the overflow warning row is added.
   */
  private static final int MAX_ERROR_NUM = 50;
  private JPopupMenu mPopupMenu = new JPopupMenu();
  private JMenuItem mCopyItem;
  private JMenuItem mClearItem;

  /**
   * Constructor for ErrorInfoTable object.
   */
  ErrorInfoTable()
  {
    init();
  }


  void doSelectionInTable()
  {
    // Nothing happens on an empty table; otherwise the first row is selected if none is, so the
    // table does not take focus with no selection.
    if (getModel().getRowCount() > 0)
    {
      if (getSelectedRows().length == 0)
        setRowSelectionInterval(0, 0);

      requestFocusInWindow();

    }
  }


  /**
   * Table clean
   */
  void clearAll()
  {
    DefaultTableModel dtm = (DefaultTableModel)getModel();

    // remove rows from the end of the model to the first
    for (int i = dtm.getRowCount() - 1; i >= 0; i--)
    {
      // Each removal shifts later rows up, so going backward keeps index i valid.
      dtm.removeRow(i);
    }
  }


  void addErrorRow(ErrorInfo errorInfo)
  {
    DefaultTableModel dtm = (DefaultTableModel)getModel();

    // Worked example: rows 0 to 49 hold errors; the 51st call sees a count of 50 and adds the
    // warning row, and every later call sees 51 and returns here, so the table peaks at 51 rows.
    if (dtm.getRowCount() > MAX_ERROR_NUM )
    {
      // limit already reached, add no more rows
      return;
    }
    Object[] args;
    if (dtm.getRowCount() == MAX_ERROR_NUM)
    {
      //set special message in the table
      args = new Object[]
      {
        "-",
        "-",
        SyntaxEditorResUtil.getString("IDS_ERRORPANE_EXCEED_WARN")
      };
    }
    else // add particular row
    {
      // Cells keep the ErrorInfo values as objects; the renderers and getSelectedString turn them
      // into text with toString.
      args = new Object[]
      {
        errorInfo.getLineNumber(),
        errorInfo.getCommand(),
        errorInfo.getInformation()
      };
    }

    dtm.addRow(args);

  } //addErrorRow()


  /**
   * Get the text from selected rows
   * @return String
   */
  String getSelectedString()
  {
    int[] rowNums = getSelectedRows();
    DefaultTableModel dtm = (DefaultTableModel)getModel();
    StringBuffer selStr = new StringBuffer();

    for (int i = 0; i < rowNums.length; i++)
    {
      int rowNum = rowNums[i];

      // Each cell is followed by a space and rows are separated by newlines, so a selected row of
      // 3, IF and Missing END gives "3 IF Missing END " with no newline after the last row.
      for (int colNum = 0; colNum <= COLUMN_INFO; colNum++)
      {
        selStr.append(dtm.getValueAt(rowNum, colNum).toString());
        selStr.append(" ");
      }

      if (i < rowNums.length -1)
        selStr.append('\n');

    }

    return selStr.toString();
  }

  void addCopyMenuItem(String label)
  {
    mCopyItem = new JMenuItem(label);
    mCopyItem.addActionListener(new CopyAction());
    // Disabled until the popup opens, when checkPopup sets its state.
    mCopyItem.setEnabled(false);
    mCopyItem.setHorizontalTextPosition(SwingConstants.RIGHT);
    mPopupMenu.add(mCopyItem);
  }

  void addClearMenuItem(String label)
  {
    mClearItem = new JMenuItem(label);
    mClearItem.addActionListener(new ClearAction());
    mClearItem.setEnabled(false);
    mClearItem.setHorizontalTextPosition(SwingConstants.RIGHT);
    mPopupMenu.add(mClearItem);
  }
  
  /**
   * Initialize Table: set headers with columns names.
   */
  private void init()
  {
    // Column names come from resources in the order of the COLUMN_ indices.
    String[] tableColNames =
    {
      SyntaxEditorResUtil.getString("IDS_ERRORPANE_LINE"),
      SyntaxEditorResUtil.getString("IDS_ERRORPANE_COMMAND"),
      SyntaxEditorResUtil.getString("IDS_ERRORPANE_INFO")
    };

    // Null resets forward and backward traversal keys to inherited defaults.
    setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,null);
    setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,null);

    // Set data, fill table headers, set non-editable data
    Object[][] data = null;
    // A null data array gives a model with three named columns and no rows; every cell is
    // read-only.
    setModel(new DefaultTableModel(data, tableColNames)
    {
      public boolean isCellEditable(int row, int column)
      {
        return false;
      }
    });
    // Set headers to be left-aligned
    ((JLabel)getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.LEFT);

    // Selection is by whole rows and may span several ranges, matching the row-based copy.
    setCellSelectionEnabled(false);
    setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    setRowSelectionAllowed(true);

    // Set grid invisible
    setShowGrid(false);

    // Set listeners
    getSelectionModel().addListSelectionListener(this);

    // Columns exist only after setModel, so widths and renderers are set after it.
    setupColWidthAndCellRenderer();
    addMouseListener(new MousePopupListener());
  }


  /**
   * - Set Column Width
   * - Set Cell renderer.
   */
  private void setupColWidthAndCellRenderer()
  {
    // All widths are multiples of this 50-pixel unit: line is fixed at 50, command starts at 100
    // and never goes below it, and information prefers 700 within 500 to 750.
    int lineColMinWidth = 50;
    for (int colNum = 0; colNum <= COLUMN_INFO; colNum++)
    {
      TableColumn col = getColumnModel().getColumn(colNum);
      col.setHeaderRenderer(new HeaderRenderer());

      if (colNum == 0) // Line column
      {
        // Set preferred, min & max sizes of Line number column.
        getColumnModel().getColumn(colNum).setPreferredWidth(lineColMinWidth);
        getColumnModel().getColumn(colNum).setMaxWidth(lineColMinWidth);
        getColumnModel().getColumn(colNum).setMinWidth(lineColMinWidth);
        col.setCellRenderer(new NormalCellRenderer());
      }
      else if (colNum == 1) // Command column
      {
        getColumnModel().getColumn(colNum).setPreferredWidth(2 * lineColMinWidth);
        // min column width is the same as the preferred width.
        getColumnModel().getColumn(colNum).setMinWidth(2 * lineColMinWidth);
        col.setCellRenderer(new NormalCellRenderer());
      }
      else // Info column
      {
        getColumnModel().getColumn(colNum).setPreferredWidth(14 * lineColMinWidth);
        getColumnModel().getColumn(colNum).setMaxWidth(15 * lineColMinWidth);
        getColumnModel().getColumn(colNum).setMinWidth(10 * lineColMinWidth);
        // multi-line cell renderer
        col.setCellRenderer(new InfoCellRenderer());
      }
    }
  } //setupColWidthAndCellRenderer()

  public void copyToClipboard()
  {
    String copyText = getSelectedString();

    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    if ((clipboard != null) && (copyText != null))
    {
      clipboard.setContents(new StringSelection(copyText), mClipboardOwner);
    }
  }

  static class MyClipboardOwner implements ClipboardOwner
  {
    public void lostOwnership(Clipboard clipboard, Transferable contents)
    {
      // shouldn't do anything...
    }
  }

  /**
   * Wired to the popup items by addCopyMenuItem and addClearMenuItem.
   */
  class CopyAction extends AbstractAction
  {
    public void actionPerformed(ActionEvent e)
    {
      copyToClipboard();
    }
  }

  class ClearAction extends AbstractAction
  {
    public void actionPerformed(ActionEvent e)
    {
      clearAll();
    }
  }

  class MousePopupListener extends MouseAdapter
  {
    public void mousePressed(MouseEvent e)
    {
      checkPopup(e);
    }

    public void mouseClicked(MouseEvent e)
    {
      checkPopup(e);
    }

    public void mouseReleased(MouseEvent e)
    {
      checkPopup(e);
    }

    private void checkPopup(MouseEvent e)
    {
      // Each of the press, click and release handlers checks, since the popup trigger arrives on
      // different events on different platforms.
      if (e.isPopupTrigger())
      {
        // Menu items the host added are enabled from the current state each time the menu opens,
        // so they start out disabled.
        if (mCopyItem != null) mCopyItem.setEnabled( getSelectedRows().length > 0 );
        if (mClearItem != null) mClearItem.setEnabled(getRowCount() > 0);
        mPopupMenu.show(e.getComponent(), e.getX(), e.getY());
      }
    }
  }

  //====================== Inner Table Cell Renderer ===============================
  /**
   * Renderer for the info column.
   * Allows multi-line text and set up correct row height.
   */
  private static class InfoCellRenderer extends JTextArea implements TableCellRenderer
  {
    /**
     * Word wrapping lets a long message span several lines within the bounded information column.
     */
    InfoCellRenderer()
    {
      setLineWrap(true);
      setWrapStyleWord(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column)
    {
      // Set text to be drawn
      setText(value.toString());
      // Sizing the area to the column width first makes its preferred height that of the wrapped
      // text.
      setSize(table.getColumnModel().getColumn(column).getWidth(),
              getPreferredSize().height);
      // The row height is only set when it differs, so rendering an already fitted row changes
      // nothing.
      if (table.getRowHeight(row) != getPreferredSize().height)
      {
        table.setRowHeight(row, getPreferredSize().height);
      }

      if (isSelected)
      {
        setBackground(table.getSelectionBackground());
      }
      else
      {
        // Even rows are light gray and odd rows white, matching NormalCellRenderer.
        setBackground((row % 2 == 0) ? Color.LIGHT_GRAY : Color.white);
      }

      return this;
    }

  }


  /**
   * Renderer for the other columns.
   */
  private static class NormalCellRenderer extends DefaultTableCellRenderer
  {
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column)
    {
      Component renderer = super.getTableCellRendererComponent(
                                            table, value, isSelected, hasFocus, row, column);

      if (isSelected)
        super.setBackground(table.getSelectionBackground());
      else
        super.setBackground((row % 2 == 0) ? Color.LIGHT_GRAY : Color.white);

      // for command column, set minimal width
      if ((column == 1) && (table.getColumnModel().getColumn(column).getWidth() < getPreferredSize().width) )
      {
        // The command column's minimum only grows, to the widest command rendered so far, so long
        // commands are not cut off.
        table.getColumnModel().getColumn(column).setMinWidth(getPreferredSize().width);
      }

      return renderer;
    }

  }

  /**
   * Renderer for Columns headers.
   */
  private static class HeaderRenderer extends JLabel implements TableCellRenderer
  {
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column)
    {
      // Header cells use a white opaque label with a 2-pixel empty border in place of the
      // look-and-feel header.
      setText(value.toString());
      setOpaque(true);
      setBackground(Color.white);
      setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
      return this;
    }
  }
  // HeaderRenderer
}
