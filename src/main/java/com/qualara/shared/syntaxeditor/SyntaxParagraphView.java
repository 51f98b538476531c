/*
 * Swing paragraph view for one editor line that also carries that line's editor state: bookmark,
 * breakpoint, highlight flag, line type, block ID, collapse data, errors, indent level and parsed
 * command. Layout is overridden so the line is set as one unbroken row and is never squeezed below
 * its preferred size. Every ViewInterface method forwards to this view's own SyntaxViewHelper, so
 * that state is kept and made consistent there. getStartOffset and getEndOffset come from the
 * Swing View base class.
 */
package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.shared_objects.BookmarkInfo;

import javax.swing.text.Element;
import javax.swing.text.ParagraphView;

class SyntaxParagraphView extends ParagraphView implements ViewInterface
{
	/**
	 * One helper is created with each view, so a view that Swing rebuilds starts again from the
	 * helper's defaults.
	 */
	SyntaxViewHelper mViewHelper = new SyntaxViewHelper();
	
	public SyntaxParagraphView(Element e) 
	{
		super(e);
	}

	public void layout(int width, int height) 
	{
	    // The given width is ignored. Laying out at Short.MAX_VALUE means a row only breaks past
	    // that width, so long lines do not wrap to the viewport.
	    super.layout(Short.MAX_VALUE, height );
	}

	public float getMinimumSpan(int axis) 
	{
	    // Minimum equals preferred, so a parent layout cannot shrink the line below its content
	    // width.
	    return super.getPreferredSpan(axis);
	}

	/*
	 * Start ViewInterface
	 */
	public void clearBookMark()
	{
		mViewHelper.clearBookMark();
	}
	
	public boolean hasBookmark()
	{
		 return mViewHelper.hasBookmark();
	}
	
	public int getBookmarkNum()
	{
		return mViewHelper.getBookmarkNum();
	}
	
	public BookmarkInfo getBookmarkInfo()
	{
		return  mViewHelper.getBookmarkInfo();
	}
	
	public void setBookmarkID(int bookmarkNum)
	{
		mViewHelper.setBookmarkID(bookmarkNum);
	}

	public void setBookmarkInfo(BookmarkInfo info)
	{
		mViewHelper.setBookmarkInfo(info);
	}
	
	public void setHighlighted(boolean highlighted)
	{
		mViewHelper.setHighlighted(highlighted);
	}

	public boolean hasBeenHighlighted()
	{
		return mViewHelper.hasBeenHighlighted();
	}

	/**
	 * In the helper this is ignored while a collapse count is set, and setting EMPTY_VIEW also
	 * resets the block ID to -1.
	 */
	public void setType(SyntaxHighlightDocument.LINE_TYPE type)
	{
		mViewHelper.setType(type);
	}
	
	public SyntaxHighlightDocument.LINE_TYPE getLineType()
	{
		return mViewHelper.getLineType();
	}
	
	public void clearLineType()
	{
		mViewHelper.clearLineType();
	}
	
	public void setBlockID(double blockID)
	{
		mViewHelper.setBlockID(blockID);
	}
	
	public double getBlockID()
	{
		return mViewHelper.getBlockID();
	}
	
	public boolean isCollpased()
	{
		return mViewHelper.isCollpased();
	}
	
	public void removeCollapsed()
	{
		mViewHelper.removeCollapsed();
	}
	
	public void setBreakpoint(boolean breakPoint)
	{
		mViewHelper.setBreakpoint(breakPoint);
	}
	
	public void toggleBreakpoint()
	{
		mViewHelper.toggleBreakpoint();
	}
	
	public boolean hasBreakPoint()
	{
		return mViewHelper.hasBreakPoint();
	}
	
	public void clearBreakpoint()
	{
		mViewHelper.clearBreakpoint();
	}
	
	public void collapse(String textCollapsed, int numLines)
	{
		mViewHelper.collapse(textCollapsed, numLines);
	}
	
	public int getNumLinesCollapsed()
	{
		return mViewHelper.getNumLinesCollapsed();
	}
	
	public String getCollapsedText()
	{
		return mViewHelper.getCollapsedText();
	}
	
	public void clearErrors()
	{
		mViewHelper.clearErrors();
	}

	public void clearSecondaryErrors() 
	{
		mViewHelper.clearSecondaryErrors();
	}
	
	public void setLineErrorInfo(LineErrorInfo lineErrorInfo)
	{
		mViewHelper.setLineErrorInfo(lineErrorInfo);
	}
	
	public void addErrors(LineErrorInfo newErrorInfo)
	{
		mViewHelper.addErrors(newErrorInfo);
	}
	
	public LineErrorInfo getLineErrorInfo()
	{
		return mViewHelper.getLineErrorInfo();
	}
	
	public String getCommandName() 
	{
		return mViewHelper.getCommandName();
	}

	public String getCommandID() 
	{
		return mViewHelper.getCommandID();
	}

	public boolean hasError()
	{
		return mViewHelper.hasError();
	}

	public boolean hasNormalErrors() 
	{
		return mViewHelper.hasNormalErrors();
	}
	
	public void setLevel(int level) 
	{
		mViewHelper.setLevel(level);
	}
	
	public int getLevel()
	{
		return mViewHelper.getLevel();
	}
	
	public void setStartLevel(boolean isStartLevel)
	{
		mViewHelper.setStartLevel(isStartLevel);
	}
	
	public boolean isStartLevel()
	{
		return mViewHelper.isStartLevel();
	}
	
	public CommandParseInfo getCommandParseInfo()
	{
		return mViewHelper.getCommandParseInfo();
	}

	public boolean isCommentCommand() 
	{
		return mViewHelper.isCommentCommand();
	}

	public void setCommandParseInfo(CommandParseInfo parseInfo) 
	{
		mViewHelper.setCommandParseInfo(parseInfo);
	}

	/*
	 * End ViewInterface
	 */
}
