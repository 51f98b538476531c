/*
 * Extends a Swing styled document so that edits re-split the text into command blocks and recolour
 * them. A block is a run of lines ended by a trailing period, a blank line or the last line.
 * Command blocks can be further split or merged around commands that need an end command.
 * insertString and remove work out the blocks touched before and after a change and hand them to
 * the SyntaxHighlightDocCallback. highlightSyntaxBlocks and parseSecondaryPass match commands,
 * subcommands, parameters and values from the definitions held by SyntaxCommandMaster, paint them,
 * and gather errors, nesting levels and autocomplete context in a returned MasterParseInfo. The
 * flags mDoHighlight, mShowErrors and mDoOnlyBaseDocProcessing, together with the shared
 * attribute-set fields, decide which styles are actually applied.
 */
package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.resources.SyntaxEditorResUtil;
import com.qualara.shared.syntaxeditor.shared_objects.FontState;

import java.awt.Color;
import java.awt.Font;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * set the attributes of document segments upon inserting/updating
 * to provide syntax highlighting.
 *
 */

public class SyntaxHighlightDocument extends DefaultStyledDocument {

	//Characters to break words on.
	public static final String SPLIT_STRING = "[\\s\\+\\(\\)\\=\\]\\[]";
	private static String PARSE_CHARS = "${}()[]=/\'\"";
	//plus . -
	private static String INDENTATION_CHARS = "+.-";
	private String fontName = "Arial";
	public static final String MULTI_LINE_COMMENT_END = "*/";
	public static final String MULTI_LINE_COMMENT_START = "/*";

	public enum ERROR_TYPES {
		CANNOT_MERGE_COLLAPSED_LINES
	}

	enum ATTR_TYPE {
		Normal,
		Comment,
		Quote,
		command,
		parameter,
		subCommand,
		errorRegFont,
		errorWithinBoldFont,
		data
	}

	public static final String DEFAULT_FONT_FAMILY = "Arial";
	public static final int DEFAULT_FONT_SIZE = 12;
	/**
	 * Left empty here, so text reset to normal carries no colour or family of its own until
	 * setBaseFont writes the family, size, bold and italic into it.
	 */
	public static final SimpleAttributeSet DEFAULT_NORMAL = new SimpleAttributeSet();
	public static final SimpleAttributeSet DEFAULT_COMMENT;
	public static final SimpleAttributeSet DEFAULT_STRING;
	public static final SimpleAttributeSet DEFAULT_QUOTE = new SimpleAttributeSet();

	public static final SimpleAttributeSet DEFAULT_PARAMETER;
	public static final SimpleAttributeSet DEFAULT_COMMAND;
	public static final SimpleAttributeSet DEFAULT_SUBCOMMAND_KEYWORD;

	public static final SimpleAttributeSet DEFAULT_ENUM_KEYWORD;

	public static final SimpleAttributeSet DEFAULT_ERROR;
	public static final SimpleAttributeSet BOLD_ERROR;
	public static final SimpleAttributeSet PARENS_ERROR;
	/**
	 * These instance fields hold the same objects as the static defaults, not copies, so
	 * setBaseFont and the set...FontState methods change the static sets that every instance
	 * starts from.
	 */
	private MutableAttributeSet errorWithinCommand = PARENS_ERROR;
	private MutableAttributeSet errorRegFont = DEFAULT_ERROR;
	private MutableAttributeSet errorWithinBoldFont = BOLD_ERROR;

	private MutableAttributeSet normal = DEFAULT_NORMAL;
	private MutableAttributeSet comment = DEFAULT_COMMENT;
	private MutableAttributeSet command = DEFAULT_COMMAND;
	private MutableAttributeSet parameterKey = DEFAULT_PARAMETER;
	private MutableAttributeSet subCommand = DEFAULT_SUBCOMMAND_KEYWORD;
	private MutableAttributeSet enumKeyword = DEFAULT_ENUM_KEYWORD;
	private MutableAttributeSet quote = DEFAULT_QUOTE;
	/**
	 * Gates the non-error styles in mySetCharacterAttributes and replaceCharacterAttributes; when
	 * false, command names are reset to normal instead of coloured.
	 */
	private boolean mDoHighlight = true;
	/**
	 * When false, error styles are filtered out, brackets are not tracked, and unterminated quotes
	 * or unmatched block commands are not reported.
	 */
	private boolean mShowErrors = true;
	/**
	 * parseLine gives any line longer than this the non-bold error style, records one error for
	 * it, and parses it no further.
	 */
	private static int MAX_CHARS_IN_LINE = 251;
	/**
	 * When true, insertString and remove go straight to the base document, with no notifications,
	 * block calculation or highlighting.
	 */
	private boolean mDoOnlyBaseDocProcessing = false;
	private SyntaxHighlightDocCallback mSyntaxHighlightDocCallback;
	private PreDocChangeNotification mPreDocChangeNotification;
	/**
	 * Owns the command definitions; each command, subcommand and parameter lookup below searches
	 * its list.
	 */
	private SyntaxCommandMaster mSyntaxCommandMaster = new SyntaxCommandMaster();

	static {
		// The error sets share the same red and differ only in bold: PARENS_ERROR marks long lines
		// and unterminated quotes, BOLD_ERROR marks single bracket characters, and DEFAULT_ERROR
		// marks command, subcommand and parameter names.
		StyleConstants.setForeground(DEFAULT_QUOTE, Color.ORANGE);
		StyleConstants.setFontFamily(DEFAULT_QUOTE, DEFAULT_FONT_FAMILY);

		DEFAULT_ERROR = new SimpleAttributeSet();
		StyleConstants.setForeground(DEFAULT_ERROR, Color.RED.brighter().brighter());
		StyleConstants.setFontFamily(DEFAULT_ERROR, DEFAULT_FONT_FAMILY);

		PARENS_ERROR = new SimpleAttributeSet();
		StyleConstants.setForeground(PARENS_ERROR, Color.RED.brighter().brighter());
		StyleConstants.setFontFamily(PARENS_ERROR, DEFAULT_FONT_FAMILY);
		StyleConstants.setBold(PARENS_ERROR, false);

		BOLD_ERROR = new SimpleAttributeSet();
		StyleConstants.setForeground(BOLD_ERROR, Color.RED.brighter().brighter());
		StyleConstants.setFontFamily(BOLD_ERROR, DEFAULT_FONT_FAMILY);
		StyleConstants.setBold(BOLD_ERROR, true);

		DEFAULT_COMMENT = new SimpleAttributeSet();
		StyleConstants.setForeground(DEFAULT_COMMENT, new Color(153, 153, 153));
		StyleConstants.setFontFamily(DEFAULT_COMMENT, DEFAULT_FONT_FAMILY);

		DEFAULT_STRING = new SimpleAttributeSet();
		StyleConstants.setForeground(DEFAULT_STRING, new Color(0, 100, 0));
		StyleConstants.setFontFamily(DEFAULT_STRING, DEFAULT_FONT_FAMILY);

		DEFAULT_COMMAND = new SimpleAttributeSet();
		StyleConstants.setForeground(DEFAULT_COMMAND, new Color(0, 0, 128));
		StyleConstants.setBold(DEFAULT_COMMAND, true);
		StyleConstants.setFontFamily(DEFAULT_COMMAND, DEFAULT_FONT_FAMILY);

		DEFAULT_PARAMETER = new SimpleAttributeSet();
		StyleConstants.setForeground(DEFAULT_PARAMETER, new Color(128, 0, 128));
		StyleConstants.setBold(DEFAULT_PARAMETER, false);
		StyleConstants.setFontFamily(DEFAULT_PARAMETER, DEFAULT_FONT_FAMILY);

		DEFAULT_SUBCOMMAND_KEYWORD = new SimpleAttributeSet();
		StyleConstants.setForeground(DEFAULT_SUBCOMMAND_KEYWORD, new Color(0, 128, 0));
		StyleConstants.setBold(DEFAULT_SUBCOMMAND_KEYWORD, false);
		StyleConstants.setFontFamily(DEFAULT_SUBCOMMAND_KEYWORD, DEFAULT_FONT_FAMILY);

		//EnumKeyword
		DEFAULT_ENUM_KEYWORD = new SimpleAttributeSet();
		StyleConstants.setForeground(DEFAULT_ENUM_KEYWORD, new Color(248, 152, 29));
		StyleConstants.setBold(DEFAULT_ENUM_KEYWORD, false);
		StyleConstants.setFontFamily(DEFAULT_ENUM_KEYWORD, DEFAULT_FONT_FAMILY);
	}
	/**
	 * Leaves the callback null, so setSyntaxHighlightDocCallback must be called before any edit or
	 * highlight pass unless base-only processing is on, because those paths dereference the
	 * callback.
	 */
	public SyntaxHighlightDocument() {
		super();
		// Text written out through the editor kit uses a single line-feed as the line separator.
		putProperty(DefaultEditorKit.EndOfLineStringProperty, "\n");
	}

	public SyntaxHighlightDocument(SyntaxHighlightDocCallback callback, ArrayList<SyntaxCommand> syntaxCommands) {
		super();
		mSyntaxHighlightDocCallback = callback;
		putProperty(DefaultEditorKit.EndOfLineStringProperty, "\n");
		// A null or empty command list becomes a new empty list, so the command master is never
		// handed null.
		syntaxCommands = syntaxCommands == null || syntaxCommands.size() <= 0 ? new ArrayList<SyntaxCommand>() : syntaxCommands;
		setSyntaxCommands(syntaxCommands);
	}

	void setSyntaxHighlightDocCallback(SyntaxHighlightDocCallback callback) {
		mSyntaxHighlightDocCallback = callback;
	}

	void setPreNotificationCallback(PreDocChangeNotification callback) {
		mPreDocChangeNotification = callback;
	}

	void setSyntaxCommands(ArrayList<SyntaxCommand> syntaxCommands) {
		mSyntaxCommandMaster.setSyntaxCommandinfo(syntaxCommands);
	}

	SyntaxCommandMaster getSyntaxCommandMaster() {
		return mSyntaxCommandMaster;
	}

	/**
	 * insert text and reprocess the affected command blocks.
	 */
	public void insertString(int offset, String str, javax.swing.text.AttributeSet a)
		throws BadLocationException {
		if (mDoOnlyBaseDocProcessing) {
			super.insertString(offset, str, a);
		} else {
			// The pre-change listener sees the offset and text while the document still holds the
			// old content.
			if (mPreDocChangeNotification != null) {
				mPreDocChangeNotification.preInsertNotification(offset, str);
			}
			// Line index of the edit in the text as it was before the insertion.
			int lineNumber = getDefaultRootElement().getElementIndex(offset);
			ArrayList<SyntaxBlock> beforeBlocks = null;
			boolean doBlockCalculation = mSyntaxHighlightDocCallback.isDoCommandBlockCalculation();
			if (doBlockCalculation) {
				// Blocks are computed on the old text, with neighbours added, so a block the
				// insertion splits or joins is still inside the range reprocessed afterwards.
				beforeBlocks = calculateCommandBlocks(lineNumber, lineNumber, true);
			}
			super.insertString(offset, str, a);
			// Called after the text is in place, whether or not block calculation is enabled.
			mSyntaxHighlightDocCallback.preprocessBlockChange(str);
			if (doBlockCalculation) {
				// The after-range covers the lines the inserted text now occupies.
				int afterStart = getDefaultRootElement().getElementIndex(offset);
				int afterEnd = getDefaultRootElement().getElementIndex(offset + str.length());
				if (beforeBlocks != null && beforeBlocks.size() > 0) {
					afterStart = Math.min(afterStart, beforeBlocks.get(0).getStartLine());
					afterEnd = Math.max(afterEnd, beforeBlocks.get(beforeBlocks.size() - 1).getEndLine());
				}
				processChangedLines(afterStart, afterEnd);
			}
		}
	}

	/**
	 * remove text and reprocess the affected command blocks.
	 */
	public void remove(int offset, int length) throws BadLocationException {
		if (mDoOnlyBaseDocProcessing) {
			super.remove(offset, length);
		} else {
			if (mPreDocChangeNotification != null) {
				mPreDocChangeNotification.preRemoveNotification(offset, length);
			}
			// Mirrors insertString: blocks are taken from the text before the removal, so blocks
			// that the deletion merges away still set the reprocessed range.
			int lineNumber = getDefaultRootElement().getElementIndex(offset);
			ArrayList<SyntaxBlock> beforeBlocks = null;
			boolean doBlockCalculation = mSyntaxHighlightDocCallback.isDoCommandBlockCalculation();
			if (doBlockCalculation) {
				beforeBlocks = calculateCommandBlocks(lineNumber, lineNumber, true);
			}
			super.remove(offset, length);
			if (doBlockCalculation) {
				int afterStart = getDefaultRootElement().getElementIndex(offset);
				int afterEnd = getDefaultRootElement().getElementIndex(offset + length);
				if (beforeBlocks != null && beforeBlocks.size() > 0) {
					afterStart = Math.min(afterStart, beforeBlocks.get(0).getStartLine());
					afterEnd = Math.max(afterEnd, beforeBlocks.get(beforeBlocks.size() - 1).getEndLine());
				}
				// Hands the union of the old and new line ranges to the callback as freshly
				// computed blocks.
				processChangedLines(afterStart, afterEnd);
			}
		}
	}

