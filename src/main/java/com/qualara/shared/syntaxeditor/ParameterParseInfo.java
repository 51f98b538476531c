/*
 * Wraps one SyntaxParameter met while parsing, passing its name parts to the parse base and
 * answering equal-sign questions by asking the parameter. Two flags, false until a caller sets
 * them, carry the next-must-be-enum and next-can-be-enum state.
 */
package com.qualara.shared.syntaxeditor;

/**
 * A parameter found while parsing, with its document offsets and what may follow it.
 */
class ParameterParseInfo extends SyntaxCommandParseBase
{
	private SyntaxParameter mParameter;
	private boolean mNextMustBeEnum = false;
	private boolean mNextCanBeEnum = false;

	ParameterParseInfo(SyntaxParameter parameter)
	{
		// The parameter must not be null, since it is dereferenced here first.
		super(parameter.getNameParts());
		mParameter = parameter;
	}

	SyntaxParameter getParameter()
	{
		return mParameter;
	}

	boolean isEqualRequired()
	{
		return mParameter.isEqualRequired();
	}

	boolean isNoEqualRequired()
	{
		return mParameter.isNoEqualRequired();
	}

	boolean isNextMustBeEnum()
	{
		return mNextMustBeEnum;
	}

	void setNextMustBeEnum(boolean nextMustBeEnum)
	{
		mNextMustBeEnum = nextMustBeEnum;
	}

	boolean isNextCanBeEnum()
	{
		return mNextCanBeEnum;
	}

	void setNextCanBeEnum(boolean nextCanBeEnum)
	{
		mNextCanBeEnum = nextCanBeEnum;
	}
}
