/*
 * Holds parse state handed from one line of a command block to the next: a comment-command flag, a
 * stack of SyntaxHighlightDocument.StackInfo entries, and the subcommand and parameter parse
 * infos. All start false or null, so a fresh instance carries no state over.
 */
package com.qualara.shared.syntaxeditor;

import java.util.Stack;

/**
 * Parse state carried from one line of a command block to the next.
 */
class PreviousParseInfo
{
	private boolean mIsCommentCommand = false;
	private Stack<SyntaxHighlightDocument.StackInfo> mStack = null;
	private SubCommandParseInfo mSubCmdParseInfo = null;
	private ParameterParseInfo mParameterParseInfo = null;

	PreviousParseInfo()
	{
	}

	void setIsCommentCommand(boolean isCommentCommand)
	{
		mIsCommentCommand = isCommentCommand;
	}

	boolean isCommentCommand()
	{
		return mIsCommentCommand;
	}

	Stack<SyntaxHighlightDocument.StackInfo> getStack()
	{
		return mStack;
	}

	void setStack(Stack<SyntaxHighlightDocument.StackInfo> stack)
	{
		// Stores the caller's stack itself, not a copy, so later pushes or pops on it show through
		// getStack.
		mStack = stack;
	}

	SubCommandParseInfo getSubCmdParseInfo()
	{
		return mSubCmdParseInfo;
	}

	void setSubCmdParseInfo(SubCommandParseInfo subCmdParseInfo)
	{
		mSubCmdParseInfo = subCmdParseInfo;
	}

	ParameterParseInfo getParamaterParseInfo()
	{
		return mParameterParseInfo;
	}

	void setParameterParseInfo(ParameterParseInfo parameterParseInfo)
	{
		mParameterParseInfo = parameterParseInfo;
	}
}