	void setDoOnlyBaseDocProcessing(boolean doOnlyBaseDocProcessing) {
		mDoOnlyBaseDocProcessing = doOnlyBaseDocProcessing;
	}

	boolean isDoOnlyBaseDocProcessing() {
		return mDoOnlyBaseDocProcessing;
	}
	String getAllText() {
		return getText(0, getLength());
	}

	/**
	 * Delegates to the callback, so a callback must be set.
	 */
	public String getPostfixSaveText() {
		return mSyntaxHighlightDocCallback.getPostfixSaveText();
	}
	/**
	 * Determine how many lines have been changed,
	 * then apply highlighting to them
	 */
	synchronized void processChanged(int offset, int length) throws BadLocationException {

		int startLineNumber = getDefaultRootElement().getElementIndex(offset);

		int endLineNumber = getDefaultRootElement().getElementIndex(offset + length);

		processChangedLines(startLineNumber, endLineNumber);
	}

	synchronized void processChangedLines(int startLineNumber, int endLineNumber) {
		if (!mDoOnlyBaseDocProcessing) {
			// expand is true, so the block just before and just after the changed lines are passed
			// to the callback too.
			ArrayList<SyntaxBlock> blocks = calculateCommandBlocks(startLineNumber, endLineNumber, true);
			mSyntaxHighlightDocCallback.processBlockChange(blocks);
		}
	}

	/**
	 * Highlight all the text.
	 */
	synchronized MasterParseInfo highlightAllLines() throws BadLocationException {
		// getNumLines is one past the last index, which still overlaps the last block; an
		// autocomplete offset of -1 means no cursor position is tracked.
		return highlightLines(0, getNumLines(), -1);
	}

	synchronized MasterParseInfo highlightLines(int startLine, int endLine, int autoCompleteOffset) throws BadLocationException {

		MasterParseInfo masterParseInfo = null;

		if (mSyntaxHighlightDocCallback.isDoCommandBlockCalculation()) {
			ArrayList<SyntaxBlock> blocks = calculateCommandBlocks(startLine, endLine, true);
			masterParseInfo = highlightSyntaxBlocks(blocks, autoCompleteOffset);
		} else {
			// Without block calculation the whole range is simply reset to normal;
			// replaceCharacterAttributes takes an end offset, not a length.
			replaceCharacterAttributes(getStartDocOffset(startLine), getEndDocOffset(endLine), normal);
		}

		return masterParseInfo;
	}

	synchronized MasterParseInfo highlightSyntaxBlocks(ArrayList<SyntaxBlock> blocks, int autoCompleteOffset) throws BadLocationException {

		MasterParseInfo masterParseInfo = new MasterParseInfo();
		int currentLine;
		// When parsing is off, the span from the first block's start to the last block's end is
		// reset to normal in one call; an empty or null list covers the document from offset 0.
		if (!mSyntaxHighlightDocCallback.isDoHighlightParsing()) {
			replaceCharacterAttributes(blocks != null && blocks.size() > 0 ? blocks.get(0).getStartDocOffset() : 0
				, blocks != null && blocks.size() > 0 ? blocks.get(blocks.size() - 1).getEndDocOffset() : getLength() - 1
				, normal);
		} else {

			String prevCommandName = null;
			for (SyntaxBlock syntaxBlock : blocks) {

				if ((autoCompleteOffset >= syntaxBlock.getStartDocOffset() || autoCompleteOffset <= syntaxBlock.getEndDocOffset())
					&& autoCompleteCommandNameTest(autoCompleteOffset, syntaxBlock, masterParseInfo)) {
					// Once the cursor is found to be on a command name, the offset is cleared so
					// later lines do not record a second completion point.
					autoCompleteOffset = -1;
				}

				// One instance per block carries the bracket stack and the current subcommand and
				// parameter from each line of the block to the next.
				PreviousParseInfo previousParseInfo = new PreviousParseInfo();

				for (currentLine = syntaxBlock.getStartLine(); currentLine <= syntaxBlock.getEndLine(); currentLine++) {
					// The callback is told about every line of the block before any styles are
					// applied.
					mSyntaxHighlightDocCallback.lineHighlighted(currentLine);
				}

				currentLine = syntaxBlock.getStartLine();

				String lineText = getLineText(currentLine);
				// A first line whose trimmed text starts with '*' counts as a comment when no
				// command is recognised.
				boolean isComment = lineText != null && lineText.trim().startsWith("*");
				CommandParseInfo commandParseInfo = findCommandForLineText(currentLine, lineText, syntaxBlock.getStartDocOffset());

				//use the command's comment flag, otherwise whether the line starts with *
				boolean isCommentCommand = commandParseInfo != null ? commandParseInfo.isCommentCommand() : isComment;

				previousParseInfo.setIsCommentCommand(isCommentCommand);
				if (commandParseInfo != null) {
					masterParseInfo.addCommandBlock(currentLine, commandParseInfo);
					highlightCommandName(commandParseInfo, isCommentCommand);
				}

				// The first line resumes parsing just after the command name. For example, a
				// command ending at document offset 108 on a line starting at 100 gives line
				// offset 8; with no command, parsing starts at column 0.
				int startOffset = commandParseInfo != null ? convertToLineOffset(syntaxBlock.getStartLine(), commandParseInfo.getEndDocOffset()) : 0;

				parseLine(syntaxBlock.getStartLine(), startOffset, autoCompleteOffset, commandParseInfo, previousParseInfo, masterParseInfo);

				for (int i = syntaxBlock.getStartLine() + 1; i <= syntaxBlock.getEndLine(); i++) {
					// Later lines of the block start at column 0 and share the same state object,
					// so brackets opened on one line can close on another.
					parseLine(i, autoCompleteOffset, commandParseInfo, previousParseInfo, masterParseInfo);
				}

				doSpecialLastLineHighlighting(syntaxBlock.getEndLine(), commandParseInfo);

				if (mShowErrors) {
					// Brackets still on the stack when the block ends were never closed.
					Stack<StackInfo> stack = previousParseInfo.getStack();

					while (stack != null && !stack.empty()) {
						StackInfo stackInfo = stack.pop();
						int startDocOffset = stackInfo.getLineOffset();
						// The variable holds the start of the bracket's line; stack entries store
						// line-relative positions, so the error covers the one character at line
						// start plus that position.
						int endDocOffset = getStartDocOffset(stackInfo.getLineNum());
						addErrorToMasterParseinfo(masterParseInfo
							, SyntaxEditorResUtil.getString("IDS_MISSING_CLOSING_BRAKET"), stackInfo.getLineNum(), endDocOffset + startDocOffset, endDocOffset + startDocOffset + 1);

						setCharacterAttributes(endDocOffset + startDocOffset, 1, errorWithinBoldFont, true);
					}

					// An unsupported command records one error and skips the period and
					// end-command checks.
					if (!setUnsupportedCommandError(syntaxBlock, commandParseInfo, masterParseInfo)) {
						parseForEndBlockErrors(syntaxBlock, commandParseInfo, masterParseInfo);
					}
					// doesBlockHaveError looks at every error recorded for the block, including
					// bracket and quote errors, so any of them turns the command name red.
					boolean isCommandError = commandParseInfo != null ? masterParseInfo.doesBlockHaveError(syntaxBlock) : false;

					if (isCommandError) {
						mySetCharacterAttributes(commandParseInfo.getStartDocOffset(), commandParseInfo.getLength(), errorRegFont, true);
					}
				} else {
					//We are not validating so
					//save state if there was no error
					String commandText = getLineText(syntaxBlock.getEndLine());
					CommandParseInfo blockCommandParseInfo = findCommandForLineText(syntaxBlock.getEndLine(), commandText, syntaxBlock.getStartDocOffset());
					if (blockCommandParseInfo != null && blockCommandParseInfo.getCommandID().equalsIgnoreCase(prevCommandName)) {
						prevCommandName = null;
					}
				}
			}
		}
		return masterParseInfo;
	}

	/**
	 * A block counts as a comment when its first line, trimmed, starts with '*'.
	 */
	boolean isBlockComment(SyntaxBlock block) {
		boolean isBlockComment = false;
		String lineText = getLineText(block.getStartLine());
		if (lineText != null && lineText.trim().startsWith("*")) {
			isBlockComment = true;
		}

		return isBlockComment;
	}
	ArrayList<SyntaxBlock> stripComments(ArrayList<SyntaxBlock> blocks) {

		// Walks backwards so removing an entry by index does not shift entries not yet visited;
		// the list passed in is changed and returned.
		for (int i = blocks.size() - 1; i >= 0; i--) {
			SyntaxBlock block = blocks.get(i);
			if (block != null && isBlockComment(block)) {
				blocks.remove(i);
			}
		}
		return blocks;
	}

	private void doSpecialLastLineHighlighting(int currentLine, CommandParseInfo commandParseInfo) {
		boolean isBlockEndRequired = commandParseInfo != null ? commandParseInfo.getSyntaxCommand().isBlockEndRequiredCommand() : false;
		boolean isEndCommandRequired = commandParseInfo != null ? commandParseInfo.getSyntaxCommand().isEndCommandRequired() : false;
		boolean commandArbitrary = commandParseInfo != null ? commandParseInfo.getSyntaxCommand().isArbitrary() : false;
		// Applies when the command needs an end command, or when it is arbitrary and needs either
		// an end command or a closing block command.
		if ((isBlockEndRequired || isEndCommandRequired) && commandArbitrary
			|| (isEndCommandRequired && !commandArbitrary)) {

			String lineText = getLineText(currentLine);
			//End command names highlight "end if".  Check for this
			ArrayList<WordInfo> closingCommand = findEndCommandParts(lineText, commandParseInfo.getClosingCommandNameParts());
			if (closingCommand != null) {
				// Offsets are relative to the trimmed line without trailing dots. For "end if."
				// the words span 0 to 3 and 4 to 6, so 6 characters from the line start get the
				// command style.
				int offst1 = closingCommand.get(0).getStartOffset();
				int offst2 = closingCommand.get(closingCommand.size() - 1).getEndOffset();
				mySetCharacterAttributes(convertToDocOffset(currentLine, offst1), offst2 - offst1, command, true);
			}
		}
	}

	/**
	 * Returns true when an unsupported-command error was recorded, which tells the caller to skip
	 * the end-of-block checks.
	 */
	private boolean setUnsupportedCommandError(SyntaxBlock syntaxBlock, CommandParseInfo commandParseInfo, MasterParseInfo masterParseInfo) {
		boolean hasError = false;
		String commandText = getLineText(syntaxBlock.getEndLine()).trim();
		if (commandParseInfo != null && !commandParseInfo.getSyntaxCommand().isSupported()) {
			addErrorToMasterParseinfo(masterParseInfo
				, MessageFormat.format(SyntaxEditorResUtil.getString("IDS_COMMAND_UNSUPPORTED"), commandParseInfo.getCommandText())
				, syntaxBlock.getStartLine(), commandParseInfo.getStartDocOffset(), commandParseInfo.getEndDocOffset());
			hasError = true;
		}
		return hasError;
	}

