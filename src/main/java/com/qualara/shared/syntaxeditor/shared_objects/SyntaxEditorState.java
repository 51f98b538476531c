package com.qualara.shared.syntaxeditor.shared_objects;

/**
 * SyntaxEditorState
 * 
 *
 */
public class SyntaxEditorState
{

	/**
	 * displayHighlighting sets the status of Highlighting
	 */
	private boolean displayHighlighting = true;

	/**
	 * sets the status of Validation Coloring
	 */
	private boolean displayValidationColoring = true;

	/**
	 * sets the status of the Breadcrumb Navigation Pane
	 */
	private boolean displayNavigationPane = false;

	/**
	 * sets the status of AutoComplete
	 */
	private boolean autoComplete = true;

	/**
	 * sets the status of Line Numbers
	 */
	private boolean displayLineNums = true;

	/**
	 * sets the status of Command Spans
	 */
	 private boolean displayCommandSpans = true;

	/**
	 * sets the status of auto display
	 */
	private boolean mAutoDisplayErrorPane = true;

	//------------------------------------------------------------------------------------------------------------------
	private boolean mOptimizeRtoL = false;
	/**
	 * All the display flags above are on by default except the navigation pane, right-to-left
	 * optimization and paste at cursor.
	 */
	private boolean mPasteAtCursor = false;

	// declare the state variables for the changes.
	private boolean mDisplayHighlightingChanged = true;
	/**
	 * Every changed flag starts as true, so a new state marks all settings as changed until
	 * callers clear them.
	 */
	private boolean mDisplayValidationColoringChanged = true;
	private boolean mDisplayNavigationPaneChanged = true;
	private boolean mAutoCompleteChanged = true;
	private boolean mDisplayLinesChanged = true;
	private boolean mDisplayCommandSpansChanged = true;

	private boolean mAutoDisplayErrorPaneChanged = true;
	private boolean mOptimizeRtoLChanged = true;
	private boolean mPasteAtCursorChanged = true;
	private boolean mIndentSizeChanges = true;

	/**
	 * Each text category has its own FontState; the setters replace the reference rather than
	 * copying values into it.
	 */
	private FontState mSubCommandsFontState = new FontState();
	private FontState mCommandsFontState = new FontState();
	private FontState mKeywordsFontState = new FontState();
	private FontState mValueFontState = new FontState();
	private FontState mCommentsFontState = new FontState();
	private FontState mQuotesFontState = new FontState();

	/**
	 * Separate styles for commands in error and for errors inside a command.
	 */
	private FontState mErrorCommands = new FontState();
	private FontState mErrorWithinCommands = new FontState();

	// IndentSize
	private int mIndentSize = 4;

	// //////////////////////////////////////////////////////////// Highlighting

	/**
	 * isDisplayHighlightingChanged retrieves whether or not it was changed.
	 * @return boolean
	 */
	public boolean isDisplayHighlightingChanged() {
		return mDisplayHighlightingChanged;
	}

	/**
	 * setDisplayHighlightingChanged sets the status of the highlighting change
	 * flag
	 * @param changed 
	 */
	public void setDisplayHighlightingChanged(boolean changed) {
		// Setting the value does not set this flag; callers must set it themselves.
		mDisplayHighlightingChanged = changed;
	}

	/**
	 * setDisplayHighlighting sets the status of Highlighting
	 * @param highlighting 
	 */
	public void setDisplayHighlighting(boolean highlighting) {
		displayHighlighting = highlighting;
	}

	/**
	 * isDisplayHighlighting retrieves the status of the Highlighting
	 * @return boolean
	 */
	public boolean isDisplayHighlighting() {
		return displayHighlighting;
	}

	// //////////////////////////////////////////////////////////// Validation
	// Coloring

	/**
	 * isDisplayValidationColoringChanged retrieves whether or not it was
	 * changed.
	 * @return boolean 
	 */
	public boolean isDisplayValidationColoringChanged() {
		return mDisplayValidationColoringChanged;
	}

	/**
	 * setDisplayValidationColoringChanged sets the status of the flag for
	 * validation coloring changed
	 * @param changed 
	 */
	public void setDisplayValidationColoringChanged(boolean changed) {
		mDisplayValidationColoringChanged = changed;
	}

	/**
	 * setDisplayValidationColoring sets the status of Validation Coloring
	 * @param coloring
	 */
	public void setDisplayValidationColoring(boolean coloring) {
		displayValidationColoring = coloring;
	}

	/**
	 * isDisplayValidationColoring gets the status of the Validation Coloring
	 * @return boolean
	 */
	public boolean isDisplayValidationColoring() {
		return displayValidationColoring;
	}

	// ////////////////////////////////////////// Breadcrumb Navigation Pane

	/**
	 * isDisplayNavigationPaneChanged retrieves whether or not it was changed.
	 * @return boolean 
	 */
	public boolean isDisplayNavigationPaneChanged() {
		return mDisplayNavigationPaneChanged;
	}

	/**
	 * setDisplayNavigationPaneChanged sets the status of the Navigation Pane
	 * change flag
	 * @param changed
	 */
	public void setDisplayNavigationPaneChanged(boolean changed) {
		mDisplayNavigationPaneChanged = changed;
	}

