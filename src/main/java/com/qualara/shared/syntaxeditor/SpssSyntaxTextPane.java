/*
 * Edits command syntax in a Swing text pane backed by a SyntaxHighlightDocument. Each document
 * line is drawn by a line view (ViewInterface) taken from the root view, and those views carry the
 * line's block type, block ID, level, errors, bookmark, breakpoint and collapsed text. An edit
 * reaches processBlockChange, which restarts a 400 ms timer; when it fires, or fireEventNow is
 * called, doFullHighlighting highlights the blocks, applies primary and secondary parse results to
 * the views, may open the auto-complete popup and recomputes block spans. Key and mouse handlers
 * add error stepping, bookmarks, indenting, commenting, collapse-aware copy and overtype mode. Run
 * requests become SyntaxBlock lists through getSyntaxBlocksForSegment and a RunInfo through
 * processRunSyntax, with step and break state kept in the panel's breakpoint manager.
 */
package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.resources.SyntaxEditorResUtil;
import com.qualara.shared.syntaxeditor.shared_objects.BookmarkInfo;
import com.qualara.shared.syntaxeditor.shared_objects.RunInfo;
import com.qualara.shared.syntaxeditor.shared_objects.SyntaxEditorEnums;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultCaret;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;

/**
 * Each pane owns its own highlight timer, auto-complete popup state and two carets, while
 * line-level updates are mostly routed through the owning SyntaxMasterPanel so that it can keep
 * its gutter and nav pane in step.
 */
public class SpssSyntaxTextPane extends JTextPane implements SyntaxEditorEnums, AutoCompleteList.SelectionCallback {

    /**
     * Owning panel; it routes line-type, error, level and bookmark updates and supplies the
     * callback, gutter, bookmark manager and breakpoint manager used throughout.
     */
    private SyntaxMasterPanel mSyntaxMasterPanel;

    ParseSyntaxThreadManager threadManager = new ParseSyntaxThreadManager();

    /**
     * Debounces highlighting: every block change restarts it, so a pass runs 400 ms after the last
     * edit unless fireEventNow forces it earlier.
     */
    MyTimer mTimer = new MyTimer();
    /**
     * Shared no-op owner handed to the system clipboard by doCopy.
     */
    static final ClipboardOwner defaultClipboardOwner = new myClipboardOwner();

    /**
     * Non-null while an auto-complete popup is shown; hideAutoCompletePopup clears it together
     * with mAutoCompletePanel.
     */
    Popup mPopup = null;

    /**
     * Caret position seen by the previous processNewCaretPos call, -1 before the first; it is
     * compared with the new position to detect jumps and line changes.
     */
    int mOldCaretPos = -1;

    private boolean isOvertypeMode = false;

    /**
     * Suppresses the auto complete step of the next highlighting pass
     */
    boolean mIgnoreNextAutoComplete = false;

    /**
     * The caret installed by the UI at construction, kept so setOvertypeMode can switch back to
     * it.
     */
    private Caret defaultCaret;
    /**
     * Underline caret swapped in by setOvertypeMode when overtype is on.
     */
    private Caret overtypeCaret;

    /**
     * When false, doAutoComplete proceeds only for Ctrl+Space or an already open popup;
     * commentWholeSyntaxBlock turns it off for the length of its edit.
     */
    private boolean mAutoCompleteActive = true;
    /**
     * Set only around doRunFeedbackForRunSyntaxBlocks in processRunSyntax, so caret moves during
     * that call do not clear the step state and run feedback just set.
     */
    private boolean mDoNotRemoveInStepFlag = false;

    /**
     * List panel shown inside mPopup; when non-null, processKeyEvent first offers key events to
     * it.
     */
    private AutoCompletePanel mAutoCompletePanel;
    /**
     * Spaces per indent level, passed to TextHelper by indent, outdent and auto-indent.
     */
    private int mIndentSize = 4;
    /**
     * Cursor the pane had at construction, restored when the mouse leaves a selection.
     */
    private Cursor mDefaultCursor;

    /**
     * Starts at -1 and is only read and written through the two accessors below.
     */
    double mSelectedBlockID = -1;



    public void setSelectedBlockID( double selectedBlockID ) {mSelectedBlockID = selectedBlockID;
    }

    public double getSelectedBlockID() {return mSelectedBlockID;
    }



    /**
     * Delegates with a null document, so a new SyntaxHighlightDocument is built from the panel and
     * commands.
     */
    SpssSyntaxTextPane( SyntaxMasterPanel syntaxMasterPanel, ArrayList<SyntaxCommand> syntaxCommands ) {
        this( syntaxMasterPanel, null, syntaxCommands );
    }

    /**
     * A supplied document is rewired to call back into the panel and gets new commands only when a
     * non-null list is given; without a document a new one is built.
     */
    SpssSyntaxTextPane( SyntaxMasterPanel syntaxMasterPanel, SyntaxHighlightDocument doc,
                        ArrayList<SyntaxCommand> syntaxCommands ) {
        super();
        // Captured before any cursor change so processMouseMotionEvent can restore it.
        mDefaultCursor = getCursor();

        mSyntaxMasterPanel = syntaxMasterPanel;
        // The kit supplies the views for each line, and getViewFromLine casts those views to
        // ViewInterface.
        setEditorKit( new NumberedEditorKit( mSyntaxMasterPanel ) );
        setDragEnabled( true );

        if( doc != null ) {
            doc.setSyntaxHighlightDocCallback( syntaxMasterPanel );
            if( syntaxCommands != null ) doc.setSyntaxCommands( syntaxCommands );
        } else {
            doc = new SyntaxHighlightDocument( syntaxMasterPanel, syntaxCommands );
        }

        setDocument( doc );

        // At this point the caret is the UI default, which becomes the non-overtype caret.
        defaultCaret = getCaret();

        overtypeCaret = new OvertypeCaret();
        // The overtype caret blinks at the same rate as the default one.
        overtypeCaret.setBlinkRate( defaultCaret.getBlinkRate() );
        // Installs the default caret while keeping the current caret position.
        setOvertypeMode( false );

        // Registration makes Swing ask getToolTipText, which shows error messages under the mouse.
        ToolTipManager.sharedInstance().registerComponent( this );

        requestFocusInWindow();
    }

    /**
     * On mouse moves, shows the default arrow cursor while the pointer is over a non-empty
     * selection (for example selection 10..20 and pointer at 15) and the saved cursor elsewhere;
     * the event still reaches the superclass at the end.
     */
    public void processMouseMotionEvent( MouseEvent e ) {
		if( e.getID() == MouseEvent.MOUSE_MOVED ) {
			int currentMousePos = getCharPosFromPoint( e.getPoint() );
			int selStart = getSelectionStart();
			int selEnd = getSelectionEnd();
			if(  ( selStart != selEnd ) && ( currentMousePos >= selStart && currentMousePos <= selEnd )  ) {
				setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
			} else {
				setCursor( mDefaultCursor );
                super.processMouseEvent(e);
			}
		}
        super.processMouseMotionEvent( e );
	}



    /**
     * Triple and higher clicks select the whole command block under the point; a right press
     * outside the selection moves the caret there, while one inside keeps the selection.
     */
    public void processMouseEvent( MouseEvent event ) {
        if( event.getClickCount() > 2 ) {
            // Consumed and never handed to the superclass, so its own multi-click selection does
            // not run; only press and release perform the block selection.
            event.consume();
            if( event.getID() == MouseEvent.MOUSE_PRESSED || event.getID() == MouseEvent.MOUSE_RELEASED )  {
                int pos = getCharPosFromPoint( event.getPoint() );
                // Collapses the selection to the click point first, so an empty block list leaves
                // just a caret.
                select( pos, pos );
                int lineNum = getLineNumberFromPos( event.getPoint() );
                // Blocks covering just the clicked line.
                ArrayList<SyntaxBlock> selBlocks = getSyntaxHighlightDocument().calculateCommandBlocks( lineNum, lineNum );
                selectSyntaxBlocks( selBlocks );
                repaint();
            }
        } else if( event.getID() == MouseEvent.MOUSE_PRESSED && SwingUtilities.isRightMouseButton( event ) ) {
            int pos = getCharPosFromPoint( event.getPoint() );
            int selStart = getSelectionStart();
            int selEnd = getSelectionEnd();
            // Bounds are inclusive; inside the selection the default handling runs and the
            // selection survives, while elsewhere setting the caret drops it.
            if( ( selStart != -1 ) && ( pos >= selStart && selEnd != -1 && pos <= selEnd ) ) {
                super.processMouseEvent( event );
            } else {
				setCaretPosition( pos );
			}
        } else {
            super.processMouseEvent( event );
        }
    }


    SyntaxMasterPanel.SyntaxCallback getCallback() {
        return mSyntaxMasterPanel.getCallback();
    }

    /**
     * Not called by the constructor; until it is, caret moves never reach processNewCaretPos. The
     * listener skips tracking while the document is in base-only processing, as during
     * initFromFileText and doCommentSelection.
     */
    void addListeners() {
        addCaretListener( new CaretListener() {
            @Override
            public void caretUpdate( CaretEvent e ) {
                if( !( ( SyntaxHighlightDocument ) getDocument() ).isDoOnlyBaseDocProcessing() ) processNewCaretPos();
            }
        } );
    }

    /**
     * Reacts to every caret move: a jump of more than one position hides the auto-complete popup
     * (moving from 10 to 11 keeps it, 10 to 13 hides it), any move outside processRunSyntax clears
     * step state and run feedback, and a line change scrolls the nav pane to the command on the
     * new line.
     */
    void processNewCaretPos() {
        int pos = getCaretPosition();
        if( mOldCaretPos != pos && ( mOldCaretPos + 1 != pos ) && ( mOldCaretPos - 1 != pos ) ) {
            hideAutoCompletePopup();
        }
        // processRunSyntax sets this flag while it shows feedback so its own caret changes do not
        // wipe that feedback.
        if( !mDoNotRemoveInStepFlag ) {
            getBreakpointManager().setInStep( false );
            getBreakpointManager().clearRunFeedback();
        }
        int lineNum = getLineNumberFromCharacterPos( pos );
        int oldLineNum = getLineNumberFromCharacterPos( mOldCaretPos );
        if( oldLineNum != lineNum ) {
            mSyntaxMasterPanel.scrollNavPaneToCommandAtLineNum( lineNum );
        }
        // Stored last so the next call compares against this move.
        mOldCaretPos = pos;
    }

    /**
     * Collapses the line's block when it is expanded and expands it when collapsed; the line must
     * have a view, because the result of getViewFromLine is used without a null check.
     */
    void toggleCollapseView( int lineNum ) {
        boolean doCollapse = ( !getViewFromLine( lineNum ).isCollpased() );
        if( doCollapse ) {
            collapseView( lineNum );
        } else {
            expandCollapsedView( lineNum );
        }
    }

    /**
     * Reinserts the text stored on a collapsed block-start line and clears its collapsed state;
     * lines that are not collapsed block starts, or that hold no stored text, are left unchanged.
     */
    private void expandCollapsedView( int lineNum ) {
        ViewInterface lineView = getViewFromLine( lineNum );
        SyntaxHighlightDocument.LINE_TYPE lineType = lineView.getLineType();
        if( lineView.isCollpased() && lineType != null && SyntaxHighlightDocument.isBlockStart( lineType ) ) {
            String text = lineView.getCollapsedText();
            if( text != null ) {
                int docOffsetAtEndOfLine = getSyntaxHighlightDocument().getEndDocOffset( lineNum );
                try {
                    // The +1 steps past the line's end so the text starts on the following line;
                    // removeCollapsed runs only if the insert succeeds, so a failed insert leaves
                    // the view collapsed.
                    getDocument().insertString( docOffsetAtEndOfLine + 1, text, null );
                    lineView.removeCollapsed();
                } catch( BadLocationException e ) {e.printStackTrace();
                }
            }
        }
    }

    private int collapseView( int lineNum ) {
        int collapseCount = 0;
        ViewInterface lineView = getViewFromLine( lineNum );
        SyntaxHighlightDocument.LINE_TYPE lineType = lineView.getLineType();
        if( !lineView.isCollpased() && lineType != null && SyntaxHighlightDocument.isBlockStart( lineType ) ) {
            double blockID = lineView.getBlockID();
            ArrayList<Integer> blockLineNums = new ArrayList<Integer>();
            int iCount = lineNum + 1;
            // Stops at the first line with a different block ID, so only the lines directly after
            // the start are taken.
            while( iCount < getSyntaxHighlightDocument().getNumLines() ) {
                ViewInterface curLineView = getViewFromLine( iCount );
                if( curLineView.getBlockID() == blockID ) blockLineNums.add( iCount );
                else break;
                iCount++;
            }
            if( blockLineNums.size() > 0 ) {
                collapseCount += blockLineNums.size();
                int docStartOffset = getSyntaxHighlightDocument().getStartDocOffset( blockLineNums.get( 0 ) );
                int docEndOffset = getSyntaxHighlightDocument().getEndDocOffset( blockLineNums.get(
                        blockLineNums.size() - 1 ) );
                try {
                    // Text is stored before removal, and both use the same range, so
                    // expandCollapsedView can put back exactly what was removed.
                    lineView.collapse( getText( docStartOffset, docEndOffset - docStartOffset ), collapseCount );
                    getDocument().remove( docStartOffset, docEndOffset - docStartOffset );
                } catch( BadLocationException e ) {e.printStackTrace();
                }
            }
        }
        return collapseCount;
    }



