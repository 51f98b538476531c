package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.resources.SyntaxEditorResUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Rectangle2D;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This contains the gutter of the editor, which contains the line numbers and
 * also the areas for various line indicators
 */
class GutterPanel extends JPanel
{

    /**
     * Color - currently selected line row bg color
     */
    private Color COLOR_SELECTED_ROW = new Color(155, 205, 255);

    /**
     * Color - currently selected line line color
     */
    private Color COLOR_SELECTED_LINE = new Color(108, 108, 255);

    /**
     * Reference to our pane
     */
    private SpssSyntaxTextPane mSpssSyntaxTextPane;

    /**
     * Current popup menu, if any, otherwise null
     */
    private JPopupMenu mPopupMenu;

    /**
     * Icon for block indication
     */
    ImageIcon mBlockIcon;

    /**
     * Icon for block start line
     */
    ImageIcon mBlockStartIcon;

    /**
     * Icon for block end line
     */
    ImageIcon mBlockEndIcon;

    /**
     * Icon for block single line
     */
    ImageIcon mBlockSingleIcon;

    /**
     * Icon for block start line (selected)
     */
    ImageIcon mBlockStartSelectedIcon;

    /**
     * Icon for block end line (selected)
     */
    ImageIcon mBlockEndSelectedIcon;

    /**
     * Icon for block single line (selected)
     */
    ImageIcon mBlockSingleSelectedIcon;

    /**
     * Icon for collapsed block line
     */
    ImageIcon mBlockCollapsedIcon;

    /**
     * Icon for collapsed, selected block line
     */
    ImageIcon mSelectedBlockCollapsedIcon;

    /**
     * Toggle Breakpoint menu icon
     */
    ImageIcon mToggleBreakpointIcon;

    /**
     * Icon for toggling bookmark
     */
    ImageIcon mToggleBookmarkIcon;

    /**
     * Icon for clearing all breakpoints
     */
    ImageIcon mClearAllBreakpointsIcon;

    /**
     * Icon for clearing all bookmarks
     */
    ImageIcon mClearAllBookmarksIcon;

    /**
     * Breakpoint Disabled icon
     */
    ImageIcon mBreakpointDisabledIcon;

    /**
     * Rename bookmark indication
     */
    ImageIcon mRenameBookmark;

    /**
     * Icon for run one line only
     */
    ImageIcon mRunOneIcon;

    /**
     * Icon for running from line
     */
    ImageIcon mRunFromIcon;

    /**
     * Icon for running to line
     */
    ImageIcon mRunToIcon;

    /**
     * Arrow icon for arrow column
     */
    ImageIcon mArrowIcon;

    /**
     * Breakpoint icon for break point column
     */
    ImageIcon mBreakPointIcon;

    /**
     * Listener to our document
     */
    private MyDocumentListener mMyDocumentListener = new MyDocumentListener();

    /**
     * Listener for caret changes
     */
    MyCaretListener mCaretListener = new MyCaretListener();

    /**
     * Our block line id we are highlighting
     */
    private double mHighlightBlockID = -1;

    /**
     * Bookmark icon width without the gutters
     */
    private int mBookMarkIconWidth;

    /**
     * Flag on whether we are showing line numbers
     * Default is true
     */
    private boolean mShowLineNums = true;

    /**
     * Flag on whether we are showing command spans
     * Default is true
     */
    private boolean mShowCommandSpans = true;

    /**
     * Position of command span icon in pixels
     * -1 just means do not show
     */
    int mCommandSPanIconPos = -1;

    /**
     * Position of arrow icon in pixels
     * -1 just means do not show
     */
    int mArrowIconPos = -1;

    /**
     * Position of bookmark icon in pixels
     * -1 just means do not show
     */
    int mBookmarkIconPos = -1;

    /**
     * Position of break point icon in pixels
     * -1 just means do not show
     */
    int mBreakPointIconPos = -1;

    /**
     * Position (X) for command span line
     */
    private int mCommandSpanLinePos;

    /**
     * Position (X) for the line marking lines between run start and run end
     */
    private int mRunToLinePos;
    
    /**
     * Flag: when running, allow feedback (lines) in run area
     */
    private boolean mShowRunFeedback;

    
    
    

    // Menu Strings !!!
    // -----------------
    /** Gutter menus */
    static final String IDS_GUTTER_LINENUMS_MENU = SyntaxEditorResUtil.getString("IDS_GUTTER_LINENUMS_MENU");
    static final String IDS_COMMANDSPANS_LINENUMS_MENU = SyntaxEditorResUtil.getString("IDS_GUTTER_COMMANDSPANS_MENU");


    /** Run Support */
    static final String IDS_GUTTER_TOGGLE_BREAKPOINT_MENU = SyntaxEditorResUtil.getString("IDS_GUTTER_TOGGLE_BREAKPOINT_MENU");
    static final String IDS_GUTTER_CLEARALL_BREAKPOINTS_MENU = SyntaxEditorResUtil.getString("IDS_GUTTER_CLEARALL_BREAKPOINTS_MENU");