	private void parseForEndBlockErrors(SyntaxBlock syntaxBlock, CommandParseInfo commandParseInfo, MasterParseInfo masterParseInfo) {
		String commandText = getLineText(syntaxBlock.getEndLine()).trim();
		if (commandParseInfo != null) {
			// The period rule uses the trimmed last line of the block. For example, if the command
			// requires a terminating dot, a block whose last line is "x = 1" gets one
			// missing-period error over the command name.
			if (!commandText.endsWith(".") && SyntaxCommandMaster.commandRequiresDotTerminator(commandParseInfo.getCommandID())) {
				addErrorToMasterParseinfo(masterParseInfo, SyntaxEditorResUtil.getString("IDS_MISSING_CLOSING_PERIOD")
					, syntaxBlock.getStartLine(), commandParseInfo.getStartDocOffset(), commandParseInfo.getEndDocOffset());
			} else if (commandText.endsWith(".")) {
				// Everything from the last '.' on is dropped, so the closing-name test below
				// compares words only.
				commandText = commandText.substring(0, commandText.lastIndexOf("."));
			}

			// The last line must end with the closing name words, as checked by
			// findEndCommandParts.
			if (commandParseInfo.isEndCommandRequired() && !endsWithCommandParts(commandText, commandParseInfo.getClosingCommandNameParts())) {
				addErrorToMasterParseinfo(masterParseInfo, MessageFormat.format(SyntaxEditorResUtil.getString("IDS_COMMAND_REQUIRES_ENDCOMMAND")
					, commandParseInfo.getCommandText(), commandParseInfo.getClosingCommandText()), syntaxBlock.getStartLine()
					, commandParseInfo.getStartDocOffset(), commandParseInfo.getEndDocOffset());
			}
		}
	}
	private boolean autoCompleteCommandNameTest(int autoCompleteOffset, SyntaxBlock syntaxBlock, MasterParseInfo masterParseInfo) {
		boolean foundCommandName = false;
		WordInfo commandInfo;
		// The cursor sits on a blank that directly follows a non-blank character, that is, just
		// past the end of a word.
		if (TextHelper.isBlankSpaceChar(getCharAt(autoCompleteOffset))//we have an empty space char
			&& !TextHelper.isBlankSpaceChar(getCharAt(autoCompleteOffset - 1))) {
			//we have a cursor offset that is at the end of a word
			commandInfo = getPreviousWord(autoCompleteOffset - 1);
			if (commandInfo != null) {
				int offsetDoc = convertToDocOffset(getLineNumberFromCharacterPos(autoCompleteOffset)
					, commandInfo.getStartOffset());
				String statementText = getText(offsetDoc, commandInfo.getLength());
				// The word is the command name only if it begins at the first non-blank character
				// of the block.
				int charAt = getNextCharacterInDoc(syntaxBlock.getStartDocOffset());
				if (charAt == offsetDoc) {
					//the word is the first text of the block, so it is the command name
					foundCommandName = true;
					masterParseInfo.setAutoCompleteCommandName();
					masterParseInfo.getAutoCompleteInfo().setPartialTextInfo(statementText, offsetDoc);
				}
			}
		}

		return foundCommandName;
	}

	/**
	 * Parses the whole document, with blocks split and merged around commands that need an end
	 * command.
	 */
	synchronized MasterParseInfo parseSecondaryPass() throws BadLocationException {
		return parseSecondaryPass(calculateAllCommandBlocks(true));
	}

	synchronized MasterParseInfo parseSecondaryPass(ArrayList<SyntaxBlock> blocks) throws BadLocationException {

		MasterParseInfo masterParseInfo = new MasterParseInfo();
		int currentLine;
		// Holds the block-start commands not yet closed; level is their count, that is, the
		// current nesting depth.
		Stack<CommandParseInfo> stack = new Stack<CommandParseInfo>();
		int level = 0;

		for (SyntaxBlock block : blocks) {
			// Every block is first recorded at the current depth, marked as a start line.
			storeLevelinfo(level, true, block, masterParseInfo);
			currentLine = block.getStartLine();
			masterParseInfo.addParsedLine(currentLine);

			String lineText = getLineText(currentLine);
			CommandParseInfo commandParseInfo = findCommandForLineText(currentLine, lineText, block.getStartDocOffset());

			if (commandParseInfo != null) {
				// The callback reports whether errors exist for the block's lines; if so, the
				// command name keeps whatever error style it has.
				boolean doesBlockHaveError = mSyntaxHighlightDocCallback.doesBlockHaveErrors(currentLine, block.getEndLine());

				if (!doesBlockHaveError) {
					//if we have an error do not highlight
					highlightCommandName(commandParseInfo);
				}

				SyntaxCommand syntaxCommand = commandParseInfo.getSyntaxCommand();
				boolean isBlockEndRequired = syntaxCommand.isBlockEndRequiredCommand();
				// A block-start command deepens the nesting and is pushed; continue skips the
				// end-command checks for this block.
				if (isBlockEndRequired) {
					level++;
					stack.push(commandParseInfo);
					continue;
				}
			}

			boolean foundMatch = false;

			boolean isBlockEndCommand = commandParseInfo != null ? mSyntaxCommandMaster.isBlockEndCommand(commandParseInfo.getCommandID()) : false;
			if (!stack.empty() && isBlockEndCommand) {
				// Pops until the start that this end closes. For example, with LOOP and then IF
				// open and END LOOP arriving, IF is popped first and flagged as needing its end,
				// then LOOP matches and the depth drops by one.
				while (!stack.empty()) {
					CommandParseInfo pop = stack.pop();
					boolean isMatchingStartBlock = mSyntaxCommandMaster.blockEndMatchesStartCommand(pop.getCommandID()
						, commandParseInfo.getCommandID());
					if (isMatchingStartBlock) {
						foundMatch = true;
						level--;
						// A matching end re-records the block's lines at the reduced depth, marked
						// as not a start, so the end line shows the outer level.
						storeLevelinfo(level, false, block, masterParseInfo);
						break;
					}
					if (mShowErrors) {
						setCharacterAttributes(pop.getStartDocOffset(), pop.getLength(), errorRegFont, true);

						String message = MessageFormat.format(SyntaxEditorResUtil.getString("IDS_BLOCKCOMMAND_REQUIRES_ENDCOMMAND")
							, pop.getCommandText(), pop.getClosingCommandText());
						addLoopError(masterParseInfo, pop, message);
					}
				}
			}

			// An end command with no matching start, because the stack was empty or emptied
			// without a match, is flagged itself.
			if (mShowErrors && !foundMatch && isBlockEndCommand) {
				setCharacterAttributes(commandParseInfo.getStartDocOffset(), commandParseInfo.getLength(), errorRegFont, true);

				String message = MessageFormat.format(SyntaxEditorResUtil.getString("IDS_BLOCKCOMMAND_REQUIRES_STARTCOMMAND")
					, commandParseInfo.getCommandText());
				addLoopError(masterParseInfo, commandParseInfo, message);
			}
		}

		if (mShowErrors) {
			// Starts still open after the last block never got their end command.
			while (!stack.empty()) {
				CommandParseInfo pop = stack.pop();
				int startDocOffset = pop.getStartDocOffset();
				String message = MessageFormat.format(SyntaxEditorResUtil.getString("IDS_BLOCKCOMMAND_REQUIRES_ENDCOMMAND")
					, pop.getCommandText(), pop.getClosingCommandText());
				addLoopError(masterParseInfo, pop, message);
				setCharacterAttributes(startDocOffset, pop.getLength(), errorRegFont, true);
			}
		}

		return masterParseInfo;
	}

	private void addLoopError(MasterParseInfo masterParseInfo, CommandParseInfo pop, String message) {
		int startDocOffset = pop.getStartDocOffset();
		// Converts the command's start to a line-relative offset before recording the error.
		int lineOffset = convertToLineOffset(pop.getLineNum(), startDocOffset);
		masterParseInfo.addLoopError(pop.getLineNum(), lineOffset, pop.getEndDocOffset(), message);
	}

	private void highlightCommandName(CommandParseInfo commandParseInfo) {
		// Takes the comment flag from the command master by command ID.
		highlightCommandName(commandParseInfo, SyntaxCommandMaster.isCommentCommand(commandParseInfo.getCommandID()));
	}

	private void highlightCommandName(CommandParseInfo commandParseInfo, boolean isCommentCommand) {
		if (mDoHighlight) {
			if (isCommentCommand) {
				mySetCharacterAttributes(commandParseInfo.getStartDocOffset(), commandParseInfo.getLength(), comment, true);
			} else {
				mySetCharacterAttributes(commandParseInfo.getStartDocOffset(), commandParseInfo.getLength(), command, true);
			}
		} else {
			// With highlighting off, the name is reset to normal directly, bypassing the
			// mySetCharacterAttributes filter.
			setCharacterAttributes(commandParseInfo.getStartDocOffset(), commandParseInfo.getLength(), normal, true);
		}
	}
	void mySetCharacterAttributes(int startDocOffset, int length, AttributeSet attributeSet, boolean doReplace) {
		// Error sets apply only while errors are shown; errorWithinBoldFont and any non-error set
		// also apply while highlighting is on; with both flags off nothing is applied.
		if ((attributeSet == errorRegFont && mShowErrors)
			|| (attributeSet == errorWithinBoldFont && mShowErrors)
			|| (attributeSet != errorRegFont && mDoHighlight)) {
			setCharacterAttributes(startDocOffset, length, attributeSet, doReplace);
		}
	}

	private void storeLevelinfo(int level, boolean atStart, SyntaxBlock block, MasterParseInfo masterParseInfo) {
		// Negative depths are not recorded; otherwise every line of the block gets the same level.
		if (level >= 0) {
			for (int i = block.getStartLine(); i <= block.getEndLine(); i++) {
				masterParseInfo.setLevel(i, level, atStart);
			}
		}
	}

	int convertToLineOffset(int startLine, int endDocOffset) {
		// Converts a document offset to a position within a line. For example, offset 127 on a
		// line starting at 120 gives 7.
		int startDocOffset = getStartDocOffset(startLine);
		return endDocOffset - startDocOffset;
	}

