/*
 * Assembles a syntax editor panel from three nested JSplitPanes: a command navigation list on the
 * left, and on the right a main text pane with its gutter, an optional second view of the same
 * document below it, and an error table at the bottom. Most public methods forward to whichever of
 * the two TextGutterContainer views last gained focus, while breakpoints, bookmarks and per-line
 * info are kept in the views of the main text pane. One document listener passes every change to
 * both containers and follows a text pane whenever its document is replaced. BookmarkManager
 * writes bookmarks as comment lines appended to the saved text and strips them off again on load,
 * while BreakpointManager tracks breakpoints and run-to/run-from lines. The host learns of focus
 * switches, bookmark changes, drops and split removal through SyntaxCallback notifications.
 */
package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.resources.SyntaxEditorResUtil;
import com.qualara.shared.syntaxeditor.shared_objects.BookmarkInfo;
import com.qualara.shared.syntaxeditor.shared_objects.ErrorInfo;
import com.qualara.shared.syntaxeditor.shared_objects.FontState;
import com.qualara.shared.syntaxeditor.shared_objects.RunInfo;
import com.qualara.shared.syntaxeditor.shared_objects.SyntaxEditorEnums;
import com.qualara.shared.syntaxeditor.shared_objects.SyntaxEditorState;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.text.BadLocationException;

/**
 * General stand-alone get/set support for syntax editing.
 *
 */
public class SyntaxMasterPanel extends JPanel implements SyntaxHighlightDocument.SyntaxHighlightDocCallback {

    /**
     * Help file name returned by getCommandHelpFileNameForSyntaxSegment when no command text is
     * found, either because the segment has no blocks or because the parse gives null or an empty
     * name.
     */
    public static final String COMMAND_NOT_FOUND_FILE_NAME = "command_not_found";
    /**
     * Prepended to the lowercased, underscore-joined command name to build a help file name, so a
     * command "Sort Cases" maps to "syn_sort_cases".
     */
    private static final String SYNTAX_FILE_PREFIX = "syn_";
    /**
     * Fallback focus frame color, used by getFocusBorderColor only when UIManager has no
     * "border.color.focus" entry.
     */
    private static final Color FOCUS_BORDER_COLOR = new Color(153, 205, 230);
    /**
     * MIME type string of the text/uri-list flavor, which drag sources can use to carry file
     * lists; isLinuxDropFilesEvent turns it into a DataFlavor on each call.
     */
    private static String kUriListFlavor = "text/uri-list;class=java.lang.String";

    /**
     * One listener instance shared by both views. The constructor registers it on the document,
     * and each text pane's "document" property listener moves it to a new document; it passes
     * every insert, remove and attribute change to processDocumentChange.
     */
    private MyDocumentListener mMyDocumentListener = new MyDocumentListener();

    // The command list shown in the navigation pane on the left.
    private SyntaxCommandsPanel mNavigationPanel;

    // The main syntax text pane, right of the navigation pane.
    TextGutterContainer mMainTextGutterPane;

    // A bottom window for text.
    TextGutterContainer mSplitTextGutterPane;


    /**
     * Bookmark marks are stored on the main text pane's line views; this manager finds, toggles,
     * renames and serializes them.
     */
    BookmarkManager mBookmarkManager = new BookmarkManager();
    /**
     * Toggles breakpoints on the main pane's line views and holds the run position state that
     * clearRunFeedback resets.
     */
    BreakpointManager mBreakpointManager = new BreakpointManager();


    // Splits the navigation pane on the left from the editor on the right.
    private JSplitPane mNavigationSyntaxSplitter;

    // Splits the error pane and the syntax editor.
    private JSplitPane mSyntaxTextPaneAndErrorPaneSplitter;

    // Splits the main editor and the 2nd window below it.
    private JSplitPane mSyntaxSplitter;

    /**
     * Pixel location of the navigation divider captured when the list was last hidden; -1 means it
     * has not been hidden yet, and setNavigationPaneVisible falls back to 200 px unless this value
     * is above 25.
     */
    private int mOldLocation = -1;

    /**
     * Created once by addErrorPane and kept while removeErrorPane takes its scroll pane out of the
     * splitter, so rows survive a remove and re-add.
     */
    private ErrorInfoTable mErrorInfoTable;
    /**
     * When true, addSyntaxError opens the error pane once the table holds a row; getSyntaxState
     * and setState carry it as the auto display error pane setting.
     */
    private boolean mAutoOpenErrorPaneWhenError = false;

    /**
     * Holds a proportion while it is 1.0 or less, as with the initial 0.8, but
     * showErrorPane(false) overwrites it with the pixel divider location; showErrorPane(true) then
     * divides that pixel value by the usable parent height to get a proportion back.
     */
    private double mLastErrorDividerLocation = .8D; // height of error pane.
    /**
     * Same dual meaning as the error divider value, read and written by showSplitPane for the
     * divider between the main and the lower editor.
     */
    private double mLastSplitDividerLocation = .8D; // height of bottom "split" pane.

    /**
     * Only stored and returned by isLeftToRightLocale; nothing in this class lays out differently
     * because of it.
     */
    private boolean mLeftToRightLocale = true;

    /**
     * May be null; every place that sends a notification checks it first, and drops fall back to
     * default handling without it.
     */
    private SyntaxCallback mCallback = null;
    private JScrollPane mErrorScrollPane = null;
    private JScrollPane mNavigationScrollPane = null;
    /**
     * Divider width that the add methods restore after the remove methods set it to 0, which is
     * also what isSplitPaneOn tests. It starts at 10, which the constructor's split and error pane
     * receive, and is replaced with the navigation splitter's look-and-feel width at the end of
     * the constructor.
     */
    private int mDividerSize = 10;
    /**
     * Only stored and reported through setDoRunUI and isDoRunUI.
     */
    private boolean mDoRunUI = true; // show run feedback. (i.e. "next" indicator for blocks during run.
    /**
     * Lets addSyntaxSplit call showSplitPane(true) on its first call only; the constructor makes
     * that first call.
     */
    boolean isFirstSplitWindow = true;

    public SyntaxMasterPanel() {
        // The cast to ArrayList picks the constructor taking a command list; a bare null would
        // match both the File and the ArrayList constructor and not compile.
        this(null, null, (ArrayList) null, true);
    }

    public SyntaxMasterPanel(SyntaxCallback callback, ArrayList<SyntaxCommand> syntaxCommandList, boolean leftToRightLocale) {
        this(null, callback, syntaxCommandList, leftToRightLocale);
    }

    public SyntaxMasterPanel(SyntaxHighlightDocument syntaxHighlightDocument, SyntaxCallback callback,
                             File syntaxCmdFile, boolean leftToRightLocale) {
        // The command list is read from the given file by SchemaReader.initSchema before the main
        // constructor runs.
        this(syntaxHighlightDocument, callback, SchemaReader.initSchema(syntaxCmdFile), leftToRightLocale);
    }

    public SyntaxMasterPanel(SyntaxHighlightDocument syntaxHighlightDocument, SyntaxCallback callback,
                             ArrayList<SyntaxCommand> syntaxCommandList, boolean leftToRightLocale) {
        this.setLayout(new BorderLayout());
        mLeftToRightLocale = leftToRightLocale;
        mCallback = callback;

        // The navigation list is built before any splitter; createNavigationSyntaxSplitterPanel
        // wraps it in a scroll pane afterwards.
        mNavigationPanel = new SyntaxCommandsPanel(this);
        // Only the main container gets the command list; the lower view created next by
        // addSyntaxSplit is given null and reuses this container's document.
        mMainTextGutterPane = new TextGutterContainer(syntaxHighlightDocument, syntaxCommandList);
        // The order of the following calls is required: addSyntaxSplit creates mSyntaxSplitter,
        // addErrorPane wraps that splitter together with the error table, and
        // createNavigationSyntaxSplitterPanel puts the result beside the navigation list, so each
        // step needs the splitter built by the step before it.
        addSyntaxSplit(mMainTextGutterPane);

        // A resize weight of 0.5 shares extra height evenly between the two editors, and the
        // proportional location 1.0 puts the divider at the bottom so the lower editor starts out
        // of view.
        mSyntaxSplitter.setResizeWeight(.5D);
        mSyntaxSplitter.setDividerLocation(1.0D);

        addErrorPane(); // add by default.

        mNavigationSyntaxSplitter = createNavigationSyntaxSplitterPanel();
        this.add(mNavigationSyntaxSplitter, BorderLayout.CENTER);

        // Neither container is active yet, so getSyntaxHighlightDocument returns the main pane's
        // document, which the lower view shares.
        getSyntaxHighlightDocument().addDocumentListener(mMyDocumentListener);
        // Both gutters start with line numbers and command spans shown; showCommandSpans may also
        // trigger a full re-highlight.
        showLineNumbers(true);
        showCommandSpans(true);
        // Read only after all three splitters exist, so the error and split dividers built above
        // kept the initial 10.
        mDividerSize = mNavigationSyntaxSplitter.getDividerSize();
    }

    /**
     * Moves the error pane and lower editor dividers down to 1000 px, which pushes both lower
     * panes out of view in any panel shorter than that.
     */
    public void initDefaultLayout() {
        positionErrorPaneAtStart();
        positionSyntaxSplitWindowAtStart();
    }

    public void setResourceLocale(Locale locale) {
        SyntaxEditorResUtil.setLocale(locale);
    }

