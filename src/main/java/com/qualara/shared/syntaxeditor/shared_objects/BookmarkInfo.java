package com.qualara.shared.syntaxeditor.shared_objects;

import com.qualara.shared.syntaxeditor.resources.SyntaxEditorResUtil;

/**
 * class BookmarkInfo
 *
 */
public class BookmarkInfo {

	public String mBookMarkName = null;
	public int mBookmarkID = -1;


	/**
	 * Constructor
	 *
	 */
	public BookmarkInfo()
	{
	}

	/**
	 * Constructor
	 * @param bookMarkID
	 */
	public BookmarkInfo(int bookMarkID)
	{
		mBookmarkID = bookMarkID;
	}

	/**
	 * Constructor
	 * @param bookMarkName
	 * @param bookMarkID
	 */
	public BookmarkInfo(String bookMarkName, int bookMarkID)
	{
		mBookMarkName = bookMarkName;
		mBookmarkID = bookMarkID;
	}

	/**
	 * returns the name of the bookmark
	 * @return String
	 */
	public String getBookMarkName() {
		return mBookMarkName;
	}

	/**
	 * sets the name of the bookmark
	 * @param bookmarkName
	 */
	public void setBookMarkName(String bookmarkName) {
		mBookMarkName = bookmarkName;
	}


	/**
	 * gets the ID of the bookmark
	 * @return int
	 */
	public int getBookmarkID() {
		return mBookmarkID;
	}

	/**
	 * sets the ID of the bookmark
	 * @param bookmarkID
	 */
	public void setBookmarkID(int bookmarkID) {
		mBookmarkID = bookmarkID;
	}

	/**
	 * returns the tooltip text for the Gutter Bookmark
	 * @return String
	 */
	public String getTooltipText() {
		StringBuffer ret = null;

			//Use the name if there is one.
			if (mBookMarkName != null) {
				// A null resource string gives the text "null" here.
				ret = new StringBuffer().append(SyntaxEditorResUtil.getString("IDS_GUTTER_BOOKMARK")).append(" : ").append(mBookMarkName);
			}
			
			//Otherwise fall back to the ID.
			if (ret == null) {
				// -1 means no ID has been set.
				if (mBookmarkID != -1) {
					ret   = new StringBuffer(SyntaxEditorResUtil.getString("IDS_GUTTER_BOOKMARK")).append(" : ").append(mBookmarkID);
				}
			}

			// An ID of -1 always produces the error text, even when a name is set.
			if (ret == null || mBookmarkID == -1) {
				ret = new StringBuffer("Error making tooltip");
			}
			else {
			
				// Appends the ID as the shortcut, e.g. " (CTRL + 3)".
				ret.append(" (CTRL + ").append(mBookmarkID).append(")");
			}

		return ret.toString();
	}

	/**
	 * Overridden toString to return bookmarkName or default if null
	 * @return String 
	 */
	public String toString() {
		StringBuffer ret = new StringBuffer();
		if (mBookMarkName != null) {
			ret.append(mBookMarkName);
		} else {
			ret.append(getDefaultName());
		}

		return ret.toString();
	}

	// //////////////////////////////////////// PRIVATES

	private String getDefaultName() {
		// Used when no name is set; an ID of -1 gives this fixed text.
		String ret = "Invalid Bookmark";
		if (mBookmarkID != -1) {
			ret = mBookmarkID + "";
		}
		return ret;
	}	
}