    void syntaxBlockSizeChange() {
    }

    /**
     * Closes an open auto-complete list once the text about to be inserted matches no entry by
     * prefix; with no panel it does nothing.
     */
    void preprocessBlockChange( String insertText ) {
        if( mAutoCompletePanel == null ) return;
        if( mAutoCompletePanel.indexOfNameStartingWith( insertText ) == -1 ) {
            hideAutoCompletePopup();
        }
    }


    /**
     * Entry point for document edits: the timer restarts its 400 ms delay and replaces any blocks
     * pending from an earlier edit, and the foreground input attribute is dropped so the next
     * typed characters carry no leftover color.
     */
    void processBlockChange( ArrayList<SyntaxBlock> commandArray ) {
        mTimer.processChangedSyntaxBlocks( commandArray );
        getInputAttributes().removeAttribute( StyleConstants.Foreground );
    }


    /**
     * After blocks merge, span info is refreshed first so doAutoIndent sees the new block types
     * and levels.
     */
    void processSyntaxBlocksMerge( ArrayList<SyntaxBlock> commandBlocks ) {
        updateViewCommandSpanInfo( commandBlocks );
        doAutoIndent();
    }


    void updateViewCommandSpanInfo( ArrayList<SyntaxBlock> commandBlocks ) {
        if( commandBlocks != null ) {
            setViewBlockTypeEmpty( commandBlocks );
            int minLineNum = Integer.MAX_VALUE;
            int maxLineNum = Integer.MIN_VALUE;
            for( SyntaxBlock cb : commandBlocks ) {
                // Each block gets a fresh random ID on every pass, so IDs only tell apart the
                // blocks of the current pass and are not stable across passes.
                double alternateBlockID = Math.random();
                boolean hasSubCommands = false;
                for( int lineOffset = 0; lineOffset < cb.getNumLines(); lineOffset++ ) {
                    int curLineNum = cb.getStartLine() + lineOffset;
                    ViewInterface lineView = mSyntaxMasterPanel.getMainViewFromLine( curLineNum );
                    minLineNum = Math.min( minLineNum, cb.getStartLine() );
                    maxLineNum = Math.max( maxLineNum, cb.getEndLine() );

                    // Lines strictly inside a block stay BLOCK_MID, as does any line whose view is
                    // missing.
                    SyntaxHighlightDocument.LINE_TYPE lineType = SyntaxHighlightDocument.LINE_TYPE.BLOCK_MID;
                    if( lineView != null ) {
                        if( cb.getNumLines() == 1 ) {
                            lineType = SyntaxHighlightDocument.LINE_TYPE.BLOCK_SOLO;
                        } else if( lineOffset == 0 ) {
                            // Decided on the first line and reused on the last, choosing the CMD_
                            // variants when the parsed command requires an end command.
                            hasSubCommands =
                                    lineView.getCommandParseInfo() != null && lineView.getCommandParseInfo().getSyntaxCommand().isEndCommandRequired();
                            lineType = hasSubCommands ? SyntaxHighlightDocument.LINE_TYPE.CMD_BLOCK_START
                                    : SyntaxHighlightDocument.LINE_TYPE.BLOCK_START;
                        } else if( lineOffset == cb.getNumLines() - 1 ) {
                            lineType = hasSubCommands ? SyntaxHighlightDocument.LINE_TYPE.CMD_BLOCK_END : SyntaxHighlightDocument.LINE_TYPE.BLOCK_END;
                        }
                    }
                    mSyntaxMasterPanel.setLineType( curLineNum, lineType );
                    lineView.setBlockID( alternateBlockID );
                }
            }

        }
    }

    /**
     * Takes the first block's start line and the last block's end line as the range, so the list
     * is expected in line order; an empty or null list changes nothing.
     */
    private void setViewBlockTypeEmpty( ArrayList<SyntaxBlock> commandBlocks ) {
        if( commandBlocks != null && commandBlocks.size() > 0 ) {
            int startLine = commandBlocks.get( 0 ).getStartLine();
            int endLine = commandBlocks.get( commandBlocks.size() - 1 ).getEndLine();
            for( int line = startLine; line <= endLine; line++ ) {
                mSyntaxMasterPanel.setLineType( line, SyntaxHighlightDocument.LINE_TYPE.EMPTY_VIEW );
            }
        }
    }

    /**
     * False for a line number with no view.
     */
    boolean isCollapsed( int lineNum ) {
        ViewInterface lineView = getViewFromLine( lineNum );
        return lineView != null && lineView.isCollpased();
    }

    /**
     * Every error type produces the same system beep.
     */
    void warningCallback( SyntaxHighlightDocument.ERROR_TYPES errorType ) {
        Toolkit.getDefaultToolkit().beep();
    }

    void lineHighlighted( int lineNum ) {
        ViewInterface lineView = getViewFromLine( lineNum );
        lineView.setHighlighted( true );
    }


    /**
     * Checks lines start to end inclusive and stops at the first whose view reports normal errors;
     * an empty range (end before start) gives false.
     */
    boolean doesBlockHaveErrors( int startLineNum, int endLineNum ) {
        boolean errorFound = false;
        for( int i = startLineNum; i <= endLineNum; i++ ) {
            if( getViewFromLine( i ).hasNormalErrors() ) {
                errorFound = true;
                break;
            }
        }

        return errorFound;
    }

    /**
     * Finds the block's first line through getBlockStart and returns that line's view ID, or -1
     * when the line is in no block or the start line has no view.
     */
    double getBlockID( int lineNum ) {
        double blockID = -1;
        int blockStartLine = getBlockStart( lineNum );
        if( blockStartLine != -1 ) {
            ViewInterface lineView = getViewFromLine( blockStartLine );
            if( lineView != null ) blockID = lineView.getBlockID();
        }
        return blockID;
    }

    int getBlockStart( int lineNum ) {
        SyntaxHighlightDocument.LINE_TYPE lineType = mSyntaxMasterPanel.getLineType( lineNum );
        int blockStartLine = -1;
        if( lineType != null ) {
            switch( lineType ) {
                case BLOCK_START:
                case CMD_BLOCK_START:
                    blockStartLine = lineNum;
                    break;
                case BLOCK_END:
                case CMD_BLOCK_END:
                case BLOCK_MID:
                    for( int i = ( lineNum - 1 ); i >= 0; i-- ) {
                        SyntaxHighlightDocument.LINE_TYPE type = mSyntaxMasterPanel.getLineType( i );
                        if( SyntaxHighlightDocument.isBlockStart( type ) ) {
                            blockStartLine = i;
                            break;
                        }
                    }
                    break;
                case BLOCK_SOLO:
                    blockStartLine = lineNum;
                    break;
            }
        }
        return blockStartLine;
    }

    /**
     * A line with no view reports EMPTY_VIEW.
     */
    SyntaxHighlightDocument.LINE_TYPE getLineType( int lineNum ) {
        ViewInterface lineView = getViewFromLine( lineNum );
        return lineView != null ? lineView.getLineType() : SyntaxHighlightDocument.LINE_TYPE.EMPTY_VIEW;
    }

    void setLineType( int lineNum, SyntaxHighlightDocument.LINE_TYPE type ) {
        ViewInterface lineView = getViewFromLine( lineNum );
        if( lineView != null ) lineView.setType( type );
    }

    /**
     * A line with no view reports level 0.
     */
    int getLineLevel( int lineNum ) {
        ViewInterface lineView = getViewFromLine( lineNum );
        return lineView != null ? lineView.getLevel() : 0;
    }

    void setLineLevel( int lineNum, int level ) {
        ViewInterface lineView = getViewFromLine( lineNum );
        if( lineView != null ) lineView.setLevel( level );
    }

    void setLineStartLevel( int lineNum, boolean startLevel ) {
        ViewInterface lineView = getViewFromLine( lineNum );
        if( lineView != null ) lineView.setStartLevel( startLevel );
    }

    boolean isStartLevel( int lineNum ) {
        ViewInterface lineView = getViewFromLine( lineNum );
        return lineView != null && lineView.isStartLevel();
    }

    void clearLineSecondaryErrors( int lineNum ) {
        ViewInterface lineView = getViewFromLine( lineNum );
        if( lineView != null ) lineView.clearSecondaryErrors();
    }

    void setLineErrorInfo( int lineIndex, LineErrorInfo lineErrorInfo ) {
        getViewFromLine( lineIndex ).setLineErrorInfo( lineErrorInfo );
    }

    /**
     * Adds to the line's existing error info rather than replacing it; missing views are skipped.
     */
    void addErrors( int lineIndex, LineErrorInfo lineErrorInfo ) {
        ViewInterface lineView = getViewFromLine( lineIndex );
        if( lineView != null ) lineView.addErrors( lineErrorInfo );
    }

    void clearLineErrors( int lineIndex ) {
        ViewInterface lineView = getViewFromLine( lineIndex );
        if( lineView != null ) lineView.clearErrors();
    }

    /**
     * Runs the same search as gotoNextError without moving the selection.
     */
    boolean hasNextError() {
        return gotoNextError( false );
    }

    boolean gotoNextError() {
        return gotoNextError( true );
    }

    /**
     * Searches forward from the selection end on the caret's line, then from the start of each
     * later line, and selects the first error that starts after the search point. Returns false
     * when nothing is found or the caret line is out of range. Example: a selection ending at line
     * offset 9 inside an error at 5..9 skips that error, because 5 is not after 9, and moves on to
     * the next one.
     */
    boolean gotoNextError( boolean doSelect ) {
        boolean retVal = false;
        int lineNum = getLineNumberForCaretPos();

        int fromOffset = getSelectionEnd();
        if( lineNum < 0 || lineNum >= getNumLines() ) {
            return retVal;
        }
        for( int i = lineNum; i < getNumLines(); i++ ) {
            retVal = gotoNextErrorInLine( i, fromOffset, doSelect );
            if( retVal ) break;
            // Only the caret line uses the selection end; later lines pass -1 so their search
            // begins before their first error.
            fromOffset = -1;
        }
        return retVal;
    }


    /**
     * Runs the same search as gotoPreviousError without moving the selection.
     */
    boolean hasPreviousError() {
        return gotoPreviousError( false );
    }

    boolean gotoPreviousError() {
        return gotoPreviousError( true );
    }

    /**
     * Searches backward from the selection start on the caret's line, then from the end of each
     * earlier line, and selects the last error that starts before the search point; false when
     * none exists or the caret line is out of range.
     */
    boolean gotoPreviousError( boolean doSelect ) {
        boolean retVal = false;
        int lineNum = getLineNumberForCaretPos();
        int fromOffset = getSelectionStart();
        if( lineNum < 0 || lineNum >= getNumLines() ) {
            return retVal;
        }
        for( int i = lineNum; i >= 0; i-- ) {
            retVal = gotoPreviousErrorInLine( i, fromOffset, doSelect );
            if( retVal ) break;
            // -1 makes gotoPreviousErrorInLine search from the end of the earlier line.
            fromOffset = -1;
        }
        return retVal;
    }

    /**
     * Turns the document offset into a line offset and takes the first error detail, in list
     * order, that starts after it, selecting its start to end converted back to document offsets;
     * a negative offset is treated as 0.
     */
    private boolean gotoNextErrorInLine( int lineNum, int fromOffset, boolean doSelect ) {
        boolean retVal = false;
        if( fromOffset < 0 ) fromOffset = 0;
        ViewInterface lineView = getViewFromLine( lineNum );
        LineErrorInfo errorInfo = lineView != null ? lineView.getLineErrorInfo() : null;
        if( errorInfo != null ) {
            int offsetInLine = getSyntaxHighlightDocument().convertToLineOffset( lineNum, fromOffset );
            for( LineErrorInfo.ErrorDetail detail : errorInfo.getErrorDetails() ) {
                if( detail.getStartOffset() > offsetInLine ) {
                    if( doSelect ) {
                        setSelectionStart( getSyntaxHighlightDocument().convertToDocOffset( lineNum,
                                detail.getStartOffset() ) );
                        setSelectionEnd( getSyntaxHighlightDocument().convertToDocOffset( lineNum,
                                detail.getEndOffset() ) );
                    }
                    retVal = true;
                    break;
                }
            }
        }
        return retVal;
    }

    /**
     * Walks the error details from last to first and takes the first one that starts before the
     * search point; -1 stands for the view's end offset, so the whole line is searched.
     */
    private boolean gotoPreviousErrorInLine( int lineNum, int fromOffset, boolean doSelect ) {
        boolean retVal = false;
        ViewInterface lineView = getViewFromLine( lineNum );
        if( lineView == null ) return retVal;
        if( fromOffset < 0 ) fromOffset = lineView.getEndOffset();
        LineErrorInfo errorInfo = lineView != null ? lineView.getLineErrorInfo() : null;
        if( errorInfo != null ) {
            int offsetInLine = getSyntaxHighlightDocument().convertToLineOffset( lineNum, fromOffset );
            for( int i = errorInfo.getErrorDetails().size() - 1; i >= 0; i-- ) {
                LineErrorInfo.ErrorDetail detail = errorInfo.getErrorDetails().get( i );
                if( detail.getStartOffset() < offsetInLine ) {
                    if( doSelect ) {
                        setSelectionStart( getSyntaxHighlightDocument().convertToDocOffset( lineNum,
                                detail.getStartOffset() ) );
                        setSelectionEnd( getSyntaxHighlightDocument().convertToDocOffset( lineNum,
                                detail.getEndOffset() ) );
                    }
                    retVal = true;
                    break;
                }
            }
        }
        return retVal;
    }