    private JSplitPane createNavigationSyntaxSplitterPanel() {
        // Builds the splitter only once; later calls return the existing one, which
        // addNavigationPane relies on.
        if (mNavigationSyntaxSplitter == null) {
            mNavigationScrollPane = new JScrollPane(mNavigationPanel);

            // Zero minimum sizes let the divider go all the way to the left edge, which is how
            // setNavigationPaneVisible(false) hides the list.
            mNavigationScrollPane.setMinimumSize(new Dimension(0, 0));
            mNavigationPanel.setMinimumSize(new Dimension(0, 0));


            mNavigationSyntaxSplitter =
                new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, mNavigationScrollPane, mSyntaxTextPaneAndErrorPaneSplitter);
            // Weight 0 gives all extra width on resize to the editor side, so the list keeps its
            // width.
            mNavigationSyntaxSplitter.setResizeWeight(0.0D);

            // Add a mouse listener to handle toggling the divider.
            ((BasicSplitPaneUI)mNavigationSyntaxSplitter.getUI()).getDivider().addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent evt) {
                        // Two or more clicks on the divider flip the list between shown and hidden
                        // through toggleNavigationPane.
                        if (evt.getClickCount() >= 2) {
                            toggleNavigationPane();
                        }
                    }
                });
            // Starts at 1 px, so the list is effectively hidden and isNavPaneShowing, whose
            // threshold is 5 px, reports false until it is opened.
            mNavigationSyntaxSplitter.setDividerLocation(1);
        }
        return mNavigationSyntaxSplitter;
    }

    public void setSyntaxCommands(ArrayList<SyntaxCommand> syntaxCommands) {
        // Set on the focused view's document; the lower view is created on the main view's
        // document, so both see the new commands unless setDocument has given them different ones.
        getSyntaxHighlightDocument().setSyntaxCommands(syntaxCommands);
    }

    public void setSyntaxHighlightDocCallback(SyntaxHighlightDocument.SyntaxHighlightDocCallback callback) {
        getSyntaxHighlightDocument().setSyntaxHighlightDocCallback(callback);
    }

    public void setPreNotificationCallback(SyntaxHighlightDocument.PreDocChangeNotification notificationCallback) {
        getSyntaxHighlightDocument().setPreNotificationCallback(notificationCallback);
    }

    public void addSyntaxError(ErrorInfo info) {
        // The row count is checked after adding, so with auto-open on the first error opens the
        // pane; with it off the pane stays as the user left it.
        mErrorInfoTable.addErrorRow(info);
        if ((mErrorInfoTable.getRowCount() > 0) && mAutoOpenErrorPaneWhenError) {
            showErrorPane(true);
        }
    }

    private ErrorInfoTable getErrorInfoTable() {
        return mErrorInfoTable;
    }

    public boolean isSplitPaneOn() {
        // The remove methods set the divider size to 0 and addSyntaxSplit sets it back to
        // mDividerSize, so a non-zero size means the lower editor is attached.
        return mSyntaxSplitter.getDividerSize() > 0;
    }

    public void clearErrorPane() {
        mErrorInfoTable.clearAll();
    }

    public void setEditorFont(Font font) {
        // Each pane is checked for null before its font is set; the document then gets the same
        // font as its base font and the active pane re-highlights so styled text picks it up.
        if (getMainSpssSyntaxTextPane() != null) {
            getMainSpssSyntaxTextPane().setFont(font);
        }
        if (getSplitSpssSyntaxTextPane() != null) {
            getSplitSpssSyntaxTextPane().setFont(font);
        }
        getSyntaxHighlightDocument().setBaseFont(font);
        getSpssSyntaxTextPane().doFullHighlightingWithoutAutoComplete();
    }

    public void setContent(String content) {
        // Always loads into the main pane, whichever view has focus; the lower view shows the same
        // document.
        getMainSpssSyntaxTextPane().initFromFileText(content);
    }

    public SpssSyntaxTextPane getMainSpssSyntaxTextPane() {
        // Returns null while mMainTextGutterPane is still unset, which is the case during that
        // container's own construction.
        return mMainTextGutterPane != null ? mMainTextGutterPane.getSpssSyntaxTextPane() : null;
    }

    public SpssSyntaxTextPane getSplitSpssSyntaxTextPane() {
        return mSplitTextGutterPane != null ? mSplitTextGutterPane.getSpssSyntaxTextPane() : null;
    }

    GutterPanel getMainGutterPanel() {
        return mMainTextGutterPane.getGutterPanel();
    }

    GutterPanel getSplitGutterPanel() {
        return mSplitTextGutterPane.getGutterPanel();
    }

    private void processDocumentChange(DocumentEvent docEvent) {
        // Called by MyDocumentListener for each document event; the main container always gets it,
        // the lower one only once it exists.
        mMainTextGutterPane.processDocumentChange(docEvent);
        if (mSplitTextGutterPane != null) {
            mSplitTextGutterPane.processDocumentChange(docEvent);
        }
    }

    public void setDocument(SyntaxHighlightDocument syntaxDoc) {
        // Both views get the same document; each pane's "document" property listener then moves
        // mMyDocumentListener from the old document to this one.
        getMainSpssSyntaxTextPane().setDocument(syntaxDoc);
        if (mSplitTextGutterPane != null) {
            mSplitTextGutterPane.getSpssSyntaxTextPane().setDocument(syntaxDoc);
        }
    }

    public TextGutterContainer getActiveTextGutterContainer() {
        // The lower view wins only while it exists and holds the active flag set by its focus
        // listener; otherwise, including before any view had focus, the main view is used.
        return mSplitTextGutterPane != null && mSplitTextGutterPane.isActive() ? mSplitTextGutterPane : mMainTextGutterPane;
    }

    public SpssSyntaxTextPane getActiveSpssTextPane() {
        return getActiveTextGutterContainer().getSpssSyntaxTextPane();
    }

    //
    // Pass through to active spss editor pane of SyntaxEditor (i.e. the one with focus)
    public void preprocessBlockChange(String blockChange) {
        // The document callbacks below act on the view that has focus, so block changes, collapse
        // queries, warnings and line highlights land in the editor the user is working in.
        getActiveSpssTextPane().preprocessBlockChange(blockChange);
    }

    //
    // Pass through to active spss editor pane of SyntaxEditor (i.e. the one with focus)
    public void processBlockChange(ArrayList<SyntaxBlock> blockList) {
        getActiveSpssTextPane().processBlockChange(blockList);
    }

    //
    // Pass through to active spss editor pane of SyntaxEditor (i.e. the one with focus)
    public boolean isCollapsed(int blockStart) {
        return getActiveSpssTextPane().isCollapsed(blockStart);
    }

    //
    // Pass through to active spss editor pane of SyntaxEditor (i.e. the one with focus)
    public void warningCallback(SyntaxHighlightDocument.ERROR_TYPES errorCode) {
        getActiveSpssTextPane().warningCallback(errorCode);
    }

    public void preReplaceNotification(int offset, int length, String str) {
        // Not used.
    }

    public void preInsertNotification(int docOffset, String str) {
        // not used.
    }

    //
    // Pass through to active spss editor pane of SyntaxEditor (i.e. the one with focus)
    public void lineHighlighted(int lineNumber) {
        getActiveSpssTextPane().lineHighlighted(lineNumber);
    }

    public boolean doesBlockHaveErrors(int blockStart, int blockEnd) {
        return getActiveSpssTextPane().doesBlockHaveErrors(blockStart, blockEnd);
    }

    public void syntaxBlockSizeChange() {
        // Only the focused view's gutter is repainted after a block size change.
        getActiveGutterPanel().repaint();
    }

    public void showHighlighting(boolean show) {
        // The flag is set on the shared document, then the active pane re-highlights so the change
        // shows at once.
        getSyntaxHighlightDocument().setShowHighlighting(show);
        getActiveSpssTextPane().doFullHighlightingWithoutAutoComplete();
    }

    public boolean isDoHighlight() {
        return getSyntaxHighlightDocument().isDoHighlight();
    }

    public void showErrorHighlighting(boolean show) {
        getSyntaxHighlightDocument().setShowErrors(show);
        getActiveSpssTextPane().doFullHighlightingWithoutAutoComplete();
    }

    public boolean isShowErrorHighlighting() {
        return getSyntaxHighlightDocument().isShowErrorHighlighting();
    }

    public void showCommandSpans(boolean show) {
        // The command block calculation flag is read before and after the gutter change, and a
        // full re-highlight runs only when the flag flipped; otherwise the gutters are just
        // revalidated and repainted.
        boolean doCommandBlockCalculation = isDoCommandBlockCalculation();
        getMainGutterPanel().setShowCommandSpans(show);
        if (getSplitGutterPanel() != null) {
            getSplitGutterPanel().setShowCommandSpans(show);
        }
        if (doCommandBlockCalculation != isDoCommandBlockCalculation()) {
            // Recalculate full highlighting since the command block calculation setting changed.
            getActiveSpssTextPane().doFullHighlightingWithoutAutoComplete();
        }
        this.revalidate();
        this.repaint();
    }

    public void showLineNumbers(boolean show) {
        // Applied to both gutters so the two views stay alike, followed by revalidate and repaint
        // of the whole panel.
        getMainGutterPanel().setShowLineNums(show);
        if (getSplitGutterPanel() != null) {
            getSplitGutterPanel().setShowLineNums(show);
        }
        this.revalidate();
        this.repaint();
    }

    public boolean isNavPaneShowing() {
        // A divider under 5 px counts as hidden, matching the 1 px start and the near-zero
        // location set by setNavigationPaneVisible(false).
        return mNavigationSyntaxSplitter.getDividerLocation() >= 5;
    }

    public boolean isErrorPaneShowing() {
        boolean isShowing = false;
        if (mSyntaxTextPaneAndErrorPaneSplitter != null) {
            // Shown means the divider sits more than 10 px above its maximum; with a maximum of
            // 600, a divider at 595 counts as hidden and one at 400 as shown.
            isShowing = (mSyntaxTextPaneAndErrorPaneSplitter.getDividerLocation() <
                         (mSyntaxTextPaneAndErrorPaneSplitter.getMaximumDividerLocation() - 10));  // +/- splitter width
        }
        return isShowing;
    }

    public boolean isLineNumsShowing() {
        return getActiveGutterPanel().isShowLineNums();
    }

    public boolean isCommandSpansShowing() {
        return getActiveGutterPanel().isShowCommandSpans();
    }

    private GutterPanel getActiveGutterPanel() {
        return getActiveTextGutterContainer().getGutterPanel();
    }

    public boolean isAutoCompleteActive() {
        return getActiveSpssTextPane().isAutoCompleteActive();
    }

    public void setAutoCompleteActive(boolean enabled) {
        getActiveSpssTextPane().setAutoCompleteActive(enabled);
    }

    public GutterPanel getGutterPanel(SpssSyntaxTextPane textPane) {
        // Matched by identity, so a text pane that belongs to neither container gives null.
        if (getMainSpssSyntaxTextPane() == textPane) {
            return getMainGutterPanel();
        } else if (getSplitSpssSyntaxTextPane() == textPane) {
            return getSplitGutterPanel();
        } else {
            return null;
        }
    }

    /**
     * Return the scrollpane for the active view.
     * @return JScrollPane scroll pane for the syntax text pane.
     */
    public JScrollPane getScrollPane1() {
        // Scroll pane of the focused view, which is the lower one while it has focus.
        return getActiveTextGutterContainer().getSyntaxScrollPane();
    }

    //
    // Pass through to active spss editor pane of SyntaxEditor (i.e. the one with focus)
    protected SpssSyntaxTextPane getSpssSyntaxTextPane() {
        return getActiveSpssTextPane();
    }

    //
    // Pass through to active spss editor pane of SyntaxEditor (i.e. the one with focus)
    public JTextPane getSyntaxTextPane() {
        return getSpssSyntaxTextPane();
    }

    //
    // Pass through to active spss editor pane of SyntaxEditor (i.e. the one with focus)
    public void pasteAtCursor(String pasteStr) {
        getSpssSyntaxTextPane().pasteAtCursor(pasteStr);
    }

    //
    // Pass through to active spss editor pane of SyntaxEditor (i.e. the one with focus)
    public void insertString(int docOffset, String insertStr) {
        getSpssSyntaxTextPane().insertString(docOffset, insertStr);
    }

    //
    // Pass through to active spss editor pane of SyntaxEditor (i.e. the one with focus)
    public void append(String str) throws BadLocationException {
        getSpssSyntaxTextPane().append(str);
    }

    //
    // Pass through to active spss editor pane of SyntaxEditor (i.e. the one with focus)
    public void replace(String replaceStr, int offset, int length) throws BadLocationException {
        getSpssSyntaxTextPane().replace(replaceStr, offset, length);
    }

    public void processOpenDocument(String text) {
        // Auto-complete state is read before loading and written back after, so opening a document
        // leaves that setting as it was.
        boolean wasAutoCompleteActive = getMainSpssSyntaxTextPane().isAutoCompleteActive();
        // Inserts the text without its trailing bookmark lines and marks the bookmarked lines.
        mBookmarkManager.readInBookmarks(text);
        // Gutter widths are recalculated after the load, since the line count and bookmarks have
        // changed.
        this.recalculateGutters();
        // Restore the auto-complete setting.
        getMainSpssSyntaxTextPane().setAutoCompleteActive(wasAutoCompleteActive);
    }

    public String getAllText() {
        return getSpssSyntaxTextPane().getText();
    }

    public String getTextSyntaxSegment(SyntaxEditorEnums.SyntaxSegment segment) {
        return getSpssSyntaxTextPane().getTextForSegment(segment);
    }

    public String getCommandHelpFileNameForSyntaxSegment(SyntaxEditorEnums.SyntaxSegment syntaxSegment) {
        // Example: a segment whose command text is "Sort Cases" gives "syn_sort_cases"; null or
        // empty command text gives COMMAND_NOT_FOUND_FILE_NAME.
        String commandName = getHelpCommandNameForSyntaxSegment(syntaxSegment);

        String syntaxCommandFileName = "";
        if (commandName == null || commandName.equals("")) {
            syntaxCommandFileName = SyntaxMasterPanel.COMMAND_NOT_FOUND_FILE_NAME;
        } else {
            // Spaces become underscores before lowercasing; all other characters are kept as they
            // are.
            commandName = commandName.replace(" ", "_");
            syntaxCommandFileName = SyntaxMasterPanel.SYNTAX_FILE_PREFIX + commandName.toLowerCase();
        }
        return syntaxCommandFileName;
    }

    String getHelpCommandNameForSyntaxSegment(SyntaxEditorEnums.SyntaxSegment syntaxSegment) {
        String commandName = null;
        // Only the first block of the segment is used; its start line text is parsed again against
        // the full sorted command list, starting at that block's document offset.
        ArrayList<SyntaxBlock> segmentBlocks = getSpssSyntaxTextPane().getSyntaxBlocksForSegment(syntaxSegment);
        if ((segmentBlocks != null) && (segmentBlocks.size() > 0)) {
            int segmentLine = segmentBlocks.get(0).getStartLine();
            String lineText = getSyntaxHighlightDocument().getLineText(segmentLine);
            // Get the full sorted command list.
            ArrayList<SyntaxCommand> syntaxCommands = getSyntaxCommandMaster().getSyntaxCommandsSorted();
            CommandParseInfo parseInfo =  getSyntaxHighlightDocument().findCommandForLineText(syntaxCommands, segmentLine, lineText,
                                                                                              segmentBlocks.get(0).getStartDocOffset(),
                                                                                              true);
            commandName = parseInfo != null ? parseInfo.getCommandText() : null;
        }
        return commandName;
    }

    public String getCommandNameForSyntaxSegment(SyntaxEditorEnums.SyntaxSegment syntaxSegment) {
        String commandName = null;
        ArrayList<SyntaxBlock> segmentBlocks = getSpssSyntaxTextPane().getSyntaxBlocksForSegment(syntaxSegment);
        if ((segmentBlocks != null) && (segmentBlocks.size() > 0)) {
            // Unlike the help variant, the command is looked up from the first block itself; null
            // when the segment has no blocks or no command is found.
            CommandParseInfo parseInfo = getSyntaxHighlightDocument().findCommandForSyntaxBlock(segmentBlocks.get(0));
            commandName = parseInfo != null ? parseInfo.getCommandText() : null;
        }
        return commandName;
    }

    public void processBookmarkNext() {
        mBookmarkManager.processBookmarkNext();
    }

    public void processBookmarkPrevious() {
        mBookmarkManager.processBookmarkPrevious();
    }

    /**
     * The argument order is swapped on the way to the main pane, which takes the bookmark first
     * and the line second.
     */
    public void addBookmark(int lineNum, int bookmark) {
        mBookmarkManager.addBookmark(lineNum, bookmark);
    }

    public boolean lineHasBoomark(int lineNum) {
        return mBookmarkManager.lineHasBookmark(lineNum);
    }

    public void processBookmarkChange() {
        // The host hears of the change first, with a null context, then both gutters recalculate
        // their widths and the panel repaints.
        if (mCallback != null) {
            mCallback.processNotification(SyntaxCallback.BOOKMARK_CHANGE, null);
        }
        this.recalcRepaintGutters();
    }

    public boolean hasBookmarks() {
        return mBookmarkManager.hasBookmarks();
    }

    public void toggleBookmark() {
        this.getBookmarkManager().toggleBookmark();
    }

    public void toggleBookmark(int lineNumber) {
        this.getBookmarkManager().toggleBookmark(lineNumber);
    }

    public boolean hasPreviousBookmark() {
        // Searches from the caret line of the focused view, looking only at lines before it.
        int currentLineNum = getActiveSpssTextPane().getLineNumberForCaretPos();
        return getBookmarkManager().hasPreviousBookmark(currentLineNum);
    }

    public void doPreviousBookmark() {
        getBookmarkManager().doPreviousBookmark();
    }

    public boolean hasNextBookmark() {
        int currentLineNum = getActiveSpssTextPane().getLineNumberForCaretPos();
        return getBookmarkManager().hasNextBookmark(currentLineNum);
    }

    public void doNextBookmark() {
        getBookmarkManager().doNextBookmark();
    }

    public void gotoBookmark(BookmarkInfo bookmarkInfo) {
        getActiveSpssTextPane().gotoBookmark(bookmarkInfo);
    }

    public void doClearAllBookmarks() {
        getBookmarkManager().doClearAllBookmarks();
    }

    public void doAddBookmark() {
        getActiveSpssTextPane().doAddBookmark();
    }

    public boolean hasBookmark(int lineNumber) {
        // Returns false instead of failing while no active pane exists; the same guard appears on
        // the other has-queries below.
        return getActiveSpssTextPane() != null ? getActiveSpssTextPane().hasBookmark(lineNumber) : false;
    }

    public ArrayList<BookmarkInfo> getBookmarkInfos() {
        return getBookmarkManager().getBookmarkInfos();
    }

    public BookmarkInfo getBookmarkInfo(int lineNum) {
        return getBookmarkManager().getBookmarkInfo(lineNum);
    }

    public void renameBookmark(BookmarkInfo bookmarkInfo, String newBookmarkName) {
        getBookmarkManager().renameBookmark(bookmarkInfo, newBookmarkName);
    }

    public void doRenameBookmarkDlg(int lineNum) {
        // Does nothing when the line has no bookmark or there is no callback. The host gets the
        // current name as context and must return the new name as a String, which goes to
        // renameBookmark unchanged.
        BookmarkInfo bookmarkInfo = getBookmarkInfo(lineNum);
        if (bookmarkInfo != null) {
            if (mCallback != null) {
                String originalName = bookmarkInfo.toString();
                String newName = (String)mCallback.processNotification(SyntaxCallback.DO_RENAME_BOOKMARK_DLG, originalName);
                renameBookmark(bookmarkInfo, newName);
            }
        }
    }

    public void recalculateGutters() {
        // Same body as recalcRepaintGutters; this one is the public entry.
        getMainGutterPanel().recalculateWidth();
        if (getSplitGutterPanel() != null) {
            getSplitGutterPanel().recalculateWidth();
        }
        this.revalidate();
        this.repaint();
    }

    public void repaintGutter() {
        getActiveGutterPanel().repaint();
    }

    public int getCaretLine() {
        return getActiveSpssTextPane().getLineNumberForCaretPos();
    }

    public boolean isEmptyLine(int lineNum) {
        String lineText = getActiveSpssTextPane().getLineText(lineNum);
        // Null text and text made only of whitespace both count as empty.
        return (lineText == null) || (lineText.trim().length() == 0);
    }

    public boolean isEditorEmpty() {
        return getActiveSpssTextPane().isEditorEmpty();
    }

    public void toggleComments() {
        getActiveSpssTextPane().toggleComments();
    }

    public void toggleBreakpoint() {
        mBreakpointManager.toggleBreakpoint();
    }

    public void toggleBreakpoint(int lineNum) {
        this.getBreakpointManager().toggleBreakpoint(lineNum);
    }

    public void doClearAllBreakpoints() {
        mBreakpointManager.doClearAllBreakpoints();
    }

    public void setHonorBreakpoints(boolean honorBreakpoints) {
        // The active gutter is repainted after the flag changes.
        mBreakpointManager.setHonorBreakpoints(honorBreakpoints);
        getActiveGutterPanel().repaint();
    }

    public boolean isHonorBreakpoints() {
        return mBreakpointManager.isHonorBreakpoints();
    }

    /**
     * Private twin of recalculateGutters, called by the bookmark and breakpoint managers after
     * they change marks.
     */
    private void recalcRepaintGutters() {
        getMainGutterPanel().recalculateWidth();
        if (getSplitGutterPanel() != null) {
            getSplitGutterPanel().recalculateWidth();
        }
        this.revalidate();
        this.repaint();
    }

    public boolean hasBreakPoints() {
        return getActiveSpssTextPane() != null ? getActiveSpssTextPane().hasBreakPoints() : false;
    }

    public boolean hasBreakPoint(int lineNumber) {
        return getActiveSpssTextPane() != null ? getActiveSpssTextPane().hasBreakPoint(lineNumber) : false;
    }

    // pass through access to the active text field/pane (i.e. the one on top or on bottom).
    public int getCaretPosition() {
        return getActiveSpssTextPane().getCaretPosition();
    }

    // Pass through, adds the listener to the active pane (top or bottom - whichever has focus).
    public void addEditorCaretListener(CaretListener caretListener) {
        getActiveSpssTextPane().addCaretListener(caretListener);
    }

    // pass through getting view info from the active text pane (top or bottom).
    public ViewInterface getActiveViewFromLine(int lineNumber) {
        return getActiveSpssTextPane().getViewFromLine(lineNumber);
    }

    // pass through getting view info from the primary text pane.
    ViewInterface getMainViewFromLine(int lineNumber) {
        return getMainSpssSyntaxTextPane().getViewFromLine(lineNumber);
    }

    // pass through getting view info from the active text pane (top or bottom).
    public ViewInterface getViewFromPos(Point pt) {
        return getActiveSpssTextPane().getViewFromPos(pt);
    }

    // pass through getting view info from the active text pane (top or bottom).
    public int getLineNumberFromCharacterPos(int characterOffset) {
        return getActiveSpssTextPane().getLineNumberFromCharacterPos(characterOffset);
    }

    public int getLineNumberFromCaretPos() {
        // The caret offset of the focused view converted to its line number.
        return getLineNumberFromCharacterPos(getCaretPosition());
    }

    public Rectangle getLineRectangle(int lineNum) {
        return getActiveSpssTextPane().getLineRectangle(lineNum);
    }

    public int getLineNumberFromPos(int y) {
        // The point uses x = 0, so only the vertical position picks the line.
        return getActiveSpssTextPane().getLineNumberFromPos(new Point(0, y));
    }

    public int getLineNumberFromPos(Point pt) {
        return getActiveSpssTextPane().getLineNumberFromPos(pt);
    }

    public int getLineCount() {
        // Line count of the active pane's document, which both views share; the manager loops run
        // up to this count.
        return getActiveSpssTextPane().getSyntaxHighlightDocument().getNumLines();
    }

    public SyntaxHighlightDocument getSyntaxHighlightDocument() {
        // Every document pass-through in this class goes through here, so it follows focus.
        return getActiveSpssTextPane().getSyntaxHighlightDocument();
    }

    public boolean hasCollapsedBlocks() {
        return getActiveSpssTextPane() != null ? getActiveSpssTextPane().hasCollapsedBlocks() : false;
    }

    public boolean hasNextStepSyntaxBlock() {
        return getActiveSpssTextPane() != null ? getActiveSpssTextPane().hasNextStepSyntaxBlock() : false;
    }

    public boolean isInStep() {
        return mBreakpointManager.isInStep();
    }
    
    public boolean isInRunBreakPoint() {
        return getActiveSpssTextPane().isInRunBreakPoint();
    }

    public boolean canContinue() {
        return getActiveSpssTextPane().canContinue();
    }
    
    public void scrollToCharacterOffset(int charOffset) {
        // -1 means no target: the selected block of the active pane is cleared instead of
        // scrolling.
        if (charOffset != -1) {
            int lineNum = getLineNumberFromCharacterPos(charOffset);
            scrollSyntaxPaneToLineNum(lineNum);
        } else {
            // Clear this.
            getActiveSpssTextPane().setSelectedBlockID(-1.0D);
        }
    }

    public void scrollNavPaneToCommandAtLineNum(int lineNum) {
        if (lineNum != -1) {
            // The block ID is read from the main pane's view for the line, and nothing changes
            // when that line has no view. The ID is set on the active pane, the list scrolls to
            // the command and the active gutter repaints.
            ViewInterface oldView = getMainSpssSyntaxTextPane().getViewFromLine(lineNum);
            if (oldView != null) {
                getActiveSpssTextPane().setSelectedBlockID(oldView.getBlockID());
                mNavigationPanel.scrollToCommandAtLineNum(lineNum);
                getActiveGutterPanel().repaint();
            }
        } else {
            clearSelectedBlockID();
        }
    }
    
    public void scrollSyntaxPaneToLineNum(int lineNum) {
        if (lineNum != -1) {
            // Select the block of the given line.
            ViewInterface oldView = getMainSpssSyntaxTextPane().getViewFromLine(lineNum);
            // The block ID comes from the main pane's view of the line; the active pane then
            // selects that block, selects the whole line and scrolls it into view.
            getActiveSpssTextPane().setSelectedBlockID(oldView.getBlockID());
            getActiveSpssTextPane().selectLine(lineNum);
            getActiveSpssTextPane().scrollLineToVisible(lineNum);
            getActiveGutterPanel().repaint();
        } else {
            // Clear this.
            getActiveSpssTextPane().setSelectedBlockID(-1.0D);
        }
    }

    public void toggleCollapseView(int blockID) {
        getActiveSpssTextPane().toggleCollapseView(blockID);
    }

    //
    // tracking of the selected block in a change in the left nav panel (or the main editor panel)
    public double getSelectedBlockID() {
        // -1.0 stands for no selected block and is also returned while no active pane exists.
        return getActiveSpssTextPane() != null ? getActiveSpssTextPane().getSelectedBlockID() : -1.0D;
    }

    public void clearSelectedBlockID() {
        getActiveSpssTextPane().setSelectedBlockID(-1.0D);
    }

    public int getBlockStart(int lineNumber) {
        return getActiveSpssTextPane().getBlockStart(lineNumber);
    }

    public double getBlockID(int lineNumber) {
        return getActiveSpssTextPane().getBlockID(lineNumber);
    }

    public void setNavigationPaneVisible(boolean visible) {
        // The flag is read before and after moving the divider; a full re-highlight runs only if
        // showing or hiding the list changed whether command blocks are calculated.
        boolean doCommandBlockCalculationBefore = isDoCommandBlockCalculation();
        if (visible) {
            // Restores the saved location when it is above 25 px and otherwise uses 200: hidden at
            // 150 reopens at 150, hidden at 10 or never hidden reopens at 200.
            int locationToUse = (mOldLocation != -1) && (mOldLocation > 25) ? mOldLocation : 200;
            mNavigationSyntaxSplitter.setDividerLocation(locationToUse);
            // Recorded as the splitter's last divider location as well, matching the visible
            // value.
            mNavigationSyntaxSplitter.setLastDividerLocation(locationToUse); // use this for resizing
        } else {
            // Saved before hiding so the next show can reopen at the same width.
            mOldLocation = mNavigationSyntaxSplitter.getDividerLocation();
            // The proportion 0.00001 becomes (width minus divider size) times 0.00001, cast to
            // int, which is 0 for any width below 100,000 px.
            mNavigationSyntaxSplitter.setDividerLocation(0.00001D);
            mNavigationSyntaxSplitter.setLastDividerLocation(0);
        }
        boolean doCommandBlockCalculationAfter = isDoCommandBlockCalculation();
        if (doCommandBlockCalculationBefore != doCommandBlockCalculationAfter) {
            // Recalculate full highlighting since the command block calculation setting changed.
            getActiveSpssTextPane().doFullHighlightingWithoutAutoComplete();
        }
    }

    public void processParseCompletedNotification() {
        // Only the main pane is processed; the lower view is not redone here. With command block
        // calculation off, the main pane's view block info is cleared, and the list is then
        // refilled from the main pane.
        SpssSyntaxTextPane textPane = getMainSpssSyntaxTextPane();
        if (!textPane.isDoCommandBlockCalculation()) {
            // we don't re-do on the split window.
            textPane.clearViewSyntaxBlockInfo();
        }
        mNavigationPanel.populateListBox(getMainSpssSyntaxTextPane());
    }

    public String getPostfixSaveText() {
        // Text to append after the syntax when saving; readInBookmarks strips these lines off
        // again on open.
        return getBookmarkManager().getPostfixSaveText();
    }

    public boolean isDoCommandBlockCalculation() {
        return getActiveSpssTextPane().isDoCommandBlockCalculation();
    }

    public boolean isDoHighlightParsing() {
        return getActiveSpssTextPane().isDoHighlightParsing();
    }

    public void autoIndent() {
        getActiveSpssTextPane().doAutoIndent();
    }
    
    public void doAutoIndent() {
        getActiveSpssTextPane().doAutoIndent();
    }

    public void doIndent() {
        getActiveSpssTextPane().doIndent();
    }
    
  
    public void doOutdent() {
        getActiveSpssTextPane().doOutdent();
    }

    public void processSecondaryParseMsg(MasterParseInfo masterParseInfo) {
        getActiveSpssTextPane().processSecondaryParseMsg(masterParseInfo);
    }

    /**
     * Get the current state of display properties of the editor.
     * This state should be saved before exiting the session for later restores.
     * @return SyntaxEditorState encapsulates the display properties of this syntax editor.
     */
    public SyntaxEditorState getSyntaxState() {
        // Highlight flags and font states come from the shared document; auto-complete, gutter and
        // indent settings from the focused view; the navigation setting from the divider position.
        SyntaxEditorState syntaxEditorState = new SyntaxEditorState();
        syntaxEditorState.setDisplayHighlighting(getSyntaxHighlightDocument().isDoHighlight());
        syntaxEditorState.setDisplayValidationColoring(getSyntaxHighlightDocument().isShowErrorHighlighting());
        syntaxEditorState.setCommandsFontState(getSyntaxHighlightDocument().getCommandsFontState());
        syntaxEditorState.setSubCommandsFontState(getSyntaxHighlightDocument().getSubCommandFontState());
        syntaxEditorState.setKeywordsFontState(getSyntaxHighlightDocument().getKeywordFontState());
        syntaxEditorState.setValueFontState(getSyntaxHighlightDocument().getValuesFontState());
        syntaxEditorState.setQuotesFontState(getSyntaxHighlightDocument().getQuotesFontState());
        syntaxEditorState.setCommentsFontState(getSyntaxHighlightDocument().getCommentFontState());
        syntaxEditorState.setErrorWithinCommandsFontState(getSyntaxHighlightDocument().getErrorWithinCommandsFontState());
        syntaxEditorState.setErrorCommandsFontState(getSyntaxHighlightDocument().getErrorCommandsFontState());

        syntaxEditorState.setAutoCompleteActive(getActiveSpssTextPane().isAutoCompleteActive());
        syntaxEditorState.setDisplayCommandSpans(getActiveGutterPanel().isShowCommandSpans());
        syntaxEditorState.setDisplayLineNums(getActiveGutterPanel().isShowLineNums());
        syntaxEditorState.setIndentSize(getActiveSpssTextPane().getIndentSize());
        syntaxEditorState.setDisplayNavigationPane(isNavPaneShowing());
        syntaxEditorState.setAutoDisplayErrorPane(mAutoOpenErrorPaneWhenError);
        return syntaxEditorState;
    }

    public void setState(SyntaxEditorState syntaxEditorState) {
        // The navigation pane is set first, since showing or hiding it can already trigger its own
        // re-highlight.
        setNavigationPaneVisible(syntaxEditorState.isDisplayNavigationPane());
        setAutoOpenErrorWhenError(syntaxEditorState.isAutoDisplayErrorPane());
        // The highlight flags are applied only when the state marks them as changed, while the
        // font states are always applied.
        if (syntaxEditorState.isDisplayHighlightingChanged()) {
            getSyntaxHighlightDocument().setShowHighlighting(syntaxEditorState.isDisplayHighlighting());
        }
        if (syntaxEditorState.isDisplayValidationColoringChanged()) {
            getSyntaxHighlightDocument().setShowErrors(syntaxEditorState.isDisplayValidationColoring());
        }
        getSyntaxHighlightDocument().setCommandsFontState(syntaxEditorState.getCommandsFontState());
        getSyntaxHighlightDocument().setSubCommandsFontState(syntaxEditorState.getSubCommandsFontState());
        getSyntaxHighlightDocument().setKeywordFontState(syntaxEditorState.getKeywordsFontState());
        getSyntaxHighlightDocument().setValuesFontState(syntaxEditorState.getValueFontState());
        getSyntaxHighlightDocument().setCommentFontState(syntaxEditorState.getCommentsFontState());
        getSyntaxHighlightDocument().setQuoteFontState(syntaxEditorState.getQuotesFontState());
        getSyntaxHighlightDocument().setErrorCommandsFontState(syntaxEditorState.getErrorCommandsFontState());
        getSyntaxHighlightDocument().setErrorWithinCommandsFontState(syntaxEditorState.getErrorWithinCommandsFontState());

        // Auto-complete and gutter settings go to the focused view only; the other view keeps its
        // own.
        getActiveSpssTextPane().setAutoCompleteActive(syntaxEditorState.isAutoCompleteActive());
        getActiveGutterPanel().setShowCommandSpans(syntaxEditorState.isDisplayCommandSpans());
        getActiveGutterPanel().setShowLineNums(syntaxEditorState.isDisplayLineNums());
        // Re-highlighting runs after all font states are set, so it uses the restored fonts; the
        // indent size is set after it.
        getActiveSpssTextPane().doFullHighlightingWithoutAutoComplete();
        getActiveSpssTextPane().setIndentSize(syntaxEditorState.getIndentSize());
    }

    public void positionSyntaxSplitWindowAtStart() {
        // 1000 px puts the divider at the bottom on panels shorter than that, hiding the lower
        // editor.
        mSyntaxSplitter.setDividerLocation(1000);
    }

    public void positionErrorPaneAtStart() {
        // The null check covers the case where no error splitter has been built.
        if (mSyntaxTextPaneAndErrorPaneSplitter != null) {
            mSyntaxTextPaneAndErrorPaneSplitter.setDividerLocation(1000);
        }
    }

    public void showErrorPane(boolean show) {
        if (mSyntaxTextPaneAndErrorPaneSplitter != null) {
            // Subtract 9 determine the height of the "divider handle" and include 1 pixel so the pane doesn't "visibly" show.
            int parentHeight = mSyntaxTextPaneAndErrorPaneSplitter.getParent().getHeight() - 9;
            // The usable height is the parent height minus 9, so a 609 px parent gives 600.
            if (show) {
                // A stored value of 1.0 or less is used as a proportion; a pixel value is divided
                // by the usable height and capped at 1.0, so 480 over 600 gives 0.8.
                mSyntaxTextPaneAndErrorPaneSplitter.setDividerLocation(mLastErrorDividerLocation <= 1.0D ? mLastErrorDividerLocation :
                                                                       Math.min(1.0D, mLastErrorDividerLocation / parentHeight));
            } else {
                // The pixel location is saved for the next show, then the divider goes to its
                // maximum, which isErrorPaneShowing reports as hidden.
                mLastErrorDividerLocation = mSyntaxTextPaneAndErrorPaneSplitter.getDividerLocation();
                mSyntaxTextPaneAndErrorPaneSplitter.setDividerLocation(mSyntaxTextPaneAndErrorPaneSplitter.getMaximumDividerLocation());
            }
        }
    }

    public void showSplitPane(boolean show) {
        // Does nothing before the splitter has a parent, since the parent's height is needed for
        // the conversion.
        if ((mSyntaxSplitter != null) && (mSyntaxSplitter.getParent() != null)) {
            // Subtract 9 determine the height of the "divider handle" and include 1 pixel so the pane doesn't "visibly" show.
            int parentHeight = mSyntaxSplitter.getParent().getHeight() - 9;
            if (show) {
                // Same conversion as showErrorPane: a stored 1.0 or less is a proportion, a pixel
                // value is divided by the parent height minus 9 and capped at 1.0.
                mSyntaxSplitter.setDividerLocation(mLastSplitDividerLocation <= 1.0D ? mLastSplitDividerLocation : Math.min(1.0D, mLastSplitDividerLocation /
                                                   parentHeight));
            } else {
                // The pixel location is kept for the next show before the divider moves to its
                // maximum.
                mLastSplitDividerLocation = mSyntaxSplitter.getDividerLocation();
                mSyntaxSplitter.setDividerLocation(mSyntaxSplitter.getMaximumDividerLocation());
            }
        }
    }

    public void doSelectionInErrorPane() {
        mErrorInfoTable.doSelectionInTable();
    }

    public void setAutoOpenErrorWhenError(boolean auto) {
        // Only affects later calls to addSyntaxError; it does not open or close the pane by
        // itself.
        mAutoOpenErrorPaneWhenError = auto;
    }

    public void addNavigationPane() {
        // Builds the splitter if missing, then puts the list's scroll pane back on the left and
        // restores the divider width.
        if (mNavigationSyntaxSplitter == null) {
            mNavigationSyntaxSplitter = createNavigationSyntaxSplitterPanel();
        }
        mNavigationSyntaxSplitter.setLeftComponent(mNavigationScrollPane);
        mNavigationSyntaxSplitter.setDividerSize(mDividerSize);
    }

    public void removeNavigationPane() {
        // The list's scroll pane stays in its field, so addNavigationPane can put back the same
        // component.
        mNavigationSyntaxSplitter.remove(mNavigationScrollPane);
        mNavigationSyntaxSplitter.setDividerSize(0);
    }

    public void addSyntaxSplit() {
        // Re-attaches the lower view under the main one and turns the main view's focus border
        // back on.
        addSyntaxSplit(mMainTextGutterPane);
        mMainTextGutterPane.addFocusBorder();
    }

    public void addSyntaxSplit(TextGutterContainer textPane) {
        // The lower container and the splitter are each created once; later calls reuse them, so
        // the same view and gutter come back.
        if (mSplitTextGutterPane == null) {
            mSplitTextGutterPane = createSplitTextGutterPane(textPane);
        }

        if (mSyntaxSplitter == null) {
            mSyntaxSplitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mMainTextGutterPane, mSplitTextGutterPane);
        }
        // Raises the 0x0 minimum set by createSplitTextGutterPane, so once attached the lower
        // editor can't be dragged below 200x30.
        mSplitTextGutterPane.setMinimumSize(new Dimension(200, 30));

        // Puts the lower view back if removeSyntaxSplit took it out; on first creation it is
        // already in place.
        mSyntaxSplitter.setRightComponent(mSplitTextGutterPane);
        mSyntaxSplitter.setDividerSize(mDividerSize);
        // Adds the double-click listener that removes the lower view again.
        removeSyntaxSplitterOnDoubleClick();
        if (isFirstSplitWindow) {
            showSplitPane(true);
            isFirstSplitWindow = false;
        }
        // The main view's focus frame is turned on while two views exist; removeSyntaxSplit turns
        // it off.
        mMainTextGutterPane.addFocusBorder();
    }

    /**
     * Double clicking on the divider collapses/removes the split pane.
     */
    private void removeSyntaxSplitterOnDoubleClick() {
        ((BasicSplitPaneUI)mSyntaxSplitter.getUI()).getDivider().addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    // Two or more clicks remove the lower view, then the host is told with
                    // SPLIT_WINDOW_REMOVED and a null context.
                    if (evt.getClickCount() >= 2) {
                        removeSyntaxSplit();
                        if (mCallback != null) {
                            mCallback.processNotification(SyntaxCallback.SPLIT_WINDOW_REMOVED, null);
                        }
                    }
                }
            });
    }

    public void removeSyntaxSplit() {
        // The lower container stays in mSplitTextGutterPane, so addSyntaxSplit re-attaches the
        // same view.
        mSyntaxSplitter.remove(mSplitTextGutterPane);
        // A divider size of 0 is what isSplitPaneOn reads as off.
        mSyntaxSplitter.setDividerSize(0);
        mMainTextGutterPane.removeFocusBorder();
    }

    public void addErrorPane() {
        // Built once: the table, its scroll pane and the splitter around mSyntaxSplitter, which
        // has to exist already.
        if (mSyntaxTextPaneAndErrorPaneSplitter == null) {
            // SyntaxErrorTable moves the caret to a row's line when that row is selected.
            mErrorInfoTable = new SyntaxErrorTable();

            mErrorScrollPane = new JScrollPane(mErrorInfoTable);

            // A zero minimum height lets the divider go all the way down, which
            // showErrorPane(false) uses.
            mErrorScrollPane.setMinimumSize(new Dimension(0, 0));

            mSyntaxTextPaneAndErrorPaneSplitter =
                new JSplitPane(JSplitPane.VERTICAL_SPLIT, mSyntaxSplitter, mErrorScrollPane);
            // Weight 1.0 gives all extra height to the editors, so the error pane keeps its height
            // on resize.
            mSyntaxTextPaneAndErrorPaneSplitter.setResizeWeight(1.0D);

            // Add a mouse listener to handle toggling the divider.
            ((BasicSplitPaneUI)mSyntaxTextPaneAndErrorPaneSplitter.getUI()).getDivider().addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent evt) {
                        // Only an exact left-button double click toggles, while the other dividers
                        // accept two or more clicks of any button.
                        if ((evt.getButton() == MouseEvent.BUTTON1) && (evt.getClickCount() == 2)) {
                            toggleErrorPane();
                        }
                    }
                });
        }

        // Re-adds the scroll pane after removeErrorPane and restores the divider width.
        mSyntaxTextPaneAndErrorPaneSplitter.setRightComponent(mErrorScrollPane);
        mSyntaxTextPaneAndErrorPaneSplitter.setDividerSize(mDividerSize);
    }

  
    public void removeErrorPane() {
        // The table and its rows are kept, and addErrorPane puts the same scroll pane back.
        mSyntaxTextPaneAndErrorPaneSplitter.remove(mErrorScrollPane);
        mSyntaxTextPaneAndErrorPaneSplitter.setDividerSize(0);
    }

    private TextGutterContainer createSplitTextGutterPane(TextGutterContainer textPane) {
        if (mSplitTextGutterPane == null) {
            // The lower view shares the given container's document and gets a null command list.
            SyntaxHighlightDocument syntaxHighlightDocument = 
                textPane.getSpssSyntaxTextPane().getSyntaxHighlightDocument();
            mSplitTextGutterPane = new TextGutterContainer(syntaxHighlightDocument, null);
            // Zero preferred and minimum sizes on the container, its scroll pane and its text pane
            // let the splitter collapse it completely; addSyntaxSplit later raises the container's
            // minimum.
            mSplitTextGutterPane.setPreferredSize(new Dimension(0, 0));
            mSplitTextGutterPane.getSpssSyntaxTextPane().setPreferredSize(new Dimension(0, 0));
            mSplitTextGutterPane.getGutterPanel().setPreferredSize(new Dimension(0, 0));
            mSplitTextGutterPane.setMinimumSize(new Dimension(0, 0));
            mSplitTextGutterPane.getSyntaxScrollPane().setMinimumSize(new Dimension(0, 0));
            mSplitTextGutterPane.getSpssSyntaxTextPane().setMinimumSize(new Dimension(0, 0));
        }

        return mSplitTextGutterPane;
    }

    private void toggleErrorPane() {
        // Flips based on isErrorPaneShowing's 10 px rule.
        boolean showErrorPane = !isErrorPaneShowing();
        showErrorPane(showErrorPane);
    }

    private void toggleNavigationPane() {
        // Flips based on isNavPaneShowing's 5 px rule.
        boolean showNavPane = !isNavPaneShowing();
        setNavigationPaneVisible(showNavPane);
    }

    public void setFocusInNavigationPane() {
        // The list is opened first so that it can take focus.
        setNavigationPaneVisible(true);
        mNavigationPanel.takeFocus();
    }

    public void setDoBookmarkUI(boolean doBookmarkUI) {
        mBookmarkManager.setDoBookmarkUI(doBookmarkUI);
    }

    public boolean isDoBookmarkUI() {
        return mBookmarkManager.isDoBookmarkUI();
    }

    public void setDoRunUI(boolean doRunUI) {
        mDoRunUI = doRunUI;
    }

    public boolean isDoRunUI() {
        return mDoRunUI;
    }

    public void setBasicEditorMode() {
        // Get the current state and turn off the extra editor features.
        SyntaxEditorState syntaxEditorState = getSyntaxState();
        // Features are switched off in a state taken from the current one, so fonts and indent
        // size carry over, and the result is applied in one setState call.
        syntaxEditorState.setAutoCompleteActive(false);
        syntaxEditorState.setAutoDisplayErrorPane(false);
        syntaxEditorState.setDisplayCommandSpans(false);
        syntaxEditorState.setDisplayHighlighting(false);
        syntaxEditorState.setDisplayLineNums(false);
        syntaxEditorState.setDisplayNavigationPane(false);
        syntaxEditorState.setDisplayValidationColoring(false);
        syntaxEditorState.setDisplayNavigationPane(false);
        setState(syntaxEditorState);
    }

    public boolean isLeftToRightLocale() {
        return mLeftToRightLocale;
    }

    SyntaxCallback getCallback() {
        return mCallback;
    }

    public void updateAfterIgnoreDocUdates() {
        // Refreshes the active pane's caret-dependent state through processNewCaretPos.
        getActiveSpssTextPane().processNewCaretPos();
    }

    public RunInfo processRunSyntax(SyntaxEditorEnums.SyntaxSegment runSyntaxSegment) {
        // Delegated to BreakpointManager, which also recalculates the gutters.
        return getBreakpointManager().processRunSyntax(runSyntaxSegment);
    }

    public void selectSegment(SyntaxEditorEnums.SyntaxSegment runSyntaxSegment) {
        getActiveSpssTextPane().selectSegment(runSyntaxSegment);
    }

    public boolean hasNextError() {
        return getActiveSpssTextPane().hasNextError();
    }

    public void gotoNextError() {
        getActiveSpssTextPane().gotoNextError();
    }

    public boolean hasPreviousError() {
        return getActiveSpssTextPane().hasPreviousError();
    }

    public void gotoPreviousError() {
        getActiveSpssTextPane().gotoPreviousError();
    }

    public boolean hasSelection() {
        return getActiveSpssTextPane().hasSelection();
    }

    public String getTextForSegment(SyntaxEditorEnums.SyntaxSegment segment) {
        return getActiveSpssTextPane().getTextForSegment(segment);
    }

    public int getLineStartDocOffset(int lineNum) {
        return getActiveSpssTextPane().getLineStartDocOffset(lineNum);
    }

    public boolean isStartLevel(int lineNum) {
        // Start level is read from the main pane, where line info is kept.
        return getMainSpssSyntaxTextPane().isStartLevel(lineNum);
    }

    // Pass through to get command data from the syntax document.
    public SyntaxCommandMaster getSyntaxCommandMaster() {
        return getSyntaxHighlightDocument().getSyntaxCommandMaster();
    }

    // Pass through to get command data from the syntax document.
    public FontState getCommandsFontState() {
        return getSyntaxHighlightDocument().getCommandsFontState();
    }

    // Pass through to get command data from the syntax document.
    public FontState getSubCommandFontState() {
        return getSyntaxHighlightDocument().getSubCommandFontState();
    }

    // Pass through to get command data from the syntax document.
    public FontState getKeywordFontState() {
        return getSyntaxHighlightDocument().getKeywordFontState();
    }

    // Pass through to get command data from the syntax document.
    public FontState getValuesFontState() {
        return getSyntaxHighlightDocument().getValuesFontState();
    }

    // Pass through to set property data on the syntax document.
    public void setDoOnlyBaseDocProcessing(boolean doOnlyBaseDocProcessing) {
        getSyntaxHighlightDocument().setDoOnlyBaseDocProcessing(doOnlyBaseDocProcessing);
    }

    // Pass through to get property data on the syntax document.
    public boolean isDoOnlyBaseDocProcessing() {
        return getSyntaxHighlightDocument().isDoOnlyBaseDocProcessing();
    }

    // Pass through to the offset conversion of the syntax document.
    public int convertToLineOffset(int docLineNum, int docLineOffset) {
        return getSyntaxHighlightDocument().convertToLineOffset(docLineNum, docLineOffset);
    }

    // pass through to the line info of the main syntax text pane.
    void clearLineSecondaryErrors(int mainDocLineNumber) {
        // The line-info methods below take main document line numbers and always work on the main
        // pane, regardless of focus.
        getMainSpssSyntaxTextPane().clearLineSecondaryErrors(mainDocLineNumber);
    }

    // pass through to the line info of the main syntax text pane.
    void addLineErrors(int mainDocLineNumber, LineErrorInfo lineErrorInfo) {
        getMainSpssSyntaxTextPane().addErrors(mainDocLineNumber, lineErrorInfo);
    }

    // pass through to the line info of the main syntax text pane.
    void setLineErrorInfo(int mainDocLineNumber, LineErrorInfo lineErrorInfo) {
        getMainSpssSyntaxTextPane().setLineErrorInfo(mainDocLineNumber, lineErrorInfo);
    }

    // pass through to the line info of the main syntax text pane.
    void clearLineErrors(int mainDocLineNumber) {
        getMainSpssSyntaxTextPane().clearLineErrors(mainDocLineNumber);
    }

    // pass through to the line info of the main syntax text pane.
    void setLineType(int mainDocLineNumber, SyntaxHighlightDocument.LINE_TYPE lineType) {
        getMainSpssSyntaxTextPane().setLineType(mainDocLineNumber, lineType);
    }

    // pass through to the line info of the main syntax text pane.
    SyntaxHighlightDocument.LINE_TYPE getLineType(int mainDocLineNumber) {
        return getMainSpssSyntaxTextPane().getLineType(mainDocLineNumber);
    }

    // pass through to the line info of the main syntax text pane.
    void setLineLevel(int mainDocLineNumber, int lineLevel) {
        getMainSpssSyntaxTextPane().setLineLevel(mainDocLineNumber, lineLevel);
    }

    // pass through to the line info of the main syntax text pane.
    int getLineLevel(int mainDocLineNumber) {
        return getMainSpssSyntaxTextPane().getLineLevel(mainDocLineNumber);
    }

    // pass through to the line info of the main syntax text pane.
    void setLineStartLevel(int mainDocLineNumber, boolean lineStartLevel) {
        getMainSpssSyntaxTextPane().setLineStartLevel(mainDocLineNumber, lineStartLevel);
    }

    // pass through to the line info of the main syntax text pane.
    void setLineCommandParseInfo(int mainDocLineNumber, CommandParseInfo commandParseInfo) {
        getMainSpssSyntaxTextPane().setLineCommandParseInfo(mainDocLineNumber, commandParseInfo);
    }

    public TextGutterContainer getOtherTextGutterContainer(TextGutterContainer textGutterContainer) {
        // Any container other than the lower view, including the main one, maps to the lower view,
        // which is null if it was never created.
        return textGutterContainer == mSplitTextGutterPane ? mMainTextGutterPane : mSplitTextGutterPane;
    }

    
    public void addCopyMenuItem(String label) {
        getErrorInfoTable().addCopyMenuItem(label);
    }

    public void addClearMenuItem(String label) {
        getErrorInfoTable().addClearMenuItem(label);
    }

    BookmarkManager getBookmarkManager() {
        return mBookmarkManager;
    }

    BreakpointManager getBreakpointManager() {
        return mBreakpointManager;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    ////// I N N E R   C L A S S   T E X T    G U T T E R   C O N T A I N E R /////////////
    ///////////////////////////////////////////////////////////////////////////////////////////
    private class TextGutterContainer extends JPanel {
        /**
         * Scroll pane around the text pane; its vertical scroll bar drives the position of the
         * gutter's separate scroll pane.
         */
        private JScrollPane mSyntaxScrollPane;
        private SpssSyntaxTextPane mSyntaxTextPane;
        private GutterPanel mGutterPanel;
        /**
         * Draws or removes the focus frame around this container as it becomes active or inactive.
         */
        private ComponentFocusFramer mFocusFramer;
        /**
         * Set by this container's focus listener and cleared by the other container's;
         * getActiveTextGutterContainer reads it to route most calls.
         */
        private boolean mIsActive; // Is focus in this container.

        private TextGutterContainer(SyntaxHighlightDocument syntaxHighlightDocument, ArrayList<SyntaxCommand> syntaxCommands) {
            // The text pane is given the outer panel, the document and the command list, which is
            // null for the lower view.
            mSyntaxTextPane = new SpssSyntaxTextPane(SyntaxMasterPanel.this, syntaxHighlightDocument, syntaxCommands);
            mGutterPanel = new GutterPanel(mSyntaxTextPane);
            mSyntaxScrollPane = new JScrollPane(mSyntaxTextPane);
            mSyntaxScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            // Each arrow step of the vertical scroll bar moves 25 px.
            mSyntaxScrollPane.getVerticalScrollBar().setUnitIncrement(25);
            // The gutter sits in its own scroll pane with both bars hidden; its vertical position
            // is only set by the listener from syncGutterSyntaxScrolling.
            JScrollPane gutterPane = new JScrollPane(mGutterPanel);
            gutterPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            gutterPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            
            // Listeners are added once the text pane, gutter and scroll pane exist, since the
            // listeners use all three.
            this.addListeners();
            // Drop target active for copy and move with the default flavor map;
            // MyDropTargetHandler handles the drop.
            DropTarget dropTarget = new DropTarget(mSyntaxTextPane, DnDConstants.ACTION_COPY_OR_MOVE, new MyDropTargetHandler(), true,
                                                   null);

            mSyntaxTextPane.setDropTarget(dropTarget);
            // The framer is built with the raw UIManager color, which may be null; the next two
            // lines replace it with a color that is never null.
            mFocusFramer = createComponentFocusFramer();
            Color frameColor = getFocusBorderColor();
            mFocusFramer.setFramingColor(frameColor);

            // Gutter scrolling is tied to the text scroll pane before both are laid out, gutter to
            // the west and text in the center.
            syncGutterSyntaxScrolling(gutterPane, mSyntaxScrollPane);
            this.setLayout(new BorderLayout());
            this.add(gutterPane, BorderLayout.WEST);
            this.add(mSyntaxScrollPane, BorderLayout.CENTER);
        }

        private ComponentFocusFramer createComponentFocusFramer() {
            return new ComponentFocusFramer(-1,
                                            this,
                                            UIManager.getColor("border.color.focus"),
                                            2);
        }

        /**
         * With no "border.color.focus" entry the fallback (153, 205, 230) is returned.
         */
        public Color getFocusBorderColor() {
            // Use this focus border color from the UI manager.
            // Use the old and default color if null.
            return (UIManager.getColor("border.color.focus") == null) ? FOCUS_BORDER_COLOR :
                   UIManager.getColor("border.color.focus");
        }

        public Color convertIfColorEqualsBackground(Color colorToTest, Color convertedColor) {
            // Returns convertedColor unchanged unless it equals colorToTest; then black becomes
            // white and any other color is darkened twice, e.g. (153, 205, 230) becomes (107, 143,
            // 161) and then (74, 100, 112).
            Color returnColor = convertedColor;
            if (convertedColor.equals(colorToTest)) {
                if (convertedColor.equals(Color.black)) {
                    returnColor = Color.white;
                } else {
                    // Darker twice.
                    returnColor = convertedColor.darker().darker();
                }
            }
            return returnColor;
        }
     
        private void addListeners() {
            mSyntaxTextPane.addFocusListener(new FocusAdapter() {
                    // On focus the container marks itself active and the other inactive, moving
                    // the focus frame; the host gets ACTIVE_PANEL_CHANGE only when another
                    // container exists.
                    @Override
                    public void focusGained(FocusEvent evt) {
                        super.focusGained(evt);
                        setActive(true);
                        TextGutterContainer otherTextGutterContainer =
                            getOtherTextGutterContainer(TextGutterContainer.this);
                        if (otherTextGutterContainer != null) {
                            if (mCallback != null) {
                                mCallback.processNotification(SyntaxCallback.ACTIVE_PANEL_CHANGE, null);
                            }
                            otherTextGutterContainer.setActive(false);

                        }
                    }

                    @Override
                    public void focusLost(FocusEvent evt) {
                        super.focusLost(evt);
                    }
                });

            // The gutter's preferred height follows the text pane height, so the gutter's scroll
            // pane can reach the same vertical positions as the text.
            mSyntaxTextPane.addComponentListener(new ComponentAdapter() {
                    @Override
                    public void componentResized(ComponentEvent evt) {
                        mGutterPanel.setPreferredSize(new Dimension(mGutterPanel.getWidth(),
                                                                    mSyntaxTextPane.getHeight()));
                    }
                });

            // Listen to property changes so we can listen to document changes from the textpane
            //   used for error highlighting support of new docs.
            mSyntaxTextPane.addPropertyChangeListener(new PropertyChangeListener() {
                    // When a pane's document is replaced, the shared listener is taken off the old
                    // SyntaxHighlightDocument and put on the new one, so later edits still reach
                    // processDocumentChange.
                    public void propertyChange(PropertyChangeEvent evt) {
                        if (evt.getPropertyName().equalsIgnoreCase("document")) {
                            if ((evt.getOldValue() != null) && (evt.getOldValue() instanceof SyntaxHighlightDocument)) {
                                ((SyntaxHighlightDocument)evt.getOldValue()).removeDocumentListener(mMyDocumentListener);
                            }
                            if ((evt.getNewValue() != null) && (evt.getNewValue() instanceof SyntaxHighlightDocument)) {
                                ((SyntaxHighlightDocument)evt.getNewValue()).addDocumentListener(mMyDocumentListener);
                            }
                        }
                    }
                });
            // Any vertical scroll hides the auto-complete popup and repaints the gutter and the
            // container.
            mSyntaxScrollPane.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
                    public void adjustmentValueChanged(AdjustmentEvent evt) {
                        mSyntaxTextPane.hideAutoCompletePopup();
                        mGutterPanel.repaint();
                        TextGutterContainer.this.repaint();
                    }
                });
            // The gutter and text pane set up their own listeners last, after the scroll panes
            // exist.
            mGutterPanel.initListeners(); // Construct listeners to the gutter panel.
            mSyntaxTextPane.addListeners();
        }

        public void processDocumentChange(DocumentEvent docEvent) {
        }

        /**
         * Sync using the text pane scroller, and not the gutter scroller.
         * @param sync - the gutter scroller syncing to the left.
         * @param scrollerToSyncTo - is the main scroller syncing to the right.
         */
        private void syncGutterSyntaxScrolling(JScrollPane sync, final JScrollPane scrollerToSyncTo) {
            // set the scrolling.
            scrollerToSyncTo.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
                    public void adjustmentValueChanged(AdjustmentEvent evt) {
                        // Copies the text viewport's y to the gutter viewport and keeps the
                        // gutter's x, so text scrolled to y 340 puts the gutter at (x, 340).
                        int yLoc = (int)scrollerToSyncTo.getViewport().getViewPosition().getY();
                        Point p = sync.getViewport().getViewPosition();
                        sync.getViewport().setViewPosition(new Point((int)p.getX(), yLoc));
                        mGutterPanel.revalidate();
                        mGutterPanel.repaint();
                    }
                });
        }

        public JScrollPane getSyntaxScrollPane() {
            return mSyntaxScrollPane;
        }

        public SpssSyntaxTextPane getSpssSyntaxTextPane() {
            return mSyntaxTextPane;
        }

        public GutterPanel getGutterPanel() {
            return mGutterPanel;
        }

        public boolean isActive() {
            return mIsActive;
        }

        public void setActive(boolean isActive) {
            // Framing follows the flag, while only the flag decides routing in
            // getActiveTextGutterContainer.
            if (isActive) {
                mFocusFramer.doFraming();
            } else {
                mFocusFramer.removeFraming();
            }
            mIsActive = isActive;

        }

        public void removeFocusBorder() {
            // Stops framing entirely, as when the lower view is removed; addFocusBorder restarts
            // it.
            mFocusFramer.stopFraming();
        }

        public void addFocusBorder() {
            mFocusFramer.restartFraming();
        }
    }
    ///// END: INNER CLASS TextGutterContainer

    ///////////////////////////////////////////////////////////////////////////////////////
    ///////// I N N E R    C L A S S    M Y   D O C U M E N T   L I S T E N E R /////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////

    class MyDocumentListener implements DocumentListener {
        public MyDocumentListener() {
            super();
        }

        /**
         * All three event kinds, including attribute changes, go to the same handler.
         */
        public void insertUpdate(DocumentEvent e) {
            processDocumentChange(e);
        }

        public void removeUpdate(DocumentEvent e) {
            processDocumentChange(e);
        }

        public void changedUpdate(DocumentEvent e) {
            processDocumentChange(e);
        }
    }

    //
    // Interface callback to outside
    public interface SyntaxCallback {
        /**
         * Sent after a double click on the divider removed the lower view, with a null context.
         */
        final int SPLIT_WINDOW_REMOVED = 1;
        /**
         * Sent when focus moves into a view while another view exists.
         */
        final int ACTIVE_PANEL_CHANGE = 2;
        /**
         * Sent with the current bookmark name; the host must return the new name as a String.
         */
        final int DO_RENAME_BOOKMARK_DLG = 3;
        /**
         * Sent with a null context from processBookmarkChange.
         */
        final int BOOKMARK_CHANGE = 4;
        final int START_COMPLEX_EDIT = 5; // complex edit - don't do auto complete
        final int END_COMPLEX_EDIT = 6; // complex edit - don't do auto complete
        /**
         * Sent with the DropTargetDropEvent; a Boolean true return means the host handled the
         * drop.
         */
        final int PROCESS_DROP = 7;
        final int GET_USER_AUTO_COMPLETE_LIST = 9;

        /**
         * The context and return value depend on the ID, as used in this panel: renames get a name
         * and return a String, drops get the event and return a Boolean or null, the rest get
         * null.
         */
        public Object processNotification(int notificationID, Object context);
    }

    class SyntaxErrorTable extends ErrorInfoTable {
        public SyntaxErrorTable() {
            super();
        }

        /**
         * Handle selection changes specific to the syntax error pane, i.e. get to the related
         * text, etc.
         * @param ev primary selection event.
         */
        @Override
        public void valueChanged(ListSelectionEvent ev) {
            // call parent event handler.
            super.valueChanged(ev);
            // only process last selection event.  We'll get another one when the list is done.
            if (!ev.getValueIsAdjusting()) {
                // Acts only on the final selection event; column 0 of the selected row holds the
                // 1-based line number as a String.
                int selectedRow = this.getSelectedRow();
                if (selectedRow > -1) {
                    // Non-numeric text throws NumberFormatException, and a cell that isn't a
                    // String throws ClassCastException.
                    int lineNum = Integer.parseInt((String)this.getModel().getValueAt(selectedRow, 0));
                    // Line numbers below 1 are ignored.
                    if (lineNum >= 1) {
                        selectCurrentErrorLine(lineNum);
                    }
                }
            }
        }

        private void selectCurrentErrorLine(int lineNum) {
            // The 1-based table line becomes a 0-based document line, so row "5" puts the caret at
            // the start of line index 4; focus then returns to the editor.
            int errorPos = getActiveSpssTextPane().getSyntaxHighlightDocument().convertToDocOffset(lineNum - 1, 0);
            getActiveSpssTextPane().setCaretPosition(errorPos);
            getActiveSpssTextPane().requestFocusInWindow();
        }

        @Override
        protected void processKeyEvent(KeyEvent evt) {
            // Ctrl or Meta plus E, without Alt, sends focus back to the active editor.
            if ((evt.getID() == KeyEvent.KEY_PRESSED) &&
                (evt.isControlDown() || evt.isMetaDown()) &&
                !evt.isAltDown()) {
                if (evt.getKeyCode() == KeyEvent.VK_E) {
                    getActiveSpssTextPane().requestFocusInWindow();
                }
            }
        }
    }

    private static class TokenPair {
        /**
         * Attribute name and value from a "TAG=value" bookmark item, both already trimmed.
         */
        String key;
        String value;

        TokenPair(String firstItem, String secondItem) {
            key = firstItem;
            value = secondItem;
        }

        String getKey() {
            return key;
        }

        String getValue() {
            return value;
        }
    }

    private static class ReadInfo {
        String syntaxText = null;
        /**
         * Bookmark line number to BookmarkInfo, filled by readInBookmark; a later record for the
         * same line replaces an earlier one.
         */
        HashMap<Integer, BookmarkInfo> bookmarkMap = new HashMap<Integer, BookmarkInfo>();

        String getSyntaxText() {
            return syntaxText;
        }

        void setSyntaxText(String syntaxText) {
            this.syntaxText = syntaxText;
        }

        HashMap<Integer, BookmarkInfo> getBookmarkMap() {
            return bookmarkMap;
        }

        void setBookmarkMap(HashMap<Integer, BookmarkInfo> bookmarkMap) {
            this.bookmarkMap = bookmarkMap;
        }
    }

    public class MyDropTargetHandler extends DropTargetAdapter {

        public MyDropTargetHandler() {
            super();
        }

        @Override
        public void drop(DropTargetDropEvent dtde) {
            // The host gets first say; a Boolean true means it handled the drop and nothing more
            // is done here. Null or false falls through to default handling, and any other type
            // throws ClassCastException at the cast.
            Object processDragStatus =
                mCallback != null ? mCallback.processNotification(SyntaxCallback.PROCESS_DROP, dtde) : null;
            // pre-processing allows the owner to handle the drag event and simply return true.
            if (!((processDragStatus != null) && ((Boolean)processDragStatus).booleanValue())) {
                // Process the event with a default handler when processDragStatus == null,
                //   else owner handled it.
                if (((dtde.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0) && (!dtde.isLocalTransfer())) {
                    // A drop from outside with copy or move bits is always inserted as a copy;
                    // local drops are handled only when the action is exactly MOVE or exactly
                    // COPY.
                    copyText(dtde); //A copy is always accepted from outside the SyntaxEditor
                } else if (dtde.getDropAction() == DnDConstants.ACTION_MOVE) {
                    moveSelectedText(dtde);
                } else if (dtde.getDropAction() == DnDConstants.ACTION_COPY) {
                    copyText(dtde);
                }
            }
        }

        private void copyText(DropTargetDropEvent dtde) {
            // Does nothing when no string could be read. Otherwise the drop point becomes a model
            // offset in the active pane and the inserted text is selected: "abc" dropped at 40
            // selects 40 to 43.
            String str = getStringRepresentation(dtde);

            if (str != null) {
                Point dropLoc = dtde.getLocation();
                int dropOffset = getActiveSpssTextPane().viewToModel(dropLoc);

                getActiveSpssTextPane().insertString(dropOffset, str);

                getActiveSpssTextPane().setSelectionStart(dropOffset);
                getActiveSpssTextPane().setSelectionEnd(dropOffset + str.length());
            }
        }

        private String getStringRepresentation(DropTargetDropEvent dtde) {
            // check if the data is available in stringFormat
            String str = null;
            Transferable transferable = dtde.getTransferable();

            // The drop is accepted only when the data offers a string flavor; otherwise null is
            // returned and the caller inserts nothing. Read failures are printed and also give
            // null.
            if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);

                try {
                    str = (String)transferable.getTransferData(DataFlavor.stringFlavor);
                } catch (UnsupportedFlavorException ufe) {
                    ufe.printStackTrace();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            return str;
        }

        private void moveSelectedText(DropTargetDropEvent dtde) {
            String str = getStringRepresentation(dtde);
            if (str != null) {
                Point dropLoc = dtde.getLocation();
                int dropOffset = getActiveSpssTextPane().viewToModel(dropLoc);
                // The source pane is the component of the event's DropTarget, the pane that
                // received the drop; its selection is deleted before inserting.
                SpssSyntaxTextPane textComponent = getSourceSyntaxTextPane(dtde);
                textComponent.replaceSelection("");

                // When that pane is the active one, a drop point after the removed text is moved
                // back by the text length: moving 5 characters from 10 to offset 30 inserts at 25.
                if (textComponent == getActiveSpssTextPane()) {
                    int p0 = textComponent.getSelectionStart();
                    int p1 = textComponent.getSelectionEnd();
                    if ((dropOffset >= p0) && (dropOffset <= p1)) {
                    } else if (dropOffset > p1) {
                        dropOffset -= str.length();
                    }
                }
                getActiveSpssTextPane().insertString(dropOffset, str);

                getActiveSpssTextPane().setSelectionStart(dropOffset);
                getActiveSpssTextPane().setSelectionEnd(dropOffset + str.length());
            }
        }

        private SpssSyntaxTextPane getSourceSyntaxTextPane(DropTargetDropEvent dtde) {
            SpssSyntaxTextPane sourceTextPane = null;
            // Returns null when the source isn't a DropTarget or its component isn't a syntax text
            // pane.
            if (dtde.getSource() instanceof DropTarget) {
                Component c = ((DropTarget)dtde.getSource()).getComponent();
                if (c instanceof SpssSyntaxTextPane) {
                    sourceTextPane = (SpssSyntaxTextPane)c;
                }
            }
            return sourceTextPane;
        }

        private boolean isLinuxDropFilesEvent(DropTargetDropEvent dtde) {
            boolean retVal = false;
            try {
                // DataFlavor(String) throws ClassNotFoundException when the class named in the
                // MIME string can't be loaded; it is printed and false returned.
                DataFlavor uriListFlavor = new DataFlavor(kUriListFlavor);
                retVal = dtde.getTransferable().isDataFlavorSupported(uriListFlavor);
            } catch (ClassNotFoundException cnf) {
                cnf.printStackTrace();
            }
            return retVal;
        }
    }



    public class BreakpointManager {
        // The run-to / run-thru break point.  This is part of the run-to break point processing.
        private boolean mHonorBreakpoints = true; // honor all of the "red dots" in the UI.
        /**
         * -1 means unset; clearRunInfo puts this and the next two back to -1.
         */
        private int mRunToLine = -1; // the run to temp breakpoint.
        private int mRunFromLine = -1; // the run-thru / run-from line number.
        private int mRunEndLine = -1; // the run-to line number.
        private boolean mInStep; // in step mode.
        /**
         * -1 while no break line is active.
         */
        private int mActiveBreakLineNum = -1; // currently is break point in view.




        /**
         * Scans every line of the active document and collects, in ascending order, those whose
         * main-pane view has a breakpoint.
         */
        public ArrayList<Integer> getBreakPointLineNums() {
            ArrayList<Integer> breakpointLineList = new ArrayList<Integer>();
            for (int i = 0; i < getLineCount(); i++) {
                if (hasBreakPoint(i)) {
                    breakpointLineList.add(i);
                }
            }
            return breakpointLineList;
        }

        public RunInfo processRunSyntax(SyntaxEditorEnums.SyntaxSegment runSyntaxSegment) {
            // Blocks of the segment come from the focused view, but the run is processed by the
            // main pane, which holds the breakpoint marks; gutters are recalculated afterwards.
            ArrayList<SyntaxBlock> syntaxBlocks = getActiveSpssTextPane().getSyntaxBlocksForSegment(runSyntaxSegment);
            RunInfo runInfo = getMainSpssSyntaxTextPane().processRunSyntax(runSyntaxSegment, syntaxBlocks);
            recalcRepaintGutters();
            return runInfo;
        }

        void doClearAllBreakpoints() {
            // Loops over the main pane's lines, skipping lines without a view, then clears run
            // feedback and repaints the active gutter.
            for (int i = 0; i < getMainSpssSyntaxTextPane().getNumLines(); i++) {
                ViewInterface oldView = getMainSpssSyntaxTextPane().getViewFromLine(i);
                if (oldView != null) {
                    oldView.clearBreakpoint();
                }
            }
            clearRunFeedback();
            getActiveGutterPanel().repaint();
        }

        // Toggle the breakpoint for the caret line.
        void toggleBreakpoint() {
            // Uses the caret line of the focused view.
            toggleBreakpoint(getActiveSpssTextPane().getLineNumberForCaretPos());
        }

        // look for the closest syntax block that is a start level at or before the given line number.
        void toggleBreakpoint(int scriptLineNumber) {
            int snippetLineNum = -1;
            for (int lineNumber = scriptLineNumber; lineNumber >= 0; lineNumber--) {
                int blockStart = getBlockStart(lineNumber);
                ViewInterface view = getMainSpssSyntaxTextPane().getViewFromLine(blockStart);
                if ((view != null) && (getLineLevel(blockStart) == 0) && isStartLevel(blockStart)) {
                    view.toggleBreakpoint();
                    snippetLineNum = blockStart;
                    break;
                }
            }
            // Scrolls only when a line was found; run feedback and gutters are refreshed either
            // way.
            if (snippetLineNum != -1) {
                getActiveSpssTextPane().scrollLineToVisible(snippetLineNum);
            }
            clearRunFeedback();
            recalcRepaintGutters();
        }

        void clearRunFeedback() {
            // Resets the run lines and hides run feedback in the focused gutter, plus the lower
            // gutter when the lower view exists.
            getBreakpointManager().clearRunInfo();
            getGutterPanel(getActiveSpssTextPane()).showRunFeedback(false);
            if (getSplitSpssSyntaxTextPane() != null) {
                getGutterPanel(getSplitSpssSyntaxTextPane()).showRunFeedback(false);
            }
        }

        boolean hasBreakPoints() {
            boolean hasBreakPoints = false;
            // Stops at the first line with a breakpoint.
            for (int i = 0; i < getLineCount(); i++) {
                if (hasBreakPoint(i)) {
                    hasBreakPoints = true;
                    break;
                }
            }
            return hasBreakPoints;
        }

        boolean hasBreakPoint(int docLineNumber) {
            // Reads the main pane's view; a line without a view has no breakpoint.
            ViewInterface view = getMainSpssSyntaxTextPane().getViewFromLine(docLineNumber);
            return ((view != null) && view.hasBreakPoint());
        }

        void setHonorBreakpoints(boolean honorBreakpoints) {
            mHonorBreakpoints = honorBreakpoints;
        }

        boolean isHonorBreakpoints() {
            return mHonorBreakpoints;
        }

        public int getRunToLine() {
            return mRunToLine;
        }

        public void setRunToLine(int runToLine) {
            this.mRunToLine = runToLine;
        }

        public int getRunFromLine() {
            return mRunFromLine;
        }

        public void setRunFromLine(int runFromLine) {
            mRunFromLine = runFromLine;
        }
        
        public int getRunEndLine() {
            return mRunEndLine;
        }

        public void setRunEndLine(int runEndLine) {
            mRunEndLine = runEndLine;
        }

        public boolean isInStep() {
            return mInStep;
        }

        public void setInStep(boolean step) {
            mInStep = step;
        }

        public int getActiveBreakLineNum() {
            return mActiveBreakLineNum;
        }

        public void setActiveBreakLineNum(int activeBreakLineNum) {
            mActiveBreakLineNum = activeBreakLineNum;
        }
        
        /**
         * Only the three run lines are reset; step mode and the active break line keep their
         * values.
         */
        public void clearRunInfo() {
            mRunFromLine = -1;
            mRunToLine = -1;
            mRunEndLine = -1;
        }
    }

    public class BookmarkManager {
        // Tags used for serialization of bookmarks in syntax editor.
        static final String SERIALIZATION_BOOKMARK_TAG = "COMMENT BOOKMARK;";
        static final String BOOKMARK_LINENUM_TAG = "LINE_NUM";
        static final String BOOKMARK_NAME_TAG = "NAME";
        static final String BOOKMARK_ID_TAG = "ID";
        /**
         * Only stored and reported through setDoBookmarkUI and isDoBookmarkUI.
         */
        private boolean mDoBookmarkUI = true;

        public HashMap<Integer, BookmarkInfo> getBookmarkMap() {
            // Map from line to the main pane's BookmarkInfo, for the lines where the focused view
            // reports a bookmark.
            HashMap<Integer, BookmarkInfo> bookmarkMap = new HashMap<Integer, BookmarkInfo>();
            for (int i = 0; i < getLineCount(); i++) {
                if (SyntaxMasterPanel.this.hasBookmark(i)) {
                    ViewInterface view = getMainSpssSyntaxTextPane().getViewFromLine(i);
                    bookmarkMap.put(i, view.getBookmarkInfo());
                }
            }
            return bookmarkMap;
        }

        public void doClearAllBookmarks() {
            // Clears the mark on every main-pane line with a view, then clears run feedback and
            // recalculates the gutters.
            for (int i = 0; i < getMainSpssSyntaxTextPane().getNumLines(); i++) {
                ViewInterface oldView = getMainSpssSyntaxTextPane().getViewFromLine(i);
                if (oldView != null) {
                    oldView.clearBookMark();
                }
            }
            getBreakpointManager().clearRunFeedback();
            recalcRepaintGutters();
        }

        public void setDoBookmarkUI(boolean doBookmarkUI) {
            mDoBookmarkUI = doBookmarkUI;
        }

        public boolean isDoBookmarkUI() {
            return mDoBookmarkUI;
        }

        public void processBookmarkNext() {
            // Runs doNextBookmark on the manager returned by the outer getter.
            getBookmarkManager().doNextBookmark();
        }

        public void processBookmarkPrevious() {
            getBookmarkManager().doPreviousBookmark();
        }

        public void addBookmark(int lineNum, int bookmark) {
            // Argument order is swapped for the main pane, and only the active gutter's width is
            // recalculated.
            getMainSpssSyntaxTextPane().addBookmark(bookmark, lineNum);
            getActiveGutterPanel().recalculateWidth();
        }

        void selectBookmarkLine(BookmarkInfo bookmarkInfo) {
            if (bookmarkInfo != null) {
                // Selects the line findBookmarkLine finds for the bookmark, passing two true flags
                // to selectLine.
                int lineNum = findBookmarkLine(bookmarkInfo);
                getActiveSpssTextPane().selectLine(lineNum, true, true);
            }
        }

        /**
         * Search the document's lines for the given bookmark.
         * @param bookmarkInfo to search.
         * @return int the matching line or -1 if none found.
         */
        int findBookmarkLine(BookmarkInfo bookmarkInfo) {
            int matchingLineNum = -1;
            for (int i = 0; i < getLineCount(); i++) {
                ViewInterface syntaxView = getMainSpssSyntaxTextPane().getViewFromLine(i);
                int bookmarkID = bookmarkInfo.getBookmarkID();
                String bookmarkName = bookmarkInfo.getBookMarkName();
                // With an ID other than -1 a line matches by bookmark number; with ID -1 it
                // matches by name instead. The first match from the top wins, and -1 is returned
                // when none matches.
                if (bookmarkID != -1) {
                    if (syntaxView.getBookmarkNum() == bookmarkID) {
                        matchingLineNum = i;
                        break;
                    }
                } else if (bookmarkName != null && syntaxView.getBookmarkInfo() != null
                           && bookmarkName.equals(syntaxView.getBookmarkInfo().getBookMarkName())) {
                    matchingLineNum = i;
                    break;
                }
            }
            return matchingLineNum;
        }

        /**
         * Search the doc for the next bookmark.
         * @param currentLineNum is the line to use as a minimum to find the "next" bookmark.
         * i.e. bookmarks less than this won't be considered.
         * @param wrapHint is a "wrap search hint", i.e. start search again from top if no next bookmark bookmark
         * is found.
         * @return int the next bookmark line number or -1 if there is no next bookmark.
         */
        int findNextBookmarkLine(int currentLineNum, boolean wrapHint) {
            int startLine = currentLineNum + 1;
            if (wrapHint && startLine > getLineCount()) {
                currentLineNum = 0;
            }
            int nextBookmarkLine = -1;
            // check lines after the current line to see if they have bookmarks.

            int lineCount = getLineCount();
            for (int lineNum = startLine; lineNum < lineCount; lineNum++) {
                ViewInterface view = getMainSpssSyntaxTextPane().getViewFromLine(lineNum);
                if ((view != null) && (view.getBookmarkNum() != -1)) {
                    nextBookmarkLine = lineNum;
                    break;
                }
            }
            // Check for wrap next.
            if ((nextBookmarkLine == -1) && wrapHint) {
                for (int lineNum = 0; lineNum < currentLineNum; lineNum++) {
                    ViewInterface view = getMainSpssSyntaxTextPane().getViewFromLine(lineNum);
                    if ((view != null) && (view.getBookmarkNum() != -1)) {
                        nextBookmarkLine = lineNum;
                        break;
                    }
                }
            }
            return nextBookmarkLine;
        }

        /**
         * Search the doc for the previous bookmark.
         * @param maxLineNum is the line to use as a maximum to find the "previous" bookmark.
         * i.e. bookmarks greater than this won't be considered.
         * @return int the previous bookmark line number or -1 if there is no previous bookmark.
         */
        int findPreviousBookmarkLine(int maxLineNum) {
            int previousBookmarkLine = -1;
            // check lines less than given maximum lineNumber to see if they have bookmarks.

            for (int lineNum = maxLineNum - 1; lineNum >= 0; lineNum--) {
                ViewInterface view = getMainSpssSyntaxTextPane().getViewFromLine(lineNum);
                if ((view != null) && (view.getBookmarkNum() != -1)) {
                    previousBookmarkLine = lineNum;
                    break;
                }
            }
            return previousBookmarkLine;
        }

        /**
         * Removes any existing matching bookmark.
         * If there exists one, the line number is returned, else -1.
         * @param lineNum to check for existing bookmark.
         * @return int line number of existing bookmark (or -1 if none)
         */
        int removeExistingBookmark(int lineNum) {
            // Builds a BookmarkInfo from the line number and looks it up by findBookmarkLine's
            // ID-or-name rule; the first matching line loses its mark.
            int existingBookmarkLine = findBookmarkLine(new BookmarkInfo(lineNum));
            if (existingBookmarkLine != -1) {
                // Remove the bookmark.
                getMainSpssSyntaxTextPane().getViewFromLine(existingBookmarkLine).clearBookMark();
            }
            return existingBookmarkLine;
        }

        public boolean hasBookmarks() {
            boolean hasBookmark = false;
            // Returns false without a main pane, otherwise stops at the first line whose view
            // reports a bookmark number other than -1.
            if (getMainSpssSyntaxTextPane() != null) {
                for (int i = 0; i < getMainSpssSyntaxTextPane().getLineCount(); i++) {
                    int bookmarkNum = getMainSpssSyntaxTextPane().getViewFromLine(i).getBookmarkNum();
                    if (bookmarkNum != -1) {
                        hasBookmark = true;
                        break;
                    }
                }
            }
            return hasBookmark;
        }

        /**
         * Convenience method for finding the view holding the given bookmark.
         * @param bookmarkInfo the bookmark to find.
         * @return the view of the bookmark line, or null if none found.
         */
        ViewInterface findBookmarkView(BookmarkInfo bookmarkInfo) {
            ViewInterface oldView = null;
            // Finds the line through main-pane views, then returns the focused view's view for
            // that line, or null when it isn't found.
            int bookmarkLine = findBookmarkLine(bookmarkInfo);
            if (bookmarkLine != -1) {
                oldView = getActiveViewFromLine(bookmarkLine);
            }
            return oldView;
        }

        public void toggleBookmark() {
            toggleBookmark(getActiveSpssTextPane().getLineNumberForCaretPos());
        }

        public void toggleBookmark(int lineNumber) {
            // Toggled on the main pane, then run feedback is cleared and gutters recalculated.
            getMainSpssSyntaxTextPane().toggleBookmark(lineNumber);
            getBreakpointManager().clearRunFeedback();
            recalcRepaintGutters();
        }

        void doNextBookmark() {
            // No wrap, so at the last bookmark the next step beeps instead of starting over.
            int nextBookmarkLine = findNextBookmarkLine(getActiveSpssTextPane().getLineNumberForCaretPos(), false);
            if (nextBookmarkLine != -1) {
                getActiveSpssTextPane().selectLine(nextBookmarkLine);
            } else {
                Toolkit.getDefaultToolkit().beep();
            }
        }

        boolean hasNextBookmark(int currentLineNumber) {
            // Also without wrap, so it agrees with doNextBookmark.
            return findNextBookmarkLine(currentLineNumber, false) >= 0;
        }

        boolean hasPreviousBookmark(int currentLineNumber) {
            return findPreviousBookmarkLine(currentLineNumber) >= 0;
        }

        public void doPreviousBookmark() {
            // Beeps when no bookmark lies above the caret line.
            int previousBookmarkLine = findPreviousBookmarkLine(getActiveSpssTextPane().getLineNumberForCaretPos());
            if (previousBookmarkLine != -1) {
                getActiveSpssTextPane().selectLine(previousBookmarkLine);
            } else {
                Toolkit.getDefaultToolkit().beep();
            }
        }

        public BookmarkInfo getBookmarkInfo(int lineNum) {
            BookmarkInfo bookmarkInfo = null;
            // Null when the line has no view or the view holds no bookmark.
            ViewInterface view = getMainSpssSyntaxTextPane().getViewFromLine(lineNum);
            if (view != null) {
                bookmarkInfo = view.getBookmarkInfo();
            }
            return bookmarkInfo;
        }

        void renameBookmark(BookmarkInfo bookmarkInfo, String newBookmarkName) {
            // Renames only while the bookmark is still found in the document.
            ViewInterface view = findBookmarkView(bookmarkInfo);
            if (view != null) {
                bookmarkInfo.setBookMarkName(newBookmarkName);
            }
        }

        ArrayList<BookmarkInfo> getBookmarkInfos() {
            ArrayList<BookmarkInfo> bookmarkInfos = new ArrayList<BookmarkInfo>();
            // Collected in line order; lines without a view or bookmark are skipped.
            for (int i = 0; i < getMainSpssSyntaxTextPane().getNumLines(); i++) {
                ViewInterface view = getMainSpssSyntaxTextPane().getViewFromLine(i);
                BookmarkInfo bookmarkInfo = view != null ? view.getBookmarkInfo() : null;
                if (bookmarkInfo != null) {
                    bookmarkInfos.add(bookmarkInfo);
                }
            }
            return bookmarkInfos;
        }

        /**
         * Method which handles setting up the views to have bookmarks - if present.
         * Also removes bookmarks from displayed document text.
         * @param docText is the text being read into the document.
         */
        void readInBookmarks(String docText) {
            // Bookmark lines are stripped first, and the remaining text is inserted at offset 0 of
            // the active document; an insertion failure is printed.
            ReadInfo readInfo = new ReadInfo();
            String documentText = readInBookmarks(docText, readInfo);
            try {
                getSyntaxHighlightDocument().insertString(0, documentText, null);
            } catch (BadLocationException ble) {
                ble.printStackTrace();
            }
            // Now set up the views with bookmarks.
            Iterator iter = readInfo.getBookmarkMap().keySet().iterator();
            // Bookmarks are applied after insertion so the saved line numbers point into the
            // loaded text, using the focused view's views.
            while (iter.hasNext()) {
                Integer lineNum = (Integer)iter.next();
                int bookmarkLineNum = lineNum.intValue();
                getActiveViewFromLine(bookmarkLineNum).setBookmarkInfo(readInfo.getBookmarkMap().get(lineNum));
            }
        }

        /**
         * Split the input text into 2 areas.  The area with the syntax text and the area with bookmarks
         * This method also fills the given read info with the bookmarks found.
         * @param syntaxAndBookmarksText to parse.
         * @param readInfo collects the bookmarks read.
         * @return String for the area of the text which is the actual "syntax" text to insert into the document.
         */
        String readInBookmarks(String syntaxAndBookmarksText, ReadInfo readInfo) {
            // Counts the characters of bookmark lines, each plus one for its newline.
            int currentPos = 0;
            // StringTokenizer skips empty lines, so blank lines are neither checked nor counted.
            StringTokenizer tok = new StringTokenizer(syntaxAndBookmarksText, "\n");
            // collect bookmark locations.
            while (tok.hasMoreTokens()) {
                String token = tok.nextToken();
                if (token != null) {
                    if (token.trim().startsWith(SERIALIZATION_BOOKMARK_TAG)) {
                        // Count the bookmark text to trim off.
                        currentPos += readInBookmark(token, readInfo);
                    }
                }
            }
            // Remove the bookmarks at end of text.
            if (currentPos > 0) {
                // Cuts the counted characters off the end, relying on the bookmark lines forming
                // the tail as getPostfixSaveText writes them. Example: "X = 1.\n" followed by
                // "COMMENT BOOKMARK;LINE_NUM=0;ID=2.\n" counts 33 + 1 = 34 and leaves "X = 1.\n".
                syntaxAndBookmarksText = syntaxAndBookmarksText.substring(0, syntaxAndBookmarksText.length() - currentPos);
            }
            return syntaxAndBookmarksText;
        }

        /**
         * Read in a single bookmark line and add the bookmark to the read info.
         * @param bookmarkToken to be parsed for the properties.
         * @param readInfo to add the bookmark to.
         * @return int characters consumed during processing, including the new line.
         */
        int readInBookmark(String bookmarkToken, ReadInfo readInfo) {
            int bytesConsumed = 0;
            // A line without the tag after trimming consumes nothing and adds no bookmark.
            if ((bookmarkToken != null) && bookmarkToken.trim().startsWith(SERIALIZATION_BOOKMARK_TAG)) {
                // Counts the untrimmed line length plus the newline the tokenizer removed.
                bytesConsumed += bookmarkToken.length() + 1;
                // The properties text is what follows the tag, passed through
                // TextHelper.trimTrailingDot.
                String propertiesText = bookmarkToken.trim().substring(SERIALIZATION_BOOKMARK_TAG.length());
                propertiesText = TextHelper.trimTrailingDot(propertiesText);

                // Now tokenize again on ; and strip off the tag and value.
                StringTokenizer tok2 = new StringTokenizer(propertiesText, ";");
                int bookmarkLine = -1;
                String bookMarkName = null;
                int bookMarkID = -1;
                // Each pass reads one ";" item; items that don't split into an attribute and a
                // value are skipped.
                while (tok2.hasMoreTokens()) {
                    TokenPair pair = readNextValue(tok2);
                    if (pair == null) {
                        continue;
                    }
                    String value = pair.getValue();
                    String tag = pair.getKey();
                    if (tag.equals(BOOKMARK_LINENUM_TAG)) {
                        if (value != null) {
                            // A non-numeric value makes new Integer throw NumberFormatException,
                            // which ends the whole read.
                            bookmarkLine = new Integer(value).intValue();
                        }
                    } else if (tag.equals(BOOKMARK_NAME_TAG)) {
                        if (value != null) {
                            bookMarkName = value;
                        }
                    } else if (tag.equals(BOOKMARK_ID_TAG)) {
                        if (value != null) {
                            bookMarkID = new Integer(value).intValue();
                        }
                    }
                }
                if ((bookmarkLine != -1) && ((bookMarkName != null) || (bookMarkID != -1))) {
                    // add the bookmark to the list.
                    BookmarkInfo bookmarkInfo = new BookmarkInfo(bookMarkName, bookMarkID);
                    readInfo.getBookmarkMap().put(bookmarkLine, bookmarkInfo);
                }
            }
            return bytesConsumed;
        }

        private TokenPair readNextValue(StringTokenizer tok2) {
            // Null when the tokenizer is exhausted or the item lacks an attribute or a value.
            TokenPair tokenPair = null;
            if (tok2.hasMoreTokens()) {
                String bookmarkAttValue = tok2.nextToken();
                if (bookmarkAttValue != null) {
                    bookmarkAttValue = bookmarkAttValue.trim();
                    tokenPair = readInBookmarkItem(bookmarkAttValue);
                }
            }
            return tokenPair;
        }

        /**
         * Read in a single item of a bookmark, i.e. name, line number, or id.
         * @param bookmarkAttValue to parse.
         */
        TokenPair readInBookmarkItem(String bookmarkAttValue) {
            // Splits on "=": "NAME = a" gives ("NAME", "a"), "NAME=" gives null, and "NAME=a=b"
            // keeps only "a".
            TokenPair tokenPair = null;
            StringTokenizer tok = new StringTokenizer(bookmarkAttValue, "=");
            // get the attribute and then value.
            String attribute = null;
            String value = null;
            if (tok.hasMoreTokens()) {
                String tmpToken = tok.nextToken();
                attribute = tmpToken != null ? tmpToken.trim() : null;
            }
            if (tok.hasMoreTokens()) {
                String tmpToken = tok.nextToken();
                value = tmpToken != null ? tmpToken.trim() : null;
            }
            if ((attribute != null) && (value != null)) {
                tokenPair = new TokenPair(attribute, value);
            }
            return tokenPair;
        }

        String getPostfixSaveText() {
            // Walks the focused view's lines and writes one record per bookmark, e.g. "COMMENT
            // BOOKMARK;LINE_NUM=3;NAME=start;ID=2.\n", leaving out NAME when null and ID when -1.
            StringBuffer bookmarkInfo = new StringBuffer();
            for (int i = 0; i < getLineCount(); i++) {
                ViewInterface view = getActiveViewFromLine(i);
                if (view.hasBookmark()) {
                    bookmarkInfo.append(SERIALIZATION_BOOKMARK_TAG);
                    bookmarkInfo.append(BOOKMARK_LINENUM_TAG).append("=").append(i);

                    String bookmarkName = view.getBookmarkInfo().getBookMarkName();
                    if (bookmarkName != null) {
                        bookmarkInfo.append(";");
                        bookmarkInfo.append(BOOKMARK_NAME_TAG).append("=").append(bookmarkName);
                    }
                    int bookmarkID = view.getBookmarkInfo().getBookmarkID();
                    if (bookmarkID != -1) {
                        bookmarkInfo.append(";");
                        bookmarkInfo.append(BOOKMARK_ID_TAG).append("=").append(bookmarkID);
                    }
                    // The "." and newline end each record; readInBookmark counts that newline back
                    // when loading.
                    bookmarkInfo.append(".\n");
                }
            }
            return bookmarkInfo.toString();
        }

        public boolean lineHasBookmark(int lineNum) {
            // Reads the main pane, where bookmark marks are stored.
            return getMainSpssSyntaxTextPane().hasBookmark(lineNum);
        }

    }


}
