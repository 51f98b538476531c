/*
 * Holds the cursor context for one auto-complete popup: the command, subcommand and parameter IDs
 * found so far, the partial word being typed with its document offset, and two flags.
 * getAutoCompleteLevel derives the list level from these fields on every call instead of storing
 * it. Only an explicit command level set through setAutoCompleteLevel overrides that derivation.
 * Callers therefore fill in the IDs and flags first and read the level afterwards.
 */
package com.qualara.shared.syntaxeditor;

/**
 * Wrapper class for the concept of auto complete list level, command ID,
 * subcommand ID, parameter ID, etc
 */
class AutoCompleteInfo {
  AUTO_COMPLETE_LEVEL getAutoCompleteLevel() {
    return calculateLevel();
  }

  private AUTO_COMPLETE_LEVEL calculateLevel() {
    AUTO_COMPLETE_LEVEL autoCompleteLevel = AUTO_COMPLETE_LEVEL.undefined;

    // The most specific ID set wins. For example, a command and subcommand with no parameter gives
    // parameter, a command alone gives subcommand, and nothing set gives undefined.
    if (mAutoCompleteLevel == AUTO_COMPLETE_LEVEL.command)
      autoCompleteLevel = mAutoCompleteLevel;
    else if (parameterID != null)
      autoCompleteLevel = AUTO_COMPLETE_LEVEL.enum_keywod;
    else if (subCommandID != null)
      autoCompleteLevel = AUTO_COMPLETE_LEVEL.parameter;
    else if (commandID != null)
      autoCompleteLevel = AUTO_COMPLETE_LEVEL.subcommand;

    // Until a subcommand has been typed, words after the command come from the command's global
    // parameters. So subcommand becomes global_param and enum_keywod becomes global_param_enum,
    // while parameter and command levels are left unchanged.
    if (!isFirstSubCommandFound()) {
      if ((autoCompleteLevel == AUTO_COMPLETE_LEVEL.subcommand) || (autoCompleteLevel == AUTO_COMPLETE_LEVEL.enum_keywod)) {
        autoCompleteLevel = (autoCompleteLevel == AUTO_COMPLETE_LEVEL.enum_keywod) ?
          AUTO_COMPLETE_LEVEL.global_param_enum : AUTO_COMPLETE_LEVEL.global_param;
      }
    }
    
    return autoCompleteLevel;
  }

  void setAutoCompleteLevel(AUTO_COMPLETE_LEVEL autoCompleteLevel) {
    this.mAutoCompleteLevel = autoCompleteLevel;
  }

  void setCommandID(String ID) {
    commandID = ID;
  }

  void setSubCommandID(String ID) {
    subCommandID = ID;
  }

  String getCommandID() {
    return commandID;
  }

  String getSubCommandID() {
    return subCommandID;
  }

  String getParameterID() {
    return parameterID;
  }

  void setParameterID(String ID) {
    parameterID = ID;
  }

  void setPartialTextInfo(String text, int startDocOffset) {
    partialText = text;
    this.startDocOffset = startDocOffset;
  }

  String getPartialText() {
    return partialText;
  }

  int getStartDocOffset() {
    return startDocOffset;
  }

  void setStartDocOffset(int offset) {
    startDocOffset = offset;
  }
  
  void setDoCursorAllForType(boolean doCursorAllForType) {
    this.doCursorAllForType = doCursorAllForType;
  }
  
  boolean isDoCursorAllForType() {
    return doCursorAllForType;
  }

  void setFirstSubCommandFound(boolean firstSubCommandFound) {
    mFirstSubCommandFound = firstSubCommandFound;
  }
  
  /**
   * Has the user already typed in a subcommand before? For syntax like:
   * FILE=* /KEEP=XXX YYYY /
   * YYYY would be set as global param from the FILE command
   */
  boolean isFirstSubCommandFound() {
    return mFirstSubCommandFound;
  }

  private String commandID, subCommandID, parameterID;
  private String partialText;
  /**
   * -1 means no offset has been recorded yet.
   */
  private int startDocOffset = -1;
  private boolean doCursorAllForType;
  private boolean mFirstSubCommandFound = false;
  /**
   * calculateLevel only reads this field when it equals command; any other value set here has no
   * effect on the derived level.
   */
  private AUTO_COMPLETE_LEVEL mAutoCompleteLevel = AUTO_COMPLETE_LEVEL.undefined;
}
