package com.qualara.shared.syntaxeditor;

/**
 * Wraps a text value that should show up in an auto complete list
 */
public class AutoCompleteJustText extends SyntaxBase {

  public AutoCompleteJustText(String text) {
    mText = text;
  }

  String getID() {
    return AUTOCOMPLETE_JUSTTEXT_ID;
  }

  String getDisplayText() {
    return mText;
  }

  boolean isEqualRequired() {
    return false;
  }

  /**
   * Casts rhs to SyntaxCommand, so comparing against an object that is not one throws
   * ClassCastException.
   */
  public int compareTo(Object rhs) {
    String leftText = getDisplayText();
    String rightText = (((SyntaxCommand)rhs).getDisplayText());
    return leftText.compareTo(rightText);
  }
  
  private String mText;
  
  /**
   * Every instance reports this same ID, so entries of this type cannot be told apart by ID.
   */
  public static String AUTOCOMPLETE_JUSTTEXT_ID = "AUTOCOMPLETE_JUSTTEXT_ID";
}
