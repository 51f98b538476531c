/*
 * Holds the per-line state behind ViewInterface: bookmark, highlight flag, line type, block ID,
 * collapse data, breakpoint, errors, indent level and parsed command info. Most methods are plain
 * setters and getters, but several keep rules between fields. A line type cannot change while a
 * collapse count is set, and an EMPTY_VIEW type resets the block ID. Command name and ID are
 * derived on each call from the stored parse info.
 */
package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.shared_objects.BookmarkInfo;

class SyntaxViewHelper
{
	private BookmarkInfo bookmarkInfo = null;
	/**
	 * -1 means no block. setType(EMPTY_VIEW) returns it to this value, while clearLineType does
	 * not.
	 */
	private double mBlockID = -1;
	private boolean mHighlighted;
	private SyntaxHighlightDocument.LINE_TYPE mLineType;
	/**
	 * -1 means not collapsed. setType checks for exactly -1 while isCollpased needs a value above
	 * 0, so collapse(text, 0) blocks type changes yet does not report collapsed.
	 */
	int mLinesCollapsed = -1;
	private boolean breakPoint = false;
	private LineErrorInfo mLineErrorInfo = null;
	private String mCollapsedText;
	private int level = -1;
	private boolean isStartLevel;
	private CommandParseInfo mCmdParseInfo;

	void clearBookMark()
	{
		bookmarkInfo = null;
	}
	
	boolean hasBookmark()
	{
		return bookmarkInfo != null;
	}
	
	int getBookmarkNum()
	{
		int bookmarkNum = -1;
		if(bookmarkInfo != null)
			bookmarkNum = bookmarkInfo.getBookmarkID();
		return bookmarkNum;
	}
	
	BookmarkInfo getBookmarkInfo()
	{
		return  bookmarkInfo;
	}
	
	/**
	 * Replaces any existing bookmark object with a new one built from the number alone.
	 */
	void setBookmarkID(int bookmarkNum)
	{
		bookmarkInfo = new BookmarkInfo(bookmarkNum);
	}

	void setBookmarkInfo(BookmarkInfo newInfo)
	{
		bookmarkInfo = newInfo;
	}
	
	void setHighlighted(boolean highlighted)
	{
		mHighlighted = highlighted;
	}

	boolean hasBeenHighlighted()
	{
		return mHighlighted;
	}

	void setType(SyntaxHighlightDocument.LINE_TYPE type)
	{
		//Only allow type changes if line is not collapsed
		if(mLinesCollapsed == -1)
		{
			mLineType = type;
			//If we are setting EMPTY line, also clear out the blockID:
			if(mLineType == SyntaxHighlightDocument.LINE_TYPE.EMPTY_VIEW)
				mBlockID = -1;
		}
	}
	
	SyntaxHighlightDocument.LINE_TYPE getLineType()
	{
		return mLineType;
	}
	
	void clearLineType()
	{
		mLineType = SyntaxHighlightDocument.LINE_TYPE.EMPTY_VIEW;
	}
	
	void setBlockID(double blockID)
	{
		mBlockID = blockID;
	}
	
	double getBlockID()
	{
		return mBlockID;
	}
	
	boolean isCollpased()
	{
		boolean collapsed = false;
		if(mLinesCollapsed > 0)
			collapsed = true;
		return collapsed;
	}
	
	void removeCollapsed()
	{
		mLinesCollapsed = -1;
		mCollapsedText = null;
	}
	
	void setBreakpoint(boolean initialBreakpoint)
	{
		breakPoint = initialBreakpoint;
	}
	
	void toggleBreakpoint()
	{
		breakPoint = !breakPoint;
	}
	
	boolean hasBreakPoint()
	{
		return breakPoint;
	}
	
	void clearBreakpoint()
	{
		breakPoint = false;
	}
	
	void collapse(String textToDisplayInCollapsedBar, int numLinesInSelection)
	{
		mCollapsedText = textToDisplayInCollapsedBar;
		mLinesCollapsed = numLinesInSelection;
	}
	
	int getNumLinesCollapsed()
	{
		return mLinesCollapsed;
	}
	
	String getCollapsedText()
	{
		return mCollapsedText;
	}
	
	void clearErrors()
	{
		mLineErrorInfo = null;
	}

	void clearSecondaryErrors() 
	{
		if(mLineErrorInfo != null)
		{
			mLineErrorInfo.clearSecondaryErrors();
		}
	}
	
	void setLineErrorInfo(LineErrorInfo lineErrorInfo)
	{
		mLineErrorInfo = lineErrorInfo;
	}
	
	void addErrors(LineErrorInfo newErrorInfo)
	{
		// Merges into the existing error info, or stores the passed object itself when there is
		// none.
		if(mLineErrorInfo != null)
		{
			mLineErrorInfo.addErrors(newErrorInfo);
		}
		else
		{
			mLineErrorInfo = newErrorInfo;
		}
	}
	
	LineErrorInfo getLineErrorInfo()
	{
		return mLineErrorInfo;
	}
	
	String getCommandName() 
	{
		String commandName = null;
		// Null when there is no parse info or it has no master parts. getCommandID differs only in
		// passing false to createNameString.
		String[] parts = (mCmdParseInfo != null)? mCmdParseInfo.getMasterCmdParts():null;
		if( parts != null)
			commandName = SyntaxCommandMaster.createNameString(true, parts);
		
		return commandName;
	}

	String getCommandID() 
	{
		String commandID = null;
		String[] parts = (mCmdParseInfo != null)? mCmdParseInfo.getMasterCmdParts():null;
		if( parts != null)
			commandID = SyntaxCommandMaster.createNameString(false, parts);
		return commandID;
	}

	boolean hasError()
	{
		boolean hasError = false;
		// True for any stored error info, even one emptied by clearSecondaryErrors, since only
		// clearErrors drops it. hasNormalErrors asks the info itself.
		hasError = mLineErrorInfo != null;
		return hasError;
	}

	boolean hasNormalErrors() 
	{
		boolean hasError = false;
		if(mLineErrorInfo != null)
			hasError = mLineErrorInfo.hasNormalError();
		return hasError;
	}
	
	void setLevel(int level) 
	{
		this.level = level;
	}
	
	int getLevel()
	{
		return level;
	}
	
	void setStartLevel(boolean isStartLevel)
	{
		this.isStartLevel = isStartLevel;
	}
	
	boolean isStartLevel()
	{
		return isStartLevel;
	}
	
	CommandParseInfo getCommandParseInfo()
	{
		return mCmdParseInfo;
	}

	boolean isCommentCommand() 
	{
		boolean isComment = false;
		if(mCmdParseInfo != null)
			isComment = mCmdParseInfo.isCommentCommand();
		return isComment;
	}
	
	void setCommandParseInfo(CommandParseInfo parseInfo) 
	{
		this.mCmdParseInfo = parseInfo;
	}
}
