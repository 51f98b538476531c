package com.qualara.shared.syntaxeditor;

/**
 * Held by each SpssSyntaxTextPane; parsing itself runs on the event thread through its timer.
 */
class ParseSyntaxThreadManager
{
	/**
	 * There are no fields and no work, so creating one has no effect.
	 */
	ParseSyntaxThreadManager()
	{
	}
}