	/**
	 * setDisplayNavigationPane sets the status of Navigation Pane
	 * @param display 
	 */
	public void setDisplayNavigationPane(boolean display) {
		displayNavigationPane = display;
	}

	/**
	 * isDisplayNavigationPane gets the status of Navigation Pane
	 * @return boolean 
	 */
	public boolean isDisplayNavigationPane() {
		return displayNavigationPane;
	}

	// //////////////////////////////////////////////////////////////// AUTO
	// COMPLETE

	/**
	 * isAutoCompleteChanged retrieves whether or not it was changed.
	 * @return boolean
	 */
	public boolean isAutoCompleteChanged() {
		return mAutoCompleteChanged;
	}

	/**
	 * setAutoCompleteChanged sets the status of the Auto Complete change flag
	 * @param changed 
	 */
	public void setAutoCompleteChanged(boolean changed) {
		mAutoCompleteChanged = changed;
	}

	/**
	 * setAutoCompleteActive sets the status of Auto Complete
	 * @param active 
	 */
	public void setAutoCompleteActive(boolean active) {
		autoComplete = active;
	}

	/**
	 * isAutoCompleteActive gets the status of the Auto Complete
	 * @return boolean 
	 */
	public boolean isAutoCompleteActive() {
		return autoComplete;
	}

	// ///////////////////////////////////////////////////////// Fonts
	/**
	 * Returns the FontState object associated with the sub commands.
	 * @return FontState
	 */
	public FontState getSubCommandsFontState() {
		return mSubCommandsFontState;
	}

	/**
	 * Sets the object associated with the Sub Commands font state.
	 * 
	 * @param ss FontState
	 */
	public void setSubCommandsFontState(FontState ss) {
		// The instance passed in is stored as is, so later changes to it show through this state.
		mSubCommandsFontState = ss;
	}

	/**
	 * Returns the FontState object associated with the commands.
	 * @return FontState 
	 */
	public FontState getCommandsFontState() {
		return mCommandsFontState;
	}

	/**
	 * Sets the object associated with the Commands font state.
	 * 
	 * @param s FontState
	 */
	public void setCommandsFontState(FontState s) {
		mCommandsFontState = s;
	}

	/**
	 * Returns the FontState object associated with the keywords.
	 * @return FontState 
	 */
	public FontState getKeywordsFontState() {
		return mKeywordsFontState;
	}

	/**
	 * Sets the object associated with the Keywords font state.
	 * 
	 * @param s FontState
	 */
	public void setKeywordsFontState(FontState s) {
		mKeywordsFontState = s;
	}

	/**
	 * Returns the FontState object associated with the Comments.
	 * @return FontState 
	 */
	public FontState getCommentsFontState() {
		return mCommentsFontState;
	}

	/**
	 * Sets the object associated with the Comments font state.
	 * 
	 * @param s FontState
	 */
	public void setCommentsFontState(FontState s) {
		mCommentsFontState = s;
	}

	/**
	 * Returns the FontState object associated with the Quotes.
	 * @return FontState
	 */
	public FontState getQuotesFontState() {
		return mQuotesFontState;
	}

	/**
	 * Sets the object associated with the Quotes font state.
	 * 
	 * @param s FontState 
	 */
	public void setQuotesFontState(FontState s) {
		mQuotesFontState = s;
	}

	/**
	 * Returns the FontState object associated with the Values.
	 * @return FontState
	 */
	public FontState getValueFontState() {
		return mValueFontState;
	}

	/**
	 * Sets the object associated with the Values font state.
	 * 
	 * @param s FontState
	 */
	public void setValueFontState(FontState s) {
		mValueFontState = s;
	}

	/**
	 * Sets the object associated with the Error Commands font state.
	 * 
	 * @param s FontState 
	 */
	public void setErrorCommandsFontState(FontState s) {
		mErrorCommands = s;
	}

	/**
	 * Returns the FontState object associated with the
	 * Error commands.
	 * 
	 * @return FontState 
	 */
	public FontState getErrorCommandsFontState() {
		return mErrorCommands;
	}

	/**
	 * Returns the FontState object associated with the
	 * Error within commands.
	 * 
	 * @return FontState 
	 */
	public FontState getErrorWithinCommandsFontState() {
		return mErrorWithinCommands;
	}

	/**
	 * Sets the object associated with the Error Within Commands font state.
	 * 
	 * @param s FontState
	 */
	public void setErrorWithinCommandsFontState(FontState s) {
		mErrorWithinCommands = s;
	}

	/**
	 * isDisplayLinesChanged retrieves whether or not it was changed.
	 * @return boolean 
	 */
	public boolean isDisplayLinesChanged() {
		return mDisplayLinesChanged;
	}

	/**
	 * setDisplayLineNumsChanged sets the changed status of the Line Number
	 * change flag.
	 * 
	 * @param changed
	 */
	public void setDisplayLineNumsChanged(boolean changed) {
		mDisplayLinesChanged = changed;
	}