    static final String IDS_GUTTER_TOGGLE_BOOKMARK_MENU = SyntaxEditorResUtil.getString("IDS_GUTTER_TOGGLE_BOOKMARK_MENU");
    static final String IDS_GUTTER_CLEARALL_BOOKMARKS_MENU = SyntaxEditorResUtil.getString("IDS_GUTTER_CLEARALL_BOOKMARKS_MENU");
    static final String IDS_GUTTER_RENAME_BOOKMARK_MENU = SyntaxEditorResUtil.getString("IDS_GUTTER_RENAME_BOOKMARK_MENU");
    // -----------------


    
    // Constructor
    // ------------
    /**
     * Constructor
     */
    GutterPanel(SpssSyntaxTextPane spssSyntaxTextPane)
    {
	mSpssSyntaxTextPane = spssSyntaxTextPane;
	
	addMouseListener(new MyMouseListener());
	addMouseMotionListener(new MyMouseMotionAdapter());
	setToolTipText(""); // so we will get tooltip calls

	// Set us up as default
	Font myFont = new Font("Arial", Font.PLAIN, 12);
	setFont(myFont);

	// The width is taken from a throwaway icon; every bookmark icon is 12 wide whatever its
	// number, and the width is 0 when the bookmark UI is off.
	BookmarkIcon bogusBookmarkIcon = new BookmarkIcon(100);
	mBookMarkIconWidth = getSyntaxMasterPanel().isDoBookmarkUI() ? bogusBookmarkIcon.getIconWidth() : 0;

	//
	// Run(BP) and Bookmark support -> load necessary icons 
	{

	    /**
	     * Toggle breakpoint menu icons
	     * ---------------------------------------
	     */
	    mToggleBreakpointIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("Breakpoint.png"));
	    mBreakpointDisabledIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("Breakpoint_disabled.png"));
	    mToggleBookmarkIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("Bookmarks.png"));
	    mClearAllBreakpointsIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("Clear-All-Breakpoints.png"));
	    mClearAllBookmarksIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("Clear-All-Bookmarks.png"));
	    mRenameBookmark = new ImageIcon(SyntaxEditorResUtil.getImageResource("Rename-Bookmark.png"));
	}


	/**
	 * Load images
	 * -------------
	 */
	{
	    mBlockIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("block_arrow.jpg"));
	    mBreakPointIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("Breakpoint.png"));

	    mBlockStartIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("block_start.png"));
	    mBlockEndIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("block_end.png"));
	    mBlockSingleIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("block_single.jpg"));

	    mBlockStartSelectedIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("block_start_selected.png"));
	    mBlockEndSelectedIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("block_end_selected.png"));
	    mBlockSingleSelectedIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("block_single_selected.jpg"));
	    
	    mArrowIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("line_l_arrow.jpg"));

	    mBlockCollapsedIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("collapsed_block.jpg"));
	    mSelectedBlockCollapsedIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("collapsed_block_selected.jpg"));

	    mRunOneIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("run_one.gif"));
	    mRunFromIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("run_from.gif"));
	    mRunToIcon = new ImageIcon(SyntaxEditorResUtil.getImageResource("run_to.gif"));
	}
    }
    // ---------

    
    
    // Public Methods
    // ---------------
    /**
     * Paints the gutter (background, caret line, command spans, bookmarks, break points
     * and line numbers) for the lines in the visible area.
     */
    @Override
    protected void paintComponent(Graphics grfx)
    {
	super.paintComponent(grfx); // Important to properly clean graphics

	Graphics2D grfx2 = (Graphics2D) grfx;

	Rectangle viewRect = grfx2.getClipBounds();
	drawWhiteBackground(grfx2, viewRect);

	//Only bother drawing lines which are in our visible area
	int startLineNum = mSpssSyntaxTextPane.getLineNumberFromPos(viewRect.getLocation());
	// The +1 keeps the line that is only partly visible at the bottom of the clip; endLimit then
	// caps it at the line count, and a -1 result means no line was found, so the loop runs to the
	// last line.
	int endLineNum = mSpssSyntaxTextPane.getLineNumberFromPos(new Point(0, (int) viewRect.getMaxY()));

	int numLines = mSpssSyntaxTextPane.getNumLines();

	int endLimit = (endLineNum > -1) ? Math.min(endLineNum + 1, numLines) : numLines;

	for (int lineNumber = startLineNum; lineNumber < endLimit; lineNumber++)
	{
	    Rectangle lineRect = getLineRectangle(lineNumber);

	    // For some reason, in rowColView, we are getting a zero-wide rectangle for the first line, which
	    // messes up the gutter views. So we widen it to the gutter width.
	    if (lineRect != null)
	    {
		// A zero-width rectangle is widened to the full gutter width so the row fill and icons
		// still cover the line.
		if (lineRect.getWidth() == 0)
		{
		    lineRect = new Rectangle((int) lineRect.getX(), (int) lineRect.getY(), (int) getBounds().getWidth(),
			    lineRect.height);
		}
	    }

	    //Draw the icons only for lines within the clip rectangle
	    if (lineRect != null && (lineRect.y >= viewRect.y) && ((lineRect.y <= viewRect.y + viewRect.height)))
	    {
		ViewInterface view = mSpssSyntaxTextPane.getViewFromLine(lineNumber);
		// Bookmarks, breakpoints and command spans are read from the main pane's view of the same
		// line, so every pane showing this document shows the same markers.
		ViewInterface sharedView = getSyntaxMasterPanel().getMainSpssSyntaxTextPane().getViewFromLine(lineNumber);

		colorCaretLineBGColor(grfx2, lineNumber, lineRect);

		if (mShowCommandSpans)
		    drawCommandSpans(grfx2, lineNumber, lineRect);

		// Bookmaks
		// ---------
		drawBookMark(grfx, sharedView, lineRect);

		// Run(BPs)
		// ----------
		drawBreakPoint(grfx, lineNumber, sharedView, lineRect);

		if (mShowLineNums)
		    drawLineNumber(grfx2, lineNumber, view, lineRect);
	    }
	}
    }
    // -----------------




    /**
     * Any time the document for this object has changed, we need to repaint
     */
    private void processDocChange()
    {
	repaint();
    }


    /**
     * Called once to initialize listeners for the gutter panel
     */
    void initListeners()
    {
	mSpssSyntaxTextPane.getDocument().addDocumentListener(mMyDocumentListener);
	mSpssSyntaxTextPane.addCaretListener(mCaretListener);
	processDocChange();
    }

    


    // Tooltip methods
    // ----------------
    /**
     * Tooltip depends on mouse hover position
     */
    @Override
    public String getToolTipText(MouseEvent e)
    {
	String toolTipText = null;

	int x = (int) e.getPoint().getX();

	// The columns sit left to right as line numbers, bookmarks, breakpoints, arrow and command
	// spans, so the tests run from the rightmost column leftward and the first x >= position that
	// matches picks the column under the mouse.
	if (mShowCommandSpans && x >= mCommandSPanIconPos)
	{
	    toolTipText = SyntaxEditorResUtil.getString("IDS_GUTTER_COMMAND_SPANS");
	}
	else if ((mArrowIconPos != -1) && (x >= mArrowIconPos))
	{
	    toolTipText = SyntaxEditorResUtil.getString("IDS_GUTTER_ARROW_COL");
	}
	else if ((mBreakPointIconPos != -1) && (x >= mBreakPointIconPos))
	{
	    // The text is looked up per line only in the breakpoint and bookmark columns, because only
	    // they hold per-line state.
	    int lineNumber = mSpssSyntaxTextPane.getLineNumberFromPos(e.getPoint());
	    ViewInterface view = mSpssSyntaxTextPane.getViewFromLine(lineNumber);
	    toolTipText = SyntaxEditorResUtil.getString(view.hasBreakPoint() ? "IDS_GUTTER_BREAKPOINT" :
		    "IDS_GUTTER_BREAKPOINTCOLUMN");
	}
	else if ((mBookmarkIconPos != -1) && (x >= mBookmarkIconPos))
	{
	    int lineNumber = mSpssSyntaxTextPane.getLineNumberFromPos(e.getPoint());
	    ViewInterface view = mSpssSyntaxTextPane.getViewFromLine(lineNumber);

	    toolTipText = view.hasBookmark() ? view.getBookmarkInfo().getTooltipText() :
		    SyntaxEditorResUtil.getString("IDS_GUTTER_BOOKMARKCOLUMN");

	    toolTipText = wrapTooltipText(toolTipText);
	}
	else
	{
	    toolTipText = SyntaxEditorResUtil.getString("IDS_GUTTER_LINE_NUMS");
	}
	return (toolTipText != null ? toolTipText : super.getToolTipText(e));
    }


    /**
     * Wraps the specified text with an <html> tag and breaks it into multiple lines
     * NOT a good implementation but good enough
     */
    private String wrapTooltipText(String text)
    {
	final int _WIDTH_LIMIT = 50;

	StringBuffer sb = new StringBuffer();

	sb.append("<html>");

	int curLineWidth = 0;

	// Splitting on single whitespace characters yields empty words for runs of spaces; each of
	// these still counts one character of width.
	String words[] = text.split("\\s");

	for (int i = 0; i < words.length; i++)
	{
	    String word = words[i];

	    // With a limit of 50, a line already 47 wide followed by a 5-letter word gets a <BR>
	    // before the word; for "a bb" the result is "<html>a&nbsp;bb</html>" with a running width
	    // of 1 + 1 + 2 = 4.
	    if (word.length() + curLineWidth > _WIDTH_LIMIT)
	    {
		sb.append("<BR>");
		curLineWidth = 0;
		sb.append(" " + word);
	    }
	    else
	    {
		if (i > 0)
		{
		    // &nbsp; rather than a plain space, so the tooltip's HTML renderer breaks lines only
		    // at the <BR> tags added here.
		    sb.append("&nbsp;");
		    curLineWidth++;
		}

		sb.append(word);
		curLineWidth += Math.max(word.length(), 1);
	    }
	}

	sb.append("</html>");

	return (sb.toString());
    }

    public static final String HTML_SPACE = "&nbsp;";
    
    /**
     * Draws a dashed line
     * - for for beginning of a command (select case etc.)
     */
    static void drawDashedHorizLine(Graphics grfx, int x, int y, int width, int height)
    {
	// The segments are vertical, two pixels long and repeating every three pixels, at both the
	// left edge x and the right edge x + width - 1.
	for (int i = y; i < y + height; i += 3)
	{
	    grfx.drawLine(x, i, x, i + 1);
	    grfx.drawLine(x + width - 1, i, x + width - 1, i + 1);
	}
    }



    // Private methods
    // ----------------
    /**
     * Colors the background of the caret line and draws the arrow icon on it.
     */
    private void colorCaretLineBGColor(Graphics2D grfx, int lineNum, Rectangle rectArea)
    {
	// Only the caret's line gets the highlight and the arrow; the caret listener repaints on every
	// move, so the highlight follows the caret.
	if (getLineNumberFromCharacterPos(mSpssSyntaxTextPane.getCaretPosition()) == lineNum)
	{
	    grfx.setColor(COLOR_SELECTED_ROW);
	    int screenWidth = getWidth();
	    grfx.fillRect(0, rectArea.y, screenWidth, rectArea.height);
	    // mArrowIconPos is set by calculateGutterWidth and stays -1 until the width has been
	    // calculated once.
	    mArrowIcon
		    .paintIcon(this, grfx, mArrowIconPos, rectArea.y + (rectArea.height - mArrowIcon.getIconHeight()) / 2);
	}
    }



    /**
     * Draws the background of the line number.
     */
    private void drawWhiteBackground(Graphics2D grfx, Rectangle viewRect)
    {
	grfx.setColor(new Color(225, 225, 225));
	grfx.fillRect((int) viewRect.getX(), (int) viewRect.getY(), (int) viewRect.getWidth(), (int) viewRect.getHeight());
    }



    /**
     * Draws the line number for the given line.
     */
    private void drawLineNumber(Graphics2D grfx, int lineNumber, ViewInterface view, Rectangle rect)
    {
	grfx.setColor(Color.BLACK);
	int lineNum = getDisplayNumFromLineNum(lineNumber);
	String strLineNum = "" + lineNum;

	// Collapsed lines get "..." after the number, which calculateLineTextWidth does not reserve
	// room for.
	if (view.isCollpased())
	    strLineNum += "...";

	// Write the line number
	Font editorFont = mSpssSyntaxTextPane.getFont();
	// The panel font is switched to the editor font, so the line numbers match the text size
	// whenever the editor font changes.
	setFont(editorFont);
	FontMetrics fm = getFontMetrics(editorFont);
	int stringHeight = (int) physicalToLogicalSize((float) fm.getStringBounds(strLineNum, grfx).getHeight());

	Rectangle curRect = getLineRectangle(lineNumber);

	int startXOffSet = 2;

	// The baseline sits at the bottom of the line, raised by half the spare height: a line 16 high
	// with a string 12 high is drawn at rect.y + 14.
	grfx.drawString(strLineNum, startXOffSet, rect.y + rect.height - (curRect.height - stringHeight) / 2);
    }



    /**
     * Converts pixel screen resolution to logical resolution. The problem is that java
     * reports font (and other) sizes in logical system pixels, which are mostly 96, or 1/72 of
     * an inch, or "points". Thus a size 12 font is 1/6 of an inch tall. This conversion
     * routine converts such physicalSize (in points) to our screen resolution. Most likely,
     * our resolution is the same 1/72 of an inch or "points", but on some systems the
     * resolution is different.
     */
    public static float physicalToLogicalSize(float physicalSize)
    {
	float convertedSize;

	try
	{
	    // System resolution
	    int screenResolution = Toolkit.getDefaultToolkit().getScreenResolution(); // ie. 96
	    final float logicalResolution = 72; // of 1/72th of an inch

	    // Adjusted font size
	    convertedSize = physicalSize;

	    if (screenResolution != logicalResolution)
	    {
		// At 96 dpi a size of 12 becomes 12 * 72 / 96 = 9; at 72 dpi the value is returned
		// unchanged.
		convertedSize = physicalSize * logicalResolution / screenResolution;
	    }
	}
	catch (Exception exc)
	{
	    // The toolkit can throw, for instance in a headless environment; the size is then passed
	    // through unconverted.
	    convertedSize = physicalSize;
	}

	return (convertedSize);
    }





    /**
     * Draws any command spans lines for the given line. It draces vert line(s) and/or
     * icon(s)
     */
    private void drawCommandSpans(Graphics2D grfx, int lineNum, Rectangle viewRect)
    {
	Color prevColor = grfx.getColor();
        {
	    // We are drawing shared view related commands, that is why
            // we need the information from the views, that are
	    // stored in the main pane.
	    ViewInterface mainView = getSyntaxMasterPanel().getMainSpssSyntaxTextPane().getViewFromLine(lineNum);
	    ViewInterface view = mainView;
	    SyntaxHighlightDocument.LINE_TYPE lineType = view.getLineType();

	    if (lineType != null)
            {
		// Is one of the blocks that are currently selected - we will colorit using a special highlight color
		double currentSelectedBLockID =  mSpssSyntaxTextPane.getSelectedBlockID();
		// A line counts as selected when it belongs to the pane's selected block or to the block
		// under the mouse; -1 in either id means there is none.
		boolean isBlockSelected = (currentSelectedBLockID != -1 && view.getBlockID() == currentSelectedBLockID) || (view.getBlockID() == mHighlightBlockID);

		if (SyntaxHighlightDocument.isBlockMid(lineType))
		{
		    grfx.setColor(isBlockSelected ? COLOR_SELECTED_LINE : Color.BLACK);
		    // Middle lines extend the line 4 pixels above and below so that it joins the
		    // neighbouring lines without gaps.
		    grfx.drawLine(mCommandSpanLinePos, viewRect.y - 4, mCommandSpanLinePos, viewRect.y + viewRect.height + 4);
		}
		else if (((SyntaxHighlightDocument.isBlockStart(lineType) && !mainView.isCollpased()) || SyntaxHighlightDocument.isBlockEnd(lineType)))
		{
		    grfx.setColor(isBlockSelected ? COLOR_SELECTED_LINE : Color.BLACK);
		    // A block start draws only the lower half of its line and a block end only the upper
		    // half, so the span runs from the middle of the first line to the middle of the last.
		    int yStart = SyntaxHighlightDocument.isBlockStart(lineType) ? viewRect.y + viewRect.height / 2
			    : viewRect.y;
		    int yEnd = SyntaxHighlightDocument.isBlockStart(lineType) ? viewRect.y + viewRect.height : viewRect.y
			    + viewRect.height / 2;
		    grfx.drawLine(mCommandSpanLinePos, yStart, mCommandSpanLinePos, yEnd);
		}

		// Only start and end lines get an icon; for any other line type getIconForBlock returns
		// null and nothing is drawn.
		ImageIcon commandSpanIcon = getIconForBlock(lineType, isBlockSelected, mainView.isCollpased());

		if (commandSpanIcon != null)
		{
		    int ypos = viewRect.y + (viewRect.height - commandSpanIcon.getIconHeight()) / 2;
		    commandSpanIcon.paintIcon(this, grfx, mCommandSPanIconPos, ypos);
		}
	    }
	}
	grfx.setColor(prevColor);
    }



    /**
     * The selected variants are chosen first, so a selected and collapsed start shows the selected
     * collapsed icon.
     */
    private ImageIcon getIconForBlock(SyntaxHighlightDocument.LINE_TYPE lineType, boolean isSelected, boolean isCollapsed)
    {
	ImageIcon i = null;
	ImageIcon blockStartIcon = isSelected ? mBlockStartSelectedIcon : mBlockStartIcon;
	ImageIcon blockEndIcon = isSelected ? mBlockEndSelectedIcon : mBlockEndIcon;
	ImageIcon blockCollapseIcon = isSelected ? mSelectedBlockCollapsedIcon : mBlockCollapsedIcon;

	switch (lineType)
	{
	    case BLOCK_START:
	    case CMD_BLOCK_START:
		i = isCollapsed ? blockCollapseIcon : blockStartIcon;
		break;
	    case BLOCK_END:
	    case CMD_BLOCK_END:
		i = blockEndIcon;
		break;
	    default:
		break;
	}
	return (i);
    }



    /**
     * Draws the numbered bookmark box when the view has a bookmark number; -1 means no bookmark.
     * The same view is returned.
     */
    private ViewInterface drawBookMark(Graphics grfx, ViewInterface view, Rectangle rect)
    {
	int bookMarkNum = view.getBookmarkNum();

	if (bookMarkNum != -1)
	{
	    BookmarkIcon bookmarkIcon = new BookmarkIcon(bookMarkNum);
	    bookmarkIcon.paintIcon(this, grfx, mBookmarkIconPos, rect.y + (rect.height - bookmarkIcon.getIconHeight()) / 2);
	}

	return (view);
    }


    /**
     * Draws any icon(s) needed for a break point at the given line. This could be a
     * regular break point, or a "Run(One, From, To)" in RUN(BreakPoints).
     */
     private ViewInterface drawBreakPoint(Graphics grfx, int lineNum, ViewInterface view, Rectangle rect)
     {
	ImageIcon bpIcon = getBreakpointManager().isHonorBreakpoints() ? mBreakPointIcon : mBreakpointDisabledIcon;
	int runFromLineNum = getBreakpointManager().getRunFromLine();
	int runToLineNum = getBreakpointManager().getRunToLine();

	// A run whose start and end are this same line is a single-command run; its run-one icon
	// replaces the breakpoint icon.
	boolean isSingleCommand = (runFromLineNum != -1 && runToLineNum != -1)
		&& (lineNum == runFromLineNum && runFromLineNum == runToLineNum);

	if (view.hasBreakPoint() && !isSingleCommand)
	{
	    // Every run icon is centred using the height of the breakpoint icon, so all icons in this
	    // column share one vertical position.
	    bpIcon.paintIcon(this, grfx, mBreakPointIconPos, rect.y + (rect.height - mBreakPointIcon.getIconHeight()) / 2);
	}

	// The run-start case is tested before the run-end case, so a run of one line shows only the
	// run-one icon.
	if (runFromLineNum == lineNum)
	{
	    // If we have a regular break point AND this line is the start of a longer run, then the
	    // break point icon takes precedence: draw nothing for run status
	    if (!view.hasBreakPoint() || (runFromLineNum == runToLineNum))
	    {
		// Start of run OR a single line of run
		ImageIcon icon = (runFromLineNum != runToLineNum) ? mRunFromIcon : mRunOneIcon;
		icon.paintIcon(this, grfx, mBreakPointIconPos, rect.y + (rect.height - mBreakPointIcon.getIconHeight()) / 2);
	    }
	}
	else if (runToLineNum == lineNum)
	{
	    mRunToIcon
		    .paintIcon(this, grfx, mBreakPointIconPos, rect.y + (rect.height - mBreakPointIcon.getIconHeight()) / 2);
	}
	else if (lineNum > runFromLineNum && lineNum < runToLineNum)
	{
	    // Draw a line (of two pixels) at to the right to indicate run through
	    int drawY = rect.y;
	    grfx.setColor(Color.BLACK);
	    grfx.drawLine(mRunToLinePos - 1, drawY, mRunToLinePos - 1, drawY + rect.height);
	    grfx.drawLine(mRunToLinePos, drawY, mRunToLinePos, drawY + rect.height);
	}
	return (view);
    }


 /**
  * Returns the line number for a given character position
  */
    private int getLineNumberFromCharacterPos(int charPos)
    {
	return (mSpssSyntaxTextPane.getLineNumberFromCharacterPos(charPos));
    }


    // ====================================================================
    // Interface to SPsSTextPane
    // ==========================
    // All of these methods simply call SpssSyntaxTextPane
    // ...allows a sparating out of the line number display

    /**
     * Returns the rectangle for the given line
     */
    private Rectangle getLineRectangle(int lineNumber)
    {
	return (mSpssSyntaxTextPane.getLineRectangle(lineNumber));
    }


    /**
     * Returns the line number for the given y-position
     */
    private int getLineNumberFromPos(int yPos)
    {
	return (mSpssSyntaxTextPane.getLineNumberFromPos(new Point(0, yPos)));
    }


    /**
     * Returns the display line number for the given y-position
     */
    private int getDisplayLineNumberFromPos(int yPos)
    {
	return (mSpssSyntaxTextPane.getDisplayLineNumberFromPos(new Point(0, yPos)));
    }


    /**
     * Returns the line's number based on the current looks
     */
    int getDisplayNumFromLineNum(int lineNum)
    {
	return (mSpssSyntaxTextPane.getDisplayNumFromLineNum(lineNum));
    }

    // End Interface section
    // =======================================================================


    boolean isShowLineNums()
    {
        return mShowLineNums;
    }

    /**
     * Recalculates the layout of the gutter panel.
     */
    void recalculateWidth()
    {
        final int width = calculateGutterWidth();

        setSize(new Dimension(width, getSize().height));
        setPreferredSize(new Dimension(width, getSize().height));
    }

    
    
    /**
     * Toggles the display of line numbers
     */
    void toggleLineNums()
    {
	setShowLineNums(!mShowLineNums);
    }



    /**
     * Called to show or hide the display of line numbers
     */
    void setShowLineNums(boolean show)
    {
	mShowLineNums = show;
	recalculateWidth();
    }


    
    boolean isShowCommandSpans()
    {
        return mShowCommandSpans;
    }



    void setShowCommandSpans(boolean showCommandSpans)
    {
	setShowCommandSpans(showCommandSpans, true);
    }

    
    
    void setShowCommandSpans(boolean showCommandSpans, boolean doRecalculateWidth)
    {
        mShowCommandSpans = showCommandSpans;

        if (doRecalculateWidth)
        {
            recalculateWidth();
        }
    }




    /**
     * Called to compute the overall width of the gutter panel based on the the current viewable
     * components
     *
     * @return our desired gutter width
     */
    private int calculateGutterWidth()
    {
        // Returns 0 when there are no bookmarks, line numbers, command spans or breakpoints, which
        // hides the gutter.
        int gutterWidth = 0;

        // Show if actually we have a bookmark, or line numbers, command span(s), or BPs showing
        if (getBookmarkManager().hasBookmarks() || mShowLineNums || mShowCommandSpans || mSpssSyntaxTextPane.hasBreakPoints())
        {
	    int lineTextPixeWidth = calculateLineTextWidth();
	    // Without line numbers a 4-pixel margin is left in their place.
	    gutterWidth = (mShowLineNums ? lineTextPixeWidth : 4);

            int curX = gutterWidth;

            //
	    // Bookmarks
	    if (getSyntaxMasterPanel().isDoBookmarkUI() && getBookmarkManager().hasBookmarks())
	    {
		// Each column starts 2 pixels after the previous one and advances curX by its width plus
		// 2: with line numbers 30 wide, the bookmark sits at 32 and curX becomes 44.
		mBookmarkIconPos = curX + 2;
		curX += mBookMarkIconWidth + 2;

		gutterWidth = curX;
	    }

	    // Run(BPs)
	    if (getSyntaxMasterPanel().isDoRunUI() && (mSpssSyntaxTextPane.hasBreakPoints() || mShowRunFeedback))
	    {
		// Icon positions are set only for the columns that are laid out here; a column that is
		// switched off keeps its previous position.
		mBreakPointIconPos = curX + 2;
		curX += mBreakPointIcon.getIconWidth() + 2;

		gutterWidth = curX;

		mRunToLinePos = mBreakPointIconPos + mBreakPointIcon.getIconWidth() / 2;
	    }

	    //
	    // Arrows
	    mArrowIconPos = curX + 2;
	    curX += (mArrowIcon.getIconWidth() + 2);
	    gutterWidth = curX;

	    //
	    // Command-spans
	    if (mShowCommandSpans)
	    {
		mCommandSPanIconPos = curX + 2;
		curX += mBlockIcon.getIconWidth() + 2;// adding the block icon + 2 margin
		gutterWidth = curX;
	    }

	    // The span line runs through the middle of the command-span icon column and is computed
	    // even when spans are hidden.
	    mCommandSpanLinePos = mCommandSPanIconPos + mBlockSingleIcon.getIconWidth() / 2;

            // We need to give this back, otherwise it gets cut off. Not sure why
            gutterWidth += 5;
        }
        return (gutterWidth);
    }


    /**
     * Calculates the width of the widest line text
     */
    private int calculateLineTextWidth()
    {
	// The widest number is taken to be the line count, so 1000 lines measures "1000"; 10 pixels
	// are added as padding.
	int totalLines = mSpssSyntaxTextPane.getSyntaxHighlightDocument().getNumLines(); // assume highest lineNum is #lines

	String strText = "" + totalLines;
	Font font = mSpssSyntaxTextPane.getFont();
	int width = getFontMetrics(font).stringWidth(strText);
	return (width + 10);
    }


    void showRunFeedback(boolean showFeedback)
    {
	// The width is recalculated only when the flag actually changes, but the gutter always
	// repaints so the run icons update.
	if (showFeedback != mShowRunFeedback)
	{
	    mShowRunFeedback = showFeedback;
	    recalculateWidth();
	}
	repaint();
    }

    
    
    /**
     * A convenience method for obtaining our parent pane
     */
    private SyntaxMasterPanel getSyntaxMasterPanel()
    {
	return (mSpssSyntaxTextPane.getSyntaxMasterPanel());
    }


    SyntaxMasterPanel.BookmarkManager getBookmarkManager()
    {
	return (getSyntaxMasterPanel().getBookmarkManager());
    }


    SyntaxMasterPanel.BreakpointManager getBreakpointManager()
    {
	return (getSyntaxMasterPanel().getBreakpointManager());
    }






    /**
     * Preferred size uses our width and the height of the syntax pane
     */
    @Override
    public Dimension getPreferredSize()
    {
	Dimension preferredDimension;

	// The height follows the text pane so the gutter scrolls in step with it; the width stays
	// whatever recalculateWidth last set.
	if (mSpssSyntaxTextPane != null)
	    preferredDimension = new Dimension(getWidth(), mSpssSyntaxTextPane.getHeight());
	else
	    preferredDimension = super.getPreferredSize();
	return (preferredDimension);
    }




    
    
    // Popup Menu
    // -----------
    /**
     * Creates and returns a popup menu for the specified line number.
     */
    private JPopupMenu createPopupForLineNum(int lineNumber)
    {
	JPopupMenu popupMenu = new JPopupMenu();

	// One listener serves every item and dispatches on the action command, which defaults to the
	// item's label, so the menu labels must all differ.
	PopUpMenuActionListener listener = new PopUpMenuActionListener(lineNumber);

	/** Line number and command span support */
	JMenuItem lineNumsItem = new JCheckBoxMenuItem(IDS_GUTTER_LINENUMS_MENU);
	lineNumsItem.addActionListener(listener);
	// The line number and command span items are always available, whatever the run and bookmark
	// settings.
	lineNumsItem.setEnabled(true);
	lineNumsItem.setSelected(mShowLineNums);
	lineNumsItem.setHorizontalTextPosition(AbstractButton.RIGHT);
	popupMenu.add(lineNumsItem);

	JMenuItem commandSpansItem = new JCheckBoxMenuItem(IDS_COMMANDSPANS_LINENUMS_MENU);
	commandSpansItem.addActionListener(listener);
	commandSpansItem.setEnabled(true);
	commandSpansItem.setSelected(mShowCommandSpans);
	commandSpansItem.setHorizontalTextPosition(AbstractButton.RIGHT);
	popupMenu.add(commandSpansItem);

	//
	// Breakpoints
	if (getSyntaxMasterPanel().isDoRunUI())
	{
	    popupMenu.addSeparator();
            {
                JMenuItem toggleBPItem = new JMenuItem(IDS_GUTTER_TOGGLE_BREAKPOINT_MENU);
                toggleBPItem.addActionListener(listener);
                // Breakpoints cannot be set on blank lines.
                toggleBPItem.setEnabled(!isEmptyLine(lineNumber)); 
                toggleBPItem
                    .setHorizontalTextPosition(AbstractButton.RIGHT);

                toggleBPItem.setIcon(mToggleBreakpointIcon);
                popupMenu.add(toggleBPItem);

                JMenuItem clearBPItems = new JMenuItem(
                    IDS_GUTTER_CLEARALL_BREAKPOINTS_MENU);
                clearBPItems.addActionListener(listener);
                clearBPItems.setEnabled(mSpssSyntaxTextPane.hasBreakPoints());
                clearBPItems.setHorizontalTextPosition(AbstractButton.RIGHT);

                clearBPItems.setIcon(mClearAllBreakpointsIcon);
                popupMenu.add(clearBPItems);
            }
	}

	//
	// Bookmarks
	//
	if (getSyntaxMasterPanel().isDoBookmarkUI())
	{
	    popupMenu.addSeparator();

	    {
		JMenuItem bookMarkItem = new JMenuItem(IDS_GUTTER_TOGGLE_BOOKMARK_MENU);
		bookMarkItem.addActionListener(listener);
		bookMarkItem.setEnabled(true); // always enabled
		bookMarkItem
			.setHorizontalTextPosition(AbstractButton.RIGHT);

		bookMarkItem.setIcon(mToggleBookmarkIcon);
		popupMenu.add(bookMarkItem);

                JMenuItem clearBookmarkItems = new JMenuItem(
                    IDS_GUTTER_CLEARALL_BOOKMARKS_MENU);
                clearBookmarkItems.addActionListener(listener);
                clearBookmarkItems.setEnabled(getBookmarkManager().hasBookmarks());
                clearBookmarkItems.setHorizontalTextPosition(AbstractButton.RIGHT);

                clearBookmarkItems.setIcon(mClearAllBookmarksIcon);
                popupMenu.add(clearBookmarkItems);

		// Rename is offered only when a callback exists and the clicked line already has a
		// bookmark.
		if (getSyntaxMasterPanel().getCallback() != null)
		{
		    boolean lineHasBookmark = getSyntaxMasterPanel().lineHasBoomark(lineNumber);

		    if (lineHasBookmark)
		    {
			JMenuItem renameBookmarkItems = new JMenuItem(IDS_GUTTER_RENAME_BOOKMARK_MENU);
			renameBookmarkItems.addActionListener(listener);
			renameBookmarkItems.setEnabled(true);

                        renameBookmarkItems.setIcon(mRenameBookmark);
                        renameBookmarkItems.setHorizontalTextPosition(AbstractButton.RIGHT);

                        popupMenu.add(renameBookmarkItems);
                    }
                }
            }
        }
        popupMenu.setBorder(new BevelBorder(BevelBorder.RAISED));
        return (popupMenu);
    }


    /**
     * Returns true if the specified line is an empty (whitespace only) line, false otherwise
     */
    boolean isEmptyLine(int lineNumber)
    {
	boolean isEmpty = true;
	String lineText = mSpssSyntaxTextPane.getLineText(lineNumber);
	// A line with no text counts as empty.
	if (lineText != null)
	{
	    isEmpty = lineText.trim().length() == 0;
	}
	return (isEmpty);
    }






    /**
     * Toggles the state of the break point on the specified line
     */
    private void toggleBreakpoint(int lineNumber)
    {
	getBreakpointManager().toggleBreakpoint(lineNumber);
    }


    void mouseClicked(MouseEvent evt)
    {
    }

    
    
    void mouseReleased(MouseEvent evt)
    {
    }

    
    
    void mouseEntered(MouseEvent evt)
    {
    }

    
    void mouseExited(MouseEvent evt)
    {
    }



    
    // Members
    // -------------
    /**
     * Listener for document changes
     */
    class MyDocumentListener implements DocumentListener
    {
	public void insertUpdate(DocumentEvent e)
	{
	    processDocChange();
	}


	public void removeUpdate(DocumentEvent e)
	{
	    processDocChange();
	}


	public void changedUpdate(DocumentEvent e)
	{
	    processDocChange();
	}

    }



    /**
     * Listener for caret movements
     */
    private class MyCaretListener implements CaretListener
    {
	public void caretUpdate(CaretEvent e)
	{
	    repaint();
	}

    }



    /**
     * Mouse movement for block command span over
     */
    class MyMouseMotionAdapter extends MouseMotionAdapter
    {

	@Override
	public void mouseMoved(MouseEvent e)
	{
	    super.mouseMoved(e);

	    if ((int) e.getPoint().getX() > mCommandSPanIconPos)
	    {
		int lineNum = mSpssSyntaxTextPane.getLineNumberFromPos(e.getPoint());
		SyntaxHighlightDocument.LINE_TYPE lineType = mSpssSyntaxTextPane.getViewFromPos(e.getPoint())
			.getLineType();

		if (lineType != null && (SyntaxHighlightDocument.isBlockStart(lineType)) ||
			SyntaxHighlightDocument.isBlockEnd(lineType))
		{
		    mHighlightBlockID = mSpssSyntaxTextPane.getBlockID(lineNum);

		    repaint();
		}
	    }
	    else if (mHighlightBlockID != -1)
	    {
		mHighlightBlockID = -1;
		repaint();
	    }
	}
    }



    
    /**
     * Gutter menu support
     */
    class PopUpMenuActionListener implements ActionListener
    {
	int mLineNum = -1;

	PopUpMenuActionListener(int lineNum)
	{
	    mLineNum = lineNum;
	}

	
	
	public void actionPerformed(ActionEvent e)
	{
	    // The menu label strings double as action commands, so each branch compares against the
	    // same text used to create its item.
	    if (e.getActionCommand().equals(IDS_GUTTER_LINENUMS_MENU))
	    {
		getSyntaxMasterPanel().showLineNumbers(!mShowLineNums);
	    }
	    else if (e.getActionCommand().equals(IDS_COMMANDSPANS_LINENUMS_MENU))
	    {
		getSyntaxMasterPanel().showCommandSpans(!mShowCommandSpans);
	    }
	    else if (e.getActionCommand().equals(IDS_GUTTER_TOGGLE_BREAKPOINT_MENU))
	    {
		getSyntaxMasterPanel().toggleBreakpoint(mLineNum);
	    }
	    else if (e.getActionCommand().equals(IDS_GUTTER_CLEARALL_BREAKPOINTS_MENU))
	    {
		getSyntaxMasterPanel().doClearAllBreakpoints();
	    }
	    else if (e.getActionCommand().equals(IDS_GUTTER_TOGGLE_BOOKMARK_MENU))
	    {
		getSyntaxMasterPanel().toggleBookmark(mLineNum);
	    }
	    else if (e.getActionCommand().equals(IDS_GUTTER_CLEARALL_BOOKMARKS_MENU))
	    {
		getBookmarkManager().doClearAllBookmarks();
	    }
	    else if (e.getActionCommand().equals(IDS_GUTTER_RENAME_BOOKMARK_MENU))
	    {
		getSyntaxMasterPanel().doRenameBookmarkDlg(mLineNum);
	    }

	    repaint();

	    // The popup is hidden and released after any item runs.
	    mPopupMenu.setVisible(false);
	    mPopupMenu = null;
	}

	
	
	void showCommandSpans(boolean bool)
	{
	    // The command block state is read before the change so that an expensive full re-highlight
	    // runs only when that state flips.
	    boolean prevState = mSpssSyntaxTextPane.isDoCommandBlockCalculation();

	    setShowCommandSpans(bool);


	    // Full highlighting is only redone when the command block calculation state changed
	    boolean doRepaint = (prevState != mSpssSyntaxTextPane.isDoCommandBlockCalculation());

	    if (doRepaint)
		mSpssSyntaxTextPane.doFullHighlightingWithoutAutoComplete();

	    // Both panes are revalidated, because a width change in the gutter moves the text pane.
	    mSpssSyntaxTextPane.revalidate();
	    mSpssSyntaxTextPane.repaint();
	    GutterPanel.this.revalidate();
	    GutterPanel.this.repaint();
	}



	void showLineNumbers(boolean bool)
	{
	    setShowLineNums(bool);

	    GutterPanel.this.revalidate();
	    GutterPanel.this.repaint();
	}
    }


    /**
     * Mouse listener for gutter menus
     */
    class MyMouseListener extends MouseAdapter
    {
	@Override
	public void mouseReleased(MouseEvent e)
	{
	    // Popup triggers are checked on both press and release because platforms report the
	    // trigger on different events.
	    if (e.isPopupTrigger())
		showPopup(e);
	    else
		mSpssSyntaxTextPane.requestFocusInWindow();
	}


	@Override
	public void mousePressed(MouseEvent e)
	{
	    if (e.isPopupTrigger())
	    {
		showPopup(e);
	    }
	    else if (SwingUtilities.isLeftMouseButton(e) && getSyntaxMasterPanel().isDoRunUI())
	    {
		int lineNum = mSpssSyntaxTextPane.getLineNumberFromPos(e.getPoint());
		if (lineNum >= 0)
		{
		    getSyntaxMasterPanel().toggleBreakpoint(lineNum);
		}
		repaint(); // because we could have toggled a BP on/off
	    }
	}


	private void showPopup(MouseEvent e)
	{
	    int lineNumber = mSpssSyntaxTextPane.getLineNumberFromPos(e.getPoint());
	    // The popup is built for the line under the mouse, and that line number is kept by its
	    // listener.
	    mPopupMenu = createPopupForLineNum(lineNumber);
	    mPopupMenu.show(e.getComponent(), e.getX(), e.getY());
	}


	@Override
	public void mouseExited(MouseEvent e)
	{
	    super.mouseExited(e);
	    {
		// Leaving the gutter clears the hover highlight of a block.
		mHighlightBlockID = -1;
		repaint();
	    }
	}
    }

    
    
    
    
    // Class
    // -----------
    /**
     * This class paints icons for bookmarks
     */
    private static class BookmarkIcon extends ImageIcon
    {
	private int mLineNumber;

	BookmarkIcon(int lineNumber)
	{
	    super();
	    mLineNumber = lineNumber;
	}


	@Override
	public synchronized void paintIcon(Component c, Graphics g, int x, int y)
	{
	    Graphics2D g2d = (Graphics2D) g;

	    // Draw bg color
	    g2d.setColor(new Color(255, 255, 215));
	    // The box is drawn 2 pixels left of x, into the gap left before each column.
	    g2d.fillRect(x - 2, y, (getIconWidth() - 1), getIconHeight());

	    // We save font so _EVERY_ client does not have to
	    Font origFont = c.getFont();


	    g2d.setColor(Color.BLACK);

	    // Draw outside rect
	    g2d.drawRect(x - 2, y, (getIconWidth() - 1), getIconHeight());

	    Font smallerFont = new Font("Arial", Font.PLAIN, 8);
	    g2d.setFont(smallerFont);

	    // Draw our line number
	    FontMetrics fm = g.getFontMetrics(smallerFont);
	    Rectangle2D stringRect = fm.getStringBounds("" + mLineNumber, g2d);
	    int stringHeight = (int) stringRect.getHeight();
	    int stringWidth = (int) stringRect.getWidth();

	    // Here we draw the line number, corrected for the string height
	    int startXPos = (x - 2) + (getIconWidth() - stringWidth) / 2;
	    // The baseline sits near the bottom of the box, raised by half the spare height: with a
	    // string 10 high it is y + 10.
	    int startYPos = ((y - (getIconHeight() - stringHeight) / 2)) + getIconHeight() - 1;

	    g2d.drawString("" + mLineNumber, startXPos, startYPos);

	    // Restore the font
	    g2d.setFont(origFont);
	}


	@Override
	public int getIconWidth()
	{
	    return 12;
	}


	@Override
	public int getIconHeight()
	{
	    return 12;
	}

    }
}