	public int convertToDocOffset(int startLine, int lineOffset) {
		int startDocOffset = getStartDocOffset(startLine);
		return startDocOffset + lineOffset;
	}
	private void parseLine(int lineNumber, int autoCompleteOffset, CommandParseInfo commandParseInfo, PreviousParseInfo previousParseInfo, MasterParseInfo masterParseInfo) {
		parseLine(lineNumber, 0, autoCompleteOffset, commandParseInfo, previousParseInfo, masterParseInfo);
	}
	/**
	 * parse a line, highlighting strings and comments
	 */
	private void parseLine(int lineNumber, int startOffset, int autoCompleteOffset, CommandParseInfo commandParseInfo, PreviousParseInfo previousParseInfo, MasterParseInfo masterParseInfo) {
		// Subcommand and parameter state from the previous line of the same block; later branches
		// may replace these locals and store them back.
		SubCommandParseInfo subCmdParseInfo = previousParseInfo != null ? previousParseInfo.getSubCmdParseInfo() : null;
		ParameterParseInfo paramaterParseInfo = previousParseInfo != null ? previousParseInfo.getParamaterParseInfo() : null;
		masterParseInfo.addParsedLine(lineNumber);
		SyntaxCommand syntaxCommand = commandParseInfo != null ? commandParseInfo.getSyntaxCommand() : null;
		String line = getLineText(lineNumber);
		int startDocOffset = getStartDocOffset(lineNumber);
		int endDocOffset = getEndDocOffset(lineNumber);
		// Lines over the limit are painted and reported whole, and none of their tokens are
		// examined.
		if (line.length() > MAX_CHARS_IN_LINE) {
			setCharacterAttributes(startDocOffset, line.length(), errorWithinCommand, true);
			addErrorToMasterParseinfo(masterParseInfo, SyntaxEditorResUtil.getString("IDS_LINE_TOO_LONG"), lineNumber, startDocOffset, endDocOffset);
			return;
		}

		// Arbitrary commands and comment blocks get one style for the rest of the line, with no
		// quote, bracket or name checks.
		if ((syntaxCommand != null && syntaxCommand.isArbitrary()) || previousParseInfo.isCommentCommand()) {

			AttributeSet attrib = previousParseInfo.isCommentCommand() ? comment : normal;
			setCharacterAttributes(convertToDocOffset(lineNumber, startOffset)
				, line.length() - startOffset, attrib, true);
			return;
		}
		//**------Autocomplete at end of line---
		if (line.trim().length() == 0) {
			//if the cursor is on this empty line
			if (getLineNumberFromCharacterPos(autoCompleteOffset) == lineNumber) {
				// A cursor on a blank line records a completion with empty text and the
				// all-for-type flag, positioned one before the line start.
				storeAutoCompleteInfo("", startDocOffset - 1, commandParseInfo, subCmdParseInfo, paramaterParseInfo, masterParseInfo, true);
				return;
			}
		}
		//----------------------------------------------

		//if the autocomplete offset is not in range reset it
		if (autoCompleteOffset < startOffset || autoCompleteOffset > endDocOffset) {
			autoCompleteOffset = -1;
		}

		Stack<StackInfo> stack = previousParseInfo.getStack();
		// The stack is created lazily and stored back, so later lines of the block push onto the
		// same one.
		if (stack == null) {
			stack = new Stack<StackInfo>();
			previousParseInfo.setStack(stack);
		}

		// Clears earlier styles from the parsed part of the line before tokens are painted again.
		setCharacterAttributes(startDocOffset + startOffset, line.length() - startOffset, normal, true);

		boolean isComment = commandParseInfo != null ? SyntaxCommandMaster.isCommentCommand(commandParseInfo.getCommandID()) : false;
		if (isComment) {
			// A comment command paints the whole remainder as comment; the character loop is
			// skipped.
			replaceCharacterAttributes(startDocOffset + startOffset, endDocOffset, comment);
		} else {
			// i is a line position; the document position is startDocOffset + i. Branches that
			// consume a token move i to its last character, and the loop increment steps past it.
			for (int i = startOffset; i < line.length(); i++) {
				char chars = getCharAt(startDocOffset + i);
				if (TextHelper.isBlankSpaceChar(chars)) {
					// The cursor is right after this blank, so an empty-text completion is
					// recorded here.
					if (autoCompleteOffset - 1 == startDocOffset + i) {
						storeAutoCompleteInfo("", startDocOffset + i, commandParseInfo, subCmdParseInfo, paramaterParseInfo, masterParseInfo, true);
						autoCompleteOffset = -1;
					}
				} else {
					//an equal sign is only handled when the cursor is just after it
					if (chars == '=') {
						// An '=' is skipped unless the cursor is right after it, in which case an
						// empty-text completion for the value is recorded.
						if (autoCompleteOffset - 1 != startDocOffset + i) {
							continue;
						}
						storeAutoCompleteInfo("", startDocOffset + i, commandParseInfo, subCmdParseInfo, paramaterParseInfo, masterParseInfo);
						autoCompleteOffset = -1;
					}

					if (chars == '"' || chars == '\'') {
						if (paramaterParseInfo != null) {
							//in a quote, so the next word cannot be an enum value
							paramaterParseInfo.setNextMustBeEnum(false);
						}
						// A doubled quote inside a quote is skipped. For 'it''s' starting at 0,
						// the search finds 3, sees another quote at 4, resumes at 5 and returns 6.
						int end = getEndingQuote(line, i, chars == '\'');
						if (end != -1) {
							// The end offset is end + 1 so the closing quote is included; setting
							// i to end resumes the scan after it.
							replaceCharacterAttributes(startDocOffset + i, startDocOffset + end + 1, quote);
							i = end;
						} else {
							if (mShowErrors) {
								// An unterminated quote turns the rest of the line into an error
								// and stops parsing the line; with errors hidden the quote is
								// passed over like any other character.
								replaceCharacterAttributes(startDocOffset + i, endDocOffset, errorWithinCommand);
								addErrorToMasterParseinfo(masterParseInfo
									, SyntaxEditorResUtil.getString("IDS_MISSING_END_QUOTE"), lineNumber, startDocOffset + i, endDocOffset);
								//line has an error, return
								return;
							}
						}
					} else {
						//track brackets that are not in quotes
						if (mShowErrors && (chars == '(' || chars == '[')) {
							if (paramaterParseInfo != null) {
								paramaterParseInfo.setNextMustBeEnum(false);
							}
							// Opening brackets are tracked only while errors are shown, with their
							// line and line position, for matching later on this or a following
							// line.
							stack.push(new StackInfo(chars, lineNumber, i));
						} else if (mShowErrors && (chars == ')' || chars == ']')
							&& (subCmdParseInfo == null || (subCmdParseInfo != null && !subCmdParseInfo.isParsingParensParam()))) {
							// A closing bracket is checked here unless a parameter whose name
							// starts with a closing bracket is being re-read.
							if (paramaterParseInfo != null) {
								paramaterParseInfo.setNextMustBeEnum(false);
							}

							//a closing bracket may be the start of a parameter name
							boolean characterBelongs = isParenParam(subCmdParseInfo, line, i, startDocOffset + i);

							if (characterBelongs) {
								//reparse this character as part of a parameter
								i = (i > 0) ? --i : 0;
								subCmdParseInfo.setParsingParensParam(true);
								continue;
							} else {
								boolean matchError = false;
								// Pops openers until a matching one; each non-matching opener is
								// flagged in bold as missing its end. matchError becomes true when
								// a matching opener is found.
								while (!stack.empty()) {
									StackInfo stackInfo = stack.pop();

									boolean matches = matches(stackInfo.getChar(), chars);
									if (!matches) {
										int offset = startDocOffset + stackInfo.getLineOffset();
										setCharacterAttributes(offset, 1, errorWithinBoldFont, true);
										addErrorToMasterParseinfo(masterParseInfo
											, SyntaxEditorResUtil.getString("IDS_MISSING_END_BRAKET"), lineNumber, offset, offset + 1);
									} else {
										matchError = true;
										break;
									}
								}

								// No opener matched, so the closing character itself is flagged as
								// missing its opening bracket.
								if (!matchError) {
									int offst = startDocOffset + i;
									addErrorToMasterParseinfo(masterParseInfo
										, SyntaxEditorResUtil.getString("IDS_MISSING_OPENING_BRAKET"), lineNumber, offst, offst + 1);
									setCharacterAttributes(offst, 1, errorWithinBoldFont, true);
								}

							}
						} else if (chars == '/') {
							if (commandParseInfo != null) {
								// Any '/' marks that the first subcommand was seen, which switches
								// later parameter lookups from the global to the spec subcommand.
								commandParseInfo.setFirstSubCommandFound();
							}
							if ((i + 1 < line.length()) && line.charAt(i + 1) == '*') {
								//blockcomment
								int startCommentOffset = i;
								i++;
								for (; i < line.length(); i++) {
									// Jumps to the next '*' after i; if a '/' follows it, i moves
									// two past the star. With no further '*', i stops at the last
									// character, so an unclosed block comment runs to the end of
									// the line.
									i = line.indexOf('*', i + 1);
									if (i == -1) {
										i = line.length() - 1;
										break;
									}
									if ((i + 1 < line.length()) && line.charAt(i + 1) == '/') {
										i = i + 2;
										break;
									}
								}
								// Clamps i so the painted range does not run past the line.
								if (i >= line.length()) {
									i = line.length() - 1;
								}
								replaceCharacterAttributes(startDocOffset + startCommentOffset, startDocOffset + i + 1, comment);
								continue;
							} else {
								// A new subcommand drops the current parameter, so its values are
								// no longer expected.
								paramaterParseInfo = null;
								String testForSubCommand = line.substring(i);
								int startDocOffset1 = startDocOffset + i;
								//the autocomplete cursor is on the subcommand that starts with this /
								if (autoCompleteOffset != -1) {
									WordInfo nextWord = getNextWord(testForSubCommand, 0);
									if ((nextWord == null || (autoCompleteOffset >= startDocOffset + i && autoCompleteOffset <= startDocOffset + i + nextWord.getLength()))) {
										// With the cursor directly after the slash, or no word
										// following, subcommand names are offered with empty text
										// at the slash; otherwise the partial word after the slash
										// is used.
										boolean auto_subCommand = ((nextWord != null && autoCompleteOffset != startDocOffset1 + 1)) ? false : true;
										String statementText = auto_subCommand ? "" : nextWord.getText(testForSubCommand);
										int start = nextWord != null ? nextWord.getStartOffset() : 0;
										storeAutoCompleteInfo(statementText, auto_subCommand ? startDocOffset1 : startDocOffset1 + start,
											commandParseInfo, null, paramaterParseInfo, masterParseInfo);
										autoCompleteOffset = -1;
									}
								}

								// The remaining text from the slash is matched against the
								// command's subcommands; isCommand strips the leading '/' before
								// comparing.
								subCmdParseInfo = syntaxCommand != null ? findSubCommand(syntaxCommand, testForSubCommand, startDocOffset + i) : null;
								//... if we have a subCommand
								previousParseInfo.setSubCmdParseInfo(subCmdParseInfo);

								if (subCmdParseInfo != null) {
									//Check to see if we have equal required logic
									MutableAttributeSet attribute = this.subCommand;
									EqualParseInfo equalParseInfo = null;
									boolean equalRequired = subCmdParseInfo.getSyntaxSubCommand().isEqualRequired();
									boolean noEqualRequired = subCmdParseInfo.getSyntaxSubCommand().isNoEqualRequired();
									if (equalRequired || noEqualRequired) {
										// The text after the subcommand name is checked for a
										// required or forbidden equal sign.
										String equalLine = line.substring(convertToLineOffset(lineNumber, subCmdParseInfo.getEndDocOffset()));
										equalParseInfo = parseForEqualRequired(equalLine, equalRequired);

										if (equalParseInfo.hasError) {
											attribute = errorRegFont;
										}
										// Moves i past the '=' when one was found where it
										// belongs.
										i = i + equalParseInfo.getIndexIncrement();
									}
									EqualParseInfo equalParseInfo1 = equalParseInfo;
									// Paints one character before the recorded start and one
									// character more than the recorded length.
									int offset_0 = subCmdParseInfo != null ? subCmdParseInfo.getStartDocOffset() - 1 : 0;
									int length = subCmdParseInfo != null ? subCmdParseInfo.getLength() + 1 : 0;

									mySetCharacterAttributes(offset_0, length, attribute, true);
									if (equalParseInfo1 != null && equalParseInfo1.hasError) {
										String msg = equalRequired ?
											SyntaxEditorResUtil.getString("IDS_EQUAL_REQUIRED") : SyntaxEditorResUtil.getString("IDS_NOEQUAL_REQUIRED");
										addErrorToMasterParseinfo(masterParseInfo, msg, lineNumber, offset_0, offset_0 + length);
									}
									// Moves i past the subcommand name.
									i = i + subCmdParseInfo.getLength();
								}
							}
						} else {
							//find parameters and enum values that start a word
							boolean wordExists = false;
							if ((i - 1 >= 0 && i - 1 < line.length())) {
								wordExists = true;
							}
							char c = (wordExists) ? line.charAt(i - 1) : 0;
							boolean isSpace = TextHelper.isBlankSpaceChar(c);
							boolean isWordChar = (isSpace || isNonWordChar(c));
							// A word starts at column 0 or after a blank or non-word character.
							// For example, in "a=b" the 'b' starts a word because '=' is not a
							// word character.
							if ((i == 0 || (wordExists && isWordChar))) {
								//we are at the beginning of the line or after a whitespace character or non word character
								String testForCommand = line.substring(i);

								SyntaxSubCommand testSubCommand = subCmdParseInfo != null && commandParseInfo != null ? subCmdParseInfo.getSyntaxSubCommand() : null;
								// With no current subcommand, parameters come from the global
								// subcommand before any '/' and from the spec subcommand after
								// one.
								if (testSubCommand == null && commandParseInfo != null) {
									if (!commandParseInfo.isFirstSubCommandFound()) {
										testSubCommand = commandParseInfo.getSyntaxCommand().getGlobalSubCommand();
									} else {
										testSubCommand = commandParseInfo.getSyntaxCommand().getSpecSubCommand();
									}
								}

								ParameterParseInfo parameterParseInfo = testSubCommand != null ? findParameter(testSubCommand, testForCommand, startDocOffset + i) : null;
								boolean nextMustBeEnum = paramaterParseInfo != null ? paramaterParseInfo.isNextMustBeEnum() : false;
								int incIndex = -1;
								// A parameter name is accepted only when the previous parameter
								// does not demand a value next.
								if (!nextMustBeEnum && parameterParseInfo != null) {
									MutableAttributeSet attribute = null;
									paramaterParseInfo = parameterParseInfo;
									previousParseInfo.setParameterParseInfo(paramaterParseInfo);

									boolean equalRequired = paramaterParseInfo.isEqualRequired();
									boolean noEqualRequired = paramaterParseInfo.isNoEqualRequired();
									attribute = this.parameterKey;
									//style the parameter name according to whether
									//an equal sign is required or not allowed
									EqualParseInfo equalParseInfo = null;
									if (equalRequired || noEqualRequired) {
										// The equal check runs on the text after the parameter
										// name, as for subcommands.
										testForCommand = line.substring(convertToLineOffset(lineNumber, paramaterParseInfo.getEndDocOffset()));
										equalParseInfo = parseForEqualRequired(testForCommand, equalRequired);

										if (equalParseInfo.hasError) {
											attribute = errorRegFont;
										}
										i = i + equalParseInfo.getIndexIncrement();
									}
									EqualParseInfo equalParseInfo1 = equalParseInfo;
									int offset = paramaterParseInfo != null ? paramaterParseInfo.getStartDocOffset() : 0;
									int length = paramaterParseInfo != null ? paramaterParseInfo.getLength() : 0;

									mySetCharacterAttributes(offset, length, attribute, true);
									// With the loop increment, adding length - 1 moves i past the
									// parameter name.
									incIndex = length - 1;
									int autoOffst = convertToLineOffset(lineNumber, autoCompleteOffset);
									if (i + 1 == autoOffst) {
										autoCompleteOffset = -1;
									}
									if (equalParseInfo1 != null && equalParseInfo1.hasError) {
										String msg = equalRequired ?
											SyntaxEditorResUtil.getString("IDS_EQUAL_REQUIRED") : SyntaxEditorResUtil.getString("IDS_NOEQUAL_REQUIRED");
										addErrorToMasterParseinfo(masterParseInfo, msg, lineNumber, offset, offset + length);
									}
								}

								if (autoCompleteOffset != -1) {
									int endLineOffset;
									WordInfo nextWord = getNextWord(testForCommand, 0);
									if (nextWord != null && autoCompleteOffset >= startDocOffset + i && autoCompleteOffset <= startDocOffset + i + nextWord.getLength()) {
										char last = getCharAt(getPreviousCharacter(autoCompleteOffset));
										// If the last non-blank before the cursor is '=', a value
										// is being typed, so the text is empty and starts at the
										// cursor; otherwise the text runs from the word start to
										// the cursor.
										String statementText = last != '=' ? line.substring(i, convertToLineOffset(lineNumber, autoCompleteOffset)) : "";
										int autoCompleteStartOffset = last != '=' ? startDocOffset + i : autoCompleteOffset;
										endLineOffset = convertToDocOffset(lineNumber, line.length() - 1);
										// The completion start is clamped to the last character of
										// the line.
										storeAutoCompleteInfo(statementText, autoCompleteStartOffset > endLineOffset ? endLineOffset : autoCompleteStartOffset, commandParseInfo, subCmdParseInfo, paramaterParseInfo, masterParseInfo);
										autoCompleteOffset = -1;
									}
								}

								if (incIndex >= 0) {
									i += (incIndex);
								}

								if (paramaterParseInfo == null || paramaterParseInfo.isNextCanBeEnum()) {
									//look for an enum value of the parameter
									ParameterParseInfo enumParseInfo = null;
									if (paramaterParseInfo != null) {
										// The current parameter is searched as a container, so its
										// values are matched the same way parameter names are.
										enumParseInfo = findParameter(paramaterParseInfo.getParameter(), testForCommand, startDocOffset + i);
									}
									if (paramaterParseInfo != null && enumParseInfo != null) {
										int offset = enumParseInfo.getStartDocOffset();
										int length = enumParseInfo.getLength();
										mySetCharacterAttributes(offset, length, enumKeyword, true);
										// Moves i to the value's last character.
										i += length - 1;
										wordExists = true;
									}
								}
								boolean nextCanBeEnum = isNextCanBeEnum(paramaterParseInfo);
								if (paramaterParseInfo != null) {
									paramaterParseInfo.setNextMustBeEnum(nextMustBeEnum);
									// Records for the next word whether values of this parameter
									// may follow.
									paramaterParseInfo.setNextCanBeEnum(nextCanBeEnum);
								} else if (paramaterParseInfo != null) {
									paramaterParseInfo.setNextMustBeEnum(false);
								}
							}
						}
					}
					if (subCmdParseInfo != null) {
						// The paren-parameter flag lasts for one handled character only.
						subCmdParseInfo.setParsingParensParam(false);
					}
				}
			}
		}
	}
	private boolean isParenParam(SubCommandParseInfo subCmdParseInfo, String docLine, int charPos, int docoffset) {
		boolean characterBelongs = false;
		//...the close parens or bracket belongs to a parameter
		String testForParameter = docLine.substring(charPos);
		ParameterParseInfo parameterParseInfo = subCmdParseInfo != null ? findParameter(subCmdParseInfo.getSyntaxSubCommand(), testForParameter, docoffset) : null;
		// The closing bracket belongs to a parameter when the parameter's first name part starts
		// with ')'.
		if (parameterParseInfo != null && parameterParseInfo.getParameter() != null && parameterParseInfo.getParameter().getNamePart(0).startsWith(")")) {
			characterBelongs = true;
		}
		return characterBelongs;
	}