	/**
	 * isDisplayLineNums returns the status of the Line Number
	 * @return boolean 
	 */
	public boolean isDisplayLineNums() {
		return displayLineNums;
	}

	/**
	 * setDisplayLineNums sets the status of Line Numbers
	 * @param show 
	 */
	public void setDisplayLineNums(boolean show) {
		displayLineNums = show;
	}


	/**
	 * setDisplayCommandSpansChanged sets the changed status of the Command Spans
	 * change flag.
	 * 
	 * @param changed
	 */
	public void setDisplayCommandSpansChanged(boolean changed) {
		mDisplayCommandSpansChanged = changed;
	}
	
	/**
	 * isDisplayCommandSpansChanged retrieves whether or not it was changed.
	 * @return boolean
	 */
	public boolean isDisplayCommandSpansChanged() {
		return mDisplayCommandSpansChanged;
	}
	
	/**
	 * isDisplayCommandSpans returns the status of Command Spans
	 * @return boolean
	 */
	public boolean isDisplayCommandSpans() {
		return displayCommandSpans;
	}
	
	/**
	 * setDisplayCommandSpans sets the status of Command Spans
	 * @param show 
	 */
	public void setDisplayCommandSpans(boolean show) {
		displayCommandSpans = show;
	}

	/**
	 * isAutoDisplayErrorPane returns the flag indicating whether the Error Pane
	 * should auto come up when errors occur.
	 * 
	 * @return Boolean
	 */
	public boolean isAutoDisplayErrorPane() {
		return mAutoDisplayErrorPane;
	}

	/**
	 * setAutoDisplayErrorPane turns on/off the auto display of ErrorPane on
	 * error occurrence.
	 * 
	 * @param auto
	 */
	public void setAutoDisplayErrorPane(boolean auto) {
		mAutoDisplayErrorPane = auto;
	}

	/**
	 * isAutoDisplayErrorPaneChanged returns the flag indicating whether the
	 * Error Pane should auto come up when errors occur have changed.
	 * 
	 * @return Boolean
	 */
	public boolean isAutoDisplayErrorPaneChanged() {
		return mAutoDisplayErrorPaneChanged;
	}

	/**
	 * setAutoDisplayErrorPaneChanged sets the has changed flag.
	 * 
	 * @param changed
	 */
	public void setAutoDisplayErrorPaneChanged(boolean changed) {
		mAutoDisplayErrorPaneChanged = changed;
	}

	/**
	 * isOptimizeRtoL returns the status of the RtoL Optimization
	 * @return boolean  
	 */
	public boolean isOptimizeRtoL() {
		return mOptimizeRtoL;
	}

	/**
	 * setOptimizeRtoL sets the status of the RtoL Optimization
	 * @param optimized
	 */
	public void setOptimizeRtoL(boolean optimized) {
		mOptimizeRtoL = optimized;
	}

	/**
	 * isOptimizeRtoLChanged retrieves whether or not it was changed.
	 * @return boolean 
	 */
	public boolean isOptimizeRtoLChanged() {
		return mOptimizeRtoLChanged;
	}

	/**
	 * setOptimizeRtoLChanged sets the RtoL Changed Status
	 * @param changed 
	 */
	public void setOptimizeRtoLChanged(boolean changed) {
		mOptimizeRtoLChanged = changed;
	}

	/**
	 * isPasteAtCursor retrieves whether or not the Paste occurs at the cursor
	 * @return boolean 
	 */
	public boolean isPasteAtCursor() {
		return mPasteAtCursor;
	}

	/**
	 * setPasteAtCursor sets the status of 'Paste at Cursor'
	 * @param status
	 */
	public void setPasteAtCursor(boolean status) {
		mPasteAtCursor = status;
	}

	/**
	 * isPasteAtCursorChanged retrieves whether or not it was changed.
	 * @return boolean  
	 */
	public boolean isPasteAtCursorChanged() {
		return mPasteAtCursorChanged;
	}

	/**
	 * setPasteAtCursorChanged sets the flag indicating PasteAtCursor was
	 * changed.
	 * @param clicked 
	 */
	public void setPasteAtCursorChanged(boolean clicked) {
		mPasteAtCursorChanged = clicked;
	}

	/**
	 * retrieves the indentsize
	 * @return int
	 */
	public int getIndentSize() {
		return mIndentSize;
	}

	/**
	 * sets the indentsize
	 * @param size 
	 */
	public void setIndentSize(int size) {
		// Stored without checking, so zero or negative sizes are accepted.
		mIndentSize = size;
	}

	/**
	 * retrieves whether or not it was changed.
	 * @return boolean 
	 */
	public boolean isIndentSizeChanges() {
		return mIndentSizeChanges;
	}

	/**
	 * indicates whether or not indent size was changed
	 * @param b 
	 */
	public void setIndentSizeChanges(boolean b) {
		mIndentSizeChanges = b;
	}

	/**
	 * Clone method for this class
	 * FontState objects are not cloned.
	 * @return Object
	 */
	protected Object clone() throws CloneNotSupportedException {
		// The copy is shallow: both copies share the same FontState instances. The class does not
		// implement Cloneable, so this call throws CloneNotSupportedException.
		return super.clone();
	}
}
