package com.qualara.shared.syntaxeditor;

/**
 * What an auto-complete pop-up offers at the caret; also the context of host callback id 9.
 */
public enum AUTO_COMPLETE_LEVEL
{
	/**
	 * Declaration order fixes each ordinal, so inserting a constant shifts every one after it.
	 */
	undefined, command, subcommand, parameter, enum_keywod, global_param, global_param_enum, userDefined
}