	private boolean isNextMustBeEnum(ParameterParseInfo parameterParseInfo) {
		boolean nextMustBeEnum = false;
		nextMustBeEnum = parameterParseInfo != null ? parameterParseInfo.isEqualRequired() : false;
		return nextMustBeEnum;
	}

	private boolean isNextCanBeEnum(ParameterParseInfo parameterParseInfo) {
		boolean nextCanBeEnum = false;

		// Values can follow only a parameter that has its own value names.
		nextCanBeEnum = parameterParseInfo != null ? parameterParseInfo.getParameter() != null ? parameterParseInfo.getParameter().getParameterNames().size() > 0 : false : false;

		return nextCanBeEnum;
	}
	private String stripIndentChar(String testForCommand) {
		// Removes one leading '+', '.' or '-'. For example, "+SHOW" becomes "SHOW", while "
		// +SHOW" is unchanged because its first character is a blank.
		if (testForCommand != null && testForCommand.length() > 0 && isIndentationChar(testForCommand.charAt(0))) {
			testForCommand = testForCommand.substring(1);
		}
		return testForCommand;

	}
	private boolean isIndentationChar(char chars) {
		return INDENTATION_CHARS.indexOf(chars) != -1;
	}

	private EqualParseInfo parseForEqualRequired(String line, boolean equalRequired) {
		EqualParseInfo equalParseInfo = new EqualParseInfo();

		// The check looks only at the text before the first '='.
		int index = line.indexOf('=');
		String checkForEqualSign = (line == null || index < 0) ? null : line.substring(0, index).trim();
		if (equalRequired) {
			//we have an error, as equal is required
			if (mShowErrors && (checkForEqualSign == null || checkForEqualSign.length() >= 1)) {
				equalParseInfo.setHasError(true);
			} else if (checkForEqualSign != null && checkForEqualSign.length() == 0) {
				equalParseInfo.setIndexIncrement(index + 1);
			}
		} else if (mShowErrors && checkForEqualSign != null && checkForEqualSign.length() == 0) {
			equalParseInfo.setHasError(true);
			equalParseInfo.setIndexIncrement(index + 1);
		}

		return equalParseInfo;
	}

	private void storeAutoCompleteInfo(String statementText, int startAutoCompleteOffset, CommandParseInfo commandParseInfo
		, SubCommandParseInfo subCmdParseInfo, ParameterParseInfo paramaterParseInfo, MasterParseInfo masterParseInfo) {
		storeAutoCompleteInfo(statementText, startAutoCompleteOffset, commandParseInfo, subCmdParseInfo, paramaterParseInfo, masterParseInfo, false);
	}

	private void storeAutoCompleteInfo(String statementText, int autoCompleteStartOffset, CommandParseInfo commandParseInfo
		, SubCommandParseInfo subCmdParseInfo, ParameterParseInfo paramaterParseInfo, MasterParseInfo masterParseInfo, boolean allForType) {
		AutoCompleteInfo autoCompleteInfo = masterParseInfo.getAutoCompleteInfo();

		if (paramaterParseInfo != null) {
			autoCompleteInfo.setParameterID(paramaterParseInfo.getParameter().getID());
		}

		if (subCmdParseInfo != null) {
			autoCompleteInfo.setSubCommandID(subCmdParseInfo.getSyntaxSubCommand().getSubCommandName());
		}

		//a blank on an empty line before any subcommand does not set the command
		if (commandParseInfo != null) {
			// The command ID is skipped only for an all-for-type completion with no subcommand or
			// parameter after the first subcommand has been seen.
			if (!allForType || (subCmdParseInfo != null || paramaterParseInfo != null ||
				(allForType && !commandParseInfo.isFirstSubCommandFound()))) {
				autoCompleteInfo.setCommandID(commandParseInfo.getCommandID());
			}
		}

		// Stores the partial text and its start, overwriting any earlier completion recorded in
		// the same pass.
		autoCompleteInfo.setPartialTextInfo(statementText, autoCompleteStartOffset);
		autoCompleteInfo.setDoCursorAllForType(allForType);
		if (commandParseInfo != null) {
			autoCompleteInfo.setFirstSubCommandFound(commandParseInfo.isFirstSubCommandFound());
		}
	}

	private int getEndingQuote(String line, int quotePos, boolean singleQuote) {
		//get everything between quotes

		int endQuote = singleQuote ? '\'' : '"';
		// Returns the index of the closing quote, or -1 when the line has none.
		int index = line.indexOf(endQuote, quotePos + 1);

		while ((index != -1) && ((index + 1) < line.length()) && line.charAt(index + 1) == endQuote) {
			index = line.indexOf(endQuote, index + 2);
		}

		return index;
	}
	private void addErrorToMasterParseinfo(MasterParseInfo masterParseInfo
		, String message
		, int lineNumber
		, int startDocOffset
		, int endDocOffset) {

		// Errors are stored by line with line-relative start and end.
		masterParseInfo.addError(lineNumber, convertToLineOffset(lineNumber, startDocOffset)
			, convertToLineOffset(lineNumber, endDocOffset)
			, message);
	}
	CommandParseInfo findCommandForSyntaxBlock(SyntaxBlock syntaxBlock) {
		int startLine = syntaxBlock.getStartLine();
		String lineText = getLineText(startLine);
		return findCommandForLineText(startLine, lineText, syntaxBlock.getStartDocOffset());
	}

	CommandParseInfo findCommandForLineText(int lineNumber, String lineText, int startDocOffset) {
		ArrayList<SyntaxCommand> syntaxCommands = mSyntaxCommandMaster.getSyntaxCommands();

		// Uses the full command list with exact matching of the last word.
		return findCommandForLineText(syntaxCommands, lineNumber, lineText, startDocOffset, false);
	}

	CommandParseInfo findCommandForLineText(ArrayList<SyntaxCommand> syntaxCommands
		, int lineNumber, String lineText, int startDocOffset
		, boolean startsWith) {

		SyntaxCommand foundSyntaxCommand = null;
		ArrayList<String> masterCommands = null;
		CommandParseInfo commandParseInfo = null;
		// The "*" test uses the untrimmed text, so only a star in column 0 selects the "*"
		// command, and only when that command is defined.
		if (lineText.startsWith("*")) {
			foundSyntaxCommand = mSyntaxCommandMaster.findCommand("*");
			if (foundSyntaxCommand != null) {
				masterCommands = new ArrayList<String>();
				masterCommands.add("*");
			}
		} else {
			lineText = stripIndentChar(lineText);
			String[] split = splitText(lineText);
			// Commands are tried in list order and the first whose name words match the leading
			// words wins.
			for (SyntaxCommand testSyntaxCommand : syntaxCommands) {
				masterCommands = findStartingCommandParts(split, testSyntaxCommand.getCommandNameParts(), startsWith);
				if (masterCommands != null) {
					foundSyntaxCommand = testSyntaxCommand;
					break;
				}
			}
		}

		if (foundSyntaxCommand != null) {
			commandParseInfo = new CommandParseInfo(foundSyntaxCommand, masterCommands, lineNumber);
			calculateOffset(commandParseInfo, lineText, startDocOffset);
		}

		return commandParseInfo;
	}

	private String[] splitText(String lineText) {
		ArrayList<String> parts = new ArrayList<String>();
		// Splits on whitespace, '+', '(', ')', '=', '[' and ']' and drops empty pieces. For
		// example, "get  file=(a)" gives "get", "file" and "a".
		for (String part : lineText.split(SPLIT_STRING)) {
			if (part.length() > 0) {
				parts.add(part);
			}
		}
		return parts.toArray(new String[parts.size()]);
	}

	SubCommandParseInfo findSubCommand(SyntaxCommand command, String lineText, int startDocOffset) {
		SyntaxSubCommand testSubcommand = null;
		ArrayList<String> parts = null;
		SubCommandParseInfo subCommandParseInfo = null;

		String[] split = splitText(lineText);

		// Each subcommand is tried with every name list it has; the first match wins.
		for (SyntaxSubCommand subCommand : command.getSubCommands()) {
			parts = findStartingCommandParts(split, subCommand.getAllNames(), false);
			if (parts != null) {
				testSubcommand = subCommand;
				break;
			}
		}

		if (testSubcommand != null) {
			subCommandParseInfo = new SubCommandParseInfo(testSubcommand);
			calculateOffset(subCommandParseInfo, lineText, startDocOffset);
		}

		return subCommandParseInfo;
	}

