package com.qualara.shared.syntaxeditor;

/**
 * Common base of the items the syntax definitions are built from (commands, subcommands,
 * parameters) and of plain auto-complete text; each subclass compares itself.
 */
abstract class SyntaxBase implements Comparable<Object>
{
	/**
	 * Comparable<Object> lets compareTo receive any type, so every subclass must cope with foreign
	 * objects.
	 */
	abstract String getID();

	abstract String getDisplayText();

	abstract boolean isEqualRequired();
}
