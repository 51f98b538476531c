/*
 * Contract for a line view that carries editor state alongside its document offsets.
 * SyntaxParagraphView implements it by forwarding each state call to SyntaxViewHelper.
 */
package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.shared_objects.BookmarkInfo;

interface ViewInterface
{
	/**
	 * getStartOffset and getEndOffset match the Swing View methods, so an implementing View
	 * subclass needs no code for them.
	 */
	public int getStartOffset();
	public int getEndOffset();
	public void clearBookMark();
	public boolean hasBookmark();
	public int getBookmarkNum();
	public BookmarkInfo getBookmarkInfo();
	public void setBookmarkID(int bookmarkNum);
	public void setBookmarkInfo(BookmarkInfo info);
	public void setHighlighted(boolean highlighted);
	public boolean hasBeenHighlighted();
	public void setType(SyntaxHighlightDocument.LINE_TYPE type);
	public SyntaxHighlightDocument.LINE_TYPE getLineType();
	public void clearLineType();
	public void setBlockID(double blockID);
	public double getBlockID();
	public boolean isCollpased();
	public void removeCollapsed();
	public void setBreakpoint(boolean initialBreakpoint);
	public void toggleBreakpoint();
	public boolean hasBreakPoint();
	public void clearBreakpoint();
	/**
	 * In SyntaxViewHelper, a numLinesInSelection above 0 is what makes isCollpased true, and
	 * removeCollapsed resets it to -1.
	 */
	public void collapse(String textToDisplayInCollapsedBar, int numLinesInSelection);
	public int getNumLinesCollapsed();
	public String getCollapsedText();
	void clearErrors();
	/**
	 * Clear out any errors that may be flagged as secondary.
	 */
	public void clearSecondaryErrors();
	public void setLineErrorInfo(LineErrorInfo lineErrorInfo);
	public void addErrors(LineErrorInfo newErrorInfo);
	public LineErrorInfo getLineErrorInfo();
	public String getCommandName();
	public String getCommandID();
	/**
	 * hasError is true whenever error info is stored, while hasNormalErrors depends on the info's
	 * own check.
	 */
	public boolean hasError();
	public boolean hasNormalErrors();
	public void setLevel(int level);
	public int getLevel();
	public void setStartLevel(boolean isStartLevel);
	public boolean isStartLevel();
	public CommandParseInfo getCommandParseInfo();
	public boolean isCommentCommand();
	public void setCommandParseInfo( CommandParseInfo parseInfo);
}
