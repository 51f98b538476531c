package com.qualara.shared.syntaxeditor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Line number to error info for that line; each line has one LineErrorInfo that collects all its
 * errors.
 */
class SyntaxErrorMap extends HashMap<Integer, LineErrorInfo> {

	void addLoopLogicError(int lineNum, int startOffset, int endOffset, String errorMsg) {
		// Error type 1 marks loop logic errors and 0 normal errors.
		addError(lineNum, startOffset, endOffset, errorMsg, 1);
	}

	void addNormalError(int lineNum, int startOffset, int endOffset, String errorMsg) {
		addError(lineNum, startOffset, endOffset, errorMsg, 0);
	}

	void addError(int lineNum, int startOffset, int endOffset, String errorMsg, int errorType) {
		LineErrorInfo lineErrorInfo = get(lineNum);
		if (lineErrorInfo == null) {
			lineErrorInfo = new LineErrorInfo();
			// First error on a line creates its entry, so later errors on that line are added to
			// the same one.
			put(lineNum, lineErrorInfo);
		}
		lineErrorInfo.addError(startOffset, endOffset, errorMsg, errorType);
	}

	/**
	 * 
	 * @return <b>True</b> if there are errors in the error map, <b>false</b> if no errors in the 
	 * error map.
	 */
	boolean hasErrors() {
		return keySet().size() > 0;
	}


	/**
	 * Returns the message of the last error on the given line whose range contains the offset.
	 * @param index
	 * @param offset
	 * @return
	 */
	String createTooltip(int index, int offset) {
		String errorMsg = null;
		LineErrorInfo lineErrorInfo = get(index);
		if (lineErrorInfo != null) {
			ArrayList<LineErrorInfo.ErrorDetail> errorDetails = lineErrorInfo.getErrorDetails();
			for (LineErrorInfo.ErrorDetail errorDetail : errorDetails) {
				int startOffset = errorDetail.getStartOffset();
				int endOffset = errorDetail.getEndOffset();
				// Both ends are inclusive; with overlapping ranges the last matching error wins.
				if (offset >= startOffset && offset <= endOffset) {
					errorMsg = errorDetail.getErrorMsg();
				}
			}
		}
		return errorMsg;
	}
}