	ParameterParseInfo findParameter(ParamContainer command, String lineText, int startDocOffset) {

		SyntaxParameter testParameter = null;
		ArrayList<String> parts;
		ParameterParseInfo parameterParseInfo = null;

		String[] split = splitText(lineText);

		// Parameters are matched against the leading words of the remaining text; the first match
		// wins.
		for (SyntaxParameter parameter : command.getParameters()) {
			parts = findStartingCommandParts(split, parameter.getNameParts());
			if (parts != null) {
				testParameter = parameter;
				break;
			}
		}

		if (testParameter != null) {
			parameterParseInfo = new ParameterParseInfo(testParameter);
			calculateOffset(parameterParseInfo, lineText, startDocOffset);
		}

		return parameterParseInfo;
	}

	void calculateOffset(SyntaxCommandParseBase commandParseBase, String lineText, int lineDocOffset) {

		String tupperlineText = lineText.toUpperCase();
		String[] masterCommandList = commandParseBase.getMasterCmdParts();

		String lastword = masterCommandList[masterCommandList.length - 1];
		String matchWord = lastword.toUpperCase();

		// The match is case-insensitive and uses first occurrences. For "  SHOW ALL x" with parts
		// SHOW and ALL, the start is 2 and the end is 6 + 3 = 9, so the offset is the line start +
		// 2 and the length is 7.
		int startOffset = tupperlineText.indexOf(masterCommandList[0].toUpperCase());
		int arrayendIndex = tupperlineText.indexOf(matchWord, 0) + matchWord.length();
		//set the start and end offset in the commandParseInfo
		commandParseBase.setInfo(lineDocOffset + startOffset, arrayendIndex - startOffset);
	}

	ArrayList<String> findStartingCommandParts(String[] splitline, String[] ruleName) {
		ArrayList<String[]> commandNameParts = new ArrayList<String[]>();
		commandNameParts.add(ruleName);
		return findStartingCommandParts(splitline, commandNameParts, false);
	}

	/**
	 * The first rule list that yields a non-empty match wins; null means none matched.
	 */
	ArrayList<String> findStartingCommandParts(String[] splitline, ArrayList<String[]> commandNameParts, boolean startsWith) {
		ArrayList<String> parts = null;

		for (String[] commandRuleName : commandNameParts) {
			ArrayList<String> commandParts = isCommand(splitline, commandRuleName, startsWith);
			if (commandParts != null && commandParts.size() > 0) {
				parts = commandParts;
				break;
			}
		}

		return parts;
	}

	boolean endsWithCommandParts(String commandLine, ArrayList<String[]> commandNameParts) {
		ArrayList<WordInfo> parts = findEndCommandParts(commandLine, commandNameParts);
		return parts != null;
	}

	ArrayList<WordInfo> findEndCommandParts(String commandLine, ArrayList<String[]> commandNameParts) {

		ArrayList<WordInfo> wordList = new ArrayList<WordInfo>();

		// No closing names returns null at once; otherwise the trimmed line, with trailing dots
		// removed, is matched from its last word backwards.
		if (commandNameParts != null && commandNameParts.size() != 0) {
			String testString = commandLine.trim();
			testString = trimTrailingDots(testString);
			for (int j = 0; j < commandNameParts.size(); j++) {
				String[] commandNames = commandNameParts.get(j);

				int i;
				// Each closing word must end the remaining text. For "end if", IF matches at 4,
				// the text becomes "END ", END then matches at 0, and the list holds both words in
				// line order.
				for (i = commandNames.length - 1; i >= 0; i--) {

					String commandName = commandNames[i];
					testString = testString.toUpperCase();
					if (textEndsWith(testString, commandName.toUpperCase())) {
						int lastra = textLastIndexOf(testString, commandName.toUpperCase());
						testString = testString.substring(0, lastra);
						WordInfo wordInfo = new WordInfo(testString, lastra, lastra + commandName.length());
						wordList.add(0, wordInfo);//preserving order
						// A match that is not preceded by a blank is part of a longer word, so the
						// loop stops early; with i still at or above 0, the list is then
						// discarded.
						if (testString.length() > 0 && !TextHelper.isBlankSpaceChar(testString.charAt(testString.length() - 1))) {
							break; //your not at a word
						}
					} else {
						break; // your done
					}
				}
				// The next closing-name list is tried only when this one did not match completely.
				if (i >= 0) {
					//not all words were found.Make an empty list
					wordList = new ArrayList<WordInfo>();
				} else {
					break; // we found a command we are done.
				}
			}
		} else {
			return null;
		}
		return wordList.size() > 0 ? wordList : null;
	}

	private String trimTrailingDots(String testString) {
		while (testString.endsWith(".")) {
			testString = TextHelper.trimTrailingDot(testString);
		}
		return testString;
	}

	private boolean textEndsWith(String testString, String commandName) {
		testString = testString.trim();
		testString = testString.toUpperCase();
		return testString.endsWith(commandName.toUpperCase());
	}

	private int textLastIndexOf(String testString, String commandName) {

		int preWhiteSpaceCount = 0;

		// Counts leading blanks so the index found in the trimmed text can be shifted back. For "
		// END IF" and "IF", 2 blanks plus index 4 gives 6.
		for (int i = 0; i < testString.length(); i++) {
			if (TextHelper.isBlankSpaceChar(testString.charAt(i))) {
				preWhiteSpaceCount++;
			} else {
				break;
			}
		}

		return testString.trim().lastIndexOf(commandName) + preWhiteSpaceCount;
	}

	private ArrayList<String> isCommand(String lineTestString, String[] compareArray) {

		return isCommand(lineTestString, compareArray, false);
	}

	private ArrayList<String> isCommand(String lineTestString, String[] compareArray, boolean startsWith) {
		int wordCompareCount = 0;
		StringTokenizer stringTokenizer = new StringTokenizer(lineTestString, " =+(.");
		ArrayList<String> commandParts = new ArrayList<String>();

		while (stringTokenizer.hasMoreTokens()) {
			String compareStringOriginal = stringTokenizer.nextToken();
			String compareString = compareStringOriginal;
			if (compareString.trim().startsWith("/")) {
				compareString = compareString.substring(1);
			}
			// if the string we test is larger than the compare string
			if (wordCompareCount >= compareArray.length) {
				break;
			}
			String string = compareArray[wordCompareCount];
			//the last word is compared with startsWith when requested
			if ((startsWith && (wordCompareCount + 1 == compareArray.length) ? string.startsWith(compareString) : !string.equalsIgnoreCase(compareString)))
			{
				break;
			} else {//MORE compareString words were found
				commandParts.add(compareStringOriginal);
			}
			wordCompareCount++;
		}
		return wordCompareCount == compareArray.length ? commandParts : null;
	}

	private ArrayList<String> isCommand(String[] compareStringArray, String[] compareArray, boolean startsWith) {
		int wordCompareCount = 0;
		ArrayList<String> commandParts = new ArrayList<String>();
		// Words of the line are compared in order with the rule words, ignoring case and a leading
		// '/'; trailing dots are removed only from the line's last word. For "/Save", "outfile"
		// against the rule "SAVE", the first word matches and the original "/Save" is returned.
		for (int loop = 0; loop < compareStringArray.length; loop++) {
			String compareStringOrig = compareStringArray[loop];
			String compareString = compareStringOrig;
			if (compareString.trim().startsWith("/")) {
				compareString = compareString.substring(1);
			}
			if (loop + 1 == compareStringArray.length && compareString.trim().endsWith(".")) {
				compareString = trimTrailingDots(compareString);
			}
			// if the string we test is larger than the compare string
			if (wordCompareCount >= compareArray.length) {
				break;
			}
			String string = compareArray[wordCompareCount];
			//the last word is compared with startsWith when requested
			if ((startsWith && (wordCompareCount + 1 == compareArray.length) ? !string.toUpperCase().startsWith(compareString.toUpperCase()) : !string.equalsIgnoreCase(compareString)))
			{
				break;
			} else {//MORE compareString words were found
				commandParts.add(compareStringOrig);
			}
			wordCompareCount++;
		}

		// The line must supply every rule word; extra line words after the rule are ignored.
		return wordCompareCount == compareArray.length ? commandParts : null;
	}

	private WordInfo getNextWord(String text, int start) {
		WordInfo returnWordInfo = null;
		int startOffset = getNextWordCharacter(text, start);
		if (startOffset != -1) {
			//the next one will always exist
			int endOffset = findWordEnd(text, startOffset);
			// Converts the exclusive end from findWordEnd to an inclusive one. For "  abc=1" the
			// word spans 2 to 4.
			endOffset = endOffset > startOffset ? endOffset - 1 : endOffset;
			if (startOffset >= 0 && endOffset >= 0) {
				returnWordInfo = new WordInfo(text, startOffset, endOffset);
			}
		}

		return returnWordInfo;
	}

	WordInfo getPreviousWord(int startPos) {
		int lineNumberFromCharacterPos = getLineNumberFromCharacterPos(startPos);
		// Converts the document position to a line position and searches back from there.
		int lineOffset = convertToLineOffset(lineNumberFromCharacterPos, startPos);
		String lineText = getLineText(lineNumberFromCharacterPos);
		return getPreviousWord(lineText, lineOffset);
	}

	WordInfo getPreviousWord(String text, int start) {
		WordInfo returnWordInfo = null;
		int startOffset = findWordStart(text, start);
		if (startOffset != -1) {
			//the next one will always exist
			int endOffset = findWordEnd(text, startOffset);
			endOffset = (endOffset > startOffset) ? endOffset - 1 : endOffset;
			if (startOffset >= 0 && endOffset >= 0) {
				returnWordInfo = new WordInfo(text, startOffset, endOffset);
			}
		}
		return returnWordInfo;
	}

	private int findWordStart(String text, int start) {
		char currentChar;
		// Scans backwards and returns the index just after the first blank or non-word character,
		// or 0 when the word starts the text.
		for (int i = start; i >= 0; i--) {
			currentChar = text.charAt(i);
			if (TextHelper.isBlankSpaceChar(currentChar) || isNonWordChar(currentChar)) {
				return (i + 1);
			}
		}
		return 0;
	}

	private int findWordEnd(String text, int start) {
		char currentChar;

		for (int i = start; i < text.length(); i++) {
			currentChar = text.charAt(i);
			// A '.' is a word character, but it ends the word unless a letter or digit follows it,
			// so "a.b" stays one word while "abc." ends at 3.
			if (TextHelper.isBlankSpaceChar(currentChar) || isNonWordChar(currentChar) || (currentChar == '.' && !isKeywordDot(currentChar, text, i))) {
				return i;
			}
		}
		return text.length();
	}

	private boolean isKeywordDot(char currentChar, String text, int i) {
		// a dot followed by a letter or digit is part of a keyword
		boolean returnBoolean = true;
		if (currentChar == '.') {
			if (i + 1 < text.length()) {
				returnBoolean = Character.isLetterOrDigit(text.charAt(i + 1));
			} else {
				returnBoolean = false;
			}
		}
		return returnBoolean;
	}
	/**
	 * returns the starting position of the next word in the text,
	 * or -1 if there is none.
	 */
	private int getNextWordCharacter(String text, int start) {

		char currentChar;
		int i = start;

		for (i = start; i < text.length(); i++) {
			currentChar = text.charAt(i);
			if (isNonWordChar(currentChar) || TextHelper.isBlankSpaceChar(currentChar)) {
				continue;
			} else {
				break;
			}
		}
		// Returns -1 when the text holds only blanks and non-word characters from start onward.
		return i < text.length() ? i : -1;
	}

	private boolean isValidWordChar(char currentChar) {
		// Letters, digits, '.', '_', '@' and '$' count as word characters; everything else
		// separates words.
		return (Character.isLetterOrDigit(currentChar) || currentChar == '.' || currentChar == '_' || currentChar == '@' || currentChar == '$');

	}

	private boolean isNonWordChar(char currentChar) {
		return !isValidWordChar(currentChar);
	}

	public String getText(int offset, int length) {
		String text = null;
		try {
			// A bad location is printed and null is returned instead of an exception, so callers
			// such as getLineText can receive null.
			text = super.getText(offset, length);
		} catch (BadLocationException exception) {
			exception.printStackTrace();
		}

		return text;
	}

	private boolean matches(char openChar, char closeChar) {
		// Also pairs curly braces, although parseLine pushes only round and square brackets.
		if (openChar == '(') {
			return closeChar == ')';
		} else if (openChar == '[') {
			return closeChar == ']';
		} else if (openChar == '{') {
			return closeChar == '}';
		} else {
			return false;
		}
	}
	void replaceCharacterAttributes(int startDocOffset, int endDocOffset, AttributeSet attributeSet) {
		// The error sets apply only while errors are shown, other sets while highlighting is on,
		// and normal in every case, so resets are never filtered out.
		if ((attributeSet == errorWithinCommand && mShowErrors)
			|| (attributeSet == errorRegFont && mShowErrors)
			|| (attributeSet == errorWithinBoldFont && mShowErrors)
			|| (attributeSet != errorRegFont && mDoHighlight)
			|| attributeSet == normal) {
			setCharacterAttributes(startDocOffset, endDocOffset - startDocOffset, attributeSet, true);
		}
	}

