/*
 * Holds the editor's command definitions and answers lookups over them. setSyntaxCommandinfo must
 * run first: it sorts the given list in place into descending display-text order, then builds the
 * block start-to-end map and the set of uppercased first letters of arbitrary commands.
 * canBeArbitraryCommand, isBlockEndCommand and blockEndMatchesStartCommand read those lookups. The
 * find methods walk the stored list by case-insensitive ID, going from command to sub command to
 * parameter, and return null when any level is missing. The private builders feed a console
 * diagnostic that lists commands, sub commands, parameters and enum values whose display text
 * holds characters from ODD_TEXT.
 */
package com.qualara.shared.syntaxeditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

class SyntaxCommandMaster {

	/**
	 * Maps a block command's ID to the ID of the command that must close it; filled by
	 * createBlockCommandToEndCommandMap.
	 */
	HashMap<String, String> mBlockCommandToEndCommandMap = new HashMap<String, String>();
	/**
	 * Uppercased single-character strings, one per distinct first letter of an arbitrary command's
	 * first name part.
	 */
	ArrayList<String> arbitraryNameFirstChars = new ArrayList<String>();
	/**
	 * Same list object the caller passed in, so sorting reorders the caller's list too.
	 */
	ArrayList<SyntaxCommand> mSyntaxCommands;

	/**
	 * Any character in this string makes containsOddText report true.
	 */
	static final String ODD_TEXT = "+-.[]()1234567890$%#*&!@?\"<>=;";

	/**
	 * Order matters: the list is sorted before the lookups are built, and the map is replaced so a
	 * repeat call drops earlier block entries.
	 */
	void setSyntaxCommandinfo(ArrayList<SyntaxCommand> syntaxCommands) {
		mSyntaxCommands = syntaxCommands;
		sortCommands();
		mBlockCommandToEndCommandMap = new HashMap<String, String>();
		createBlockCommandToEndCommandMap(syntaxCommands);
		createArbitraryCommandLookup(syntaxCommands);
	}
	
	
	/**
	 * Simple insertion sort of the commands list by display text; the list
	 * is stored back in descending order.
	 */
	private void sortCommands() {
		Vector<SyntaxCommand> v = new Vector<SyntaxCommand>();
		for (int i = 0; i < this.mSyntaxCommands.size(); i++) {
			SyntaxCommand current = this.mSyntaxCommands.get(i);
			if (v.size() == 0)
				v.add(current);
			else {
				// Current goes before the first element whose display text is greater, so equal
				// texts land after existing ones; e.g. BEGIN, ALTER, CREATE build v as ALTER,
				// BEGIN, CREATE.
				int j = 0;
				for (j = 0; j < v.size(); j++) {
					SyntaxCommand test = v.get(j);
					if (current.getDisplayText().compareTo(test.getDisplayText()) < 0) {
						v.insertElementAt(current, j);
						break;
					}
				}
				// j reaches v.size() only when no element was greater, so current is appended at
				// the end.
				if (j == v.size())
					v.add(current);
			}
		}
		// Clearing and refilling from the back gives CREATE, BEGIN, ALTER for the example above.
		this.mSyntaxCommands.clear();
		for (int i = (v.size() - 1); i >= 0; i--) {
			this.mSyntaxCommands.add(v.get(i));
		}
	}

