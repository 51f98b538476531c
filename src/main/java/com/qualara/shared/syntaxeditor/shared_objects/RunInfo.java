package com.qualara.shared.syntaxeditor.shared_objects;

/**
 * class RunInfo
 *
 */
public class RunInfo {
	/**
	 * -1 means no line is set; the constructor always overwrites both values.
	 */
	int mStartLineNum = -1;
	int mEndLineNum = -1;
	String mText = null;
	
	
	/**
	 * Constructor 
	 * @param text
	 * @param startLineNum
	 * @param endLineNum
	 */
	public RunInfo(String text, int startLineNum, int endLineNum) {
		// Start and end are stored as given, with no check that the start comes before the end.
		mStartLineNum = startLineNum;
		mEndLineNum = endLineNum;
		mText = text;
	}
	
	/**
	 * retrieve the first line number
	 * @return int
	 */
	public int getStartLineNum() {
		return mStartLineNum;
	}

	/**
	 * retrieve the end line number
	 * @return int
	 */
	public int getEndLineNum() {
		return mEndLineNum;
	}
	
	/**
	 * retrieve the text of the run
	 * @return String
	 */
	public String getText() {
		return mText;
	}

}