    void setLineCommandParseInfo( int lineIndex, CommandParseInfo commandParseInfo ) {
        ViewInterface lineView = getViewFromLine( lineIndex );
        if( lineView != null ) lineView.setCommandParseInfo( commandParseInfo );
    }


    /**
     * Acts on the caret's line.
     */
    void toggleBookmark() {
        int lineNum = getLineNumberForCaretPos();
        toggleBookmark( lineNum );
    }

    /**
     * Clearing notifies the panel directly; adding goes through doAddBookmark, which picks the
     * lowest free ID from 1 to 9 or shows a message when all are used.
     */
    void toggleBookmark( int lineNum ) {
        ViewInterface lineView = getViewFromLine( lineNum );
        if( lineView != null ) {
            if( lineView.hasBookmark() ) {
                lineView.clearBookMark();
                mSyntaxMasterPanel.processBookmarkChange();
            } else {
                doAddBookmark( lineNum );
            }
        }
    }

    public void processKeyEvent( KeyEvent e ) {
        if( mAutoCompletePanel != null ) processAutoCompletePanelKeyEvent( e );
        if( e.getID() == KeyEvent.KEY_PRESSED && ( e.isControlDown() || e.isMetaDown() ) && !e.isAltDown() ) {
            if( e.getKeyCode() == KeyEvent.VK_E ) {
                if( e.isShiftDown() ) {
                    gotoPreviousError();
                } else {
                    gotoNextError();
                }
            } else if( e.getKeyCode() == KeyEvent.VK_SPACE ) {
                // Passing true bypasses the mAutoCompleteActive check and lets an undefined
                // context fall back to command completion.
                doAutoComplete( true );
            } else if( e.getKeyCode() == KeyEvent.VK_C ) {
                doCopy();
                // Consumed so the default copy binding does not also run after doCopy.
                e.consume();
            } else if( e.getKeyCode() == KeyEvent.VK_UP ) {
                doCaretHomeUpDown( true );
            } else if( e.getKeyCode() == KeyEvent.VK_DOWN ) {
                doCaretHomeUpDown( false );
            } else if( e.getKeyCode() == KeyEvent.VK_I ) {
                processKeyboardAutoIndent();
            } else if( e.getKeyCode() == KeyEvent.VK_EQUALS ) {
                getSyntaxMasterPanel().doNextBookmark();
            } else if( e.getKeyCode() == KeyEvent.VK_MINUS ) {
                getSyntaxMasterPanel().doPreviousBookmark();
            } else if( e.getKeyCode() == KeyEvent.VK_G ) {
                mSyntaxMasterPanel.setFocusInNavigationPane();
            } else {
                // A top-row digit gives bookmark slot 0 to 9; other keys give -1 and are ignored.
                int keyint = getKeyInt( e );
                if( keyint >= 0 ) {
                    if( e.isShiftDown() ) {
                        int lineNum = getLineNumberForCaretPos();
                        if( lineNum >= 0 ) {
                            getSyntaxMasterPanel().addBookmark( lineNum, keyint );
                        }
                    } else {
                        getBookmarkManager().selectBookmarkLine( new BookmarkInfo( keyint ) );
                    }
                }
            }

        } else if( e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_DELETE && e.isShiftDown() ) {
            // Shift+Delete removes the character before the caret; at position 0 nothing is
            // removed and the event is not consumed.
            int pos = getCaretPosition();
            if( pos - 1 >= 0 ) {
                try {
                    getSyntaxHighlightDocument().remove( pos - 1, 1 );
                } catch( BadLocationException be ) {be.printStackTrace();
                }
                e.consume();
            }
        } else if( e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_TAB ) {
            // With a selection, Tab indents and Shift+Tab outdents the selected lines and the
            // event is consumed; without one the event is left for normal handling.
            boolean forward = !e.isShiftDown();
            boolean isConsumed = processKeyboardIndentOutdent( forward );
            if( isConsumed ) e.consume();
        } else if( e.getID() == KeyEvent.KEY_PRESSED && ( e.getKeyCode() == KeyEvent.VK_HOME ||
                e.getKeyCode() == KeyEvent.VK_END ) ) {
            // The custom Home/End movement applies only in left-to-right locales; in other locales
            // the keys keep their default handling.
            if( mSyntaxMasterPanel.isLeftToRightLocale() ) {
                doCaretHomeEnd( e.getKeyCode() == KeyEvent.VK_HOME, e.isShiftDown() );
            }
        } else if( e.getID() == KeyEvent.KEY_RELEASED && e.getKeyCode() == KeyEvent.VK_F5 ) {
            // F5 re-highlights the whole document when the key is released.
            highlightAllLines();
        } else if( e.getID() == KeyEvent.KEY_RELEASED && e.getKeyCode() == KeyEvent.VK_INSERT && !e.isShiftDown() &&
                !e.isControlDown() && !e.isAltDown() ) {
            // Insert toggles overtype on key release, and only when Shift, Ctrl and Alt are all
            // up.
            setOvertypeMode( !isOvertypeMode() );
        } else if( mPopup != null && mAutoCompletePanel != null &&
                ( e.getKeyCode() == KeyEvent.VK_ESCAPE || e.getKeyCode() == KeyEvent.VK_LEFT ||
                        e.getKeyCode() == KeyEvent.VK_RIGHT ) ) {
            // Escape, Left or Right close an open popup; the key still reaches the superclass
            // afterwards.
            hideAutoCompletePopup();
        }

        super.processKeyEvent( e );
    }

    /**
     * Process indent and outdent events
     */
    private boolean processKeyboardIndentOutdent( boolean doIndent ) {
        int selStart = getSelectionStart();
        int selEnd = getSelectionEnd();
        boolean selectionPresent = selEnd > selStart;
        boolean consumeEvent = false;
        if( selectionPresent ) {
            consumeEvent = true;
            if( mSyntaxMasterPanel.getCallback() != null ) {
                mSyntaxMasterPanel.getCallback().processNotification( 5, null );
            }
            if( doIndent ) doIndent(); else doOutdent();
            if( mSyntaxMasterPanel.getCallback() != null ) {
                mSyntaxMasterPanel.getCallback().processNotification( 6, null );
            }
        }
        return consumeEvent;
    }


    private void highlightAllLines() {
        try {
            ( (SyntaxHighlightDocument) getDocument() ).highlightAllLines();
        } catch( BadLocationException e ) {e.printStackTrace();
        }
    }

    /**
     * Moves the caret to the start or end offset of its line. With Shift, the end of the selection
     * opposite the caret stays as the anchor and the caret extends to the line edge. Example:
     * selection 20..30 with the caret at 30 and Shift+Home on a line starting at 25 anchors at 20
     * and selects 20..25.
     */
    private void doCaretHomeEnd( boolean doHome, boolean doSelect ) {
        int lineNum = getLineNumberForCaretPos();
        int selStart = -1;
        int selEnd = -1;
        int startCaretPos = -1;
        int endCaretPos = -1;
        int caretPos = getCaretPosition();
        // the selection end opposite the caret stays fixed as the anchor
        int caretSide = getSelectionEnd();
        if( caretPos == getSelectionEnd() ) caretSide = getSelectionStart();
        if( doSelect ) selStart = caretSide;
        if( doHome ) {
            startCaretPos = getLineStartDocOffset( lineNum );
            if( doSelect ) selEnd = startCaretPos;
        } else {
            endCaretPos = getLineEndDocOffset( lineNum );
            if( doSelect ) selEnd = endCaretPos;
        }
        if( selStart != -1 && selEnd != -1 ) {
            setCaretPosition( selStart );
            moveCaretPosition( selEnd );
        } else if( startCaretPos != -1 ) {
            setCaretPosition( startCaretPos );
        } else if( endCaretPos != -1 ) {
            setCaretPosition( endCaretPos );
        }

    }

    private void doCaretHomeUpDown( boolean doUp ) {
        int lineNum = getLineNumberForCaretPos();
        int newLineNum = doUp ? Math.max( 0, ( lineNum - 1 ) ) : Math.min( getNumLines() - 1, ( lineNum + 1 ) );
        int offset = getLineStartDocOffset( newLineNum );
        setCaretPosition( offset );
    }

    /**
     * Runs before the editor's own key handling so navigation keys move the list selection instead
     * of the caret; Enter or Tab inserts the selected entry. Each handled key is consumed, which
     * keeps the superclass's key bindings from acting on it.
     */
    private void processAutoCompletePanelKeyEvent( KeyEvent e ) {
        if( e.getID() == KeyEvent.KEY_PRESSED ) {
            if( e.getKeyCode() == KeyEvent.VK_UP ) {
                mAutoCompletePanel.moveSelectionUp();
                e.consume();
            } else if( e.getKeyCode() == KeyEvent.VK_DOWN ) {
                mAutoCompletePanel.moveSelectionDown();
                e.consume();
            } else if( e.getKeyCode() == KeyEvent.VK_PAGE_UP ) {
                mAutoCompletePanel.moveSelectionPageUp();
                e.consume();
            } else if( e.getKeyCode() == KeyEvent.VK_PAGE_DOWN ) {
                mAutoCompletePanel.moveSelectionPageDown();
                e.consume();
            } else if( e.getKeyCode() == KeyEvent.VK_HOME ) {
                mAutoCompletePanel.moveSelectionHome();
                e.consume();
            } else if( e.getKeyCode() == KeyEvent.VK_END ) {
                mAutoCompletePanel.moveSelectionEnd();
                e.consume();
            } else if( e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_TAB ) {
                processAutoCompleteSelection();
                e.consume();
            }
        }
    }

    /**
     * Inserts the list's selected entry at the start offset recorded in the auto-complete info,
     * appending " =" when the entry requires it. With no partial text the entry is inserted, one
     * position past the recorded offset unless completing a command; otherwise the typed partial
     * text is replaced. Example: partial text "ab" recorded at offset 40 and entry "abc" replaces
     * offsets 40..42 with "abc".
     */
    public void processAutoCompleteSelection() {
        String text = mAutoCompletePanel != null ? mAutoCompletePanel.getSelectedText() : null;
        if( mAutoCompletePanel != null && mAutoCompletePanel.isEqualRequiredForSelectedObject() ) {
            text += " =";
        }
        if( text != null ) {
            AutoCompleteInfo info = mAutoCompletePanel != null ? mAutoCompletePanel.getAutoCompleteInfo() : null;
            int docOffset = info != null ? info.getStartDocOffset() : -1;
            if( docOffset >= 0 ) {
                try {
                    // Suppresses auto-complete unless " =" was appended. The replace path
                    // highlights at once and so reads this value; the insert path highlights later
                    // through the timer, after the flag is reset below.
                    mIgnoreNextAutoComplete = mAutoCompletePanel == null || !mAutoCompletePanel.isEqualRequiredForSelectedObject();
                    if( info != null ) {
                        if( info.getPartialText().length() == 0 ) {
                            if( info.getAutoCompleteLevel() != AUTO_COMPLETE_LEVEL.command ) docOffset++;
                            ( (SyntaxHighlightDocument) getDocument() ).insertString( docOffset, text, null );
                        } else {
                            replace( text, docOffset, info.getPartialText().length() );
                        }
                    }

                    hideAutoCompletePopup();
                    mIgnoreNextAutoComplete = false;
                } catch( BadLocationException e ) { e.printStackTrace();
                }
            }
        }
    }

    void pasteAtCursor( String text ) {
        if( hasSelection() ) {
            replaceSelection( text );
        } else {
            int pos = getCaretPosition();
            try {
                ( (SyntaxHighlightDocument) getDocument() ).insertString( pos, text, null );
            } catch( BadLocationException e ) {e.printStackTrace();
            }
        }
    }

    void insertString( int pos, String text ) {
        try {
            ( (SyntaxHighlightDocument) getDocument() ).insertString( pos, text, null );
        } catch( BadLocationException e ) {e.printStackTrace();
        }
    }

    /**
     * Replaces length characters at startIndex, then runs any pending highlighting straight away
     * instead of waiting for the timer.
     */
    void replace( String text, int startIndex, int length ) throws BadLocationException {
        ( (SyntaxHighlightDocument) getDocument() ).replace( startIndex, length, text, null );
        mTimer.fireEventNow();
    }

    /**
     * Inserts the text at the end offset of the last line.
     */
    void append( String text ) throws BadLocationException {
        int lineCount = getNumLines();
        if( lineCount >= 0 ) {
            int pos = getLineEndDocOffset( lineCount - 1 );
            ( (SyntaxHighlightDocument) getDocument() ).insertString( pos, text, null );
        }
    }

