package com.qualara.shared.syntaxeditor.shared_objects;

/**
 * class ErrorInfo
 */
public class ErrorInfo {
	/**
	 * The line number is kept as text exactly as given, with no parsing or checking.
	 */
	private String mLineNumber = null;
	private String mCommand = null;
	private String mInformation = null;
	
	/**
	 * Constructor 
	 * @param lineNumber
	 * @param command
	 * @param information
	 */
	public ErrorInfo(String lineNumber, String command, String information) {
		// All three values are stored as given; null is allowed and is returned unchanged by the
		// getters.
		mLineNumber = lineNumber;
		mCommand = command;
		mInformation = information;
	}

	/**
	 * return the line number. 
	 * @return String
	 */
	public String getLineNumber() {
		return mLineNumber;
	}
	
	/**
	 * returns the command
	 * @return String 
	 */
	public String getCommand() {
		return mCommand;
	}
	
	/**
	 * returns the information 
	 * @return String 
	 */
	public String getInformation() {
		return mInformation;
	}

}
