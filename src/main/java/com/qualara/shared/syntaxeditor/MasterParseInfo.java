/*
 * Holds the results of one parse pass: errors keyed by line, the command found at each block's
 * start line, the set of parsed lines, a nesting level per line, auto-complete state, and the
 * closing command names to skip ahead to. The parser fills it through the add and set methods. The
 * editor reads it back for error tooltips, block error marks and indentation. getLevel and
 * isStartLevel need setLevel for that line first, since a missing line gives a null map entry and
 * the call fails.
 */
package com.qualara.shared.syntaxeditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Master Parser Helper class
 * CommandName, ErrorMap, 각 라인별 Level 등..
 */
class MasterParseInfo {
	SyntaxErrorMap mErrorMap = new SyntaxErrorMap();
	/**
	 * Keyed by the start line of each command block; adding the same line again replaces the
	 * earlier entry.
	 */
	HashMap<Integer, CommandParseInfo> mCommandNameMap = new HashMap<Integer, CommandParseInfo>();
	HashSet<Integer> parsedLinesSet = new HashSet<Integer>();
	
	HashMap<Integer, LevelInfo> lineLevelMap = new HashMap<Integer, LevelInfo>();
	/**
	 * Null until setIgnoreTillClosingCmdNameParts is called; the list is stored by reference.
	 */
	private ArrayList<String[]> mIgnoreTillClosingCommandNameParts;
	AutoCompleteInfo autoCompleteInfo = new AutoCompleteInfo();
	
	void addCommandBlock(int startLine, CommandParseInfo commandNameInfo) {
		mCommandNameMap.put(startLine, commandNameInfo);
	}

	/**
	 * Joins the command parts with single spaces, so ["END", "IF"] gives "END IF". Returns null
	 * when the line has no entry or the parts are empty.
	 */
	String getCommandDisplayNameAtLine(int selectedStartLine) {
		StringBuffer commandDisplayName = new StringBuffer();
		
		CommandParseInfo commandNameInfo = mCommandNameMap.get(selectedStartLine);
		String[] masterCmdParts = commandNameInfo != null ? commandNameInfo.getMasterCmdParts() : null;
		
		if (masterCmdParts != null) {
			for (int i = 0; i < masterCmdParts.length; i++) {
				if (i > 0) {
					commandDisplayName.append(" ");
				}
				commandDisplayName.append(masterCmdParts[i]);
			}
		}
		
		return commandDisplayName.length() > 0 ? commandDisplayName.toString() : null;
	}

	void addError(int line, int startOffset, int endOffset, String errorMessage) {
		mErrorMap.addNormalError(line, startOffset, endOffset, errorMessage);
	}

	void addLoopError(int line, int startOffset, int endOffset, String errorMessage) {
		mErrorMap.addLoopLogicError(line, startOffset, endOffset, errorMessage);
	}

	boolean hasErrors() {
		boolean hasErrors = mErrorMap.hasErrors();
		
		return hasErrors;
	}

	String createTooltip(int line, int offset) {
		String tooltop = null;
		
		LineErrorInfo lineErrorInfo = mErrorMap.get(line);
		if (lineErrorInfo != null) {
			ArrayList<LineErrorInfo.ErrorDetail> errDtlList = lineErrorInfo.getErrorDetails();
			for (LineErrorInfo.ErrorDetail errDtl: errDtlList) {
				// Both ends of the range are inclusive. When several ranges cover the offset, the
				// last one in the list wins; null means no error there.
				if (offset >= errDtl.getStartOffset() && offset <= errDtl.getEndOffset()) {
					tooltop = errDtl.getErrorMsg();					
				}
			}
		}
		
		return tooltop;
	}
	
	boolean doesBlockHaveError(SyntaxBlock block) {
		return doesBlockHaveError(block.getStartLine(), block.getEndLine());
	}

	boolean doesBlockHaveError(int startLine, int endLine) {
		boolean doesBlockHaveError = false;
		
		// The line range is inclusive, and any line with an entry in the error map counts; if
		// startLine is greater than endLine, false is returned.
		for (int i = startLine; i <= endLine; i++) {
			LineErrorInfo lineErrorInfo = mErrorMap.get(i);
			if (lineErrorInfo != null) {
				doesBlockHaveError = true;
				break;
			}
		}
		
		return doesBlockHaveError;
	}

	Set<Integer> getErrorKeySet() {
		return mErrorMap.keySet();
	}

	LineErrorInfo getErrorLineInfo(int line) {
		return mErrorMap.get(line);
	}

	HashMap<Integer, CommandParseInfo> getCommandNameMap() {
		return mCommandNameMap;
	}

	void addParsedLine(int line) {
		parsedLinesSet.add(line);
	}

	/**
	 * A HashSet iterator, so lines come back in no set order.
	 */
	Iterator getParsedLinesIterator() {
		return parsedLinesSet.iterator();
	}

	Set<Integer> getLevelKeySet() {
		return lineLevelMap.keySet();
	}

	void setLevel(final int line, final int level, final boolean isStartLevel) {
		lineLevelMap.put(line, new LevelInfo(level, isStartLevel));
	}

	int getLevel(final int line) {
		int level = lineLevelMap.get(line).getLevel();
		// Negative levels are clamped, so -2 is reported as 0.
		if (level <= 0) {
			level = 0;
		}
		return level;
	}

	boolean isStartLevel(int line) {
		boolean isStartLevel = lineLevelMap.get(line).isStartLevel();
		
		return isStartLevel;
	}

	void setAutoCompleteCommandName() {
		autoCompleteInfo.setAutoCompleteLevel(AUTO_COMPLETE_LEVEL.command);
	}

	AutoCompleteInfo getAutoCompleteInfo() {
		return autoCompleteInfo;
	}

	void setIgnoreTillClosingCmdNameParts(ArrayList<String[]> closingCmdNameParts) {
		mIgnoreTillClosingCommandNameParts = closingCmdNameParts;
		
	}

	ArrayList<String[]> getIgnoreTillClosingCmdNameParts() {
		return mIgnoreTillClosingCommandNameParts;
	}
	
	private static class LevelInfo {
		int level;
		boolean isStartLevel;
		
		LevelInfo(int level, boolean isStartLevel) {
			this.level = level;
			this.isStartLevel = isStartLevel;
		}
		
		int getLevel() {
			return level;
		}
		
		boolean isStartLevel() {
			return isStartLevel;
		}
	}
}