    /**
     * Copies the selection line by line so collapsed blocks include their hidden text: when a
     * collapsed block-start line is copied through to its end, its stored text is appended after
     * it. The first line is copied from the selection start, middle lines whole and the last line
     * up to the selection end. The result goes to the system clipboard with the shared no-op
     * owner.
     */
    private void doCopy() {
        int selStartIndex = getSelectionStart();
        int selEndIndex = getSelectionEnd();

        SyntaxHighlightDocument doc = getSyntaxHighlightDocument();

        int startLineNum = doc.getLineNumberFromCharacterPos( selStartIndex );
        int endLineNum = doc.getLineNumberFromCharacterPos( selEndIndex );

        StringBuffer buffer = new StringBuffer();
        for( int lineNum = startLineNum; lineNum <= endLineNum; lineNum++ ) {
            ViewInterface lineView = getViewFromLine( lineNum );
            SyntaxHighlightDocument.LINE_TYPE lineType = lineView.getLineType();
            int lineStartDocOffset = lineView.getStartOffset();
            int lineEndDocOffset = lineView.getEndOffset();
            int copyLength;
            if( lineNum == startLineNum ) {
                // Covers both a selection that stays on this line and one that runs past it; e.g.
                // selection 12..18 on a line spanning 10..30 gives min(6, 18) = 6 characters.
                copyLength = Math.min( selEndIndex - selStartIndex, lineEndDocOffset - selStartIndex );
                String str = doc.getText( selStartIndex, copyLength );
                buffer.append( str );
            } else if( lineNum == endLineNum ) {
                copyLength = selEndIndex - lineStartDocOffset;
                buffer.append( doc.getText( lineStartDocOffset, copyLength ) );
            } else {
                copyLength = lineEndDocOffset - lineStartDocOffset;
                buffer.append( doc.getText( lineStartDocOffset, copyLength ) );
            }
            // A line is copied to its end when copyLength equals the line length minus one; e.g. a
            // line spanning 10..30 needs a 19-character copy.
            boolean selectedToEnd = ( lineEndDocOffset - lineStartDocOffset - 1 == copyLength );
            if( selectedToEnd && lineView.isCollpased() && lineType != null &&
                    SyntaxHighlightDocument.isBlockStart( lineType ) ) {
                String text = lineView.getCollapsedText();
                if( text != null ) buffer.append( text );
            }

        }

        String selText = buffer.toString();
        if( selText != null ) {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            if( clipboard != null ) {
                StringSelection stringSelection = new StringSelection( selText );
                clipboard.setContents( stringSelection, defaultClipboardOwner );
            }
        }
    }

    /**
     * True while a run is stopped at the breakpoint line recorded by runToFirstBreakPoint.
     */
    boolean isInRunBreakPoint() {
        return getBreakpointManager().getActiveBreakLineNum() != -1;
    }

    boolean isOvertypeMode() {
        return isOvertypeMode;
    }

    /**
     * A newly installed caret does not keep the old position, so the position is read first and
     * restored after the swap.
     */
    void setOvertypeMode( boolean isOvertypeMode ) {
        this.isOvertypeMode = isOvertypeMode;
        int caretPos = getCaretPosition();
        if( isOvertypeMode() ) {
            setCaret( overtypeCaret );
        } else {
            setCaret( defaultCaret );
        }
        setCaretPosition( caretPos );
    }

    @Override
    public void replaceSelection( String content ) {
        getInputAttributes().removeAttribute( StyleConstants.Foreground );
        if( content != null && content.length() == 1 && isOvertypeMode() ) {
            int pos = getCaretPosition();
            if( getSelectedText() == null && pos < getDocument().getLength() &&
                    ( ( SyntaxHighlightDocument ) getDocument() ).getCharAt( pos ) != '\n' ) {
                moveCaretPosition( pos + 1 );
            }
        }
        super.replaceSelection( content );
    }

    void selectLine( int lineNum ) {
        selectLine( lineNum, false, false );
    }

