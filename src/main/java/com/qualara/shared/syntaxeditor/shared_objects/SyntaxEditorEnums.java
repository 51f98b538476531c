/*
 * Declares two nested enums, one listing run modes and one listing which portion of the syntax a
 * run covers.
 */
package com.qualara.shared.syntaxeditor.shared_objects;

/**
 * Enums for SyntaxEditor 
 * 
 *
 */
public interface SyntaxEditorEnums
{

	/**
	 * SyntaxRun 
	 */
	public enum SyntaxRun {ALL_COMMANDS,RUN_STEP_FROM_START,RUN_SELECTION,RUN_CONTINUE};
	
	/**
	 * SyntaxSegment
	 */
	public enum SyntaxSegment {ALL,SELECTION,CURRENT,TO_END,
							/**
							 * Declaration order fixes each constant's ordinal, so inserting here
							 * shifts CONTINUE's ordinal.
							 */
							STEP_FIRST_COMMAND,STEP_FIRST_COMMAND_IN_SELECTION,CONTINUE
							};
}
