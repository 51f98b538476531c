/*
 * Holds a parsed command's master name parts and its span in the document; offset and length stay
 * -1 until setInfo records them.
 */
package com.qualara.shared.syntaxeditor;

class SyntaxCommandParseBase {

	private String[] mMasterCmdParts;
	int mDocOffset = -1;
	int mLength = -1;

	SyntaxCommandParseBase(String[] masterCmdParts) {
		mMasterCmdParts = masterCmdParts;
	}

	String[] getMasterCmdParts() {
		// Returns a copy of the array so callers cannot replace the stored parts.
		return mMasterCmdParts.clone();
	}

	int getStartDocOffset() {
		return mDocOffset;
	}

	int getEndDocOffset() {
		// End is start plus length, e.g. offset 10 and length 5 give 15.
		return getStartDocOffset() + getLength();
	}

	int getLength() {
		return mLength;
	}

	void setInfo(int docOffset, int length) {
		mDocOffset = docOffset;
		mLength = length;
	}

}