    /**
     * Selects the line's text up to, but not including, its last character; scrolling is requested
     * even when the line has no view, and a beep marks a line with no view.
     */
    void selectLine( int lineNum, boolean scroll, boolean beep ) {
        ViewInterface lineView = getViewFromLine( lineNum );
        if( lineView != null ) {
            select( lineView.getStartOffset(), lineView.getEndOffset() - 1 );
        }
        if( scroll ) {
            scrollLineToVisible( lineNum );
        }
        if( beep && lineView == null ) {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    /**
     * Runs later on the event thread and scrolls so the line sits away from the edge: a line above
     * or within 20 pixels of the top is shown with a quarter of the view above it, one near the
     * bottom with three quarters below it. Example: a 400-pixel view with 16-pixel lines holds 25
     * lines, giving an offset of 100 pixels up or 300 down.
     */
    void scrollLineToVisible( final int lineNum ) {

        SwingUtilities.invokeLater( new Runnable() {
            public void run() {
                Rectangle r = getVisibleRect();

                Rectangle lineRect = getLineRectangle( lineNum );
                int linesToScroll = r.height / lineRect.height;
                int offsetForMaxScroll = ( lineRect.height * linesToScroll ) / 4;
                if( r.y > ( lineRect.y - 20 ) ) {
                    lineRect.y -= offsetForMaxScroll;
                } else if( r.getMaxY() < ( lineRect.getMaxY() + 20 ) ) {
                    lineRect.y += ( offsetForMaxScroll * 3 );
                }
                scrollRectToVisible( lineRect );
            }
        } );

    }

    /**
     * Maps the top-row digit keys to 0..9 and every other key code to -1; keypad digits are not
     * matched.
     */
    private int getKeyInt( KeyEvent e ) {
        int keyCode = e.getKeyCode();
        int keyint = -1;
        switch( keyCode ) {
            case KeyEvent.VK_0:
                keyint = 0;
                break;
            case KeyEvent.VK_1:
                keyint = 1;
                break;
            case KeyEvent.VK_2:
                keyint = 2;
                break;
            case KeyEvent.VK_3:
                keyint = 3;
                break;
            case KeyEvent.VK_4:
                keyint = 4;
                break;
            case KeyEvent.VK_5:
                keyint = 5;
                break;
            case KeyEvent.VK_6:
                keyint = 6;
                break;
            case KeyEvent.VK_7:
                keyint = 7;
                break;
            case KeyEvent.VK_8:
                keyint = 8;
                break;
            case KeyEvent.VK_9:
                keyint = 9;
                break;
        }
        return keyint;
    }


    int getViewCount() {
        View v = getRootView();
        return v != null ? v.getViewCount() : 0;
    }

    /**
     * Line views are the children of the top view returned by getRootView, one per document line;
     * a negative or too-large line number gives null, and each view is cast to ViewInterface.
     */
    ViewInterface getViewFromLine( int lineNum ) {
        View root = getRootView();
        return root != null && lineNum >= 0 && lineNum < root.getViewCount() ?
                       ( ViewInterface ) root.getView( lineNum ) : null;
    }

    void doAddBookmark() {
        doAddBookmark( getLineNumberForCaretPos() );
    }

    /**
     * Uses the lowest free bookmark ID, or tells the user through a dialog when all IDs are taken.
     */
    void doAddBookmark( int lineNum ) {
        int emptyID = getFreeBookmarkID();
        if( emptyID != -1 ) {
            addBookmark( emptyID, lineNum );
        } else {
            showNoEmptyBookmarkID();
        }
    }

    private void showNoEmptyBookmarkID() {
        JOptionPane.showMessageDialog( mSyntaxMasterPanel, SyntaxEditorResUtil.getString( "IDS_MAX_BOOKMARKS" ) );
    }

    /**
     * The bookmark manager removes the ID from wherever it was and returns that line; the view is
     * set only when that line differs from lineNum, and false is returned otherwise. The panel is
     * notified and run feedback cleared either way.
     */
    boolean addBookmark( int bookmarkID, int lineNum ) {
        int prevBookmarkViewNum = getBookmarkManager().removeExistingBookmark( bookmarkID );
        boolean changed = false;
        if( lineNum != prevBookmarkViewNum ) {
            getViewFromLine( lineNum ).setBookmarkID( bookmarkID );
            changed = true;
        }
        mSyntaxMasterPanel.processBookmarkChange();
        getBreakpointManager().clearRunFeedback();
        return changed;
    }

    boolean hasBookmark( int lineNum ) {
        ViewInterface view = getViewFromLine( lineNum );
        return view.hasBookmark();
    }

    boolean hasBreakPoints() {
        return getBreakpointManager().hasBreakPoints();
    }

    boolean hasBreakPoint( int lineNum ) {
        return getBreakpointManager().hasBreakPoint( lineNum );
    }

    /**
     * Counts line views, the same as getViewCount.
     */
    int getLineCount() {
        View root = getRootView();
        return root != null ? root.getViewCount() : 0;
    }

    /**
     * Rectangle of the line's first character, or null when that offset is rejected.
     */
    Rectangle getLineRectangle( int lineNum ) {
        Rectangle r = null;
        try {
            r = modelToView( getRootView().getView( lineNum ).getStartOffset() );
        } catch( BadLocationException e ) {}
        return r;
    }

    /**
     * Top-left corner of the character's rectangle, or null when the position has no rectangle.
     */
    Point getPointFromCharPos( int pos ) {
        Rectangle r = null;
        try {
            r = modelToView( pos );
        } catch( BadLocationException e ) {}
        return r != null ? new Point( ( int ) r.getX(), ( int ) r.getY() ) : null;
    }

    int getCharPosFromPoint( Point p ) {
        return viewToModel( p );
    }

    /**
     * -1 when the point maps to no model position.
     */
    int getLineNumberFromPos( Point p ) {
        int pos = getCharPosFromPoint( p );
        int lineNum = -1;
        if( pos >= 0 ) {
            lineNum = getSyntaxHighlightDocument().getLineNumberFromCharacterPos( pos );
        }
        return lineNum;
    }

    /**
     * 1-based line number as shown to the user for the line under the point.
     */
    int getDisplayLineNumberFromPos( Point p ) {
        int lineNumFromPoint = getLineNumberFromPos( p );
        return getDisplayNumFromLineNum( lineNumFromPoint );
    }

    int getDisplayNumFromLineNum( int lineNum ) {
        int linesCollapsed = 0;
        for( int i = 0; i < lineNum; i++ ) {
            ViewInterface lineView = getViewFromLine( i );
            SyntaxHighlightDocument.LINE_TYPE lineType = lineView.getLineType();
            if( !lineView.isCollpased() || lineType == null || !SyntaxHighlightDocument.isBlockStart( lineType ) ) {
                continue;
            }
            linesCollapsed += lineView.getNumLinesCollapsed();
        }
        return lineNum + linesCollapsed + 1;
    }

    ArrayList<SyntaxBlock> calculateAllCommandBlocks() {
        return calculateAllCommandBlocks( false );
    }

    ArrayList<SyntaxBlock> calculateAllCommandBlocks( boolean applyCommandInfo ) {
        return getSyntaxHighlightDocument().calculateAllCommandBlocks( applyCommandInfo );
    }

    int getLineNumberFromCharacterPos() {
        int pos = getCaretPosition();
        return getSyntaxHighlightDocument().getLineNumberFromCharacterPos( pos );
    }

    int getLineNumberForCaretPos() {
        return getLineNumberFromCharacterPos( getCaretPosition() );
    }

    int getLineNumberFromCharacterPos( int pos ) {
        return getSyntaxHighlightDocument().getLineNumberFromCharacterPos( pos );
    }

    /**
     * Finds the child view that holds the model position under the point; the loop only confirms
     * that this view is one of the root's children before returning it, and otherwise null is
     * returned.
     */
    ViewInterface getViewFromPos( Point point ) {
        View v = getRootView();
        View retview = null;
        View indexView = v.getView( v.getViewIndex( viewToModel( point ), Position.Bias.Forward ) );
        int count = v.getViewCount();
        for( int i = 0; i < count; ++i ) {
            if( v.getView( i ) == indexView ) {
                retview = indexView;
                break;
            }
        }
        return (ViewInterface)retview;

    }

    /**
     * The UI's root view wraps one top view whose children are the line views; this returns that
     * top view.
     */
    private View getRootView() {
        View v = getUI().getRootView( this );
        return v.getView( 0 );
    }

    SyntaxMasterPanel getSyntaxMasterPanel() {
        return mSyntaxMasterPanel;
    }

    SyntaxMasterPanel.BookmarkManager getBookmarkManager() {
        return mSyntaxMasterPanel.getBookmarkManager();
    }

    SyntaxMasterPanel.BreakpointManager getBreakpointManager() {
        return mSyntaxMasterPanel.getBreakpointManager();
    }

    SyntaxHighlightDocument getSyntaxHighlightDocument() {
        return (SyntaxHighlightDocument) getDocument();
    }

    int getLineStartDocOffset( int lineNum ) {
        return getSyntaxHighlightDocument().getStartDocOffset( lineNum );
    }

    int getLineEndDocOffset( int lineNum ) {
        return getSyntaxHighlightDocument().getEndDocOffset( lineNum );
    }

    /**
     * Stops at the first collapsed block-start line.
     */
    boolean hasCollapsedBlocks() {
        boolean hasCollapsed = false;
        for( int i = 0; i < getSyntaxHighlightDocument().getNumLines(); i++ ) {
            if( isLineCollapsed( i ) ) {
                hasCollapsed = true;
                break;
            }
        }
        return hasCollapsed;
    }

    private boolean isLineCollapsed( int lineNum ) {
        ViewInterface lineView = getViewFromLine( lineNum );
        boolean isCollapsed = false;
        if( lineView != null ) {
            SyntaxHighlightDocument.LINE_TYPE lineType = lineView.getLineType();
            if( lineView.isCollpased() && lineType != null && SyntaxHighlightDocument.isBlockStart( lineType ) ) {
                isCollapsed = true;
            }
        }
        return isCollapsed;
    }

    String getTextForSegment( SyntaxSegment segType ) {
        ArrayList<SyntaxBlock> blocks = getSyntaxBlocksForSegment( segType );
        return getTextForSyntaxBlocks( blocks );
    }

    /**
     * Spans from the first block's start offset to the last block's end offset, including any text
     * between blocks; an empty list, or an end not after the start, gives null.
     */
    String getTextForSyntaxBlocks( ArrayList<SyntaxBlock> blocks ) {
        int startIndex = blocks.size() > 0 ? blocks.get( 0 ).getStartDocOffset() : -1;
        int endIndex = blocks.size() > 0 ? blocks.get( blocks.size() - 1 ).getEndDocOffset() : -1;
        String text = null;
        try {
            text = startIndex != -1 && endIndex != -1 && startIndex < endIndex ?
                           getText( startIndex, endIndex - startIndex ) : null;
        } catch( BadLocationException e ) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Goes through getSyntaxBlocksForSegment, so selecting also clears run feedback unless the
     * segment is CONTINUE, and the step segments pick their blocks with the step logic.
     */
    void selectSegment( SyntaxSegment segType ) {
        ArrayList<SyntaxBlock> commandBlocks = getSyntaxBlocksForSegment( segType );
        selectSyntaxBlocks( commandBlocks );
    }


    /**
     * Turns the blocks chosen for a segment into a RunInfo holding their text and first and last
     * line. For ALL, CURRENT, SELECTION and TO_END it records the last line as the run end and,
     * when breakpoints are honored, cuts the list at the first breakpoint after the first block.
     * Step segments turn step mode on, CONTINUE leaves it unchanged and others turn it off. An
     * empty list gives a RunInfo with null text and lines -1.
     */
    RunInfo processRunSyntax( SyntaxSegment segType, ArrayList<SyntaxBlock> commandBlocks ) {
        if( commandBlocks != null && commandBlocks.size() > 0 ){
            if( segType == SyntaxSegment.ALL || segType == SyntaxSegment.CURRENT || segType == SyntaxSegment.SELECTION || segType == SyntaxSegment.TO_END ){
                getBreakpointManager().setRunEndLine( commandBlocks.get( commandBlocks.size() - 1 ).getEndLine() );
                if( getBreakpointManager().isHonorBreakpoints() ) {
                    commandBlocks = runToFirstBreakPoint( commandBlocks );
                }
            }
            if( segType == SyntaxSegment.STEP_FIRST_COMMAND || segType == SyntaxSegment.STEP_FIRST_COMMAND_IN_SELECTION ){
                getBreakpointManager().setInStep( true );
            }else if( segType != SyntaxSegment.CONTINUE ){
                getBreakpointManager().setInStep( false );
            }
            // While feedback is shown, caret moves must not clear the step state that was just
            // set.
            mDoNotRemoveInStepFlag = true;
            doRunFeedbackForRunSyntaxBlocks( commandBlocks );
            mDoNotRemoveInStepFlag = false;
        }
        int startLine = commandBlocks != null && commandBlocks.size() > 0 ? commandBlocks.get( 0 ).getStartLine() : -1;
        int endLine = commandBlocks != null && commandBlocks.size() > 0 ? commandBlocks.get( commandBlocks.size() -
                1 ).getEndLine() : -1;
        String text = getTextForSyntaxBlocks( commandBlocks );
        return new RunInfo( text, startLine, endLine );
    }

    /**
     * Null or empty lists leave the selection unchanged.
     */
    private void selectSyntaxBlocks( ArrayList<SyntaxBlock> blocks ) {
        int startIndex = blocks != null && blocks.size() > 0 ? blocks.get( 0 ).getStartDocOffset() : -1;
        int endIndex = blocks != null && blocks.size() > 0 ? blocks.get( blocks.size() - 1 ).getEndDocOffset() : -1;
        if( startIndex != -1 && endIndex != -1 ) {
            select( startIndex, endIndex );
        }
    }



    /**
     * Chooses the blocks to run or select: step segments take the first command, CONTINUE resumes
     * from the step or breakpoint state, TO_END runs from the selection start's line to the last
     * line, ALL takes every block with command info applied, and CURRENT or SELECTION use the
     * selection or the caret line. Run feedback is cleared first except for CONTINUE, which reads
     * the recorded run lines. Other segment types give an empty list.
     */
    ArrayList<SyntaxBlock> getSyntaxBlocksForSegment( SyntaxSegment segType ) {
        ArrayList<SyntaxBlock> commandBlocks = new ArrayList<SyntaxBlock>();
        if( segType != SyntaxSegment.CONTINUE ){
            getBreakpointManager().clearRunFeedback();
        }
        if( segType == SyntaxSegment.STEP_FIRST_COMMAND || segType == SyntaxSegment.STEP_FIRST_COMMAND_IN_SELECTION ){
            commandBlocks = processRunStep(segType);
        }else if(segType == SyntaxSegment.CONTINUE ) {
            commandBlocks = processContinue();
        } else {
            switch( segType ) {
                case TO_END:
                    int lineNum = getSyntaxHighlightDocument().getLineNumberFromCharacterPos( getSelectionStart() );
                    commandBlocks = getSyntaxHighlightDocument().calculateCommandBlocks( lineNum, getNumLines() - 1 );
                    break;
                case ALL:
                    commandBlocks = getSyntaxHighlightDocument().calculateAllCommandBlocks( true );
                    break;

                case CURRENT:
                case SELECTION:
                    commandBlocks = calculateSelectionSyntaxBlocks();
                    break;
            }
        }
        return commandBlocks;
    }

    /**
     * Keeps blocks up to, but not including, the first block after the first whose start line has
     * a breakpoint, and records that line as the active break line (-1 when none is reached).
     * Blocks whose start line has no view are skipped. Example: blocks starting at 0, 5 and 9 with
     * breakpoints on 0 and 9 keep the blocks at 0 and 5 and set the break line to 9. Run feedback
     * is then shown for the kept blocks.
     */
    private ArrayList<SyntaxBlock> runToFirstBreakPoint( ArrayList<SyntaxBlock> commandBlocks ) {
        ArrayList<SyntaxBlock> referenceCommandBlocks = new ArrayList<SyntaxBlock>();
		getBreakpointManager().setActiveBreakLineNum( -1 );
		// the first block always runs, even when it holds a breakpoint
		boolean pastFirstBlock = false;
		for( SyntaxBlock block : commandBlocks ) {
			int line = block.getStartLine();
			ViewInterface lineView = getViewFromLine( line );
            if( lineView == null) {
                continue;
            }
			if( pastFirstBlock && lineView.hasBreakPoint() ) {
				getBreakpointManager().setActiveBreakLineNum( line );
				break;
			}
            referenceCommandBlocks.add( block );
			pastFirstBlock = true;
		}
		commandBlocks = referenceCommandBlocks;

		doRunFeedbackForRunSyntaxBlocks( commandBlocks );
		return commandBlocks;
	}

	/**
	 * Records the first and last run lines and shows the run feedback in the gutter
	 */
	private void doRunFeedbackForRunSyntaxBlocks( ArrayList<SyntaxBlock> commandBlocks ) {
		if( commandBlocks != null && commandBlocks.size() > 0 ){
			SyntaxBlock block = commandBlocks.get( 0 );
			getBreakpointManager().setRunFromLine( block != null ? block.getStartLine() : -1 );
			block = commandBlocks.get( commandBlocks.size() - 1 );
			getBreakpointManager().setRunToLine( block != null ? block.getEndLine() : -1 );
			mSyntaxMasterPanel.getGutterPanel( this ).showRunFeedback( true );
		}
	}

	/**
	 * Keeps blocks that start on or before maxLineNum, even ones that end after it, in their
	 * original order.
	 */
	private ArrayList<SyntaxBlock> removeBlocksAfterLineNum( int maxLineNum, ArrayList<SyntaxBlock> commandBlocks ) {
		ArrayList<SyntaxBlock> syntaxBlocksFinal = new ArrayList<SyntaxBlock>();
		for( SyntaxBlock block : commandBlocks ) {
			if( block.getStartLine() <= maxLineNum ){
				syntaxBlocksFinal.add( block );
			}
		}
		return syntaxBlocksFinal;
	}


	/**
	 * In step mode, finds the block after the last stepped range, merges it with its follower when
	 * its command ID is GGRAPH and widens it to any enclosing loop. When stopped at a breakpoint,
	 * runs from the break line to the next breakpoint. Otherwise the result is an empty list.
	 */
	private ArrayList<SyntaxBlock> processContinue( ) {
		ArrayList<SyntaxBlock> syntaxBlocks = new ArrayList<SyntaxBlock>();

		if( getBreakpointManager().isInStep() ){
			// Recomputes the blocks of the last stepped range so the last one marks where that
			// step ended.
			ArrayList<SyntaxBlock> blocks = getSyntaxHighlightDocument().calculateCommandBlocks( getBreakpointManager().getRunFromLine(), getBreakpointManager().getRunToLine(), false );
			SyntaxBlock nextBlock = getNextStepSyntaxBlock( blocks != null && blocks.size() > 0 ? blocks.get( blocks.size() - 1 ) : null );
			syntaxBlocks = expandBlockToLoopBoundaries( mergeSpecialCaseSyntaxBlocks( nextBlock ) );
		}else if( getBreakpointManager().getActiveBreakLineNum() != -1 ){
			ArrayList<SyntaxBlock> commandBlocks = runToFirstBreakPoint( getSyntaxHighlightDocument().calculateCommandBlocks( getBreakpointManager().getActiveBreakLineNum(),
					getNumLines() ) );
			syntaxBlocks = removeBlocksAfterLineNum( Math.min( getBreakpointManager().getRunEndLine(), getBreakpointManager().getRunToLine() ), commandBlocks );

		}

		return syntaxBlocks;
	}


	/**
	 * Takes all blocks or the selection's blocks, strips comments and keeps only the first
	 * remaining block, merged with its follower when its command ID is GGRAPH; if no block
	 * remains, the stripped list is returned as it is.
	 */
	private ArrayList<SyntaxBlock> processRunStep( SyntaxSegment segType ) {
		ArrayList<SyntaxBlock> commandBlocks = null;
		if( segType == SyntaxSegment.STEP_FIRST_COMMAND ){
			commandBlocks = calculateAllCommandBlocks( true );
		}else{
			commandBlocks = calculateSelectionSyntaxBlocks();
		}
		commandBlocks = getSyntaxHighlightDocument().stripComments( commandBlocks );
		if( segType == SyntaxSegment.STEP_FIRST_COMMAND || segType == SyntaxSegment.STEP_FIRST_COMMAND_IN_SELECTION ){
			SyntaxBlock block = commandBlocks != null && commandBlocks.size() > 0 ? commandBlocks.get( 0 ) : null;
			if( block != null ){
				commandBlocks.clear();
				commandBlocks.add( mergeSpecialCaseSyntaxBlocks( block ) );
			}
		}
		return commandBlocks;
	}

	/**
	 * A block whose command ID equals GGRAPH, ignoring case, is merged with the next non-comment
	 * block through the document; a null block, any other command or a missing follower returns
	 * the input unchanged.
	 */
	private SyntaxBlock mergeSpecialCaseSyntaxBlocks( SyntaxBlock block ) {
		SyntaxBlock mergedBlock = null;
		CommandParseInfo cmdInfo = block != null ? getSyntaxHighlightDocument().findCommandForSyntaxBlock( block ) : null;
		if( cmdInfo != null && cmdInfo.getCommandID().equalsIgnoreCase( "GGRAPH" ) ){
			SyntaxBlock secondBlock = getNextStepSyntaxBlock(block); //get second block
			if( secondBlock != null ){
				mergedBlock = getSyntaxHighlightDocument().mergeSyntaxBlocks( block, secondBlock );
			}
		}
		return mergedBlock != null ? mergedBlock : block;
	}

	private ArrayList<SyntaxBlock> expandBlockToLoopBoundaries( SyntaxBlock block ) {
		ArrayList<SyntaxBlock> mergedBlocks = new ArrayList<SyntaxBlock>();
		if( block != null ){
			int startLine = block.getStartLine();
			int endLine = -1;
			ViewInterface lineView = getViewFromLine( startLine );
			if( lineView != null ){
				if( getSyntaxHighlightDocument().isBlockEndRequiredCommand( block ) ){
					endLine = findLoopEndLine( startLine );
				}else {
					if( lineView.getLevel() != 0 ){
                        startLine = findLoopStartLine( startLine );
                        endLine = findLoopEndLine( startLine );
                    }
				}
			}
			if( startLine != -1 && endLine != -1 && startLine <= endLine ){
				mergedBlocks = getSyntaxHighlightDocument().calculateCommandBlocks( startLine, endLine );
			}else{
				mergedBlocks.add( block );
			}
		}
		return mergedBlocks;
	}

	/**
	 * Scans upward for the nearest line at level 0 and returns it; if none exists, curLine itself
	 * is returned.
	 */
	private int findLoopStartLine( int curLine ){
		int startLine = curLine - 1;
		while( startLine >= 0 ){
			ViewInterface lineView = getViewFromLine( startLine );
			if( lineView != null && lineView.getLevel() == 0 ){
				break;
			}
			startLine--;
		}
		return startLine < 0 ? curLine : startLine;
	}

	/**
	 * Scans downward for the next level-0 line and includes it in the range; if none is found, the
	 * document's last line is returned.
	 */
	private int findLoopEndLine( int curLine ) {
		int endLine = curLine + 1;
		while( endLine < getNumLines() ){
			ViewInterface lineView = getViewFromLine( endLine );
			if( lineView != null && lineView.getLevel() == 0 ) break;
			endLine++;
		}
		return endLine >= getNumLines() ? getNumLines() - 1 : endLine;
	}

	/**
	 *
	 * @return  true if we are in step and have a "next" step syntax or we are in a break and can continue and there is something there
	 */
	boolean canContinue() {
		return ( getBreakpointManager().isInStep() && hasNextStepSyntaxBlock() ) || (isInRunBreakPoint() && canContinueAfterBreak() );
	}

	/**
	 *
	 * @return true if there are command syntax blocks that have not been processed.
	 */
	boolean canContinueAfterBreak(){
		boolean canContinue = false;
		if( getBreakpointManager().getActiveBreakLineNum() != -1 &&
				getBreakpointManager().getActiveBreakLineNum() < getNumLines() &&
				getBreakpointManager().getActiveBreakLineNum() < getBreakpointManager().getRunEndLine() ){
			String text = null;
			try {
				int endLineNum = getBreakpointManager().getRunEndLine();
				int startOffset = getSyntaxHighlightDocument().getStartDocOffset( getBreakpointManager().getActiveBreakLineNum() );
				text = getText( startOffset, getSyntaxHighlightDocument().getEndDocOffset( endLineNum ) - startOffset );
			} catch( BadLocationException e ) { e.printStackTrace();
			}
			canContinue = text != null && text.trim().length() > 0;
		}
		return canContinue;
	}

	/**
	 *
	 * @return true if there is a syntax block after the one that was last processed
	 */
	boolean hasNextStepSyntaxBlock() {
		// Outside step mode this goes through runToFirstBreakPoint, which also resets the active
		// break line and shows run feedback.
		ArrayList<SyntaxBlock> syntaxBlocks = processContinue();
		return syntaxBlocks != null && syntaxBlocks.size() > 0;
	}


	/**
	 * Gets the next syntax block in the document after block
	 */
	private SyntaxBlock getNextStepSyntaxBlock( SyntaxBlock lastStepSyntaxBlock ){
		SyntaxBlock nextBlock = null;
		if ( lastStepSyntaxBlock != null ) {
			int startOffset = getSyntaxHighlightDocument().getNextCharacterInDoc( lastStepSyntaxBlock.getEndDocOffset() + 1 );
			startOffset = Math.min( getText().length(), startOffset );
			// A -1 from the document survives the clamp and ends the search with null.
			if( startOffset != -1 ){
				int startLineNum = getSyntaxHighlightDocument().getLineNumberFromCharacterPos( startOffset );
				ArrayList<SyntaxBlock> cmds = getSyntaxHighlightDocument().calculateCommandBlocks( startLineNum, getNumLines(), false );
				cmds = getSyntaxHighlightDocument().stripComments( cmds );
				nextBlock = cmds != null && cmds.size() > 0 ? cmds.get( 0 ) : null;
			}
		}
		return nextBlock;
	}

	/**
	 * With no selection, or only whitespace selected, returns the blocks of the caret line.
	 * Otherwise the selection bounds are moved inward past the empty characters TextHelper counts
	 * at each edge before the line range is taken, so whitespace at the edges does not pull in
	 * extra lines. Example: 3 empty characters at the start of a selection beginning at 50 make
	 * the start line the one holding offset 53.
	 */
	private ArrayList<SyntaxBlock> calculateSelectionSyntaxBlocks(  ) {
		ArrayList<SyntaxBlock> commandBlocks;
		int selStartIndex = getSelectionStart();
        int selEndIndex = getSelectionEnd();
        String text = getSelectedText();
        if( text != null ) text = text.trim();
        if( text == null || text.length() == 0 ) {
            int lineNum = getLineNumberForCaretPos();
            commandBlocks = getSyntaxHighlightDocument().calculateCommandBlocks( lineNum, lineNum, false, false );
        } else {
        	int offsetStart = TextHelper.getNumEmptyCharsAtStart ( getSelectedText() );
        	selStartIndex = offsetStart > 0 ? selStartIndex + offsetStart : selStartIndex;
        	int offsetEnd = TextHelper.getNumEmptyCharsAtEnd( getSelectedText() );
        	selEndIndex = offsetEnd > 0 ? selEndIndex - offsetEnd : selEndIndex;
            int startLineNum = getSyntaxHighlightDocument().getLineNumberFromCharacterPos( selStartIndex );
            int endLineNum = getSyntaxHighlightDocument().getLineNumberFromCharacterPos( selEndIndex );
            commandBlocks = getSyntaxHighlightDocument().calculateCommandBlocks( startLineNum, endLineNum, false, true );
        }
		return commandBlocks;
	}

    /**
     * Text from the view's start to end offset.
     */
    String getViewText( ViewInterface view ) throws BadLocationException {
        return getDocument().getText( view.getStartOffset(), view.getEndOffset() - view.getStartOffset() );
    }

    boolean isEditorEmpty() {
        String re = getSyntaxHighlightDocument().getAllText();
        if( re != null ) re = re.trim(); // see if there is stuff other than spaces or returns
        return re == null || re.length() == 0;
    }

    /**
     * Null when the line has no view or the range is rejected.
     */
    String getLineText( int lineNum ) {
        ViewInterface requiredView = getViewFromLine( lineNum );
        String result = null;
        if( requiredView != null ) {
            try {
                result = getViewText( requiredView );
            } catch( BadLocationException e ) {e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Applies a primary parse result: each parsed line gets its command info and has its errors
     * cleared, then each line listed with errors gets its new error info. Clearing comes first so
     * lines that now parse clean lose stale errors while lines with errors are refilled.
     */
    void processParseMsg( MasterParseInfo parseInfo ) {
        if( parseInfo != null ) {
            for( Iterator lineItr = parseInfo.getParsedLinesIterator(); lineItr.hasNext(); ) {
                int lineNum = ( Integer ) lineItr.next();
                CommandParseInfo parseCmdInfo = parseInfo.getCommandNameMap().get( lineNum );

                mSyntaxMasterPanel.setLineCommandParseInfo( lineNum, parseCmdInfo );
                mSyntaxMasterPanel.clearLineErrors( lineNum );
            }
            for( Iterator lineItr = parseInfo.getErrorKeySet().iterator(); lineItr.hasNext(); ) {
                int lineNum = ( Integer ) lineItr.next();
                LineErrorInfo errorDetail = parseInfo.getErrorLineInfo( lineNum );
                if( errorDetail != null ) {
                    mSyntaxMasterPanel.setLineErrorInfo( lineNum, errorDetail );
                }
            }

        }
    }

    /**
     * Applies the secondary pass: clears secondary errors on parsed lines, adds its errors on top
     * of the primary ones, and sets each listed line's level and start-level flag, which
     * auto-indent and loop expansion read later.
     */
    void processSecondaryParseMsg( MasterParseInfo parseInfo ) {
        for( Iterator lineItr = parseInfo.getParsedLinesIterator(); lineItr.hasNext(); ) {
            int lineNum = ( Integer ) lineItr.next();
            mSyntaxMasterPanel.clearLineSecondaryErrors( lineNum );
        }
        for( Iterator lineItr = parseInfo.getErrorKeySet().iterator(); lineItr.hasNext(); ) {
            int lineNum = ( Integer ) lineItr.next();
            LineErrorInfo errorDetail = parseInfo.getErrorLineInfo( lineNum );
            if( errorDetail != null ) {
                mSyntaxMasterPanel.addLineErrors( lineNum, errorDetail );
            }
        }
        for( Iterator lineItr = parseInfo.getLevelKeySet().iterator(); lineItr.hasNext(); ) {
            int lineNum = ( Integer ) lineItr.next();
            int level = parseInfo.getLevel( lineNum );
            boolean isStart = parseInfo.isStartLevel( lineNum );
            mSyntaxMasterPanel.setLineLevel( lineNum, level );
            mSyntaxMasterPanel.setLineStartLevel( lineNum, isStart );
        }

    }

    /**
     * Shows the error message under the mouse, falling back to the component's own tooltip.
     */
    public String getToolTipText( MouseEvent event ) {
        int pos = viewToModel( event.getPoint() );
        int lineNum = getLineNumberFromCharacterPos( pos );
        String text = createTooltip( lineNum, pos );
        return text != null ? text : super.getToolTipText( event );
    }

    /**
     * Returns the message of the first error detail whose line-offset range contains the offset,
     * both ends inclusive (a detail at 4..9 matches offsets 4 through 9), or null.
     */
    String createTooltip( int lineNum, int offset ) {
        String tooltip = null;
        ViewInterface lineView = getViewFromLine( lineNum );
        LineErrorInfo lineInfo = lineView != null ? lineView.getLineErrorInfo() : null;
        if( lineInfo != null ) {
            int lineOffset = getSyntaxHighlightDocument().convertToLineOffset( lineNum, offset );
            for( LineErrorInfo.ErrorDetail ed : lineInfo.getErrorDetails() ) {
                if( lineOffset >= ed.getStartOffset() && lineOffset <= ed.getEndOffset() ) {
                    tooltip = ed.getErrorMsg();
                    break;
                }
            }

        }

        return tooltip;
    }



    int getNumLines() {
        return getSyntaxHighlightDocument().getNumLines();
    }

    /**
     * Sets base-only processing while setText replaces the content, which also keeps the caret
     * listener from reacting, then clears it and processes the whole text range once.
     */
    void initFromFileText( String text ) {
        getSyntaxHighlightDocument().setDoOnlyBaseDocProcessing( true );
        setText( text );
        getSyntaxHighlightDocument().setDoOnlyBaseDocProcessing( false );
        try {
            getSyntaxHighlightDocument().processChanged( 0, text.length() );
        } catch( BadLocationException e ) {e.printStackTrace();
        }

    }

    /**
     * Acts only while a popup is shown, and returns focus to the pane after hiding it.
     */
    void hideAutoCompletePopup() {
        if( mPopup != null ) {
            mPopup.hide();
            mPopup = null;
            mAutoCompletePanel = null;
            requestFocusInWindow();
        }
    }

    /**
     * Wraps doAutoIndent in notifications 5 and 6 to the panel callback, as
     * processKeyboardIndentOutdent does.
     */
    void processKeyboardAutoIndent() {

        if( mSyntaxMasterPanel.getCallback() != null ) {
            mSyntaxMasterPanel.getCallback().processNotification( 5, null );
        }
        doAutoIndent();
        if( mSyntaxMasterPanel.getCallback() != null ) {
            mSyntaxMasterPanel.getCallback().processNotification( 6, null );
        }
    }

    /**
     * Widens the selection to whole command blocks first (the caret line's blocks when nothing is
     * selected) and then re-indents that range.
     */
    void doAutoIndent() {
        selectSegment( SyntaxSegment.SELECTION );
        doAutoIndent( getSelectionStart(), getSelectionEnd() );
    }


    /**
     * Rebuilds every line from selStart's line to selEnd's line with indentation taken from each
     * view's level, replaces them in one edit and highlights at once. Levels are lowered by the
     * lowest level in the range, so levels 2, 3, 2 become 0, 1, 0. Once a subcommand line (a '/'
     * followed by a non-space) appears in a block, the later non-subcommand lines of that block go
     * one level deeper, until the next block-start or solo line.
     */
    void doAutoIndent( int selStart, int selEnd ) {
        // Keeps the highlighting this edit causes from opening auto-complete.
        mIgnoreNextAutoComplete = true;
        SyntaxHighlightDocument doc = getSyntaxHighlightDocument();
        int startLineNum = selStart != -1 ? getLineNumberFromCharacterPos( selStart ) : 0;
        int endLineNum = selEnd != -1 ? getLineNumberFromCharacterPos( selEnd ) : 0;// only caret pos when on a single line

        int startOffset = doc.getStartDocOffset( startLineNum );
        int endOffset = doc.getEndDocOffset( endLineNum );
        // Widens the selection to whole lines so replaceSelection swaps exactly the rebuilt lines.
        setSelectionStart( startOffset );
        setSelectionEnd( endOffset );

        StringBuffer buff = new StringBuffer();

        boolean foundSubCommand = false;
        int addOrSubtractLevel = getLevelDifference( startLineNum, endLineNum );
        int firstLevel = 0;
        for( int i = startLineNum; i <= endLineNum; i++ ) {
            ViewInterface lineView = getViewFromLine( i );
            boolean isBlockLine = SyntaxHighlightDocument.isBlockStart( lineView.getLineType() ) ||
                    SyntaxHighlightDocument.isBlockSolo( lineView.getLineType() );
            String lineText = doc.getLineText( i );
            boolean isSubCommand = textStartsWithSubCommand( lineText );

            if( isBlockLine ) foundSubCommand = false;
            else if( !foundSubCommand ) foundSubCommand = isSubCommand;

            int level = foundSubCommand && !isSubCommand ? lineView.getLevel() + 1 : lineView.getLevel();
            if( lineText != null ) {
                lineText = TextHelper.indentBasedOnLevel( lineText, level - addOrSubtractLevel,
                        lineView.getLineType(), mIndentSize );
                buff.append( lineText );
            }
            // Newlines go only between lines, none after the last one.
            if( i + 1 <= endLineNum ) buff.append( "\n" );
        }
        String newText = buff.toString();
        if( newText.length() > 0 ) {
            replaceSelection( newText );
            mTimer.fireEventNow();
        }
    }

    /**
     * A subcommand line trims to at least two characters, starts with '/' and has no space after
     * it; "  /ABC" qualifies, while "/ x" and "/" do not.
     */
    private boolean textStartsWithSubCommand( String lineText ) {
        boolean isSubCommand = false;
        String trimmedText = lineText != null ? lineText.trim() : "";
        if( trimmedText.length() >= 2 && trimmedText.charAt( 0 ) == '/' &&
                trimmedText.charAt( 1 ) != ' ' ) {
            isSubCommand = true;
        }
        return isSubCommand;
    }

    /**
     * Returns the lowest level among the lines, ignoring -1, or 9999 when every line is -1.
     */
    private int getLevelDifference( int startLine, int endLine ) {
        int lowestLevel = 9999;
        int highestLevel = -1;
        for( int i = startLine; i <= endLine; i++ ) {
            ViewInterface lineView = getViewFromLine( i );
            int level = lineView.getLevel();
            if( level != -1 ) {
                lowestLevel = Math.min( level, lowestLevel );
                highestLevel = Math.max( level, highestLevel );
            }
        }
        return lowestLevel;
    }

    void doIndent() {
        doIndent( false, getSelectionStart(), getSelectionEnd() );
    }

    void doOutdent() {
        doIndent( true, getSelectionStart(), getSelectionEnd() );
    }

    /**
     * Indents or outdents every line touched by the selection through TextHelper, replaces them in
     * one edit, then restores a selection shifted by the characters added: the start by the first
     * line's change, no earlier than that line's start, and the end by the total change. Example:
     * selection 12..40 over two lines that each gain 4 spaces becomes 16..48.
     */
    private void doIndent( boolean doOutdent, int selStart, int selEnd ) {
        mIgnoreNextAutoComplete = true;
        SyntaxHighlightDocument doc = getSyntaxHighlightDocument();
        int startLineNum = selStart != -1 ? getLineNumberFromCharacterPos( selStart ) : 0;
        int endLineNum = selEnd != -1 ? getLineNumberFromCharacterPos( selEnd ) : 0;// only caret pos when on a single line

        int startOffset = doc.getStartDocOffset( startLineNum );
        int endOffset = doc.getEndDocOffset( endLineNum );
        setSelectionStart( startOffset );
        setSelectionEnd( endOffset );

        StringBuffer buff = new StringBuffer();

        int totalCharsAdded = 0;
        for( int i = startLineNum; i <= endLineNum; i++ ) {
            String lineText = doc.getLineText( i );
            if( lineText != null ) {
                TextHelper.IndentInfo indentInfo = TextHelper.doIndent( lineText, doOutdent, mIndentSize );
                buff.append( indentInfo.text );
                totalCharsAdded += indentInfo.spacesAdded;
                if( i == startLineNum ) selStart += indentInfo.spacesAdded;
            }
            if( i + 1 <= endLineNum ) buff.append( "\n" );
        }
        String newText = buff.toString();
        if( newText.length() > 0 ) {
            replaceSelection( newText );

            selEnd += totalCharsAdded;

            setSelectionStart( Math.max( startOffset, selStart ) );
            setSelectionEnd( selEnd );
            mTimer.fireEventNow();
        }
    }


    public int getIndentSize() {
        return mIndentSize;
    }

    public void setIndentSize( int indentSize ){
        mIndentSize = indentSize;
    }

    boolean isAutoCompleteActive() {
        return mAutoCompleteActive;
    }

    void setAutoCompleteActive( boolean autoCompleteActive ) {
        mAutoCompleteActive = autoCompleteActive;
    }

    boolean isDoHighlight() {
        return getSyntaxHighlightDocument().isDoHighlight();
    }

    boolean isShowErrorHighlighting() {
        return getSyntaxHighlightDocument().isShowErrorHighlighting();
    }

    /**
     * Comments the selected blocks unless every one already is, in which case it uncomments them.
     */
    void toggleComments() {
        doCommentSelection( !isSelectionAllCommented() );
    }

    /**
     * A block counts as commented when its first line, trimmed, starts with '*'; an empty block
     * list counts as all commented.
     */
    private boolean isSelectionAllCommented() {
        boolean allCommented = true;
        int startLineNum = getLineNumberFromCharacterPos( getSelectionStart() );
        int endLineNum = getLineNumberFromCharacterPos( getSelectionEnd() );
        ArrayList<SyntaxBlock> commandBlocks = getSyntaxHighlightDocument().calculateCommandBlocks( startLineNum, endLineNum, false, false );
        for( SyntaxBlock block : commandBlocks ) {
            String curLineText = getLineText( block.getStartLine() );
            curLineText = curLineText != null ? curLineText.trim() : "";
            if( !curLineText.startsWith( "*" ) ) {
                allCommented = false;
                break;
            }
        }
        return allCommented;
    }

    /**
     * Edits blocks from last to first so inserted or removed characters do not shift the start
     * offsets of blocks still to be handled. Base-only processing is on during the edits, then the
     * blocks are recalculated and highlighted once without auto-complete.
     */
    void doCommentSelection( boolean doComment ) {
        int startLineNum = getLineNumberFromCharacterPos( getSelectionStart() );
        int endLineNum = getLineNumberFromCharacterPos( getSelectionEnd() );
        ArrayList<SyntaxBlock> commandBlocks = getSyntaxHighlightDocument().calculateCommandBlocks( startLineNum, endLineNum, false, false );
        if( commandBlocks != null && commandBlocks.size() > 0 ) {
            getSyntaxHighlightDocument().setDoOnlyBaseDocProcessing( true );
            for( int i = commandBlocks.size() - 1; i >= 0; i-- ) {
                SyntaxBlock block = commandBlocks.get( i );
                commentWholeSyntaxBlock( block, doComment );
            }
            getSyntaxHighlightDocument().setDoOnlyBaseDocProcessing( false );
            commandBlocks = getSyntaxHighlightDocument().calculateCommandBlocks( startLineNum, endLineNum, true, false );
            doHighlightingWithoutAutoComplete( commandBlocks );
        }
    }

    /**
     * Adds " * " at the block's start offset, or removes the first matching prefix of " * ", "* "
     * or " *" from its first line; only the first line changes. Example: " * X" loses 3
     * characters, while "*X" is seen as commented but matches no prefix and is left unchanged.
     * Auto-complete is switched off for the edit and restored afterwards.
     */
    private void commentWholeSyntaxBlock( SyntaxBlock block, boolean doComment ) {
        int lineNum = block.getStartLine();
        String curLineText = getLineText( lineNum );
        curLineText = curLineText != null ? curLineText.trim() : "";
        boolean isCommented = curLineText.startsWith( "*" );
        boolean oldState = mAutoCompleteActive;
        mAutoCompleteActive = false;
        int pos = block.getStartDocOffset();
        if( doComment && !isCommented ) {
            insertString( pos, " * " );
        } else if( !doComment && isCommented ) {
            int index = -1;
            int charLengthToRemove = 1;
            String lineText = getLineText( lineNum );
            if( lineText.startsWith( " * " ) ) {
                index = lineText.indexOf( " * " );
                charLengthToRemove = 3;
            } else if( lineText.startsWith( "* " ) ) {
                index = lineText.indexOf( "* " );
                charLengthToRemove = 2;
            } else if( lineText.startsWith( " *" ) ) {
                index = lineText.indexOf( " *" );
                charLengthToRemove = 2;
            }
            if( index > -1 ) {
                try {
                    // index is 0 here because each case is a prefix; replacing with null text
                    // removes the characters.
                    getSyntaxHighlightDocument().replace( pos + index, charLengthToRemove, null, null );
                } catch( BadLocationException e ) {e.printStackTrace();
                }
            }
        }
        mAutoCompleteActive = oldState;
    }

    /**
     * True when the selection start or end falls within the command name's offsets, or the
     * selection covers the whole name; all comparisons are inclusive, so name 10..14 and selection
     * 12..30 give true.
     */
    boolean isCommandNameSelected( SyntaxBlock block ) {
        boolean isNameSelected = false;
        int selStart = getSelectionStart();
        int selEnd = getSelectionEnd();
        ViewInterface view = getViewFromLine( block.getStartLine() );
        if( view != null ) {
            CommandParseInfo cmdInfo = view.getCommandParseInfo();
            if( cmdInfo != null ) {
                int nameStart = cmdInfo.getStartDocOffset();
                int nameEnd = cmdInfo.getEndDocOffset();
                isNameSelected = ( selStart >= nameStart && selStart <= nameEnd ) ||
                        ( selEnd >= nameStart && selEnd <= nameEnd ) ||
                        ( selStart <= nameStart && selEnd >= nameEnd );
            }
        }
        return isNameSelected;
    }

    void doUnCommentSelection() {

    }

    boolean hasSelection() {
        int selStart = getSelectionStart();
        int selEnd = getSelectionEnd();
        return selEnd > selStart;
    }

    private void doAutoComplete( boolean ignoreChar ) {
        if( mAutoCompleteActive || ignoreChar || mPopup != null ) {
            int pos = getCaretPosition();
            SyntaxHighlightDocument doc = getSyntaxHighlightDocument();
            int lineNum = doc.getLineNumberFromCharacterPos( pos );
            try {
                ArrayList<SyntaxBlock> commandBlocks = doc.calculateCommandBlocks( lineNum, lineNum, true );

                if( !SyntaxHighlightDocument.doBlocksContainLineNumber( commandBlocks, lineNum ) && doc.getLineText( lineNum ).trim().length() == 0 ) {
                    for( int i = 0; i < commandBlocks.size(); i++ ) {
                        SyntaxBlock block = commandBlocks.get( i );
                        int endLine = commandBlocks.get( i ).getEndLine();
                        if( ( endLine + 1 ) == lineNum ) {
                            String endLineText = doc.getLineText( endLine );
                            if( !endLineText.trim().endsWith( "." ) ) {
                                commandBlocks.remove( i );
                                commandBlocks.add( i, new SyntaxBlock( doc.getStartDocOffset( block.getStartLine() ),
                                        doc.getEndDocOffset( block.getEndLine() ),
                                        block.getStartLine(), lineNum ) );
                                break;
                            }
                        }
                    }
                }
                MasterParseInfo mpi = doc.highlightSyntaxBlocks( commandBlocks, pos );
                doAutoComplete( mpi, ignoreChar );
            } catch( BadLocationException e ) { e.printStackTrace();
            }
        }
    }


    /**
     * Decides whether to open, refresh or close the popup. An undefined context reached through
     * Ctrl+Space falls back to command completion with empty partial text. A new popup opens only
     * with no panel present, not at the start of a word unless forced, and when the list has
     * entries for which isSingleMatchingMatch is false. An open panel whose entries still match
     * the prefix is refreshed, and any other case closes the popup.
     */
    private void doAutoComplete( MasterParseInfo mpi, boolean ignoreChar ) {
        if( mAutoCompleteActive || ignoreChar || mPopup != null ) {
            AutoCompleteInfo info = mpi.getAutoCompleteInfo();
            if( info.getAutoCompleteLevel() == AUTO_COMPLETE_LEVEL.undefined && ignoreChar ) {
                info.setAutoCompleteLevel( AUTO_COMPLETE_LEVEL.command ); // hitting control space with undefined
                mpi.getAutoCompleteInfo().setPartialTextInfo( "", getCaretPosition() );
            }
            Point autoCmpPoint = getPointFromCharPos( getCaretPosition() );
            Rectangle r = getLineRectangle( getLineNumberFromCharacterPos( getCaretPosition() ) );
            // The popup's top is the bottom of the caret's line, converted to screen coordinates,
            // so it opens just under that line.
            autoCmpPoint.y = ( int ) ( r.getY() + r.getHeight() );
            SwingUtilities.convertPointToScreen( autoCmpPoint, this );
            boolean isFirstCharOfWord = isEmptyBeforeCaret();
            boolean overrideEmpty = ignoreChar && info.isDoCursorAllForType();
            boolean requiresCtrlSpace = !info.isDoCursorAllForType() && info.getAutoCompleteLevel() !=
                    AUTO_COMPLETE_LEVEL.undefined;
            // Typing right after a blank character or at the document start does not open the
            // list, while Ctrl+Space still does.
            boolean skipAutoComplete = !ignoreChar && isFirstCharOfWord;
            if( mPopup == null && mAutoCompletePanel == null && !skipAutoComplete && ( overrideEmpty || requiresCtrlSpace ) ) {
                mAutoCompletePanel = new AutoCompletePanel( getSyntaxMasterPanel(), mpi.getAutoCompleteInfo(), this );
                if( mAutoCompletePanel.getNumItemsInList() > 0 &&
                        ( !mAutoCompletePanel.isSingleMatchingMatch( info.getPartialText() ) &&
                                ( ignoreChar || mAutoCompletePanel.indexOfNameStartingWith( info.getPartialText() ) != -1 ) ) ) {
                    // Keys typed in the list are forwarded back to this pane by the adapter.
                    mAutoCompletePanel.getListControl().addKeyListener( new AutoCompleteKeyAdapter() );
                    mPopup = PopupFactory.getSharedInstance().getPopup( this, mAutoCompletePanel,
                            ( int ) autoCmpPoint.getX(), ( int ) autoCmpPoint.getY() );
                    mPopup.show();
                } else {
                    mAutoCompletePanel = null;
                }
            } else if( !skipAutoComplete && mAutoCompletePanel != null && mAutoCompletePanel.indexOfNameStartingWith(
                    info.getPartialText() ) != -1 && info.getAutoCompleteLevel() != AUTO_COMPLETE_LEVEL.undefined ) {
                mAutoCompletePanel.setAutoCompleteInfo( info );
                mAutoCompletePanel.getListControl().requestFocusInWindow();
            } else {
                hideAutoCompletePopup();
            }

        }
    }

    /**
     * Sets the flag so the next highlighting pass skips auto-complete.
     */
    void doFullHighlightingWithoutAutoComplete() {
        mIgnoreNextAutoComplete = true;
        doFullHighlighting();
    }

    void doHighlightingWithoutAutoComplete( ArrayList<SyntaxBlock> blocks ) {
        mIgnoreNextAutoComplete = true;
        try {
            doFullHighlighting( blocks );
        } catch( BadLocationException e ) {e.printStackTrace();
        }
    }

    /**
     * True at the document start or when TextHelper treats the preceding character as blank.
     */
    private boolean isEmptyBeforeCaret() {
        boolean isEmptyBefore = true;
        int pos = getCaretPosition();
        if( pos - 1 >= 0 ) {
            char c = ( ( SyntaxHighlightDocument ) getDocument() ).getCharAt( pos - 1 );
            isEmptyBefore = TextHelper.isBlankSpaceChar( c );
        }
        return isEmptyBefore;
    }


    /**
     * Computes blocks for the whole document only when highlighting, error display, auto-complete,
     * command spans or the nav pane needs them; otherwise the pass runs with null blocks.
     */
    void doFullHighlighting() {
        try {
            ArrayList<SyntaxBlock> blocks = null;
            if( isDoCommandBlockCalculation() ) {
                blocks = getSyntaxHighlightDocument().calculateCommandBlocks( 0, getNumLines() - 1, true );
            }
            doFullHighlighting( blocks );
        } catch( BadLocationException e ) {e.printStackTrace();
        }

    }

    /**
     * One highlighting pass: highlight and primary parse, apply the results, possibly
     * auto-complete, then the secondary parse, block spans and the completion notice to the panel.
     * mIgnoreNextAutoComplete is reset here whether or not it suppressed anything, so it covers
     * only one pass. Secondary results come after primary ones so their errors add to, rather than
     * get wiped by, the primary clearing.
     */
    void doFullHighlighting( ArrayList<SyntaxBlock> blocks ) throws BadLocationException {
        mSyntaxMasterPanel.repaintGutter();
        int pos = getCaretPosition();
        MasterParseInfo masterParseInfo = getSyntaxHighlightDocument().highlightSyntaxBlocks( blocks, pos );
        processParseMsg( masterParseInfo );
        if( !mIgnoreNextAutoComplete ) doAutoComplete( masterParseInfo, false );
        mIgnoreNextAutoComplete = false;
        processSecondaryParseMsg( getSyntaxHighlightDocument().parseSecondaryPass() );
		updateViewCommandSpanInfo( blocks );
        mSyntaxMasterPanel.processParseCompletedNotification();
    }


    void gotoBookmark( BookmarkInfo info ) {
        getBookmarkManager().selectBookmarkLine( info );
    }


    boolean isDoHighlightParsing() {
        return isDoHighlight() || isShowErrorHighlighting() || isAutoCompleteActive();
    }

    boolean isDoCommandBlockCalculation() {
        return isDoHighlightParsing() || mSyntaxMasterPanel.getGutterPanel( this ).isShowCommandSpans() ||
                mSyntaxMasterPanel.isNavPaneShowing();
    }


    /**
     * Returns the lowest bookmark ID from 1 to 9 that no line uses, or -1 when all nine are taken;
     * ID 0 is never returned here.
     */
    int getFreeBookmarkID() {
        HashSet<Integer> usedIDs = new HashSet<Integer>();
        for( int i = 0; i < getNumLines(); i++ ) {
            ViewInterface lineView = getViewFromLine( i );
            if( lineView != null && lineView.hasBookmark() ) {
                usedIDs.add( lineView.getBookmarkInfo().getBookmarkID() );
            }

        }
        int emptyID = -1;
        for( int i = 1; i < 10; i++ ) {
            if( !usedIDs.contains( i ) ) {
                emptyID = i;
                break;
            }
        }
        return emptyID;
    }

    /**
     * Selects from the first line's start to one character before the second line's end; nothing
     * is selected when either line has no view.
     */
    void selectLines( int lineNum1, int lineNum2 ) {
        int start = -1;
        int end = -1;
        ViewInterface lineView = getViewFromLine( lineNum1 );
        if( lineView != null ) {
            start = lineView.getStartOffset();
        }
        lineView = getViewFromLine( lineNum2 );
        if( lineView != null ) {
            end = lineView.getEndOffset();
        }
        if( start != -1 && end != -1 ) {
            select( start, end - 1 );
        }
    }

    /**
     * Resets error info and line type on every line view.
     */
    void clearViewSyntaxBlockInfo() {
        for( int i = 0; i < getSyntaxHighlightDocument().getNumLines(); i++ ) {
            ViewInterface lineView = getViewFromLine( i );
            lineView.setLineErrorInfo( null );
            lineView.clearLineType();
        }
    }

    @Override
    public void setFont( Font font ) {
        ArrayList<Integer> lines = null;
        HashMap<Integer, BookmarkInfo> bookmarks = null;
        if( hasViewInterfaces() ) {
            lines = getBreakpointManager().getBreakPointLineNums();
            bookmarks = getBookmarkManager().getBookmarkMap();
        }
        super.setFont( font );
        if( lines != null ) setBreakpoints( lines );
        if( bookmarks != null ) restoreBookmarks( bookmarks );
    }

    private boolean hasViewInterfaces() {
        boolean hasViews = false;
        View root = getRootView();
        if( root != null && getLineCount() > 0 ) {
            if( root.getView( 0 ) instanceof ViewInterface ) hasViews = true;
        }
        return hasViews;
    }

    private void setBreakpoints( ArrayList<Integer> lines ) {
        for( Integer line : lines ) {
            ViewInterface lineView = getViewFromLine( line );
            if( lineView != null ) lineView.setBreakpoint( true );
        }
    }

    private void restoreBookmarks( HashMap<Integer, BookmarkInfo> bookmarks ) {
        if( bookmarks != null ) {
            for( Integer line : bookmarks.keySet() ) {
                ViewInterface lineView = getViewFromLine( line );
                if( lineView != null ) lineView.setBookmarkInfo( bookmarks.get( line ) );
            }
        }
    }

    static class myClipboardOwner implements ClipboardOwner {

        public void lostOwnership( Clipboard aClipboard, Transferable aContents ) {
            //do nothing
        }
    }

    /**
     * Underline caret for overtype mode: it paints a line near the bottom of the caret's line as
     * wide as a 'w', and damage sizes the repaint area to match so the previous underline is
     * erased.
     */
    private static class OvertypeCaret extends DefaultCaret {
        @Override
        public void paint( Graphics g ) {
            if( isVisible() ) {
                try {
                    JTextComponent component = this.getComponent();
                    Rectangle view = component.getUI().modelToView( component, getDot() );
                    g.setColor( component.getCaretColor() );
                    int width = g.getFontMetrics().charWidth( 'w' );
                    // Two pixels above the bottom of the character rectangle.
                    int lineHeight = view.y + view.height - 2;
                    int oPos = view.x;
                    g.drawLine( oPos, lineHeight, oPos + width - 2, lineHeight );
                } catch( BadLocationException e ) {}
            }
        }

        @Override
        public synchronized void damage( Rectangle r ) {
            if( r == null ) return;
            JTextComponent component = this.getComponent();
            x = r.x;
            y = r.y;
            width = component.getFontMetrics( component.getFont() ).charWidth( 'w' );
            height = r.height;
            repaint();
        }
    }

    /**
     * Runs highlighting 400 ms after the last change; only the most recent block list is kept.
     */
    class MyTimer extends Timer {

        ArrayList<SyntaxBlock> mCommandBlocks;

        MyTimer() {
            // Swing timers repeat by default, but the listener stops the timer each time it fires,
            // so each restart yields one pass.
            super( 400, null );
            addActionListener( new TimerActionListener() );
        }

        /**
         * Runs the pending pass at once on the caller's thread and stops the timer; with no blocks
         * pending it does nothing.
         */
        void fireEventNow() {
            if( mCommandBlocks != null ) {
                try {
                    if( mCommandBlocks != null ) {
                        doFullHighlighting( mCommandBlocks );
                    }
                } catch( BadLocationException e ) {
                    e.printStackTrace();
                }
                stop();
            }
        }

        void processChangedSyntaxBlocks( ArrayList<SyntaxBlock> commandBlocks ) {
            // restart drops any pending fire, so a burst of edits produces one pass for the last
            // block list.
            restart();
            mCommandBlocks = commandBlocks;
        }

        class TimerActionListener implements ActionListener {

            /**
             * Queues the pass for a later turn of the event queue with invokeLater and stops the
             * timer.
             */
            public void actionPerformed( ActionEvent e ) {
                if( mCommandBlocks != null ) {
                    SwingUtilities.invokeLater(
                            new Runnable() {
                                public void run() {
                                    try {
                                        if( mCommandBlocks != null ) {
                                            doFullHighlighting( mCommandBlocks );
                                        }
                                    } catch( BadLocationException e ) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    );
                    stop();
                }
                stop();
            }
        }


    }

    /**
     * Forwards keys typed in the list back to this pane: letters are inserted at the caret, Up,
     * Down and Enter are left to the list, and other keys are redispatched to the pane. Before
     * that, the event's source is switched to the pane and two private AWTEvent flags are set
     * through reflection; a missing field only prints a stack trace.
     */
    private class AutoCompleteKeyAdapter extends KeyAdapter {
        public void keyPressed( KeyEvent e ) {
            e.setSource( SpssSyntaxTextPane.this );
            try {
                Class classObj = AWTEvent.class;
                Field field = classObj.getDeclaredField( "focusManagerIsDispatching" );
                field.setAccessible( true );
                field.set( e, Boolean.TRUE );
                field = classObj.getDeclaredField( "isPosted" );
                field.setAccessible( true );
                field.set( e, Boolean.TRUE );

            } catch( NoSuchFieldException e1 ) {
                e1.printStackTrace();
            } catch( IllegalAccessException e1 ) {
                e1.printStackTrace();
            }


            char c = e.getKeyChar();
            try {
                // Inserting directly lets typed letters extend the partial text while the list
                // keeps focus.
                if( Character.isLetter( e.getKeyChar() ) ) {
                    ( ( SyntaxHighlightDocument ) getDocument() ).insertString( getCaretPosition(), c + "", null );
                } else if( e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN ||
                        e.getKeyCode() == KeyEvent.VK_ENTER ) {
                    //leave these keys for autocomplete callback
                } else {
                    dispatchEvent( e );
                }
            } catch( BadLocationException e1 ) {
                e1.printStackTrace();
            }

        }
    }

    /**
     * List that re-sends a key event as its own through the current keyboard focus manager.
     */
    private static class MyList extends JList {
        MyList( Vector<?> lstData ) {
            super( lstData );
        }

        void handleKeyEvent( KeyEvent e ) {
            e.setSource( this );

            KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchKeyEvent( e );
        }


    }

    /**
     * Popup over this pane holding a MyList with a raised bevel border and a fixed background
     * color; the constructor requests focus for the list and then for the pane.
     */
    class MyPopopUp extends Popup {
        MyList mList = null;

        MyPopopUp( MyList list, int x, int y ) {
            super( SpssSyntaxTextPane.this, list, x, y );
            mList = list;
            mList.setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ) );
            mList.setBackground( new Color( 208, 230, 244 ) );
            mList.requestFocusInWindow();
            SpssSyntaxTextPane.this.requestFocusInWindow();
            mList.setFocusable( true );
            mList.requestFocus();
            SpssSyntaxTextPane.this.setFocusable( true );
            SpssSyntaxTextPane.this.requestFocus();

        }

        void handleKeyEvent( KeyEvent e ) {
            mList.handleKeyEvent( e );
        }
    }

}
