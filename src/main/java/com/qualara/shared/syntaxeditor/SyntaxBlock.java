/*
 * An immutable line range with its document offsets, built only inside this package; getNumLines
 * and containsLineNumber both count the end line as part of the block.
 */
package com.qualara.shared.syntaxeditor;

/**
 * A range of whole lines (startLine..endLine, inclusive) with the document offsets it covers.
 */
public class SyntaxBlock
{
	private final int mStartDocOffset;
	private final int mEndDocOffset;
	private final int mStartLine;
	private final int mEndLine;

	SyntaxBlock(int startDocOffset, int endDocOffset, int startLine, int endLine)
	{
		mStartDocOffset = startDocOffset;
		mEndDocOffset = endDocOffset;
		mStartLine = startLine;
		mEndLine = endLine;
	}

	public int getStartDocOffset()
	{
		return mStartDocOffset;
	}

	public int getEndDocOffset()
	{
		return mEndDocOffset;
	}

	public int getStartLine()
	{
		return mStartLine;
	}

	public int getEndLine()
	{
		return mEndLine;
	}

	public int getNumLines()
	{
		return mEndLine - mStartLine + 1;
	}

	public boolean containsLineNumber(int lineNum)
	{
		return lineNum >= mStartLine && lineNum <= mEndLine;
	}
}