	/**
	 * Prints, grouped by level, the names of commands, sub commands, parameters and enum values
	 * whose display text holds ODD_TEXT characters.
	 */
	@SuppressWarnings("unused")
	private void systemOutCommandInfo(ArrayList<SyntaxCommand> syntaxCommands) {
		ArrayList<String> multipleCommands = new ArrayList<String>();
		ArrayList<String> multipleSubCommands = new ArrayList<String>();
		ArrayList<String> multipleSubCommandParams = new ArrayList<String>();
		ArrayList<String> multipleKeyWordCommands = new ArrayList<String>();

		SyntaxCommand syntaxCommand;
		SyntaxSubCommand subCdmd;
		SyntaxParameter globalP;
		SyntaxParameter subP;
		StringBuffer sb;

		sb = null;
		// Go through all commands
		for (Object element : syntaxCommands) {
			syntaxCommand = (SyntaxCommand) element;

			// check if plus minus . test
			sb = createPlusMinusDotCommands(syntaxCommand, sb);

			// Check the relevant sub commands!
			ArrayList<SyntaxSubCommand> subCdmds = syntaxCommand.getSubCommands();
			StringBuffer sbParam = null;
			StringBuffer sbParamEnum = null;
			StringBuffer sbSubCommand = null;
			for (Object element2 : subCdmds) {
				subCdmd = (SyntaxSubCommand) element2;
				// check sub commands + - . chceck
				sbSubCommand = createPlusMinusDotSubCommands(syntaxCommand, subCdmd, sbSubCommand);

				// check the sub command parameters
				ArrayList<SyntaxParameter> params = subCdmd.getParameters();
				for (Object element3 : params) {
					subP = (SyntaxParameter) element3;

					// check params + - . chceck
					sbParam = createPlusMinusDotParamOutput(syntaxCommand, subCdmd, sbParam, subP);

					// check the enum keywords
					ArrayList<SyntaxParameter> enums = subP.getParameters();

					for (Object element4 : enums) {
						globalP = (SyntaxParameter) element4;

						// check enums + - . check
						sbParamEnum = createMultiEnumPlusMinusDot(syntaxCommand, subCdmd, subP, sbParamEnum, globalP);
					}

					// Each buffer is flushed into its list and reset when its own level ends:
					// enums per parameter, parameters per sub command, sub commands per command.
					if (sbParamEnum != null) {
						multipleKeyWordCommands.add(sbParamEnum.toString());
					}
					sbParamEnum = null;

				} // end sub param
				if (sbParam != null) {
					multipleSubCommandParams.add(sbParam.toString());
				}
				sbParam = null;

			} // end sub commands

			if (sbSubCommand != null) {
				multipleSubCommands.add(sbSubCommand.toString());
			}
			sbSubCommand = null;

		} // end commands

		if (sb != null) {
			multipleCommands.add(sb.toString());
		}
		sb = null;
		System.out.println("multipleCommands------------------------");
		System.out.println(multipleCommands);
		System.out.println("multipleSubCommands------------------------");
		System.out.println(multipleSubCommands);
		System.out.println("multipleSubCommandParams------------------------");
		System.out.println(multipleSubCommandParams);
		System.out.println("multipleKeyWordCommnds------------------------");
		System.out.println(multipleKeyWordCommands);
	}

	private StringBuffer createMultiCommandOutput(SyntaxCommand syntaxCommand, StringBuffer sb) {
		// Only the first entry of the command name parts is checked; a command counts when that
		// entry has more than one element.
		String[] strs = syntaxCommand.getCommandNameParts().get(0);
		if (strs.length > 1) {
			if (sb == null)
				sb = new StringBuffer();
			sb.append("\n Command Name = " + syntaxCommand.getDisplayText());
		}
		return sb;
	}

	private StringBuffer createPlusMinusDotCommands(SyntaxCommand syntaxCommand, StringBuffer sb) {
		// Unlike the sub-level builders, this one creates the buffer up front even when nothing
		// matches.
		if (sb == null)
			sb = new StringBuffer();

		if (containsOddText(syntaxCommand.getDisplayText()))
			sb.append("\n Command Name = " + syntaxCommand.getDisplayText());

		return sb;
	}

	@SuppressWarnings("unused")
	private StringBuffer createMultiSubCommandOutput(SyntaxCommand syntaxCommand, SyntaxSubCommand subCommand,
			StringBuffer sb) {
		if (subCommand.getSubCommandMainName().length > 1) {
			if (sb == null)
				sb = new StringBuffer("\n Command Name = " + syntaxCommand.getDisplayText() + "\n");

			sb.append("   Sub command Name = " + subCommand.getDisplayText() + "\n");
		}
		return sb;
	}

	private StringBuffer createPlusMinusDotSubCommands(SyntaxCommand syntaxCommand, SyntaxSubCommand subCommand,
			StringBuffer sb) {
		// The header naming the parent command is written once, when the first matching sub
		// command creates the buffer; later matches append beneath it.
		if (containsOddText(subCommand.getDisplayText())) {
			if (sb == null)
				sb = new StringBuffer("\n Command Name = " + syntaxCommand.getDisplayText() + "\n");

			sb.append("   Sub command Name = " + subCommand.getDisplayText() + "\n");
		}
		return sb;
	}

	@SuppressWarnings("unused")
	private StringBuffer createMultiParamOutput(SyntaxCommand syntaxCommand, SyntaxSubCommand subCommand,
			StringBuffer sb, SyntaxParameter parameter) {
		if (parameter.getNameParts().length > 1) {
			if (sb == null)
				sb = new StringBuffer("\n Command Name = " + syntaxCommand.getDisplayText() + "\n"
						+ "   Sub command Name = " + subCommand.getDisplayText() + "\n");
			sb.append("      params = " + parameter.getName() + "\n");
		}
		return sb;
	}

