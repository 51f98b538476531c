package com.qualara.shared.syntaxeditor.shared_objects;

import java.awt.Color;

/**
 * FontState represents the spec for a given a font style.
 * 
 */
public class FontState {

	//Var to hold the Font Name.
	private String mFontName;

	//Var to hold the Font Size.
	private int mFontSize;

	//Var to identify Bold.
	private boolean mBold;

	//Var to identify Italic.
	private boolean mItalic;
	
	//Var to identify Underline.
	private boolean mUnderline;
	
	//Var to hold the foreground color.
	private Color mColor = Color.BLACK;
	
	//Var to hold the background color.
	private Color mBGColor = Color.BLACK;
	
	//Flag for a changed Font Name.
	private boolean mFontNameChanged = false;

	//Flag for a changed Font Size.
	private boolean mFontSizeChanged = false;

	//Flag for a changed Bold setting.
	private boolean mBoldChanged = false;

	//Flag for a changed Italic setting.
	private boolean mItalicChanged = false;
	
	//Flag for a changed Underline setting.
	private boolean mUnderlineChanged = false;
	
	//Flag for a changed foreground color.
	private boolean mColorChanged = false;

	//Flag for a changed background color.
	private boolean mBGColorChanged = false;
	
	/**
	 * getFontName retrieves the name of the current Font
	 * @return String
	 */
	public String getFontName() {
		return mFontName;
	}

	/**
	 * setFontName sets the name of the current Font
	 * @param name
	 */
	public void setFontName(String name) {
		mFontName = name;
	}
	
	/**
	 * isFontNameChanged retrieves whether or not the Font Name was changed.
	 * @return boolean
	 */
	public boolean isFontNameChanged() {
		return mFontNameChanged;
	}

	/**
	 * setFontNameChanged sets whether or not the Font Name was changed
	 * @param changed Boolean
	 */
	public void setFontNameChanged(boolean changed) {
		mFontNameChanged = changed;
	}
	

	/**
	 * getFontSize retrieves the size of the current Font
	 * @return int
	 */
	public int getFontSize() {
		return mFontSize;
	}

	/**
	 * setFontSize sets the size of the current Font
	 * @param size
	 */
	public void setFontSize(int size) {
		mFontSize = size;
	}
	
	/**
	 * isFontSizeChanged retrieves whether or not the Font Size was changed.
	 * @return boolean
	 */
	public boolean isFontSizeChanged() {
		return mFontSizeChanged;
	}

	/**
	 * setFontSizeChanged sets whether or not the Font Size was changed
	 * @param changed
	 */
	public void setFontSizeChanged(boolean changed) {
		mFontSizeChanged = changed;
	}
	
	/**
	 * isBold identifies whether or not the Font is bold
	 * @return boolean
	 */
	public boolean isBold() {
		return mBold;
	}

	/**
	 * setBold sets whether or not the Font is bold
	 * @param bold
	 */
	public void setBold(boolean bold) {
		mBold = bold;
	}
	
	/**
	 * isBoldChanged retrieves whether or not the Bold setting was changed.
	 * @return boolean
	 */
	public boolean isBoldChanged() {
		return mBoldChanged;
	}

	/**
	 * setBoldChanged sets whether or not the Bold setting was changed
	 * @param changed 
	 */
	public void setBoldChanged(boolean changed) {
		mBoldChanged = changed;
	}
	

	/**
	 * isItalic identifies whether or not the Font is italic
	 * @return boolean
	 */
	public boolean isItalic() {
		return mItalic;
	}

	/**
	 * setItalic sets whether or not the Font is italic
	 * @param italic
	 */
	public void setItalic(boolean italic) {
		mItalic = italic;
	}
	
	/**
	 * isItalicChanged retrieves whether or not the Italic setting was changed.
	 * @return boolean
	 */
	public boolean isItalicChanged() {
		return mItalicChanged;
	}

	/**
	 * setItalicChanged sets whether or not the Italic setting was changed
	 * @param changed
	 */
	public void setItalicChanged(boolean changed) {
		mItalicChanged = changed;
	}

	/**
	 * isUnderline identifies whether or not the Font is underline
	 * @return boolean
	 */
	public boolean isUnderline() {
		return mUnderline;
	}

	/**
	 * setUnderline sets whether or not the Font is underlined
	 * @param underline
	 */
	public void setUnderline(boolean underline) {
		mUnderline = underline;
	}
	
	/**
	 * isUnderlineChanged retrieves whether or not the Underline setting was changed.
	 * @return boolean
	 */
	public boolean isUnderlineChanged() {
		return mUnderlineChanged;
	}

	/**
	 * setUnderlineChanged sets the status of underline
	 * @param changes
	 */
	public void setUnderlineChanged(boolean changes) {
		mUnderlineChanged = changes;
	}
	
	
	/**
	 * getColor returns the color of the Foreground
	 * @return Color
	 */
	public Color getColor() {
		return mColor;
	}

	/**
	 * setColor sets the color of the current Font
	 * @param c 
	 */
	public void setColor(Color c) {
		mColor = c;
	}

	/**
	 * isColorChanged retrieves whether or not the color was changed.
	 * @return boolean 
	 */
	public boolean isColorChanged() {
		return mColorChanged;
	}

	/**
	 * setColorChanged sets the status of the color change flag
	 * @param changed
	 */
	public void setColorChanged(boolean changed) {
		mColorChanged = changed;
	}
	
	/**
	 * getBGColor returns the color of the Background
	 * @return Color
	 */
	public Color getBGColor() {
		return mBGColor;
	}

	/**
	 * setBGColor sets the color of the Background
	 * @param c
	 */
	public void setBGColor(Color c) {
		mBGColor = c;
	}
	
	/**
	 * isBGColorChanged retrieves whether or not the color was changed.
	 * @return boolean
	 */
	public boolean isBGColorChanged() {
		return mBGColorChanged;
	}

	/**
	 * setBGColorChanged sets the status of the color change flag
	 * @param changed
	 */
	public void setBGColorChanged(boolean changed) {
		mBGColorChanged = changed;
	}
}
