package com.qualara.shared.syntaxeditor;

import java.util.ArrayList;

class CommandParseInfo extends SyntaxCommandParseBase
{
  private SyntaxCommand mSyntaxCommand;
  /**
   * -1 only until a constructor runs; both constructors overwrite it with the caller's line
   * number.
   */
  int mLineNum = -1;
  /**
   * Starts false and is only ever set to true; nothing here resets it.
   */
  boolean mFirstSubCommandFound = false;


  /**
   *Constructor for CommandParseInfo object.
   *
   *@param syntaxCommand command tied to this parse item.
   *@param tokenVect     command parse tokens (i.e. tokenVect[0] is first parse
   *                     token, etc).
   *@param lineNum       first line number for item (line number where first parse token
   *                     was found).
   */
  CommandParseInfo(SyntaxCommand syntaxCommand, ArrayList<String> tokenVect, int lineNum)
  {
    // The list is copied into a fresh array, so later changes to tokenVect do not reach this item.
    super(tokenVect.toArray(new String[tokenVect.size()]));

    mSyntaxCommand = syntaxCommand;
    mLineNum = lineNum;
  }


  /**
   *Constructor for CommandParseInfo object.
   *
   *@param syntaxCommand command tied to this parse item.
   *@param tokenArray     command parse tokens (i.e. tokenArray[0] is first parse
   *                     token, etc).
   *@param lineNum       first line number for item (line number where first parse token
   *                     was found).
   */
  CommandParseInfo(SyntaxCommand syntaxCommand, String[] tokenArray, int lineNum)
  {
    super(tokenArray);

    mSyntaxCommand = syntaxCommand;
    mLineNum = lineNum;
  }


  /**
   *The command tied to this parse item.
   *
   *@return   The syntaxCommand value
   */
  SyntaxCommand getSyntaxCommand()
  {
    return (mSyntaxCommand);
  }


  /**
   *The line number where this command parse item begins.
   *
   *@return   The lineNum value
   */
  int getLineNum()
  {
    return (mLineNum);
  }


  /**
   *Are there any sub-commands for the command tied to this parse item?
   *
   *@return   true if there are sub-commands, else false
   */
  boolean hasSubCommands()
  {
    // Throws if the command was null or its sub-command list is null; an empty list gives false.
    return (mSyntaxCommand.getSubCommands().size() > 0);
  }


  /**
   *The display text of the parse command.
   *
   *@return   The commandText value
   */
  String getCommandText()
  {
    return (mSyntaxCommand.getDisplayText());
  }


  /**
   *The ID of the parse command.
   *
   *@return   The commandID value
   */
  String getCommandID()
  {
    return (mSyntaxCommand.getID());
  }


  /**
   *The display text of the parse command's closing (END) command (i.e. "END IF".)
   *
   *@return   The closingCommandText value
   */
  String getClosingCommandText()
  {
    return (mSyntaxCommand.getClosingCommandText());
  }


  /**
   *The ID of the parse command's closing (END) command (i.e. "END IF".)
   *
   *@return   The closingCommandID value
   */
  String getClosingCommandID()
  {
    return (mSyntaxCommand.getClosingCommandID());
  }


  /**
   *Do a parse lookup using the closing (END) command for the parse command
   *tied to this parse item (i.e. "END IF".)
   *
   *@return   The closingCommandNameParts value
   */
  ArrayList<String[]> getClosingCommandNameParts()
  {
    return (mSyntaxCommand.getClosingCommandNameParts());
  }


  /**
   *A text description of this parse commands object.
   *
   *@return   String descriptor
   */
  @Override
  public String toString()
  {
    return (mSyntaxCommand.toString());
  }


  /**
   *The IDs of any sub-commands for the command tied to this parse item.
   *
   *@return   subCommandNames
   */
  ArrayList<String> getSubCommandNames()
  {
    return (mSyntaxCommand.getSubCommandNames());
  }

  /**
   * Is an "end" required for the block command corresponding to this parse item?
   * (i.e. "DO IF" requires "END IF", but NUMBER doesn't).
   * Note: this is not the same as isEndCommandRequired() !! Make sure you don't
   * confuse the two.
   */
  boolean isBlockEndRequiredCommand()
  {
    // Comes from the command's block flag, which the note below keeps apart from
    // isEndCommandRequired().
    return (mSyntaxCommand.isBlockEndRequiredCommand());
  }

  /**
   * Is an end command required for the command corresponding to this parse item?
   * Note: this is not the same as isBlockEndRequiredCommand() !! Make sure you don't
   * confuse the two.
   */
  boolean isEndCommandRequired()
  {
    return (mSyntaxCommand.isEndCommandRequired());
  }


  /**
   *Set that the first sub-command has been found for the command related to this parse item.
   */
  void setFirstSubCommandFound()
  {
    // One-way latch; a second call has no further effect.
    mFirstSubCommandFound = true;
  }


  /**
   *Has the first sub-command for the command related to this parse item been found?
   *
   *@return   true if first sub-command was found, else false
   */
  boolean isFirstSubCommandFound()
  {
    return (mFirstSubCommandFound);
  }

  boolean isCommentCommand()
  {
    // The check is done on the command ID rather than the display text.
    return SyntaxCommandMaster.isCommentCommand(getCommandID());
  }
}