	private StringBuffer createPlusMinusDotParamOutput(SyntaxCommand syntaxCommand, SyntaxSubCommand subCommand,
			StringBuffer sb, SyntaxParameter parameter) {
		// Same pattern one level down: the command and sub command header is written only with the
		// first matching parameter.
		if (containsOddText(parameter.getDisplayText())) {
			if (sb == null)
				sb = new StringBuffer("\n Command Name = " + syntaxCommand.getDisplayText() + "\n"
						+ "   Sub command Name = " + subCommand.getDisplayText() + "\n");
			sb.append("      params = " + parameter.getName() + "\n");
		}
		return sb;
	}

	@SuppressWarnings("unused")
	private StringBuffer createMultiEnumOutput(SyntaxCommand syntaxCommand, SyntaxSubCommand subCommand,
			SyntaxParameter parameter, StringBuffer sb, SyntaxParameter enumSubParam) {
		if (enumSubParam.getNameParts().length > 1) {
			if (sb == null)
				sb = new StringBuffer("\n Command Name = " + syntaxCommand.getDisplayText() + "\n"
						+ "   Sub command Name = " + subCommand.getDisplayText() + "\n" + "      Parameter = "
						+ parameter.getName());
			sb.append("\n");
			sb.append("       Enum = " + enumSubParam.getName());
		}
		return sb;
	}

	private StringBuffer createMultiEnumPlusMinusDot(SyntaxCommand syntaxCommand, SyntaxSubCommand subCommand,
			SyntaxParameter parameter, StringBuffer sb, SyntaxParameter enumSubParam) {
		if (containsOddText(enumSubParam.getDisplayText())) {
			if (sb == null)
				sb = new StringBuffer("\n Command Name = " + syntaxCommand.getDisplayText() + "\n"
						+ "   Sub command Name = " + subCommand.getDisplayText() + "\n" + "      Parameter = "
						+ parameter.getName());
			sb.append("\n");
			sb.append("       Enum = " + enumSubParam.getName());
		}
		return sb;
	}

	private boolean containsOddText(String text) {
		boolean containsOddText = false;

		//check for weird text!
		if ( text.indexOf(".") > 0 ) {
			System.out.println("");
		}
		for (int i = 0; i < text.length(); i++) {
			//if is odd test
			if (SyntaxCommandMaster.ODD_TEXT.indexOf(text.charAt(i)) != -1) {
				containsOddText = true;
				break;
			}
		}

		return containsOddText;
	}

	ArrayList<String> getSyntaxCommandNames() {
		ArrayList<String> names = new ArrayList<String>();
		for (SyntaxCommand command : this.mSyntaxCommands) {
			names.add(command.getDisplayText());
		}
		// Sorted ascending, the reverse of the stored descending order.
		Collections.sort(names);
		return names;
	}

	static boolean isCommentCommand(String cmdName) {
		// True for COMMENT in any case or any name starting with '*', such as "*note"; null gives
		// false.
		return cmdName != null &&
				(cmdName.equalsIgnoreCase("COMMENT") ||
						cmdName.equalsIgnoreCase("*") ||
						cmdName.startsWith("*"));
	}

	private void createArbitraryCommandLookup(ArrayList<SyntaxCommand> commands) {
		for (SyntaxCommand command : commands) {
			if (command.isArbitrary()) {
				// Only the first character of the first name part counts, so that part must be
				// non-empty.
				String commandName = command.getCommandNameParts().get(0)[0];
				if (!arbitraryNameFirstChars.contains("" + commandName.charAt(0))) {
					arbitraryNameFirstChars.add(("" + commandName.charAt(0)).toUpperCase());
				}
			}
		}
	}

	boolean canBeArbitraryCommand(String name) {
		// name must be non-empty; its first letter is uppercased to match the stored entries, so
		// "alter" and "ALTER" both hit an arbitrary command starting with A.
		String _name = ("" + name.charAt(0)).toUpperCase();
		return arbitraryNameFirstChars.contains(_name);
	}

	private void createBlockCommandToEndCommandMap(ArrayList<SyntaxCommand> commands) {
		for (SyntaxCommand command : commands) {
			if (command.isBlockEndRequiredCommand()) {
				String startCommandID = command.getID();
				String endCommandID = command.getClosingCommandID();
				mBlockCommandToEndCommandMap.put(startCommandID, endCommandID);
			}
		}
	}

	boolean isBlockEndCommand(String id) {
		// Scans the map's values with case-sensitive equals, linear in the number of block
		// commands.
		return mBlockCommandToEndCommandMap.values().contains(id);
	}

