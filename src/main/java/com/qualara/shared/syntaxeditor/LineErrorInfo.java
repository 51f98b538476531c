/*
 * Collects the errors found on one line as ErrorDetail entries, each with a start offset, end
 * offset, message and type code. Type 0 is a normal error and type 1 a loop error; the queries
 * test for each kind. clearSecondaryErrors removes the loop errors and keeps the rest. Merging
 * another line's info copies references, so both objects share the same ErrorDetail instances.
 */
package com.qualara.shared.syntaxeditor;

import java.util.ArrayList;

/**
 * 한 개 라인의 오류정보
 */
class LineErrorInfo {
	static final int normalError = 0;
	static final int loopError = 1;
	
	ArrayList<ErrorDetail> errorDetails = new ArrayList<ErrorDetail>();	
	
	/**
	 * Appends the same ErrorDetail objects rather than copies, so a later offset change through
	 * either LineErrorInfo shows in both.
	 */
	void addErrors(LineErrorInfo lineErrorInfo) {
		ArrayList<ErrorDetail> errDtlList = lineErrorInfo.getErrorDetails();
		for (ErrorDetail errDtl: errDtlList) {
			addError(errDtl);
		}		
	}
	
	private void addError(ErrorDetail errDtl) {
		errorDetails.add(errDtl);
	}
	
	void addError(int start, int end, String msg, int type ) {
		errorDetails.add(new ErrorDetail(start, end, msg, type));
	}
	
	/**
	 * Returns the live list, so changes made by callers change this line's errors.
	 */
	ArrayList<ErrorDetail> getErrorDetails() {
		return errorDetails;
	}
	
	boolean hasLoopError() {
		boolean hasLoopError = false;
		
		for (ErrorDetail errDtl: errorDetails) {
			if (errDtl.isLoopError()) {
				hasLoopError = true;
				break;
			}
		}
		
		return hasLoopError;
	}
	
	void clearSecondaryErrors() {
		// Walks backwards so each removal does not shift entries that are still to be visited.
		for (int i = errorDetails.size() - 1; i >= 0; i--) {
			ErrorDetail errDetail = errorDetails.get(i);
			if (errDetail.isLoopError()) {
				errorDetails.remove(errDetail);
			}
		}
	}
	
	boolean hasNormalError() {
		boolean hasNormalError = false;
		
		for (ErrorDetail errDtl: errorDetails) {
			if (errDtl.isNormalError()) {
				hasNormalError = true;
				break;
			}
		}
		
		return hasNormalError;
	}
	
	boolean hasErrors() {
		boolean hasErrors = errorDetails != null && errorDetails.size() > 0;
		
		return hasErrors;
	}
	
	static class ErrorDetail {
		
		private int startOffset = -1;
		private int endOffset = -1;
		private String errorMsg = "";
		/**
		 * Any value other than 0 or 1 makes both isNormalError and isLoopError return false.
		 */
		int errorType = -1;
		
		ErrorDetail(int start, int end, String msg, int type) {
			this.startOffset = start;
			this.endOffset = end;
			this.errorMsg = msg;
			this.errorType = type;
		}
		
		String getErrorMsg() {
			return errorMsg;
		}
		
		int getStartOffset() {
			return startOffset;
		}
		
		void setStartOffset(int start) {
			startOffset = start;
		}
		
		int getEndOffset() {
			return endOffset;
		}
		
		void setEndOffset(int end) {
			endOffset = end;
		}
		
		boolean isNormalError() {
			return errorType == normalError;
		}
		
		boolean isLoopError() {
			return errorType == loopError;
		}
	}
	
}