	int getNextCharacterInDoc(int startDocOffset) {
		int i = startDocOffset;
		for (i = startDocOffset; i < getLength(); i++) {
			char c = getCharAt(i);
			// Returns the first offset holding something other than a newline, space or tab, or -1
			// when none remains.
			if (c != '\n' && c != ' ' && c != '\t') {
				return i;
			}
		}

		return i < getLength() ? i : -1;
	}

	public char getCharAt(int i) {
		char theChar = 0;
		// Negative or out-of-range positions give the zero character, because getText returns null
		// for them.
		String str = i >= 0 ? getText(i, 1) : null;

		if (str != null && str.length() > 0) {
			theChar = str.charAt(0);
		}

		return theChar;
	}

	int getPreviousCharacter(int startOffset) {
		int startPos = 0;
		// Returns the nearest non-blank position before startOffset, or 0 when there is none.
		for (startPos = startOffset - 1; startPos >= 0; startPos--) {
			char charAt = getCharAt(startPos);
			if (!TextHelper.isBlankSpaceChar(charAt)) {
				return startPos;
			}
		}
		return startPos < 0 ? 0 : startPos;
	}

	ArrayList<SyntaxBlock> calculateAllCommandBlocks(boolean splitPeriodInfo) {
		ArrayList<SyntaxBlock> blocks = calculateAllCommandBlocks();
		if (splitPeriodInfo) {
			// Splits blocks at the closing line of commands that need one, then merges arbitrary
			// commands with the blocks that close them.
			blocks = splitEndCommandReqNoPeriodBlocks(blocks);
			SyntaxBlockMergeInfo mergeSyntaxBlocks = mergeSyntaxBlocks(blocks);
			blocks = mergeSyntaxBlocks.getSyntaxBlocks();
		}
		return blocks;
	}
	ArrayList<SyntaxBlock> calculateAllCommandBlocks() {

		ArrayList<SyntaxBlock> blocks = new ArrayList<SyntaxBlock>();

		String trimmed = null, text;
		int startLine = 0, endLine = 0;
		int line;
		boolean foundBlock = false;
		for (line = 0; line < getNumLines(); line++) {
			text = getLineText(line);
			trimmed = text != null ? text.trim() : null;

			// Blank lines are skipped unless a block is open. For example, the lines "a b", "c.",
			// "" and "d" give blocks 0 to 1 and 3 to 3.
			if (trimmed != null && (trimmed.length() != 0 || foundBlock)) {
				if (trimmed != null) {
					if (trimmed.length() > 0 && !foundBlock) {
						foundBlock = true;
						startLine = line;
					}
					boolean foundEndBlock = false;
					if (trimmed.length() == 0) {
						// A blank line closes the open block on the line before it.
						foundEndBlock = true;
						endLine = line - 1;
					}

					if (!foundEndBlock && trimmed.endsWith(".")) {
						foundEndBlock = true;
						endLine = line;
					}
					if (!foundEndBlock) {
						if (line + 1 == getNumLines()) {
							foundEndBlock = true;
							endLine = line;
						}
					}
					if (foundEndBlock && endLine >= startLine) {
						SyntaxBlock syntaxBlock = createSyntaxBlock(startLine, endLine);
						blocks.add(syntaxBlock);
						foundBlock = false;
						startLine = -1;
					}
				}

			}
		}

		return blocks;
	}

	ArrayList<SyntaxBlock> calculateCommandBlocks(int startLine, int endLine) {
		return calculateCommandBlocks(startLine, endLine, false);
	}

	ArrayList<SyntaxBlock> calculateCommandBlocks(int startLine, int endLine, boolean expand) {
		return calculateCommandBlocks(startLine, endLine, expand, true);
	}
	ArrayList<SyntaxBlock> calculateCommandBlocks(int startLine, int endLine, boolean expand, boolean splitPeriodInfo) {
		ArrayList<SyntaxBlock> allBlocks = calculateAllCommandBlocks(splitPeriodInfo);
		ArrayList<SyntaxBlock> blocks = new ArrayList<SyntaxBlock>();

		int addedEnd1 = -1;
		int addedStart1 = -1;
		for (int i = 0; i < allBlocks.size(); i++) {
			SyntaxBlock block = allBlocks.get(i);
			// Keeps blocks that overlap the line range in any way: either end of the range falls
			// inside the block, or either end of the block falls inside the range.
			if ((startLine >= block.getStartLine() && startLine <= block.getEndLine())
				|| (endLine >= block.getStartLine() && endLine <= block.getEndLine())
				|| (block.getStartLine() >= startLine && block.getStartLine() <= endLine)
				|| (block.getEndLine() >= startLine && block.getEndLine() <= endLine)) {
				if (blocks.size() == 0) {
					addedStart1 = i;
				}
				blocks.add(block);
				addedEnd1 = i;
			}
		}

		if (expand) {
			//add block before and after the existing block
			if (addedStart1 >= 1) {
				blocks.add(allBlocks.get(addedStart1 - 1));
			} else //find first regressive block
			{
				if (addedStart1 < 0) //only need to call if no blocks have been added
				{
					// When nothing overlaps, earlier lines are searched one by one for the nearest
					// block before startLine; each call recomputes every block.
					for (int i = startLine - 1; i >= 0; i--) {
						ArrayList<SyntaxBlock> calculateCommandBlocks = calculateCommandBlocks(i, i);
						if (calculateCommandBlocks != null && calculateCommandBlocks.size() > 0) {
							blocks.add(calculateCommandBlocks.get(0));
							break;
						}
					}
				}
			}

			if (expand && addedEnd1 >= 0 && addedEnd1 + 1 < allBlocks.size()) {
				blocks.add(allBlocks.get(addedEnd1 + 1));
			}
		}
		return blocks;
	}

	int getLineNumberFromCharacterPos(int position) {
		return getDefaultRootElement().getElementIndex(position);
	}

	static boolean doBlocksContainLineNumber(ArrayList<SyntaxBlock> blocks, int _lineNumber) {
		boolean foundLn = false;
		for (SyntaxBlock block : blocks) {
			if (block.containsLineNumber(_lineNumber)) {
				foundLn = true;
				break;
			}
		}
		return foundLn;
	}

	SyntaxBlock createSyntaxBlock(int startLine, int endLine) {
		// The end offset stops before the line's newline.
		int startDocOffset = getStartDocOffset(startLine);
		int endDocOffset = getEndDocOffset(endLine);
		return new SyntaxBlock(startDocOffset, endDocOffset, startLine, endLine);
	}

	int getNumLines() {
		return getDefaultRootElement().getElementCount();
	}

	String getLineText(int lineNumber) {
		int startDocOffset = getStartDocOffset(lineNumber);
		int endDocOffset = getEndDocOffset(lineNumber);
		int length = endDocOffset - startDocOffset;
		// Returns null if getText fails on the computed range.
		return getText(startDocOffset, length);
	}
	enum LINE_TYPE {
		CMD_BLOCK_START,
		BLOCK_START,
		BLOCK_MID,
		BLOCK_END,
		CMD_BLOCK_END,
		BLOCK_SOLO,
		EMPTY_VIEW

	}

	static public boolean isBlockStart(LINE_TYPE lineType) {
		// Command block starts count as block starts; 1605 treats command block ends likewise.
		return lineType == LINE_TYPE.BLOCK_START || lineType == LINE_TYPE.CMD_BLOCK_START;
	}
	static public boolean isBlockEnd(LINE_TYPE lineType) {
		return lineType == LINE_TYPE.BLOCK_END || lineType == LINE_TYPE.CMD_BLOCK_END;
	}
	static public boolean isBlockMid(LINE_TYPE lineType) {
		return lineType == LINE_TYPE.BLOCK_MID;
	}
	static public boolean isBlockSolo(LINE_TYPE lineType) {
		return lineType == LINE_TYPE.BLOCK_SOLO;
	}

	int getStartDocOffset(int line) {
		return getDefaultRootElement().getElement(line).getStartOffset();
	}

	int getEndDocOffset(int line) {
		// Line elements end after their newline; subtracting 1 makes the end point at the newline,
		// so line text excludes it.
		return getDefaultRootElement().getElement(line).getEndOffset() - 1; //offset for newline
	}

	void setShowHighlighting(boolean doHighlight) {
		mDoHighlight = doHighlight;
	}

	ArrayList<SyntaxBlock> splitEndCommandReqNoPeriodBlocks(ArrayList<SyntaxBlock> blocks) {

		ArrayList<SyntaxBlock> returnBlocks = new ArrayList<SyntaxBlock>();

		for (int loop = 0; loop < blocks.size(); loop++) {
			SyntaxBlock syntaxBlock = blocks.get(loop);
			int startLine = syntaxBlock.getStartLine();
			String lineText = getLineText(startLine).trim();
			CommandParseInfo parseInfo = findCommandForSyntaxBlock(syntaxBlock);
			boolean isEndCommandRequired = parseInfo != null ? parseInfo.getSyntaxCommand().isEndCommandRequired() : false;
			// Only a command with ID "begindata", in any case, that requires an end command is
			// split; other blocks pass through unchanged.
			if (!isEndCommandRequired || !parseInfo.getCommandID().equalsIgnoreCase("begindata")) {
				returnBlocks.add(syntaxBlock);
				continue;
			}
			int i;
			for (i = syntaxBlock.getStartLine() + 1; i <= syntaxBlock.getEndLine(); i++) {
				lineText = getLineText(i).trim();
				if (parseInfo != null) {
					boolean endsWithCommandParts = endsWithCommandParts(lineText, parseInfo.getClosingCommandNameParts());
					if (endsWithCommandParts) {
						returnBlocks.add(createSyntaxBlock(startLine, i));
						if (i + 1 <= syntaxBlock.getEndLine()) {
							returnBlocks.add(createSyntaxBlock(i + 1, syntaxBlock.getEndLine()));
						}
						break;
					}
				}
			}
			// When no closing line was found, the block is kept whole.
			if (i > syntaxBlock.getEndLine()) {
				returnBlocks.add(syntaxBlock);
			}
		}

		return returnBlocks;
	}

	SyntaxBlockMergeInfo mergeSyntaxBlocks(ArrayList<SyntaxBlock> blocks) {
		ArrayList<SyntaxBlock> returnBlocks = new ArrayList<SyntaxBlock>();
		ArrayList<SyntaxBlock> mergeBlocks = new ArrayList<SyntaxBlock>();
		for (int loop = 0; loop < blocks.size(); loop++) {
			SyntaxBlock syntaxBlock = blocks.get(loop);
			String lineText = getLineText(syntaxBlock.getStartLine()).trim();
			// Blocks whose first line cannot start an arbitrary command are kept without looking
			// up their command.
			if (!mSyntaxCommandMaster.canBeArbitraryCommand(lineText)) {
				returnBlocks.add(syntaxBlock);
				continue;
			}

			CommandParseInfo parseInfo = findCommandForSyntaxBlock(syntaxBlock);
			boolean isBlockEndRequired = parseInfo != null ? parseInfo.getSyntaxCommand().isBlockEndRequiredCommand() : false;
			boolean isEndCommandRequired = parseInfo != null ? parseInfo.getSyntaxCommand().isEndCommandRequired() : false;
			boolean commandArbitrary = parseInfo != null ? parseInfo.getSyntaxCommand().isArbitrary() : false;
			// Merging applies only to arbitrary commands that need an end command or a closing
			// block command.
			if (!(isBlockEndRequired || isEndCommandRequired) || !commandArbitrary) {
				returnBlocks.add(syntaxBlock);
			} else if (isEndCommandRequired) {
				lineText = getLineText(syntaxBlock.getEndLine()).trim();
				// A block that already ends with its closing words needs no merge.
				if (parseInfo != null && endsWithCommandParts(lineText, parseInfo.getClosingCommandNameParts())) {
					returnBlocks.add(syntaxBlock);
					continue;
				}
				MergeInfo endCommandInfo = findMatchingEndCommand(blocks, loop, syntaxBlock, parseInfo);
				if (endCommandInfo == null) {
					returnBlocks.add(syntaxBlock);
					continue;
				}
				returnBlocks.add(endCommandInfo.getSyntaxBlock());
				mergeBlocks.add(endCommandInfo.getSyntaxBlock());
				// The loop resumes after the closing block, so the blocks in between are covered
				// by the merged block and not emitted on their own.
				loop = endCommandInfo.getIndex(); //loop++; at end of loop - do not add one here
			} else {
				MergeInfo endCommandInfo = findMatchingEndBlockCommand(blocks, loop, syntaxBlock, parseInfo);
				if (endCommandInfo == null) {
					// With no matching end-block command, the block is kept as it is.
					returnBlocks.add(syntaxBlock);
					continue;
				}
				returnBlocks.add(endCommandInfo.getSyntaxBlock());
				mergeBlocks.add(endCommandInfo.getSyntaxBlock());
				// Jump to the closing block. The loop increment then moves to the block after it.
				loop = endCommandInfo.getIndex(); //loop++; at end of loop - do not add one here

			}
		}
		return new SyntaxBlockMergeInfo(returnBlocks, mergeBlocks);

	}

