/*
 * Holds one subcommand met while parsing, named through the base class by the subcommand's main
 * name, plus a flag for whether a parenthesised parameter is being parsed.
 */
package com.qualara.shared.syntaxeditor;

/**
 * A subcommand found while parsing, with its document offsets.
 */
class SubCommandParseInfo extends SyntaxCommandParseBase
{
	private SyntaxSubCommand mSyntaxSubCommand;
	/**
	 * Starts false, and only setParsingParensParam changes it.
	 */
	private boolean mParsingParensParam = false;

	SubCommandParseInfo(SyntaxSubCommand syntaxSubCommand)
	{
		super(syntaxSubCommand.getSubCommandMainName());
		mSyntaxSubCommand = syntaxSubCommand;
	}

	SyntaxSubCommand getSyntaxSubCommand()
	{
		return mSyntaxSubCommand;
	}

	boolean isParsingParensParam()
	{
		return mParsingParensParam;
	}

	void setParsingParensParam(boolean parsingParensParam)
	{
		mParsingParensParam = parsingParensParam;
	}
}