	boolean blockEndMatchesStartCommand(String startCommandID, String endCommandID) {
		// The start ID lookup is case-sensitive as a map key, but the end comparison ignores case;
		// an unknown start ID yields false.
		String definedEnd = mBlockCommandToEndCommandMap.get(startCommandID);
		boolean matches = false;
		if (definedEnd != null) {
			matches = definedEnd.equalsIgnoreCase(endCommandID);
		}
		return matches;
	}

	@SuppressWarnings("unchecked")
	ArrayList<SyntaxCommand> getSyntaxCommands() {
		// Returns the live stored list in descending display-text order; changes made by the
		// caller affect this object.
		return this.mSyntaxCommands;
	}

	ArrayList<SyntaxCommand> getSyntaxCommandsSorted() {
		ArrayList<SyntaxCommand> commands = new ArrayList<SyntaxCommand>();
		for (SyntaxCommand command : this.mSyntaxCommands) {
			commands.add(command);
		}
		// Sorts a copy by SyntaxCommand's natural ordering, leaving the stored order untouched.
		Collections.sort(commands);
		return commands;
	}

	static String createNameString(boolean isCommand, String[] strs) {
		StringBuffer sb = new StringBuffer();

		// Command parts are joined with a space and trim drops the trailing one, e.g.
		// {"ALTER","TABLE"} gives "ALTER TABLE"; otherwise parts are concatenated as "ALTERTABLE".
		// Null or empty input gives "".
		if (strs != null && strs.length > 0) {
			for (String aStr : strs) {
				sb.append(aStr);
				if (isCommand) {
					sb.append(" ");
				}
			}
		}
		return sb.toString().trim();
	}

	static SyntaxCommand findCommand(ArrayList<SyntaxCommand> commands, String id) {
		SyntaxCommand command = null;
		// Linear scan with a case-insensitive ID match; the first match wins and null means no
		// command has that ID.
		for (SyntaxCommand aCommand : commands) {
			if (aCommand.getID().equalsIgnoreCase(id)) {
				command = aCommand;
				break;
			}
		}
		return command;
	}

	SyntaxCommand findCommand(String id) {
		return findCommand(this.mSyntaxCommands, id);
	}

	/**
	 * Goes command, then sub command, then parameter; a null at any level ends the search with
	 * null.
	 */
	SyntaxParameter findParameter(String commandID, String globalSubcmdID, String paramID) {
		SyntaxParameter param = null;
		SyntaxCommand aSyntaxCommand = findCommand(commandID);
		if (aSyntaxCommand != null) {
			SyntaxSubCommand subCommand = aSyntaxCommand.findSubCommand(globalSubcmdID);
			if (subCommand != null) {
				param = subCommand.findParameter(paramID);
			}
		}
		return param;
	}

	SyntaxSubCommand getGlobalSubCommand(String commandID) {
		SyntaxSubCommand subCommand = null;
		SyntaxCommand aSyntaxCommand = findCommand(commandID);
		if (aSyntaxCommand != null) {
			subCommand = aSyntaxCommand.getGlobalSubCommand();
		}
		return subCommand;
	}

	ArrayList<SyntaxParameter> getGlobalParamEnums(String commandID, String paramID) {
		SyntaxSubCommand globalSubCmd = getGlobalSubCommand(commandID);
		ArrayList<SyntaxParameter> params = null;
		if (globalSubCmd != null) {
			// No break, so if several parameters share the ID ignoring case, the last one's
			// children are returned; null when the command, its global sub command or the
			// parameter is missing.
			for (SyntaxParameter param : globalSubCmd.getParameters()) {
				if (param.getID().equalsIgnoreCase(paramID)) {
					params = param.getParameters();
				}
			}
		}
		return params;
	}

	SyntaxSubCommand findSubCommand(String commandID, String subCmdID) {
		SyntaxSubCommand subCommand = null;
		SyntaxCommand aSyntaxCommand = findCommand(commandID);
		if (aSyntaxCommand != null) {
			subCommand = aSyntaxCommand.findSubCommand(subCmdID);
		}
		return subCommand;
	}

	static ArrayList<String> getNamesStartingWith(ArrayList<String> names, String value) {
		ArrayList<String> modNames = new ArrayList<String>();
		// "*" matches every name; otherwise only the search value is uppercased, so names match
		// only if stored in uppercase, e.g. "al" finds "ALTER" but not "alter".
		boolean matchAll = value.equals("*") ? true : false;
		for (String name : names) {
			if (matchAll || name.startsWith(value.toUpperCase())) {
				modNames.add(name);
			}
		}
		return modNames;
	}

	public static boolean commandRequiresDotTerminator(String commandName) {
		// Every command except BEGINDATA, in any case, needs a terminating dot.
		return !commandName.equalsIgnoreCase("BEGINDATA");
	}

}