	static class SyntaxBlockMergeInfo {
		/**
		 * syntaxBlocks is the full result; mergedBlocks is the subset that was produced by
		 * merging.
		 */
		ArrayList<SyntaxBlock> syntaxBlocks;
		ArrayList<SyntaxBlock> mergedBlocks;

		public SyntaxBlockMergeInfo(ArrayList<SyntaxBlock> syntaxBlocks,
			ArrayList<SyntaxBlock> mergedBlocks) {
			this.syntaxBlocks = syntaxBlocks;
			this.mergedBlocks = mergedBlocks;
		}

		public ArrayList<SyntaxBlock> getSyntaxBlocks() {
			return syntaxBlocks;
		}

		public ArrayList<SyntaxBlock> getMergedBlocks() {
			return mergedBlocks;
		}

	}
	SyntaxBlock mergeSyntaxBlocks(SyntaxBlock start, SyntaxBlock end) {

		// The result spans both blocks, whatever their order.
		int startDocOffset = Math.min(start.getStartDocOffset(), end.getStartDocOffset());
		int endDocOffset = Math.max(start.getEndDocOffset(), end.getEndDocOffset());
		int startLine = Math.min(start.getStartLine(), end.getStartLine());
		int endLine = Math.max(start.getEndLine(), end.getEndLine());

		return new SyntaxBlock(startDocOffset, endDocOffset, startLine, endLine);
	}
	/**
	 * Find the matching end of the command range
	 */
	private MergeInfo findMatchingEndCommand(ArrayList<SyntaxBlock> blocks, int index, SyntaxBlock syntaxBlock, CommandParseInfo parseInfo) {

		MergeInfo endCommandInfo = null;
		// The first later block whose last line ends with the closing words ends the range; null
		// means none was found.
		for (int loop1 = index + 1; loop1 < blocks.size(); loop1++) {
			SyntaxBlock syntaxBlock1 = blocks.get(loop1);
			String lineText = getLineText(syntaxBlock1.getEndLine());
			if (parseInfo != null && endsWithCommandParts(lineText, parseInfo.getClosingCommandNameParts())) {
				SyntaxBlock mergeBlock = mergeSyntaxBlocks(syntaxBlock, syntaxBlock1);
				if (mergeBlock != null) {
					endCommandInfo = new MergeInfo(mergeBlock, loop1);
				}
				break;
			}
		}
		return endCommandInfo;
	}

	private MergeInfo findMatchingEndBlockCommand(ArrayList<SyntaxBlock> blocks, int index, SyntaxBlock syntaxBlock, CommandParseInfo parseInfo) {
		MergeInfo endCommandInfo = null;
		StringBuffer blockinfo = new StringBuffer(blocks.get(index).getStartLine() + " : ****findMatchingEndBlock ");

		for (int loop1 = index + 1; loop1 < blocks.size(); loop1++) {
			SyntaxBlock syntaxBlock1 = blocks.get(loop1);
			String lineText = getLineText(syntaxBlock1.getEndLine());
			blockinfo.append(" " + syntaxBlock1.getEndLine() + " ");

			//get the command and check whether it ends the block
			CommandParseInfo endBlockParseInfo = findCommandForLineText(syntaxBlock1.getEndLine(), lineText, syntaxBlock1.getStartDocOffset());
			// The first later block whose last line holds an end command matching the start
			// command closes the range.
			if (endBlockParseInfo != null && mSyntaxCommandMaster.blockEndMatchesStartCommand(parseInfo.getCommandID(), endBlockParseInfo.getCommandID())) {
				SyntaxBlock mergeBlock = mergeSyntaxBlocks(syntaxBlock, syntaxBlock1);
				if (mergeBlock != null) {
					endCommandInfo = new MergeInfo(mergeBlock, loop1);
				}
				break;
			}
		}
		return endCommandInfo;
	}
	boolean isDoHighlight() {
		return mDoHighlight;
	}
	void setShowErrors(boolean showErrors) {
		mShowErrors = showErrors;
	}

	boolean isShowErrorHighlighting() {
		return mShowErrors;
	}

	void setBaseFont(Font font) {
		// Family and size go into every style set; normal also copies the font's bold and italic.
		setBaseFont(font, normal);
		StyleConstants.setBold(normal, font.isBold());
		StyleConstants.setItalic(normal, font.isItalic());
		setBaseFont(font, comment);
		setBaseFont(font, quote);
		setBaseFont(font, command);
		setBaseFont(font, parameterKey);
		setBaseFont(font, comment);
		setBaseFont(font, subCommand);
		setBaseFont(font, enumKeyword);
		setBaseFont(font, errorWithinCommand);
		setBaseFont(font, errorWithinBoldFont);
		setBaseFont(font, errorRegFont);
	}

	void setBaseFont(Font font, MutableAttributeSet attributes) {
		// Only family and size change; colours and weights stay as they are.
		StyleConstants.setFontFamily(attributes, font.getFamily());
		StyleConstants.setFontSize(attributes, font.getSize());
	}

	FontState getCommandsFontState() {
		return getFontState(command);
	}

	void setCommandsFontState(FontState fontState) {
		setFontState(fontState, command);
	}

	FontState getSubCommandFontState() {
		return getFontState(subCommand);
	}

	void setSubCommandsFontState(FontState fontState) {
		setFontState(fontState, subCommand);
	}

	FontState getCommentFontState() {
		return getFontState(comment);
	}

	void setCommentFontState(FontState fontState) {
		setFontState(fontState, comment);
	}

	FontState getQuotesFontState() {
		return getFontState(quote);
	}

	void setQuoteFontState(FontState fontState) {
		setFontState(fontState, quote);
	}

	FontState getKeywordFontState() {
		return getFontState(parameterKey);
	}

	FontState getValuesFontState() {
		return getFontState(enumKeyword);
	}

	void setKeywordFontState(FontState fontState) {
		setFontState(fontState, parameterKey);
	}

	void setValuesFontState(FontState fontState) {
		setFontState(fontState, enumKeyword);
	}

	FontState getErrorWithinCommandsFontState() {
		return getFontState(errorWithinCommand);
	}

	void setErrorWithinCommandsFontState(FontState fontState) {
		// Both within-command error sets take the same state, then the bold variant is forced back
		// to bold.
		setFontState(fontState, errorWithinCommand);
		setFontState(fontState, errorWithinBoldFont);
		StyleConstants.setBold(errorWithinBoldFont, true);
	}

	FontState getErrorCommandsFontState() {
		return getFontState(errorRegFont);
	}

	void setErrorCommandsFontState(FontState fontState) {
		setFontState(fontState, errorRegFont);
	}

	FontState getFontState(MutableAttributeSet fontAttr) {
		// Copies bold, italic, underline and foreground colour, the same four properties
		// setFontState writes.
		FontState fontState = new FontState();
		fontState.setBold(StyleConstants.isBold(fontAttr));
		fontState.setItalic(StyleConstants.isItalic(fontAttr));
		fontState.setUnderline(StyleConstants.isUnderline(fontAttr));
		fontState.setColor(StyleConstants.getForeground(fontAttr));
		return fontState;
	}

	void setFontState(FontState fontState, MutableAttributeSet fontAttr) {
		StyleConstants.setUnderline(fontAttr, fontState.isUnderline());
		StyleConstants.setForeground(fontAttr, fontState.getColor());
		StyleConstants.setBold(fontAttr, fontState.isBold());
		StyleConstants.setItalic(fontAttr, fontState.isItalic());
	}

	boolean isBlockEndRequiredCommand(SyntaxBlock block) {
		String lineText = getLineText(block.getStartLine());
		// Decided from the command found on the block's first line.
		CommandParseInfo commandParseInfo = findCommandForLineText(block.getStartLine(), lineText, block.getStartDocOffset());
		if (commandParseInfo != null) {
			return commandParseInfo.isBlockEndRequiredCommand();
		}

		return false;
	}

	private static class MergeInfo {
		private SyntaxBlock syntaxBlock;
		/**
		 * Position of the closing block in the source list, so mergeSyntaxBlocks can continue
		 * after it.
		 */
		private int index;

		private MergeInfo(SyntaxBlock syntaxBlock, int index) {
			super();
			this.syntaxBlock = syntaxBlock;
			this.index = index;
		}

		public SyntaxBlock getSyntaxBlock() {
			return syntaxBlock;
		}

		public int getIndex() {
			return index;
		}

	}
	/**
	 * A word located within a line of text
	 */
	private static class WordInfo {
		private String mSubString;
		private int mStartOffset;
		private int mEndOffset;

		public WordInfo(String text, int startOffset, int endOffset) {
			mSubString = text;
			mStartOffset = startOffset;
			mEndOffset = endOffset;
		}

		public String getWord() {
			// The end offset is inclusive, which getLength and getText also assume.
			return mSubString.substring(mStartOffset, mEndOffset + 1);
		}

		public int getStartOffset() {
			return mStartOffset;
		}

		public int getEndOffset() {
			return mEndOffset;
		}

		public int getLength() {
			return mEndOffset - mStartOffset + 1;
		}

		/**
		 * In this substring,Get the value specified by offset.
		 */
		public String getText(String line) {
			return line.substring(mStartOffset, mEndOffset + 1);
		}
	}

	/**
	 * Result of checking for a required or forbidden equal sign
	 */
	private static class EqualParseInfo {

		boolean hasError = false;
		/**
		 * Number of characters to skip so parsing resumes after the '='.
		 */
		int indexIncrement = 0;

		public boolean isHasError() {
			return hasError;
		}

		public void setHasError(boolean hasError) {
			this.hasError = hasError;
		}

		public int getIndexIncrement() {
			return indexIncrement;
		}

		public void setIndexIncrement(int indexIncrement) {
			this.indexIncrement = indexIncrement;
		}
	}

	/**
	 * An opening bracket and its position
	 */
	static class StackInfo {

		/**
		 * Position of the bracket within its line, not in the document.
		 */
		int lineOffset = -1;
		int lineNum = -1;
		char character;

		public StackInfo(char character, int lineNumber, int lineOffset) {
			this.lineOffset = lineOffset;
			lineNum = lineNumber;
			this.character = character;
		}

		public int getLineOffset() {
			return lineOffset;
		}

		public void setLineOffset(int lineOffset) {
			this.lineOffset = lineOffset;
		}

		public int getLineNum() {
			return lineNum;
		}

		public void setLineNum(int lineNum) {
			this.lineNum = lineNum;
		}

		public char getChar() {
			return character;
		}

		public void setChar(char character) {
			this.character = character;
		}
	}

	String getFontName() {
		return fontName;
	}

	static String getDefaultFontFamily() {
		return DEFAULT_FONT_FAMILY;
	}

	static int getDefaultFontSize() {
		return DEFAULT_FONT_SIZE;
	}

	public interface SyntaxHighlightDocCallback {

		void warningCallback(ERROR_TYPES errType);

		/**
		 * Receives the blocks recalculated after each edit.
		 */
		void processBlockChange(ArrayList<SyntaxBlock> blocks);

		/**
		 * Consulted by the secondary pass before a command name is painted.
		 */
		boolean doesBlockHaveErrors(int startLineNumber, int endLineNumber);

		void lineHighlighted(int lineNumber);

		void syntaxBlockSizeChange();

		/**
		 * When false, edits skip block calculation and highlightLines only resets text to normal.
		 */
		boolean isDoCommandBlockCalculation();

		/**
		 * When false, highlightSyntaxBlocks resets its range to normal without parsing.
		 */
		boolean isDoHighlightParsing();

		String getPostfixSaveText();

		/**
		 * Receives the inserted text after it is in the document.
		 */
		void preprocessBlockChange(String insertedString);
	}

	public interface PreDocChangeNotification {

		void preReplaceNotification(int offset, int length, String text);

		/**
		 * Called before the inserted text reaches the document; 2065 does the same for removals.
		 */
		void preInsertNotification(int offset, String str);

		void preRemoveNotification(int offset, int length);

	}
}
