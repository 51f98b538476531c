package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.shared_objects.BookmarkInfo;

import java.awt.Point;
import java.awt.Shape;

import javax.swing.SizeRequirements;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.BoxView;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;

/**
 * A box view with specific needs for our syntax line objects
 */
class SyntaxBoxView extends BoxView implements ViewInterface
{
	SyntaxViewHelper mViewHelper=new SyntaxViewHelper();
		
	public SyntaxBoxView(Element element)
	{
		super(element, View.X_AXIS);
		mViewHelper=new SyntaxViewHelper();	
	}
	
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
		return mViewHelper.getBookmarkInfo();
	}
	
	public void setBookmarkID(int num){mViewHelper.setBookmarkID(num);};
	public void setBookmarkInfo(BookmarkInfo info){mViewHelper.setBookmarkInfo(info);};
	/**
	 * Flags whether the line is highlighted for displaying (modified/changed)
	 */
	public void setHighlighted(boolean flag){mViewHelper.setHighlighted(flag);};
	public boolean hasBeenHighlighted(){return(mViewHelper.hasBeenHighlighted());};
	
	/*
	 * Get/setType are used for finding error instances so other error related
	 * elements are set as LINE or BLOCK type
	 */
	public void setType(SyntaxHighlightDocument.LINE_TYPE type){mViewHelper.setType(type);};
	public SyntaxHighlightDocument.LINE_TYPE getLineType(){return mViewHelper.getLineType();};
	public void clearLineType(){mViewHelper.clearLineType();};
	

	/*
	 * BlockID is the command number associated with the line
	 */
	public void setBlockID(double blockID){mViewHelper.setBlockID(blockID);};
	public double getBlockID(){return mViewHelper.getBlockID();};
	/*
	 * Collapse functionality
	 */
	public boolean isCollpased(){return mViewHelper.isCollpased();};
	public void removeCollapsed(){mViewHelper.removeCollapsed();};	
	
	public void setBreakpoint(boolean flag){mViewHelper.setBreakpoint(flag);};
	public void toggleBreakpoint(){mViewHelper.toggleBreakpoint();};
	public boolean hasBreakPoint(){return mViewHelper.hasBreakPoint();};
	public void clearBreakpoint(){mViewHelper.clearBreakpoint();};
	
	
	public void collapse(String alternateLineText,int numLineReplaced){mViewHelper.collapse(alternateLineText, numLineReplaced);};
	
	public int getNumLinesCollapsed(){return mViewHelper.getNumLinesCollapsed();}
	public String getCollapsedText(){return mViewHelper.getCollapsedText();};

	/*
	 * Error info
	 */
	public void clearErrors(){mViewHelper.clearErrors();};
	
	public void clearSecondaryErrors(){mViewHelper.clearSecondaryErrors();};
	
	public void setLineErrorInfo(LineErrorInfo linfo){mViewHelper.setLineErrorInfo(linfo);};
	
	public void addErrors(LineErrorInfo linfo){mViewHelper.addErrors(linfo);};
	public LineErrorInfo getLineErrorInfo(){return (mViewHelper.getLineErrorInfo());};
	
	public String getCommandName(){return (mViewHelper.getCommandName());};
	public String getCommandID(){return (mViewHelper.getCommandID());};
	public boolean hasError(){return(mViewHelper.hasError());};
	public boolean hasNormalErrors(){return(mViewHelper.hasNormalErrors());};
	public void setLevel(int numLevelsAdjusted){mViewHelper.setLevel(numLevelsAdjusted);};
	public int getLevel(){return(mViewHelper.getLevel());};
	public void setStartLevel(boolean flag){mViewHelper.setStartLevel(flag);};
	public boolean isStartLevel(){return(mViewHelper.isStartLevel());};
	public CommandParseInfo getCommandParseInfo(){return(mViewHelper.getCommandParseInfo());};
	public boolean isCommentCommand(){return(mViewHelper.isCommentCommand());};
	public void setCommandParseInfo(CommandParseInfo cmdParseInfo){mViewHelper.setCommandParseInfo(cmdParseInfo);};

    /**
     * Vertical alignment 1.0 puts this row's alignment point at its bottom edge. Horizontal
     * alignment 0 puts it at the left edge.
     */
    public float getAlignment(int axis)
    {
		if (axis == View.Y_AXIS)
		    return 1;
		return 0;
    }

    /**
     * Children are placed on a shared baseline, so text runs of different heights line up in one
     * row.
     */
    protected void layoutMinorAxis(int targetSpan, int axis, int[] offsets, int[] spans)
    {
		baselineLayout(targetSpan, axis, offsets, spans);
    }

    /**
     * Minor-axis size is worked out from baselines to match the baseline layout above.
     */
    protected SizeRequirements calculateMinorAxisRequirements(int axis, SizeRequirements r) 
    {
		return (baselineRequirements(axis, r));
    }
    
    /**
     * An invisible view reports zero span on both axes, so it takes no room in the layout.
     */
    public float getPreferredSpan(int axis)
    {
		if(!isVisible())
			return 0;
		return(super.getPreferredSpan(axis));
    }
    
	/**
	 * Fetches the closest point between the current offset and a visual position above or below it.
	 * 
	 * @param pos
	 *                the starting offset (within the current view)
	 * @param bias
	 *                the bias for the starting position
	 * @param a
	 *                the allocated region to render into
	 * @param direction
	 *                the direction from the current position that can be thought of as the arrow keys typically found on a keyboard; this
	 *                may be SwingConstants.WEST, SwingConstants.EAST, SwingConstants.NORTH, or SwingConstants.SOUTH
	 * @param biasRet
	 *                used to return the bias of the position within the current view that represents the new location; this should always be
	 *                set by the implementation of this method
	 * @return the offset within the element.
	 * @exception BadLocationException
	 *                    for an invalid starting position
	 */
    @Override
	protected int getNextNorthSouthVisualPositionFrom(int pos, Position.Bias bias, Shape a, int direction, Position.Bias[] biasRet) throws BadLocationException
	{
		// A pos of -1 means there is no current position. Moving NORTH then starts from the last
		// child and SOUTH from the first.
		int targetLineIndex = -1;
		if (pos == -1)
		{
			// Start from the first/last view.
			targetLineIndex = (direction == NORTH) ? (getViewCount() - 1) : (0);
		} else
		{
			int lineIndex = -1;
			// With Backward bias, a caret sitting just after a row's last character is looked up
			// at pos - 1. This keeps it in that row rather than the next one.
			if (bias == Position.Bias.Backward && pos > 0)
			{
				// We're at the end of the line at least, but we may be trying
				// to find the view to the left.  Really hard to tell for sure
				// without having 2 Positions, which complicates things.
				lineIndex = getViewIndexAtPosition(pos - 1);
			} else
			{
				lineIndex = getViewIndexAtPosition(pos);
			}

			if (direction == NORTH)
			{
				// Returning -1 means this view holds no target in that direction.
				if (lineIndex == 0)
				{
					// First line, no where to go, return -1
					return -1;
				}
				targetLineIndex = lineIndex - 1;
			} else
			{
				// Down
				if (++lineIndex < getViewCount())
				{
					targetLineIndex = lineIndex;
				} else
				{
					return -1;
				}
			}
		}
		// Determine the pixel location to look for.
		JTextComponent target = (JTextComponent) getContainer();
		Caret c = target.getCaret();
		// The magic caret x keeps the column steady across repeated up/down moves. Without it, the
		// x of pos is used, or 0 when that cannot be mapped.
		Point magicPoint = c != null ? c.getMagicCaretPosition() : null;
		int posX;
		if (magicPoint == null)
		{
			Shape posBounds;
			try
			{
				posBounds = target.getUI().modelToView(target, pos, bias);
			} catch (BadLocationException ble)
			{
				posBounds = null;
			}
			if (posBounds == null)
			{
				posX = 0;
			} else
			{
				posX = posBounds.getBounds().x;
			}
		} else
		{
			posX = magicPoint.x;
		}
		return getClosestPositionTo(pos, bias, a, direction, biasRet, targetLineIndex, posX);
	}
	
	/**
	 * Scans the children of row rowIndex for an offset near x = posX. biasRet[0] is always set to
	 * Forward.
	 */
	protected int getClosestPositionTo(int pos, Position.Bias bias, Shape a, int direction, Position.Bias[] biasRet, int rowIndex, int posX) throws BadLocationException
	{
		JTextComponent target = (JTextComponent) getContainer();
		Document doc = getDocument();
		AbstractDocument adoc = (doc instanceof AbstractDocument) ? (AbstractDocument) doc : null;
		View row = getView(rowIndex);
		int lastPos = -1;

		biasRet[0] = Position.Bias.Forward;
		int vc = row.getViewCount();
		// With no child views, this view itself is searched once
		int count = vc;
		// When there are no children and pos is not -1, count stays 0 and -1 is returned.
		if (pos == -1 && vc == 0)
		{
			count = 1;
		}
		for (int i = 0; i < count; i++)
		{
			View v = (vc == 0) ? this : row.getView(i);
			int start = v.getStartOffset();
			if (adoc != null && !isLeftToRight(adoc, start, start + 1))
			{
				// In a right-to-left run the scan goes from the run's end back toward its start.
				// If no offset reaches posX, the increment below leaves lastPos at start.
				lastPos = v.getEndOffset() - 1;
				while (lastPos >= start)
				{
					float xx = target.modelToView(lastPos).getBounds().x;
					if (xx >= posX)
					{
						// Steps back over offsets that share the same x, such as zero-width
						// characters.
						while (--lastPos >= start && target.modelToView(lastPos).getBounds().x == xx)
						{}
						return lastPos + 1;
					}
					lastPos--;
				}
				lastPos++;
			} else
			{
				// Left-to-right scan. With offsets 10..15 at x 0, 7, 14, 21, 28, 35 and posX 16,
				// the first x >= 16 is offset 13. The loop stops at 14 and the decrement returns
				// 13. If no offset reaches posX, the result is end - 1.
				lastPos = start;
				int end = v.getEndOffset();
				while (lastPos < end)
				{
					float xx = target.modelToView(lastPos).getBounds().x;
					if (xx >= posX)
					{
						while (++lastPos < end && target.modelToView(lastPos).getBounds().x == xx)
						{}
						return lastPos - 1;
					}
					lastPos++;
				}
				lastPos--;
			}
		}
		return lastPos;
	}
	
	private boolean isLeftToRight(AbstractDocument doc, int start, int end)
	{
		// Bidi data is consulted only when the document's "i18n" property is Boolean.TRUE.
		if (!doc.getProperty("i18n").equals(Boolean.TRUE))
		{
			// Not doing I18N
			return true;
		}
		Element bidiRoot = doc.getBidiRootElement();
		int bidiIndex = bidiRoot.getElementIndex(start);
		Element bidiElem = bidiRoot.getElement(bidiIndex);
		if (bidiElem.getEndOffset() >= end)
		{
			// Entirely contained within the element. Shouldn't have runs that
			// are both RTL and LTR. There may be multiple runs in the
			// element.
			return (StyleConstants.getBidiLevel(bidiElem.getAttributes()) % 2 == 0);
		}
		// A range that crosses bidi elements is treated as left-to-right.
		return true;
	}
    

}
